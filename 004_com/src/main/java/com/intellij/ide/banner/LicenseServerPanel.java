/*
 * Builds a Swing form for entering a license server address, inside a LoadingDecorator, and keeps
 * it in step with a ServerEntry. The constructor lays out a label and text field above two
 * component rows split by a separator. It creates the buttons and then registers listeners: a
 * document listener on the field, action listeners on two buttons, and two value listeners on the
 * entry. Those listeners write the private boolean flags and then call reflected update methods.
 * updateLoading and updateButtons turn those flags into the loading overlay and the enabled state
 * of each control. The two setter-style methods, requestLicense and setServerAddress, each use a
 * boolean field as a re-entry guard that is cleared whether the guarded call succeeds or throws.
 * Nearly every field access and call goes through ReflectionBridge, looked up by a numeric id and
 * a long key, and display texts come from the decodeString table.
 */
package com.intellij.ide.banner;

import com.intellij.ide.licensing.LicenseLogger;
import com.intellij.ide.licensing.server.LicenseModel;
import com.intellij.ide.licensing.server.LicenseSeverity;
import com.intellij.ide.licensing.server.model.ServerEntry;
import com.intellij.ide.licensing.server.model.ServerInfo;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The constructor hands the ServerEntry to the BannerUtil superclass. Most reads and writes of
 * this class's own fields go through ReflectionBridge.field and ReflectionBridge.method lookups
 * keyed by a numeric id and the caller's long key, not through the field names. A text search for
 * a field name therefore will not find every place it is used, and any rename or retype has to be
 * checked against those lookups.
 */
class LicenseServerPanel extends BannerUtil<ServerEntry> {
    /**
     * Created fresh in the constructor, so each panel owns its own LicenseModel and shares none
     * with other panels.
     */
    @NotNull
    private final LicenseModel licenseModel;
    @NotNull
    private final JButton primaryButton;
    @Nullable
    private final JButton secondaryButton;
    @NotNull
    private final JButton cancelButton;
    @NotNull
    private final JButton clearButton;
    @NotNull
    private final JBTextField serverAddressField;
    @NotNull
    private final JButton helpButton;
    /**
     * Wraps the inner GroupLayout panel. Its getComponent() is the single child added to this
     * panel, so everything the user sees sits under the loading overlay.
     */
    @NotNull
    private final LoadingDecorator loadingDecorator;
    /**
     * None of these flags is read or written by name in this class body. The listeners,
     * beginConnect, updateLoading, updateButtons and the two guarded setters reach them through
     * ReflectionBridge.field(...).getBoolean and setBoolean, so their types must stay boolean for
     * those calls to work.
     */
    private boolean connecting;
    private boolean loading;
    private boolean authorized;
    private boolean checking;
    private boolean connected;
    private boolean expired;
    private boolean enabled;
    /**
     * Filled exactly once by the static initializer below, and read only by decodeString.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache parallel to encryptedStrings, sized 16. A null slot means that entry has not been
     * decoded yet, and decodeString fills it on first use.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table into encryptedStrings.
    static {
        // Holds at most 16 unpacked entries. Each decoded chunk is appended at count, so a source
        // that yields more chunks would run past the array.
        String[] result = new String[16];
        int count = 0;
        // First of two packed sources. The first chunk has an implicit length of 24, and every
        // later chunk is preceded by one char whose numeric value gives that chunk's length.
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = 24;
        // Starts at -1 because each pass increments pos before cutting the chunk, so the first
        // chunk begins at index 0.
        int pos = -1;
        outer:
        while (true) {
            // Every char of a chunk from the first source is XORed with 21 combined with a
            // position key. The second source uses 32 instead, set further down.
            int rounds = 21;
            pos++;
            // Cuts the next chunk of chunkLength chars starting at pos. The length char in front
            // of it has already been skipped by the pos++ above.
            String chunk = source.substring(pos, pos + chunkLength);
            // Mode -1 marks the first source and 0 the second. The switch below uses it to decide
            // what to do once a source runs out.
            int mode = -1;
            while (true) {
                int modeA = mode;
                int modeB = mode;
                char[] chars = chunk.toCharArray();
                int charsLength = chars.length;
                int index = 0;
                int remaining = charsLength;
                char[] charsCopy = chars;
                int roundsCopy = rounds;
                int more;
                // A chunk of one char or less starts in the XOR branch directly. Longer chunks
                // start with the end-of-chunk check, which fails on the first pass and drops into
                // the XOR branch.
                if (charsLength <= 1) {
                    more = 0;
                } else {
                    more = 1;
                }
                while (true) {
                    if (more != 0) {
                        int remainingCopy = remaining;
                        char[] charsCopy2 = charsCopy;
                        int roundsCopy2 = roundsCopy;
                        remaining = remainingCopy;
                        // Once index has reached the chunk length, every char has been XORed. The
                        // chars are turned into an interned String and stored.
                        if (remainingCopy <= index) {
                            String decoded = new String(charsCopy).intern();
                            int remainingCopy2 = remaining;
                            // Mode 0 is the second source: when it is exhausted, the table is
                            // published and the outer loop ends. The default case belongs to the
                            // first source: when it is exhausted, decoding switches to the second
                            // source.
                            switch (modeA) {
                                case 0:
                                    result[count++] = decoded;
                                    // Moves pos past the chunk just decoded. If data remains, the
                                    // char there is the next chunk's length. For example, a
                                    // 24-char first chunk ends with pos = 24, and charAt(24) gives
                                    // the next length; the pos++ at the loop top then skips that
                                    // length char.
                                    if ((pos += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(pos);
                                        break;
                                    }
                                    // Both static arrays are assigned only here, after the second
                                    // source is fully unpacked, so decodeString can only run
                                    // against a complete table.
                                    encryptedStrings = result;
                                    decodedStrings = new String[16];
                                    break outer;
                                default:
                                    result[count++] = decoded;
                                    if ((pos += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(pos);
                                        // Continues with the first source: the loop top resets
                                        // rounds to 21, skips the length char and cuts the next
                                        // chunk.
                                        continue outer;
                                    }
                                    // The first source is exhausted. State resets to read the
                                    // second source from its start, again with an implicit first
                                    // chunk length of 24.
                                    source = "";
                                    sourceLength = "".length();
                                    chunkLength = 24;
                                    pos = -1;
                                    break;
                            }
                            // Switches the XOR combination value to 32 for every chunk of the
                            // second source, and marks mode 0 so the switch above publishes the
                            // table once that source ends.
                            rounds = 32;
                            pos++;
                            chunk = source.substring(pos, pos + chunkLength);
                            mode = 0;
                            break;
                        } else {
                            more = 0;
                        }
                    } else {
                        int remainingB = roundsCopy;
                        char[] charsCopy3 = charsCopy;
                        int indexB = index;
                        while (true) {
                            char[] charsCopy4 = charsCopy3;
                            int indexC = indexB;
                            int roundsC = remainingB;
                            char ch = charsCopy3[indexC];
                            int key;
                            // The position key cycles with period 7 through the chunk. For
                            // example, index 9 uses the same key as index 2 because 9 % 7 = 2.
                            // XORing a char twice with the same value restores it, so packing and
                            // unpacking use the same step.
                            switch (index % 7) {
                                case 0:
                                    key = 33;
                                    break;
                                case 1:
                                    key = 95;
                                    break;
                                case 2:
                                    key = 108;
                                    break;
                                case 3:
                                    key = 49;
                                    break;
                                case 4:
                                    key = 99;
                                    break;
                                case 5:
                                    key = 100;
                                    break;
                                default:
                                    key = 28;
                                    break;
                            }
                            // Combines the round value with the position key before XORing, so the
                            // same char at the same position unpacks differently in the two
                            // sources.
                            charsCopy4[indexC] = (char) (ch ^ (roundsC ^ key));
                            index++;
                            // The round value in this block is always 21 or 32, never zero, so
                            // this test always passes. After one char is processed, control
                            // returns to the end-of-chunk check.
                            if (roundsCopy != 0) {
                                more = 1;
                                break;
                            } else {
                                remainingB = roundsCopy;
                                charsCopy3 = charsCopy;
                                indexB = roundsCopy;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the whole form and registers every listener in one pass. The severity argument is
     * only null-checked in the shown body. The key is combined with fixed constants to derive a
     * separate sub-key for each reflective call, so a different key makes the lookups resolve
     * differently.
     */
    LicenseServerPanel(@NotNull final LicenseSeverity severity, @NotNull long key, @NotNull final ServerEntry entry, @NotNull Disposable disposable) {
        // Splits one 64-bit derived value into its upper 32 bits as an int and its lower 32 bits
        // as a long. For 0x0000000100000002 the high part is 1 and the low part is 2. The same
        // split is repeated below for several other sub-keys.
        super((int) ((key ^ 0x2f8999ae0168L) >>> 32), (key ^ 0x2f8999ae0168L) << 32 >>> 32, entry);
        // Assigned before the null checks, so a panel exists with its model in place even when
        // reportError is about to throw.
        this.licenseModel = new LicenseModel();
        // Each null @NotNull argument goes to reportError with its position, 0 for severity, 1 for
        // entry and 2 for disposable. reportError always throws an IllegalArgumentException, so
        // the constructor never continues with a null argument.
        if (severity == null) {
            reportError(0);
        }
        if (entry == null) {
            reportError(1);
        }
        if (disposable == null) {
            reportError(2);
        }
        // Every display-text lookup in the constructor passes this same textKey; only the
        // decodeString arguments differ between lookups.
        long textKey = key ^ 0x3edcc08acdafL;
        // A second high/low split, passed as the two arguments of the reflected factory that
        // creates secondaryButton.
        int clearHi = (int) ((key ^ 0xc8c162d6275L) >>> 32);
        long clearLo = (key ^ 0xc8c162d6275L) << 32 >>> 32;
        long checkKey = key ^ 0x1599bee0df7aL;
        long buttonKey = key ^ 0x40e818447d2fL;
        long primaryKey = key ^ 0x2dfe9580fcadL;
        long secondaryKey = key ^ 0x4cf667472e93L;
        // Split for the reflected static call that returns helpButton.
        int secondaryHi = (int) (secondaryKey >>> 32);
        long secondaryLo = secondaryKey << 32 >>> 32;
        long cancelKey = key ^ 0x5712e39c70f6L;
        // This split is used twice, once for each of the two JComponent rows that frame the
        // separator.
        int cancelHi = (int) (cancelKey >>> 32);
        long cancelLo = cancelKey << 32 >>> 32;
        long linkKey = key ^ 0x780187619677L;
        long listenerKey = key ^ 0x56ba753be20fL;
        long updateKey = key ^ 0x185298207e7eL;
        // Captured once and checked only at the end of the constructor, where it decides whether
        // and with what LicenseLogger.setFlags is called.
        int[] flags = BannerUtil.getFlags();
        try {
            // Creates the inner JBPanel through a reflected static call given a fresh
            // GridBagLayout. GroupLayout replaces that layout a few steps later.
            Object[] args = ReflectionBridge.args(new GridBagLayout(), key ^ 0x76c14fc0492dL);
            Method method = ReflectionBridge.method(-4069103459211121647L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) method.invoke(null, args);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            JBPanel panel1 = panel;
            // A 1x1 GridLayout makes the decorator's component, the only child added here, fill
            // the whole banner.
            setLayout(new GridLayout(1, 1));
            // The disposable ties the decorator's lifetime to the caller's. The 300 is the
            // decorator's start delay in milliseconds before the loading layer appears.
            this.loadingDecorator = new LoadingDecorator(panel1, disposable, 300);
            // Reads back, by reflective lookup, the LoadingDecorator just assigned, and sets its
            // loading text from the decoded table entry.
            LoadingDecorator decorator = (LoadingDecorator) ReflectionBridge.field(-4115819520746857340L,
                    key).get(this);
            // Each text lookup passes a decodeString result, textKey and an empty varargs array to
            // the same reflected static method, which returns the String used in the UI. Only the
            // decodeString arguments change between lookups.
            Object[] textArgs = ReflectionBridge.args(decodeString(541056960 + 3910, -541056960 - -6817, (int) key), textKey,
                    new Object[0]);
            Method textMethod = ReflectionBridge.method(-4288771738961142981L, key);
            String loadingText;
            try {
                loadingText = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            decorator.setLoadingText(loadingText);
            // Adds the decorator's component, not panel1 itself, so the form is reachable only
            // through the decorator and can be covered by its loading layer.
            add(((LoadingDecorator) ReflectionBridge.field(-4115819520746857340L, key).get(this)).getComponent());
            // GroupLayout needs separate horizontal and vertical groups. Both sequential groups
            // are installed now and filled further down, once all components exist.
            final GroupLayout layout = new GroupLayout(panel1);
            panel1.setLayout(layout);
            GroupLayout.SequentialGroup group = layout.createSequentialGroup();
            GroupLayout.SequentialGroup group1 = layout.createSequentialGroup();
            layout.setHorizontalGroup(group);
            layout.setVerticalGroup(group1);
            Object[] labelArgs = ReflectionBridge.args(decodeString(541056960 + 3911, 541056960 - 5829, (int) key), textKey,
                    new Object[0]);
            Method labelMethod = ReflectionBridge.method(-4288771738961142981L, key);
            String labelText;
            try {
                labelText = (String) labelMethod.invoke(null, labelArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            // Labels the address field. setLabelFor further down links the two so the label's
            // mnemonic moves focus to the field.
            JLabel label = new JLabel(labelText);
            // 30 is the column count, which sets the field's preferred width.
            this.serverAddressField = new JBTextField(30);
            // Passes the address field to a reflected static call with checkKey before its
            // empty-text placeholder is set.
            Object[] fieldArgs = ReflectionBridge.args(ReflectionBridge.field(-4115733972460447118L,
                    key).get(this), checkKey);
            Method fieldMethod = ReflectionBridge.method(-4069903326364803331L, key);
            try {
                fieldMethod.invoke(null, fieldArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            // getEmptyText is the placeholder the field paints while it has no text.
            StatusText emptyText = ((JBTextField) ReflectionBridge.field(-4115733972460447118L, key)
                    .get(this)).getEmptyText();
            Object[] emptyArgs = ReflectionBridge.args(decodeString(541056960 + 3908, -541056960 - 142, (int) key), textKey,
                    new Object[0]);
            Method emptyMethod = ReflectionBridge.method(-4288771738961142981L, key);
            String emptyTextValue;
            try {
                emptyTextValue = (String) emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            emptyText.setText(emptyTextValue);
            label.setLabelFor((JBTextField) ReflectionBridge.field(-4115733972460447118L, key).get(this));
            // Resolves the caption later passed to the primary button factory.
            Object[] titleArgs = ReflectionBridge.args(decodeString(541056960 + 3909, -541056960 - -13474, (int) key), textKey,
                    new Object[0]);
            Method titleMethod = ReflectionBridge.method(-4288771738961142981L, key);
            Object target;
            try {
                target = titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            // A reflected static call that receives the entry before any button is created.
            Object[] listenArgs = ReflectionBridge.args(entry);
            Method listenMethod = ReflectionBridge.method(-4062364684548192045L, key);
            try {
                listenMethod.invoke(null, listenArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            // The button's Runnable calls entry.apply(). It is created through a reflected
            // instance method and stored as primaryButton.
            Object[] buttonArgs = ReflectionBridge.args(target, buttonKey, (Runnable) () -> entry.apply());
            Method buttonMethod = ReflectionBridge.method(-4043952445786072533L, key);
            JButton button;
            try {
                button = (JButton) buttonMethod.invoke(this, buttonArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            // The primary button starts disabled; updateButtons later recomputes its enabled state
            // from the boolean flags.
            this.primaryButton = button;
            ((JButton) ReflectionBridge.field(-4116230616069702844L, key).get(this)).setEnabled(false);
            // Creates secondaryButton from the clear-key high/low pair only, with no caption
            // argument.
            Object[] secondaryArgs = ReflectionBridge.args(clearHi, clearLo);
            Method secondaryMethod = ReflectionBridge.method(-4042969539268967616L, key);
            JButton button1;
            try {
                button1 = (JButton) secondaryMethod.invoke(this, secondaryArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            this.secondaryButton = button1;
            Object[] cancelArgs = ReflectionBridge.args(decodeString(541056960 + 3906, -541056960 - -9825, (int) key), textKey,
                    new Object[0]);
            Method cancelArgsMethod = ReflectionBridge.method(-4288771738961142981L, key);
            Object cancelTarget;
            try {
                cancelTarget = cancelArgsMethod.invoke(null, cancelArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            // cancelButton and clearButton come from the same reflected instance factory with the
            // same primaryKey; only the caption differs.
            Object[] cancelButtonArgs = ReflectionBridge.args(primaryKey, cancelTarget);
            Method cancelButtonMethod = ReflectionBridge.method(-4169628497717137996L, key);
            JButton button2;
            try {
                button2 = (JButton) cancelButtonMethod.invoke(this, cancelButtonArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            this.cancelButton = button2;
            Object[] clearArgs = ReflectionBridge.args(decodeString(541056960 + 3907, 541056960 + 6205, (int) key), textKey,
                    new Object[0]);
            Method clearArgsMethod = ReflectionBridge.method(-4288771738961142981L, key);
            Object clearTarget;
            try {
                clearTarget = clearArgsMethod.invoke(null, clearArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            Object[] clearButtonArgs = ReflectionBridge.args(primaryKey, clearTarget);
            Method clearButtonMethod = ReflectionBridge.method(-4169628497717137996L, key);
            JButton button3;
            try {
                button3 = (JButton) clearButtonMethod.invoke(this, clearButtonArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            // After storing clearButton, the button held in the reflected field
            // -4116170175855869555 is disabled. That same field later receives the action listener
            // that calls a reflected method on this panel.
            this.clearButton = button3;
            ((JButton) ReflectionBridge.field(-4116170175855869555L, key).get(this)).setEnabled(false);
            // helpButton comes from a static factory given the secondary-key high/low pair.
            Object[] helpArgs = ReflectionBridge.args(secondaryHi, secondaryLo);
            Method helpMethod = ReflectionBridge.method(-4116109898194113035L, key);
            JButton button4;
            try {
                button4 = (JButton) helpMethod.invoke(null, helpArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            this.helpButton = button4;
            // The two full-width rows around the separator come from the same static factory with
            // the same arguments and an empty JComponent array.
            Object[] componentArgs = ReflectionBridge.args(cancelHi, cancelLo, new JComponent[0]);
            Method componentMethod = ReflectionBridge.method(-4055339602054904703L, key);
            JComponent component1;
            try {
                component1 = (JComponent) componentMethod.invoke(null, componentArgs);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            JComponent component2 = component1;
            // The 0 constant is SwingConstants.HORIZONTAL, so the separator is a horizontal rule.
            // Its colour comes from the license dialog theme.
            JSeparator separator = new JSeparator(0);
            separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            Object[] componentArgs2 = ReflectionBridge.args(cancelHi, cancelLo, new JComponent[0]);
            Method componentMethod2 = ReflectionBridge.method(-4055339602054904703L, key);
            JComponent component3;
            try {
                component3 = (JComponent) componentMethod2.invoke(null, componentArgs2);
            } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
            }
            JComponent component4 = component3;
            try {
                // Horizontal layout: the label, a 4-pixel scaled gap, then a leading-aligned
                // column with the field, the first row, the separator and the second row. The
                // column therefore starts where the field starts, not under the label.
                group.addComponent(label).addGap(JBUI.scale(4)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent((JBTextField) ReflectionBridge.field(-4115733972460447118L, key).get(this)).addComponent(component2).addComponent(separator).addComponent(component4));
                // Vertical layout: label and field share a baseline-aligned row, followed by the
                // first row, the separator and the second row, each separated by 8 scaled pixels.
                // The size triple -1, -1, -2 is DEFAULT_SIZE for minimum and preferred and
                // PREFERRED_SIZE for maximum, so none of these grows taller than its preferred
                // height.
                group1.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label, -1, -1, -2).addComponent((JBTextField) ReflectionBridge.field(-4115733972460447118L, key).get(this), -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(component2, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(component4, -1, -1, -2);
                // The 0 axis is SwingConstants.HORIZONTAL, so GroupLayout gives the two rows and
                // the separator the same width.
                layout.linkSize(0, new Component[]{component2, separator, component4});
                // Passes the address field and linkKey to a reflected instance method on this
                // panel. Right after, the code attaches a ServerAddressListener to the field's
                // document and action listeners to two button fields.
                Object[] addArgs = ReflectionBridge.args(ReflectionBridge.field(-4115733972460447118L,
                        key).get(this), linkKey);
                Method addMethod = ReflectionBridge.method(-4044086375571724330L, key);
                try {
                    addMethod.invoke(this, addArgs);
                } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                }
                ((JBTextField) ReflectionBridge.field(-4115733972460447118L, key).get(this)).getDocument().addDocumentListener(new ServerAddressListener(this));
                ((JButton) ReflectionBridge.field(-4530884327604321953L, key).get(this)).addActionListener(event -> {
                    try {
                        // The lambda uses a fixed key instead of the constructor's key, because it
                        // runs later from the event thread and does not capture that key.
                        long innerKey = 67766021338747L;
                        long innerKey2 = innerKey ^ 0x6af19a852f8bL;
                        // The high/low split of the derived lambda key becomes the two arguments
                        // of the reflected method invoked on entry when this button is pressed.
                        Object[] innerArgs = ReflectionBridge.args((int) (innerKey2 >>> 32), innerKey2 << 32 >>> 32);
                        Method innerMethod = ReflectionBridge.method(3636769272779845431L, innerKey);
                        try {
                            innerMethod.invoke(entry, innerArgs);
                        } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                        }
                    } catch (Throwable failure) {
                        // sneakyThrow lets a checked Throwable leave the ActionListener unchanged,
                        // even though actionPerformed declares no checked exceptions.
                        throw sneakyThrow(failure);
                    }
                });
                ((JButton) ReflectionBridge.field(-4116170175855869555L, key).get(this)).addActionListener(event -> {
                    try {
                        long innerKey = 71644881338463L;
                        // The second button's handler calls a reflected method on this panel, not
                        // on the entry, with one derived key.
                        Object[] innerArgs = ReflectionBridge.args(innerKey ^ 0x7beb9bcdfbf6L);
                        Method innerMethod = ReflectionBridge.method(-4297596604350823693L, innerKey);
                        try {
                            innerMethod.invoke(this, innerArgs);
                        } catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                        }
                    } catch (Throwable failure) {
                        throw sneakyThrow(failure);
                    }
                });
                // Registers a Consumer<ServerInfo> on the entry for the property held in a static
                // field. The consumer turns each new value into a text, a boolean flag and a
                // follow-up request.
                Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(-4077249917805345038L,
                        key).get(null), (Consumer<ServerInfo>) info -> {
                    try {
                        long innerKey = 84914020643402L;
                        long innerKey2 = innerKey ^ 0x2874e54bdef9L;
                        long innerKey3 = innerKey ^ 0x3f444af23a16L;
                        int innerHi = (int) (innerKey3 >>> 32);
                        long innerLo = innerKey3 << 32 >>> 32;
                        long innerKey4 = innerKey ^ 0xf20f14f7ad8L;
                        long innerKey5 = innerKey ^ 0x5d55df2f2c3bL;
                        int[] innerFlags = BannerUtil.getFlags();
                        // Starts as the empty string so that a null ServerInfo, or a null text
                        // from it, produces "" rather than null for the check and request calls
                        // below.
                        String text = "";
                        int[] innerFlags2 = innerFlags;
                        outerGuard:
                        {
                            try {
                                // A non-null result from getFlags ends the callback with no state
                                // change.
                                if (innerFlags2 != null) {
                                    return;
                                }
                                // A null info skips the text read and keeps text = "". The check,
                                // the flag update and the request below still run.
                                if (info == null) {
                                    break outerGuard;
                                }
                            } catch (IllegalArgumentException e5) {
                                throw wrapException(e5);
                            }
                            // Reads a String from the ServerInfo with a reflected call; a null
                            // result also leaves text = "".
                            Object[] textArgs2 = ReflectionBridge.args(innerKey2);
                            Method textMethod2 = ReflectionBridge.method(8081028985237580876L, innerKey);
                            Object textObj;
                            try {
                                textObj = textMethod2.invoke(info, textArgs2);
                            } catch (InvocationTargetException e5) {
                                throw e5.getTargetException();
                            }
                            String textValue = (String) textObj;
                            try {
                                if (innerFlags2 != null) {
                                    return;
                                }
                                if (textValue != null) {
                                    text = textValue;
                                }
                            } catch (IllegalArgumentException e5) {
                                throw wrapException(e5);
                            }
                        }
                        // Runs a boolean check on an object held in one of this panel's fields,
                        // passing the text between the two halves of a split key.
                        Object target2 = ReflectionBridge.field(8524100155429074292L, innerKey).get(this);
                        Object[] checkArgs = ReflectionBridge.args(innerHi, text, innerLo);
                        Method checkMethod = ReflectionBridge.method(8523152561894203843L, innerKey);
                        boolean booleanValue;
                        try {
                            booleanValue = (Boolean) checkMethod.invoke(target2, checkArgs);
                        } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                        }
                        // The check result is written into one of the boolean flags before the
                        // update call, so that call sees the new value.
                        ReflectionBridge.field(8524126373834834427L, innerKey).setBoolean(this, booleanValue);
                        Object[] updateArgs = ReflectionBridge.args(innerKey4);
                        Method updateMethod = ReflectionBridge.method(8523919495107301932L, innerKey);
                        try {
                            // Refreshes panel state after the flag write, then passes the same
                            // text on to a reflected method on this panel together with its own
                            // key.
                            updateMethod.invoke(this, updateArgs);
                        } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                        }
                        Object[] requestArgs = ReflectionBridge.args(text, innerKey5);
                        Method requestMethod = ReflectionBridge.method(8523126589630279538L, innerKey);
                        try {
                            requestMethod.invoke(this, requestArgs);
                        } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                        }
                    } catch (Throwable failure) {
                        throw sneakyThrow(failure);
                    }
                }, listenerKey);
                Method listenerMethod = ReflectionBridge.method(-4073467529192608498L, key);
                try {
                    listenerMethod.invoke(entry, listenerArgs);
                } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                }
                // Registers a second listener, for a pair of properties held in two static fields.
                // It receives a Pair whose first and second are ServerInfo values, old and new or
                // otherwise, as the entry supplies them.
                Object[] pairArgs = ReflectionBridge.args(ReflectionBridge.field(-4075549555917812289L,
                        key).get(null), ReflectionBridge.field(-4077249917805345038L, key).get(null), (Consumer<Pair>) pair -> {
                    try {
                        long innerKey = 126136686882829L;
                        long innerKey2 = innerKey ^ 0x6b42f8db3b26L;
                        long innerKey3 = innerKey ^ 0x55947d736d3dL;
                        int[] innerFlags = BannerUtil.getFlags();
                        // Both halves are cast to ServerInfo without a check. A Pair carrying
                        // other types fails here with ClassCastException, which sneakyThrow then
                        // propagates.
                        ServerInfo first = (ServerInfo) pair.first;
                        int[] innerFlags2 = innerFlags;
                        ServerInfo second = (ServerInfo) pair.second;
                        boolean booleanValue;
                        outerGuard:
                        {
                            innerGuard:
                            {
                                ServerInfo e4;
                                try {
                                    e4 = first;
                                    // When getFlags returns null, a null first value skips the
                                    // reflected call and the flag becomes false.
                                    if (innerFlags2 == null) {
                                        if (e4 == null) {
                                            break innerGuard;
                                        }
                                        e4 = first;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    throw wrapException(e5);
                                }
                                try {
                                    Object[] firstArgs = ReflectionBridge.args(innerKey2);
                                    Method firstMethod = ReflectionBridge.method(3638028449952227717L, innerKey);
                                    ServerInfo e5 = e4;
                                    try {
                                        // A non-null first value gets the result of a reflected
                                        // boolean method, evaluated with the same derived key used
                                        // for the second value.
                                        booleanValue = (Boolean) firstMethod.invoke(e5, firstArgs);
                                    } catch (InvocationTargetException e6) {
                                        throw e6.getTargetException();
                                    }
                                    if (innerFlags2 != null) {
                                        break outerGuard;
                                    }
                                    if (booleanValue) {
                                        booleanValue = true;
                                        break outerGuard;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    throw wrapException(e5);
                                }
                            }
                            // Reached when the first value was null or its reflected check
                            // returned false. For example, first = null gives false, regardless of
                            // second.
                            booleanValue = false;
                        }
                        boolean booleanValue1;
                        secondGuard:
                        {
                            secondInner:
                            {
                                ServerInfo e4;
                                try {
                                    // Stores the first value's result before the second value is
                                    // evaluated, so each flag reflects its own half of the pair.
                                    ReflectionBridge.field(3751389763617844571L, innerKey).setBoolean(this, booleanValue);
                                    e4 = second;
                                    if (innerFlags2 == null) {
                                        if (e4 == null) {
                                            break secondInner;
                                        }
                                        e4 = second;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    throw wrapException(e5);
                                }
                                try {
                                    Object[] secondArgs = ReflectionBridge.args(innerKey2);
                                    Method secondMethod = ReflectionBridge.method(3638028449952227717L, innerKey);
                                    ServerInfo e5 = e4;
                                    try {
                                        booleanValue1 = (Boolean) secondMethod.invoke(e5, secondArgs);
                                    } catch (InvocationTargetException e6) {
                                        throw e6.getTargetException();
                                    }
                                    if (innerFlags2 != null) {
                                        break secondGuard;
                                    }
                                    if (booleanValue1) {
                                        booleanValue1 = true;
                                        break secondGuard;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    throw wrapException(e5);
                                }
                            }
                            booleanValue1 = false;
                        }
                        // Same null-to-false rule for the second value, stored into a different
                        // boolean flag.
                        ReflectionBridge.field(3751013613875912239L, innerKey).setBoolean(this, booleanValue1);
                        Object[] finishArgs = ReflectionBridge.args(innerKey3);
                        Method finishMethod = ReflectionBridge.method(3751476946838948104L, innerKey);
                        try {
                            // A reflected method on this panel runs once both flags are written,
                            // so it sees a consistent pair.
                            finishMethod.invoke(this, finishArgs);
                        } catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                        }
                    } catch (Throwable failure) {
                        throw sneakyThrow(failure);
                    }
                }, updateKey);
                Method pairMethod = ReflectionBridge.method(-4069348684366329901L, key);
                try {
                    pairMethod.invoke(entry, pairArgs);
                } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                }
                int[] flags1 = flags;
                // With a non-negative key and null flags, the constructor returns here without
                // calling LicenseLogger. A non-negative key with non-null flags installs a fresh
                // int[2]. A negative key passes the captured flags through unchanged.
                if (key >= 0) {
                    if (flags1 == null) {
                        return;
                    }
                    flags1 = new int[2];
                }
                LicenseLogger.setFlags(flags1);
            } catch (IllegalArgumentException e3) {
                // wrapException returns its argument, so this rethrows the same
                // IllegalArgumentException.
                throw wrapException(e3);
            }
        } catch (Throwable failure) {
            // Rethrows any Throwable from construction unchanged; the sneaky cast only avoids a
            // throws clause on the constructor.
            throw sneakyThrow(failure);
        }
    }

    /**
     * Sets a boolean flag to true, then calls a refresh method on this panel and starts an
     * operation on the entry. The returned object gets a completion callback that clears the flag
     * again and refreshes once more.
     */
    private void beginConnect(long key) {
        try {
            long innerKey = key ^ 0x1dee85676699L;
            long innerKey2 = key ^ 0x7020101e2a2eL;
            // Set before the operation starts, so any state computed during the refresh call below
            // already sees it as true.
            ReflectionBridge.field(4587735458911252296L, key).setBoolean(this, true);
            Object[] args = ReflectionBridge.args(innerKey);
            Method method = ReflectionBridge.method(4587941046237987500L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            ServerEntry entry = (ServerEntry) ReflectionBridge.field(4121183461199823483L,
                    key).get(this);
            Object[] args1 = ReflectionBridge.args(innerKey2);
            Method method1 = ReflectionBridge.method(4587685292900733577L, key);
            Object target;
            try {
                // Calls a reflected method on the stored ServerEntry; its return value is the
                // object that receives the completion callback.
                target = method1.invoke(entry, args1);
            } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
            }
            // The callback ignores both its value and its error, so the flag is reset and the
            // panel refreshed on success and on failure alike.
            Object[] args2 = ReflectionBridge.args((BiConsumer<Void, Throwable>) (value, error) -> {
                try {
                    // The callback uses a fixed key because it can run after beginConnect has
                    // returned and does not capture that key.
                    long innerKey3 = 55896616665715L;
                    long innerKey4 = innerKey3 ^ 0x15fa70e25f43L;
                    ReflectionBridge.field(464118165599377042L, innerKey3).setBoolean(this, false);
                    Object[] args3 = ReflectionBridge.args(innerKey4);
                    Method method3 = ReflectionBridge.method(464341378952215414L, innerKey3);
                    try {
                        method3.invoke(this, args3);
                    } catch (InvocationTargetException e4) {
                        throw e4.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            });
            Method method2 = ReflectionBridge.method(4080365784692382828L, key);
            try {
                // Attaches the callback to the object returned by the entry call. That call's
                // outcome is not awaited here, so beginConnect returns before the callback runs.
                method2.invoke(target, args2);
            } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
            }
        } catch (Throwable failure) {
            // Any failure while starting the operation propagates unchanged, and no completion
            // callback can then reset the flag.
            throw sneakyThrow(failure);
        }
    }

    /**
     * Derives one desired loading state from three boolean flags and stores it into a fourth. Only
     * when that stored value changes does it refresh and start or stop the decorator.
     */
    private void updateLoading(long key) {
        try {
            long innerKey = key ^ 0x6536665f55a2L;
            int[] flags = BannerUtil.getFlags();
            boolean flag1;
            outer1:
            {
                inner2:
                {
                    IllegalArgumentException e1;
                    IllegalArgumentException e2;
                    inner3:
                    {
                        IllegalArgumentException e3;
                        inner4:
                        {
                            IllegalArgumentException e4;
                            inner5:
                            {
                                try {
                                    // The three flags are tested in order and the first true one
                                    // ends the scan, so the desired state is their logical OR. For
                                    // example, false, true, false gives true without reading the
                                    // third flag.
                                    flag1 = ReflectionBridge.field(6427420110004748390L, key).getBoolean(this);
                                    if (flags != null) {
                                        break outer1;
                                    }
                                    if (flag1) {
                                        break inner2;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    try {
                                        throw wrapException(e5);
                                    } catch (IllegalArgumentException e6) {
                                        e4 = e6;
                                        break inner5;
                                    }
                                }
                                try {
                                    try {
                                        flag1 = ReflectionBridge.field(6427501530517680914L, key).getBoolean(this);
                                        if (flags != null) {
                                            break outer1;
                                        }
                                    } catch (IllegalArgumentException e5) {
                                        e4 = e5;
                                        break inner5;
                                    }
                                    if (flag1) {
                                        break inner2;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    e3 = e5;
                                    break inner4;
                                }
                                try {
                                    try {
                                        flag1 = ReflectionBridge.field(6427750444725504465L, key).getBoolean(this);
                                        if (flags != null) {
                                            break outer1;
                                        }
                                    } catch (IllegalArgumentException e5) {
                                        e1 = e5;
                                        break inner3;
                                    }
                                    if (flag1) {
                                        break inner2;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    e2 = e5;
                                    throw wrapException(e2);
                                }
                                // Reached only when all three flags read false, so the desired
                                // state is false.
                                flag1 = false;
                                break outer1;
                            }
                            try {
                                throw wrapException(e4);
                            } catch (IllegalArgumentException e5) {
                                e3 = e5;
                            }
                        }
                        try {
                            throw wrapException(e3);
                        } catch (IllegalArgumentException e4) {
                            e1 = e4;
                        }
                    }
                    try {
                        throw wrapException(e1);
                    } catch (IllegalArgumentException e3) {
                        e2 = e3;
                    }
                    throw wrapException(e2);
                }
                flag1 = true;
            }
            // Copy of the desired state, compared below against the stored one.
            boolean newValue = flag1;
            Object target;
            outer6:
            {
                inner7:
                {
                    boolean current;
                    inner8:
                    {
                        IllegalArgumentException e1;
                        IllegalArgumentException e2;
                        inner9:
                        {
                            try {
                                current = ReflectionBridge.field(6427859384741015048L, key).getBoolean(this);
                                if (key < 0L || flags != null) {
                                    break inner8;
                                }
                                // An unchanged value returns at once, so repeated calls with the
                                // same flags neither restart nor re-stop the loading layer.
                                if (current == newValue) {
                                    return;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw wrapException(e3);
                                } catch (IllegalArgumentException e4) {
                                    e1 = e4;
                                    break inner9;
                                }
                            }
                            try {
                                try {
                                    // The new state is stored before the refresh call, so that
                                    // call already sees it.
                                    ReflectionBridge.field(6427859384741015048L, key).setBoolean(this, newValue);
                                    target = this;
                                    if (key <= 0L) {
                                        break outer6;
                                    }
                                    if (flags != null) {
                                        break inner7;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    break inner9;
                                }
                                Object[] args = ReflectionBridge.args(innerKey);
                                // A reflected method on this panel runs between the store and the
                                // decorator change.
                                Method method = ReflectionBridge.method(6427025383886290262L, key);
                                Object target1 = target;
                                try {
                                    method.invoke(target1, args);
                                    current = newValue;
                                    break inner8;
                                } catch (InvocationTargetException e3) {
                                    throw e3.getTargetException();
                                }
                            } catch (IllegalArgumentException e3) {
                                e2 = e3;
                                throw wrapException(e2);
                            }
                        }
                        try {
                            throw wrapException(e1);
                        } catch (IllegalArgumentException e3) {
                            e2 = e3;
                        }
                        throw wrapException(e2);
                    }
                    IllegalArgumentException e1;
                    try {
                        // A true state starts the overlay; false means no snapshot of the content
                        // is painted under it. Normally the method then returns here.
                        if (current) {
                            ((LoadingDecorator) ReflectionBridge.field(6831548403548505259L, key).get(this)).startLoading(false);
                            if (flags == null) {
                                return;
                            }
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw wrapException(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw wrapException(e1);
                        }
                    }
                    try {
                        target = this;
                        break inner7;
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw wrapException(e1);
                }
                // Reached for a false state, or when the guard conditions skip the start: the
                // decorator is read from its field, and stopLoading runs below.
                target = ReflectionBridge.field(6831548403548505259L, key).get(target);
            }
            ((LoadingDecorator) target).stopLoading();
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Recomputes the enabled state of the address field and of the stored buttons from two boolean
     * flags, called F1 and F2 here after the reflected field ids 906288843516918563 and
     * 906979701727787946. Only the shown expressions decide it.
     */
    private void updateButtons(long key) {
        try {
            int[] flags = BannerUtil.getFlags();
            JButton button;
            boolean flag1;
            outer1:
            {
                inner2:
                {
                    int[] flags1;
                    IllegalArgumentException e1;
                    inner3:
                    {
                        inner4:
                        {
                            IllegalArgumentException e2;
                            try {
                                // First button: when getFlags returns null and key is positive, it
                                // is enabled only when F1 is true and F2 is false.
                                button = (JButton) ReflectionBridge.field(823439404191856329L, key).get(this);
                                flag1 = ReflectionBridge.field(906288843516918563L, key).getBoolean(this);
                                flags1 = flags;
                                if (key < 0L) {
                                    break inner3;
                                }
                                if (flags1 != null) {
                                    break inner4;
                                }
                                // F1 false short-circuits to false without reading F2. For
                                // example, F1 = false, F2 = true gives false after one read.
                                if (!flag1) {
                                    break inner2;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw wrapException(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    throw wrapException(e2);
                                }
                            }
                            try {
                                flag1 = ReflectionBridge.field(906979701727787946L, key).getBoolean(this);
                                break inner4;
                            } catch (IllegalArgumentException e3) {
                                e2 = e3;
                            }
                            throw wrapException(e2);
                        }
                        try {
                            flags1 = flags;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                            throw wrapException(e1);
                        }
                    }
                    try {
                        if (flags1 != null) {
                            break outer1;
                        }
                        if (flag1) {
                            break inner2;
                        }
                        // Reached when F1 is true and F2 is false; every other combination on this
                        // path ends at the false assignment below.
                        flag1 = true;
                        break outer1;
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw wrapException(e1);
                }
                flag1 = false;
            }
            JButton button1;
            boolean flag2;
            try {
                button.setEnabled(flag1);
                // Second control: with null flags, its enabled state is the negation of F2,
                // regardless of F1.
                button1 = (JButton) ReflectionBridge.field(905882561689636050L, key).get(this);
                flag2 = ReflectionBridge.field(906979701727787946L, key).getBoolean(this);
                if (flags == null) {
                    flag2 = !flag2;
                }
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
            Object target;
            IllegalArgumentException e1;
            outer5:
            {
                inner6:
                {
                    inner7:
                    {
                        IllegalArgumentException e2;
                        IllegalArgumentException e3;
                        inner8:
                        {
                            try {
                                button1.setEnabled(flag2);
                                target = this;
                                if (key <= 0L) {
                                    break outer5;
                                }
                                if (flags != null) {
                                    break inner6;
                                }
                                // The button at reflected field 823523700522508709 may be null,
                                // and is only enabled or disabled when present. Otherwise the
                                // method goes straight to the text field.
                                if ((JButton) ReflectionBridge.field(823523700522508709L, key).get(target) == null) {
                                    break inner7;
                                }
                            } catch (IllegalArgumentException e4) {
                                try {
                                    throw wrapException(e4);
                                } catch (IllegalArgumentException e5) {
                                    e2 = e5;
                                    break inner8;
                                }
                            }
                            JButton button2;
                            boolean flag3;
                            try {
                                try {
                                    button2 = (JButton) ReflectionBridge.field(823523700522508709L, key).get(this);
                                    flag3 = ReflectionBridge.field(906979701727787946L, key).getBoolean(this);
                                    if (flags == null) {
                                        flag3 = !flag3;
                                    }
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break inner8;
                                }
                            } catch (IllegalArgumentException e4) {
                                e3 = e4;
                                throw wrapException(e3);
                            }
                            // Like the second control, this button is enabled exactly when F2 is
                            // false.
                            button2.setEnabled(flag3);
                            break inner7;
                        }
                        try {
                            throw wrapException(e2);
                        } catch (IllegalArgumentException e4) {
                            e3 = e4;
                        }
                        throw wrapException(e3);
                    }
                    target = this;
                }
                try {
                    // Resolves the address field from this panel, so it can be switched along with
                    // the buttons.
                    target = ReflectionBridge.field(823241826386647039L, key).get(target);
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                    throw wrapException(e1);
                }
            }
            JBTextField field;
            boolean flag4;
            try {
                field = (JBTextField) target;
                // The address field follows the same rule, editable only while F2 is false. So F2
                // = true locks the field together with every button updated here.
                flag4 = ReflectionBridge.field(906979701727787946L, key).getBoolean(this);
                if (flags == null) {
                    flag4 = !flag4;
                }
            } catch (IllegalArgumentException e2) {
                e1 = e2;
                throw wrapException(e1);
            }
            JButton button2;
            boolean flag5;
            outer9:
            {
                inner10:
                {
                    int[] flags1;
                    IllegalArgumentException e2;
                    inner11:
                    {
                        inner12:
                        {
                            IllegalArgumentException e3;
                            try {
                                field.setEnabled(flag4);
                                // Another button with the F1-and-not-F2 rule. For example, F1 =
                                // true and F2 = false enables it, and any other pair disables it.
                                button2 = (JButton) ReflectionBridge.field(823361443447704576L, key).get(this);
                                flag5 = ReflectionBridge.field(906288843516918563L, key).getBoolean(this);
                                flags1 = flags;
                                if (key <= 0L) {
                                    break inner11;
                                }
                                if (flags1 != null) {
                                    break inner12;
                                }
                                if (!flag5) {
                                    break inner10;
                                }
                            } catch (IllegalArgumentException e4) {
                                try {
                                    throw wrapException(e4);
                                } catch (IllegalArgumentException e5) {
                                    e3 = e5;
                                    throw wrapException(e3);
                                }
                            }
                            try {
                                flag5 = ReflectionBridge.field(906979701727787946L, key).getBoolean(this);
                                break inner12;
                            } catch (IllegalArgumentException e4) {
                                e3 = e4;
                            }
                            throw wrapException(e3);
                        }
                        try {
                            flags1 = flags;
                        } catch (IllegalArgumentException e3) {
                            e2 = e3;
                            throw wrapException(e2);
                        }
                    }
                    try {
                        if (flags1 != null) {
                            break outer9;
                        }
                        if (flag5) {
                            break inner10;
                        }
                        flag5 = true;
                        break outer9;
                    } catch (IllegalArgumentException e3) {
                        e2 = e3;
                    }
                    throw wrapException(e2);
                }
                flag5 = false;
            }
            JButton button3;
            boolean flag6;
            try {
                button2.setEnabled(flag5);
                // Last button: enabled when F2 is false, and made visible every time this method
                // runs, whatever the flags.
                button3 = (JButton) ReflectionBridge.field(905850746635123468L, key).get(this);
                flag6 = ReflectionBridge.field(906979701727787946L, key).getBoolean(this);
                if (flags == null) {
                    flag6 = !flag6;
                }
            } catch (IllegalArgumentException e2) {
                throw wrapException(e2);
            }
            button3.setEnabled(flag6);
            ((JButton) ReflectionBridge.field(905850746635123468L, key).get(this)).setVisible(true);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Sends the given address through the stored ServerEntry. A boolean field, G here, guards
     * against nested calls, and a second field, H, also blocks the request while true.
     */
    private void requestLicense(@NotNull String address, long key) {
        try {
            long innerKey = key ^ 0x379d217a356cL;
            int[] flags = BannerUtil.getFlags();
            try {
                // A null address is reported through a reflected static call with index 3. The
                // request is attempted only if that call returns normally.
                if (address == null) {
                    Object[] args = ReflectionBridge.args(3);
                    Method method = ReflectionBridge.method(3748371734579100684L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
            LicenseServerPanel owner;
            outer1:
            {
                boolean flag1;
                inner2:
                {
                    IllegalArgumentException e1;
                    inner3:
                    {
                        IllegalArgumentException e2;
                        try {
                            // Reads the guard G. A call made while G is already true, for example
                            // from a listener fired during the guarded work, returns here without
                            // doing anything.
                            flag1 = ReflectionBridge.field(3748309459856901647L, key).getBoolean(this);
                            if (flags != null) {
                                break inner2;
                            }
                            try {
                                if (!flag1) {
                                    try {
                                        if (key > 0L) {
                                            owner = this;
                                            if (flags == null) {
                                                // With G clear and a positive key, the second flag H
                                                // is read. Its value alone decides whether the
                                                // request goes ahead, and a non-positive key returns
                                                // without any request.
                                                flag1 = ReflectionBridge.field(3748481564359337894L, key).getBoolean(owner);
                                                break inner2;
                                            }
                                            break outer1;
                                        }
                                        return;
                                    } catch (IllegalArgumentException e3) {
                                        e1 = e3;
                                        break inner3;
                                    }
                                }
                                return;
                            } catch (IllegalArgumentException e3) {
                                e2 = e3;
                            }
                        } catch (IllegalArgumentException e3) {
                            try {
                                throw wrapException(e3);
                            } catch (IllegalArgumentException e4) {
                                e2 = e4;
                            }
                        }
                        try {
                            throw wrapException(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                        }
                    }
                    throw wrapException(e1);
                }
                // H true returns before the guard is set, so G stays false.
                if (flag1) {
                    return;
                }
                // The guard is raised before any reflected work, so re-entrant calls from that
                // work stop at the check above.
                ReflectionBridge.field(3748309459856901647L, key).setBoolean(this, true);
                try {
                    ServerEntry entry = (ServerEntry) ReflectionBridge.field(3646825131885316566L,
                            key).get(this);
                    Object target = ReflectionBridge.field(3634914405688488937L, key).get(null);
                    Object[] args = ReflectionBridge.args(address);
                    Method method = ReflectionBridge.method(3635720364313282676L, key);
                    Object result;
                    try {
                        // Turns the address into an argument object through a reflected static
                        // call, then passes it with a static field value and the derived key to a
                        // method on the entry.
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                    Object[] args1 = ReflectionBridge.args(innerKey, target, result);
                    Method method1 = ReflectionBridge.method(3633490232317636046L, key);
                    try {
                        method1.invoke(entry, args1);
                        owner = this;
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                } catch (Throwable e1) {
                    // Clears the guard before rethrowing, so one failed request does not block
                    // every later one.
                    ReflectionBridge.field(3748309459856901647L, key).setBoolean(this, false);
                    throw e1;
                }
            }
            // Normal exit also clears the guard. G is therefore true only while a request is in
            // progress.
            ReflectionBridge.field(3748309459856901647L, key).setBoolean(owner, false);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Writes text into the address field under a re-entry guard field, so a nested call made while
     * the field is being updated returns at once.
     */
    private void setServerAddress(@NotNull String text, long key) {
        try {
            int[] flags = BannerUtil.getFlags();
            try {
                // The null report, with index 4, runs only for a positive key; a null text with a
                // non-positive key skips it.
                if (key > 0L && text == null) {
                    Object[] args = ReflectionBridge.args(4);
                    Method method = ReflectionBridge.method(6517144278065599097L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
            LicenseServerPanel owner;
            outer1:
            {
                boolean flag1;
                inner2:
                {
                    IllegalArgumentException e1;
                    inner3:
                    {
                        IllegalArgumentException e2;
                        try {
                            // Same guard scheme as requestLicense: an already-set guard returns at
                            // once, and a positive key then reads a second flag that can also veto
                            // the update.
                            flag1 = ReflectionBridge.field(6516743938779335123L, key).getBoolean(this);
                            if (flags != null) {
                                break inner2;
                            }
                            try {
                                if (!flag1) {
                                    try {
                                        if (key > 0L) {
                                            owner = this;
                                            if (flags == null) {
                                                flag1 = ReflectionBridge.field(6517205170678638714L, key).getBoolean(owner);
                                                break inner2;
                                            }
                                            break outer1;
                                        }
                                        return;
                                    } catch (IllegalArgumentException e3) {
                                        e1 = e3;
                                        break inner3;
                                    }
                                }
                                return;
                            } catch (IllegalArgumentException e3) {
                                e2 = e3;
                            }
                        } catch (IllegalArgumentException e3) {
                            try {
                                throw wrapException(e3);
                            } catch (IllegalArgumentException e4) {
                                e2 = e4;
                            }
                        }
                        try {
                            throw wrapException(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                        }
                    }
                    throw wrapException(e1);
                }
                if (flag1) {
                    return;
                }
                ReflectionBridge.field(6516743938779335123L, key).setBoolean(this, true);
                try {
                    ((JBTextField) ReflectionBridge.field(6741867070639915292L, key).get(this)).setText(text);
                    owner = this;
                } catch (Throwable e1) {
                    // The guard is dropped before the failure propagates, so later calls are not
                    // locked out.
                    ReflectionBridge.field(6516743938779335123L, key).setBoolean(this, false);
                    throw e1;
                }
            }
            // Normal exit clears the guard, leaving the field free for the next update.
            ReflectionBridge.field(6516743938779335123L, key).setBoolean(owner, false);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Deliberately empty: license change notifications from BannerUtil do not alter this panel,
     * whose state is driven by the entry listeners.
     */
    @Override
    void onLicenseChanged(int i, long key) {
    }

    /**
     * Forwards to a single reflected method on the stored ServerEntry with a derived key. The
     * shown body changes no panel state itself, so any UI update has to arrive through the entry
     * listeners.
     */
    void disconnect(long key) {
        try {
            long innerKey = key ^ 0x5db1cff0bb0aL;
            ServerEntry entry = (ServerEntry) ReflectionBridge.field(7159081573900916752L,
                    key).get(this);
            Object[] args = ReflectionBridge.args(innerKey);
            Method method = ReflectionBridge.method(7333639819459475902L, key);
            try {
                method.invoke(entry, args);
            } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    // Builds the message for a null @NotNull argument and throws it.
    private static void reportError(int i) {
        // Uses a fixed key because it is static and called before any panel key matters.
        long key = 67185694779039L;
        int[] flags = BannerUtil.getFlags();
        String format;
        Object[] args;
        outer1:
        {
            IllegalArgumentException e1;
            inner2:
            {
                IllegalArgumentException e2;
                inner3:
                {
                    inner4:
                    {
                        IllegalArgumentException e3;
                        inner5:
                        {
                            inner6:
                            {
                                IllegalArgumentException e4;
                                inner7:
                                {
                                    inner8:
                                    {
                                        IllegalArgumentException e5;
                                        inner9:
                                        {
                                            try {
                                                // The format string is read first. The argument
                                                // index then picks which table entries fill the
                                                // first and third format slots, while the second
                                                // slot gets the same entry for every index.
                                                format = decodeString(-478667640 - -28664, -478667640 - -(char) -11083, (int) key);
                                                args = new Object[3];
                                                if (flags != null) {
                                                    break outer1;
                                                }
                                                // Each index 1 to 4 jumps to its own first-slot
                                                // entry; index 0 and any other value use the default
                                                // entry. For example, index 2 fills args[0] from the
                                                // entry assigned in the inner6 branch.
                                                switch (i) {
                                                    case 1:
                                                        break inner8;
                                                    case 2:
                                                        break inner6;
                                                    case 3:
                                                        break inner4;
                                                    case 4:
                                                        break inner2;
                                                    default:
                                                        break;
                                                }
                                            } catch (IllegalArgumentException e6) {
                                                try {
                                                    throw wrapException(e6);
                                                } catch (IllegalArgumentException e7) {
                                                    e5 = e7;
                                                    break inner9;
                                                }
                                            }
                                            try {
                                                try {
                                                    args[0] = decodeString(-478667640 - -28665, 478667640 - (char) -31561, (int) key);
                                                    if (flags != null) {
                                                        break inner8;
                                                    }
                                                    break outer1;
                                                } catch (IllegalArgumentException e6) {
                                                    e5 = e6;
                                                }
                                            } catch (IllegalArgumentException e6) {
                                                e4 = e6;
                                                break inner7;
                                            }
                                        }
                                        try {
                                            throw wrapException(e5);
                                        } catch (IllegalArgumentException e6) {
                                            e4 = e6;
                                            break inner7;
                                        }
                                    }
                                    try {
                                        try {
                                            args[0] = decodeString(-478667640 - -28678, -478667640 - -(char) -10574, (int) key);
                                            if (flags != null) {
                                                break inner6;
                                            }
                                            break outer1;
                                        } catch (IllegalArgumentException e5) {
                                            e4 = e5;
                                        }
                                    } catch (IllegalArgumentException e5) {
                                        e3 = e5;
                                        break inner5;
                                    }
                                }
                                try {
                                    throw wrapException(e4);
                                } catch (IllegalArgumentException e5) {
                                    e3 = e5;
                                    break inner5;
                                }
                            }
                            try {
                                try {
                                    args[0] = decodeString(-478667640 - -28679, -478667640 - -(char) -31049, (int) key);
                                    if (flags != null) {
                                        break inner4;
                                    }
                                    break outer1;
                                } catch (IllegalArgumentException e4) {
                                    e3 = e4;
                                }
                            } catch (IllegalArgumentException e4) {
                                e2 = e4;
                                break inner3;
                            }
                        }
                        try {
                            throw wrapException(e3);
                        } catch (IllegalArgumentException e4) {
                            e2 = e4;
                            break inner3;
                        }
                    }
                    try {
                        try {
                            args[0] = decodeString(-478667640 - -28676, -478667640 - -29899, (int) key);
                            if (flags != null) {
                                break inner2;
                            }
                            break outer1;
                        } catch (IllegalArgumentException e3) {
                            e2 = e3;
                        }
                    } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        throw wrapException(e1);
                    }
                }
                try {
                    throw wrapException(e2);
                } catch (IllegalArgumentException e3) {
                    e1 = e3;
                    throw wrapException(e1);
                }
            }
            try {
                args[0] = decodeString(-478667640 - -28677, 478667640 - 32356, (int) key);
                break outer1;
            } catch (IllegalArgumentException e2) {
                e1 = e2;
            }
            throw wrapException(e1);
        }
        outer10:
        {
            IllegalArgumentException e1;
            inner11:
            {
                IllegalArgumentException e2;
                inner12:
                {
                    inner13:
                    {
                        IllegalArgumentException e3;
                        inner14:
                        {
                            try {
                                args[1] = decodeString(-478667640 - -28674, -478667640 - -(char) -13782, (int) key);
                                if (flags != null) {
                                    break outer10;
                                }
                                // Indexes 3 and 4 each have their own third-slot entry. Every
                                // other index, including 0, 1 and 2, shares the default third-slot
                                // entry.
                                switch (i) {
                                    case 3:
                                        break inner13;
                                    case 4:
                                        break inner11;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException e4) {
                                try {
                                    throw wrapException(e4);
                                } catch (IllegalArgumentException e5) {
                                    e3 = e5;
                                    break inner14;
                                }
                            }
                            try {
                                try {
                                    args[2] = decodeString(-478667640 - -28675, 478667640 - (char) -13675, (int) key);
                                    if (flags != null) {
                                        break inner13;
                                    }
                                    break outer10;
                                } catch (IllegalArgumentException e4) {
                                    e3 = e4;
                                }
                            } catch (IllegalArgumentException e4) {
                                e2 = e4;
                                break inner12;
                            }
                        }
                        try {
                            throw wrapException(e3);
                        } catch (IllegalArgumentException e4) {
                            e2 = e4;
                            break inner12;
                        }
                    }
                    try {
                        try {
                            args[2] = decodeString(-478667640 - -28672, -478667640 - -(char) -23930, (int) key);
                            if (flags != null) {
                                break inner11;
                            }
                            break outer10;
                        } catch (IllegalArgumentException e3) {
                            e2 = e3;
                        }
                    } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        throw wrapException(e1);
                    }
                }
                try {
                    throw wrapException(e2);
                } catch (IllegalArgumentException e3) {
                    e1 = e3;
                    throw wrapException(e1);
                }
            }
            try {
                args[2] = decodeString(-478667640 - -28673, 478667640 - 30534, (int) key);
                break outer10;
            } catch (IllegalArgumentException e2) {
                e1 = e2;
            }
            throw wrapException(e1);
        }
        // Fills the three slots into the format and always throws, so callers never continue past
        // a null argument.
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns its argument unchanged, so `throw wrapException(e)` rethrows the very same exception
     * object with its original stack trace.
     */
    private static IllegalArgumentException wrapException(IllegalArgumentException e1) {
        return e1;
    }

    // Decodes the string at the index derived from keyA and keyC, caching the result.
    private static String decodeString(int keyA, int keyB, int keyC) {
        int seed;
        int lowByte;
        // Only the low 16 bits of keyA XOR keyC XOR 0x2a19 form the slot. For example, a combined
        // value of 0x10003 selects slot 3. Both arrays have 16 slots, so callers must supply keys
        // whose result falls in 0 to 15.
        int index = (keyA ^ keyC ^ 0x2a19) & 65535;
        // Decoding runs once per slot; later calls with keys that give the same slot return the
        // cached, interned String.
        if (decodedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            // The low byte of the first stored char picks a seed from a fixed 256-entry table. The
            // table depends only on that char, not on the keys.
            switch (chars[0] & 255) {
                case 0:
                    seed = 41;
                    break;
                case 1:
                    seed = 124;
                    break;
                case 2:
                    seed = 126;
                    break;
                case 3:
                    seed = 224;
                    break;
                case 4:
                    seed = 107;
                    break;
                case 5:
                    seed = 149;
                    break;
                case 6:
                    seed = 22;
                    break;
                case 7:
                    seed = 166;
                    break;
                case 8:
                    seed = 172;
                    break;
                case 9:
                    seed = 130;
                    break;
                case 10:
                    seed = 16;
                    break;
                case 11:
                    seed = 139;
                    break;
                case 12:
                    seed = 196;
                    break;
                case 13:
                    seed = 220;
                    break;
                case 14:
                    seed = 150;
                    break;
                case 15:
                    seed = 152;
                    break;
                case 16:
                    seed = 177;
                    break;
                case 17:
                    seed = 147;
                    break;
                case 18:
                    seed = 191;
                    break;
                case 19:
                    seed = 242;
                    break;
                case 20:
                    seed = 141;
                    break;
                case 21:
                    seed = 189;
                    break;
                case 22:
                    seed = 68;
                    break;
                case 23:
                    seed = 214;
                    break;
                case 24:
                    seed = 69;
                    break;
                case 25:
                    seed = 122;
                    break;
                case 26:
                    seed = 238;
                    break;
                case 27:
                    seed = 33;
                    break;
                case 28:
                    seed = 40;
                    break;
                case 29:
                    seed = 223;
                    break;
                case 30:
                    seed = 101;
                    break;
                case 31:
                    seed = 96;
                    break;
                case 32:
                    seed = 127;
                    break;
                case 33:
                    seed = 38;
                    break;
                case 34:
                    seed = 108;
                    break;
                case 35:
                    seed = 112;
                    break;
                case 36:
                    seed = 243;
                    break;
                case 37:
                    seed = 6;
                    break;
                case 38:
                    seed = 54;
                    break;
                case 39:
                    seed = 217;
                    break;
                case 40:
                    seed = 48;
                    break;
                case 41:
                    seed = 199;
                    break;
                case 42:
                    seed = 95;
                    break;
                case 43:
                    seed = 94;
                    break;
                case 44:
                    seed = 145;
                    break;
                case 45:
                    seed = 31;
                    break;
                case 46:
                    seed = 205;
                    break;
                case 47:
                    seed = 105;
                    break;
                case 48:
                    seed = 52;
                    break;
                case 49:
                    seed = 182;
                    break;
                case 50:
                    seed = 233;
                    break;
                case 51:
                    seed = 237;
                    break;
                case 52:
                    seed = 135;
                    break;
                case 53:
                    seed = 136;
                    break;
                case 54:
                    seed = 30;
                    break;
                case 55:
                    seed = 49;
                    break;
                case 56:
                    seed = 102;
                    break;
                case 57:
                    seed = 98;
                    break;
                case 58:
                    seed = 164;
                    break;
                case 59:
                    seed = 62;
                    break;
                case 60:
                    seed = 180;
                    break;
                case 61:
                    seed = 213;
                    break;
                case 62:
                    seed = 146;
                    break;
                case 63:
                    seed = 36;
                    break;
                case 64:
                    seed = 67;
                    break;
                case 65:
                    seed = 19;
                    break;
                case 66:
                    seed = 197;
                    break;
                case 67:
                    seed = 66;
                    break;
                case 68:
                    seed = 73;
                    break;
                case 69:
                    seed = 206;
                    break;
                case 70:
                    seed = 93;
                    break;
                case 71:
                    seed = 46;
                    break;
                case 72:
                    seed = 8;
                    break;
                case 73:
                    seed = 144;
                    break;
                case 74:
                    seed = 59;
                    break;
                case 75:
                    seed = 212;
                    break;
                case 76:
                    seed = 87;
                    break;
                case 77:
                    seed = 153;
                    break;
                case 78:
                    seed = 21;
                    break;
                case 79:
                    seed = 198;
                    break;
                case 80:
                    seed = 83;
                    break;
                case 81:
                    seed = 202;
                    break;
                case 82:
                    seed = 137;
                    break;
                case 83:
                    seed = 117;
                    break;
                case 84:
                    seed = 140;
                    break;
                case 85:
                    seed = 104;
                    break;
                case 86:
                    seed = 106;
                    break;
                case 87:
                    seed = 7;
                    break;
                case 88:
                    seed = 165;
                    break;
                case 89:
                    seed = 77;
                    break;
                case 90:
                    seed = 143;
                    break;
                case 91:
                    seed = 17;
                    break;
                case 92:
                    seed = 236;
                    break;
                case 93:
                    seed = 97;
                    break;
                case 94:
                    seed = 244;
                    break;
                case 95:
                    seed = 129;
                    break;
                case 96:
                    seed = 192;
                    break;
                case 97:
                    seed = 14;
                    break;
                case 98:
                    seed = 13;
                    break;
                case 99:
                    seed = 74;
                    break;
                case 100:
                    seed = 253;
                    break;
                case 101:
                    seed = 18;
                    break;
                case 102:
                    seed = 187;
                    break;
                case 103:
                    seed = 75;
                    break;
                case 104:
                    seed = 148;
                    break;
                case 105:
                    seed = 51;
                    break;
                case 106:
                    seed = 167;
                    break;
                case 107:
                    seed = 81;
                    break;
                case 108:
                    seed = 249;
                    break;
                case 109:
                    seed = 179;
                    break;
                case 110:
                    seed = 184;
                    break;
                case 111:
                    seed = 239;
                    break;
                case 112:
                    seed = 57;
                    break;
                case 113:
                    seed = 26;
                    break;
                case 114:
                    seed = 92;
                    break;
                case 115:
                    seed = 158;
                    break;
                case 116:
                    seed = 4;
                    break;
                case 117:
                    seed = 56;
                    break;
                case 118:
                    seed = 171;
                    break;
                case 119:
                    seed = 10;
                    break;
                case 120:
                    seed = 142;
                    break;
                case 121:
                    seed = 131;
                    break;
                case 122:
                    seed = 200;
                    break;
                case 123:
                    seed = 183;
                    break;
                case 124:
                    seed = 32;
                    break;
                case 125:
                    seed = 85;
                    break;
                case 126:
                    seed = 138;
                    break;
                case 127:
                    seed = 123;
                    break;
                case 128:
                    seed = 72;
                    break;
                case 129:
                    seed = 246;
                    break;
                case 130:
                    seed = 128;
                    break;
                case 131:
                    seed = 248;
                    break;
                case 132:
                    seed = 225;
                    break;
                case 133:
                    seed = 99;
                    break;
                case 134:
                    seed = 119;
                    break;
                case 135:
                    seed = 2;
                    break;
                case 136:
                    seed = 121;
                    break;
                case 137:
                    seed = 43;
                    break;
                case 138:
                    seed = 134;
                    break;
                case 139:
                    seed = 64;
                    break;
                case 140:
                    seed = 25;
                    break;
                case 141:
                    seed = 151;
                    break;
                case 142:
                    seed = 55;
                    break;
                case 143:
                    seed = 221;
                    break;
                case 144:
                    seed = 210;
                    break;
                case 145:
                    seed = 234;
                    break;
                case 146:
                    seed = 118;
                    break;
                case 147:
                    seed = 174;
                    break;
                case 148:
                    seed = 35;
                    break;
                case 149:
                    seed = 29;
                    break;
                case 150:
                    seed = 37;
                    break;
                case 151:
                    seed = 100;
                    break;
                case 152:
                    seed = 42;
                    break;
                case 153:
                    seed = 90;
                    break;
                case 154:
                    seed = 9;
                    break;
                case 155:
                    seed = 156;
                    break;
                case 156:
                    seed = 113;
                    break;
                case 157:
                    seed = 103;
                    break;
                case 158:
                    seed = 188;
                    break;
                case 159:
                    seed = 53;
                    break;
                case 160:
                    seed = 71;
                    break;
                case 161:
                    seed = 60;
                    break;
                case 162:
                    seed = 186;
                    break;
                case 163:
                    seed = 155;
                    break;
                case 164:
                    seed = 133;
                    break;
                case 165:
                    seed = 44;
                    break;
                case 166:
                    seed = 111;
                    break;
                case 167:
                    seed = 39;
                    break;
                case 168:
                    seed = 163;
                    break;
                case 169:
                    seed = 194;
                    break;
                case 170:
                    seed = 5;
                    break;
                case 171:
                    seed = 28;
                    break;
                case 172:
                    seed = 86;
                    break;
                case 173:
                    seed = 201;
                    break;
                case 174:
                    seed = 232;
                    break;
                case 175:
                    seed = 245;
                    break;
                case 176:
                    seed = 80;
                    break;
                case 177:
                    seed = 250;
                    break;
                case 178:
                    seed = 88;
                    break;
                case 179:
                    seed = 204;
                    break;
                case 180:
                    seed = 120;
                    break;
                case 181:
                    seed = 1;
                    break;
                case 182:
                    seed = 63;
                    break;
                case 183:
                    seed = 231;
                    break;
                case 184:
                    seed = 161;
                    break;
                case 185:
                    seed = 240;
                    break;
                case 186:
                    seed = 114;
                    break;
                case 187:
                    seed = 84;
                    break;
                case 188:
                    seed = 157;
                    break;
                case 189:
                    seed = 132;
                    break;
                case 190:
                    seed = 222;
                    break;
                case 191:
                    seed = 20;
                    break;
                case 192:
                    seed = 79;
                    break;
                case 193:
                    seed = 159;
                    break;
                case 194:
                    seed = 254;
                    break;
                case 195:
                    seed = 65;
                    break;
                case 196:
                    seed = 115;
                    break;
                case 197:
                    seed = 91;
                    break;
                case 198:
                    seed = 218;
                    break;
                case 199:
                    seed = 110;
                    break;
                case 200:
                    seed = 185;
                    break;
                case 201:
                    seed = 70;
                    break;
                case 202:
                    seed = 230;
                    break;
                case 203:
                    seed = 229;
                    break;
                case 204:
                    seed = 228;
                    break;
                case 205:
                    seed = 0;
                    break;
                case 206:
                    seed = 175;
                    break;
                case 207:
                    seed = 89;
                    break;
                case 208:
                    seed = 168;
                    break;
                case 209:
                    seed = 27;
                    break;
                case 210:
                    seed = 181;
                    break;
                case 211:
                    seed = 235;
                    break;
                case 212:
                    seed = 178;
                    break;
                case 213:
                    seed = 15;
                    break;
                case 214:
                    seed = 190;
                    break;
                case 215:
                    seed = 226;
                    break;
                case 216:
                    seed = 247;
                    break;
                case 217:
                    seed = 76;
                    break;
                case 218:
                    seed = 116;
                    break;
                case 219:
                    seed = 50;
                    break;
                case 220:
                    seed = 241;
                    break;
                case 221:
                    seed = 45;
                    break;
                case 222:
                    seed = 208;
                    break;
                case 223:
                    seed = 252;
                    break;
                case 224:
                    seed = 195;
                    break;
                case 225:
                    seed = 211;
                    break;
                case 226:
                    seed = 160;
                    break;
                case 227:
                    seed = 173;
                    break;
                case 228:
                    seed = 109;
                    break;
                case 229:
                    seed = 169;
                    break;
                case 230:
                    seed = 216;
                    break;
                case 231:
                    seed = 154;
                    break;
                case 232:
                    seed = 82;
                    break;
                case 233:
                    seed = 34;
                    break;
                case 234:
                    seed = 23;
                    break;
                case 235:
                    seed = 227;
                    break;
                case 236:
                    seed = 78;
                    break;
                case 237:
                    seed = 255;
                    break;
                case 238:
                    seed = 209;
                    break;
                case 239:
                    seed = 12;
                    break;
                case 240:
                    seed = 3;
                    break;
                case 241:
                    seed = 11;
                    break;
                case 242:
                    seed = 24;
                    break;
                case 243:
                    seed = 61;
                    break;
                case 244:
                    seed = 162;
                    break;
                case 245:
                    seed = 219;
                    break;
                case 246:
                    seed = 125;
                    break;
                case 247:
                    seed = 58;
                    break;
                case 248:
                    seed = 215;
                    break;
                case 249:
                    seed = 251;
                    break;
                case 250:
                    seed = 203;
                    break;
                case 251:
                    seed = 47;
                    break;
                case 252:
                    seed = 193;
                    break;
                case 253:
                    seed = 207;
                    break;
                case 254:
                    seed = 170;
                    break;
                default:
                    seed = 176;
                    break;
            }
            int seedA2 = seed;
            // The low byte of keyB XOR keyC, minus the seed, wrapped into 0 to 255, starts the key
            // for even positions. For example, a low byte of 10 with seed 41 gives 10 - 41 = -31,
            // and adding 256 yields 225.
            int seedLow = ((lowByte = keyB ^ keyC) & 255) - seedA2;
            if (seedLow < 0) {
                seedLow += 256;
            }
            // Bits 8 to 15 of the same XOR, minus the seed and wrapped the same way, start the key
            // for odd positions.
            int seedHigh = ((lowByte & 65535) >>> 8) - seedA2;
            if (seedHigh < 0) {
                seedHigh += 256;
            }
            // Even and odd positions use separate running keys, so each half of the string forms
            // its own chain.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int charIndex = i;
                char c = chars[charIndex];
                if (parity == 0) {
                    chars[charIndex] = (char) (c ^ seedLow);
                    // After each char, its key is rotated right by 3 within 8 bits and XORed with
                    // the char just decoded. Every later char therefore depends on all earlier
                    // ones in its chain. For example, key 1 rotates to 32 before the XOR.
                    seedLow = ((seedLow >>> 3 | seedLow << 5) ^ chars[i]) & 255;
                } else {
                    chars[charIndex] = (char) (c ^ seedHigh);
                    seedHigh = ((seedHigh >>> 3 | seedHigh << 5) ^ chars[i]) & 255;
                }
            }
            // Interning means equal decoded texts share one String instance across slots.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, propagate without a
     * throws clause. The RuntimeException return type exists only so callers can write `throw
     * sneakyThrow(t)` and satisfy the compiler's flow checks.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
