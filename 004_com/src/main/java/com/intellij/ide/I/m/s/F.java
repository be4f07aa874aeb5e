/*
 * Builds a Swing panel holding two stacked, centered sub-panels: an info area and a column of
 * buttons. Each sub-panel is filled by a callback that is registered, through reflection, on the
 * sy object read from this instance. The callback clears and rebuilds its sub-panel whenever it is
 * called. Methods and fields come as Method objects from a.d and a.c and are called through
 * invoke, and any throwable is passed on through sneakyThrow. Message strings are stored encoded
 * in static arrays, decoded on first use and cached by decodeString, and T uses them to build and
 * throw an exception.
 */
package com.intellij.ide.I.m.s;

import com.intellij.ide.I.m.I.sQ;
import com.intellij.ide.I.m.I.sy;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.a;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

class F extends m<sy> {
    /**
     * Encoded strings filled once by the static initializer; decodeString reads an entry by index
     * and never changes this array.
     */
    private static final String[] $encodedStrings$;
    /**
     * Cache of decoded strings at the same indexes as the encoded array; a null slot means that
     * entry has not been decoded yet.
     */
    private static final String[] $decodedStrings$;

    static {
        // Ten slots, filled in order across both source blocks by count.
        String[] strings = new String[10];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        // The first segment's length is given here; after each segment, the char that follows it
        // gives the next segment's length.
        char partLength = '\u0015';
        int index = -1;
        int xorKey = 36;
        boolean lastSource = false;

        while (true) {
            index++;
            // The index++ above skips the length char, so the substring starts at the segment's
            // first data char.
            char[] chars = source.substring(index, index + partLength).toCharArray();
            int length = chars.length;

            int i = 0;
            do {
                // The mask cycles through seven values by i % 7 and is XORed with the block key;
                // for example i = 9 gives 9 % 7 = 2, so the mask is 108 ^ xorKey.
                chars[i] ^= (xorKey ^ ((i % 7) != 0 ? ((i % 7) != 1
                        ? ((i % 7) != 2
                            ? ((i % 7) != 3
                                ? ((i % 7) != 4
                                    ? ((i % 7) != 5 ? 109 : 82)
                                    : 65)
                                : 44)
                            : 108)
                        : 118)
                    : 78));
                i++;
            } while (i < length);
            // Interned, so equal decoded strings share one instance.
            strings[count++] = new String(chars).intern();

            // Moves index onto the next length char; while it is still inside the block, that char
            // becomes the next segment length.
            if ((index += partLength) < sourceLength) {
                partLength = source.charAt(index);
                continue;
            }
            // The second block sets lastSource, so the loop ends after both blocks are used up.
            if (lastSource) {
                break;
            }

            // The remaining strings come from a second block with another key
            source = "";
            sourceLength = "".length();
            partLength = '\u0012';
            index = -1;
            xorKey = 29;
            lastSource = true;
        }

        // The decoded cache is given the same size of ten, so every index that decodeString
        // computes must be below ten.
        $encodedStrings$ = strings;
        $decodedStrings$ = new String[10];
    }

    /**
     * Splits the XORed key into two parts: with key ^ 0x5ee8554a9fbbL equal to 0x0000000500000007,
     * the int argument is 5 (the high 32 bits) and the long argument is 7 (the low 32 bits,
     * zero-extended by the shift pair).
     */
    F(@NotNull long key, @NotNull sy bannerData) {
        super((int) ((key ^ 0x5ee8554a9fbbL) >>> 32), requireBannerData(bannerData), (key ^ 0x5ee8554a9fbbL) << 32 >>> 32);
    }

    /**
     * T always throws, so the return is reached only when bannerData is non-null; the check runs
     * before the superclass constructor gets the value.
     */
    private static sy requireBannerData(sy bannerData) {
        if (bannerData == null) {
            T(0);
        }
        return bannerData;
    }

    @Override
    protected boolean q() {
        return true;
    }

    @Override
    @NotNull
    JPanel s_6(long key) {
        try {
            // Each helper call gets its own key, derived by XORing the incoming key with a fixed
            // constant.
            long panelKey = key ^ 0x49762be5c155L;
            long infoKey = key ^ 0x3f2afc60202aL;
            long buttonsKey = key ^ 0x46a0bd084154L;
            Object[] panelArgs = a.a(panelKey);
            Method createPanel = a.d(6926950640331863928L, key);
            // Invoked with a null target, so the resolved method must be static.
            JBPanel panel = (JBPanel) invoke(createPanel, null, panelArgs);
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);

            // The groups are installed on the layout before they are filled; this works because
            // the layout keeps references to them and reads the groups' later contents.
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            Object[] infoArgs = a.a(infoKey);
            Method createInfo = a.d(7060427926626958911L, key);
            JComponent infoPanel = (JComponent) invoke(createInfo, this, infoArgs);
            Object[] buttonArgs = a.a(buttonsKey);
            Method createButtons = a.d(7060059595070749246L, key);
            JComponent buttonPanel = (JComponent) invoke(createButtons, this, buttonArgs);
            // Flexible zero-minimum gaps on both sides, growing up to Short.MAX_VALUE, take up the
            // spare width, so the column of the two sub-panels stays centered horizontally.
            hGroup.addGap(0, 0, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(infoPanel)
                            .addComponent(buttonPanel))
                    .addGap(0, 0, Short.MAX_VALUE);
            // The same flexible gaps above and below center vertically; in between, the info panel
            // sits above the buttons, with a scaled 40-pixel gap between them and a 14-pixel gap
            // under the buttons.
            vGroup.addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(infoPanel)
                    .addGap(JBUI.scale(40))
                    .addComponent(buttonPanel)
                    .addGap(JBUI.scale(14))
                    .addGap(0, 0, Short.MAX_VALUE);
            // This extra reflective call runs only when key is positive and the panel is null.
            if (key > 0L && panel == null) {
                Object[] reportArgs = a.a(1);
                Method reportNull = a.d(7060516586531687828L, key);
                invoke(reportNull, null, reportArgs);
            }

            return panel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    int s_7(long key) {
        return 0;
    }

    @NotNull
    private JComponent s_8(long key) {
        try {
            long panelKey = key ^ 0x765cd785e17fL;
            long callbackKey = key ^ 0x2be7e1d6581L;
            Object[] panelArgs = a.a(panelKey);
            Method createPanel = a.d(4614861145374005074L, key);
            JBPanel infoPanel = (JBPanel) invoke(createPanel, null, panelArgs);
            // The sy value is read reflectively from a field of this instance; the callback below
            // is registered on it.
            sy data = (sy) a.c(4614229804284164931L, key).get(this);
            // The callback rebuilds the info panel from scratch on every call, so repeated calls
            // replace the old labels instead of adding to them.
            Object[] callbackArgs = a.a(a.c(4614192427292074345L, key).get(null), (Consumer<String>) text -> {
                try {
                    long lambdaKey = 14489139980753L;
                    long messageKey = lambdaKey ^ 0x363d64bfa161L;
                    int[] flags = s.s();
                    infoPanel.removeAll();
                    GroupLayout layout = new GroupLayout(infoPanel);
                    infoPanel.setLayout(layout);

                    GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
                    layout.setHorizontalGroup(hGroup);
                    layout.setVerticalGroup(vGroup);

                    // When s.s() returns non-null, the panel has already been cleared and is left
                    // empty, with no revalidate or repaint.
                    if (flags != null) {
                        return;
                    }
                    // A null text leaves the panel with empty groups, so nothing is shown.
                    if (text != null) {
                        JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(infoPanel), 48));
                        JLabel mainLabel = new JLabel(text);
                        // The detail label's text is the String returned by a reflective call
                        // whose arguments include a decoded string and messageKey.
                        Object[] messageArgs = a.a(decodeString(2079687690 - 27964, -2079687690 - -2449, (int) lambdaKey),
                                messageKey, new Object[0]);
                        Method message = a.d(-6290068312503486475L, lambdaKey);
                        JLabel detailLabel = new JLabel((String) invoke(message, null, messageArgs));
                        // The main label uses the regular font, enlarged with biggerOn(17f) and
                        // made bold.
                        mainLabel.setFont(JBFont.regular().biggerOn(17f).asBold());
                        hGroup.addComponent(iconLabel)
                                .addComponent(mainLabel)
                                .addComponent(detailLabel);
                        // Vertical order, with scaled gaps: 8 above the icon, 14 before the main
                        // text, 6 before the detail text.
                        vGroup.addGap(JBUI.scale(8))
                                .addComponent(iconLabel)
                                .addGap(JBUI.scale(14))
                                .addComponent(mainLabel)
                                .addGap(JBUI.scale(6))
                                .addComponent(detailLabel);
                    }

                    // Needed because the children were swapped after the panel may already be
                    // shown; without it the old layout and pixels would remain.
                    infoPanel.revalidate();
                    infoPanel.repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, callbackKey);
            Method setCallback = a.d(4681059538374519424L, key);
            // Hands the callback to the data object; from then on the panel's contents depend on
            // when and how that object calls it.
            invoke(setCallback, data, callbackArgs);
            // Unlike in s_6, this check also fires when key is 0.
            if (key >= 0L && infoPanel == null) {
                Object[] reportArgs = a.a(2);
                Method reportNull = a.d(4742784396012662206L, key);
                invoke(reportNull, null, reportArgs);
            }

            return infoPanel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private JComponent I(long key) {
        try {
            long panelKey = key ^ 0xfd696ed8001L;
            long callbackKey = key ^ 0x7b343f7504ffL;
            Object[] panelArgs = a.a(panelKey);
            Method createPanel = a.d(2410901657046840876L, key);
            JBPanel buttonPanel = (JBPanel) invoke(createPanel, null, panelArgs);
            sy data = (sy) a.c(2411519292476021309L, key).get(this);
            // Rebuilds the button column on every call, from a list of sQ entries.
            Object[] callbackArgs = a.a(a.c(2413922152193858483L, key).get(null), (Consumer<List>) entries -> {
                try {
                    long lambdaKey = 81444603055606L;
                    long titleKey = lambdaKey ^ 0x17649c364f66L;
                    long detailKey = lambdaKey ^ 0x72d554dce444L;
                    long buttonKey = lambdaKey ^ 0x5fb300bb383dL;
                    // Splits buttonKey the same way as the constructor: the high 32 bits become an
                    // int and the low 32 bits a long.
                    int buttonKeyHigh = (int) (buttonKey >>> 32);
                    long buttonKeyLow = buttonKey << 32 >>> 32;
                    long setupKey = lambdaKey ^ 0xc8e16ccccf6L;
                    long finishKey = lambdaKey ^ 0x37df6bfc1e9eL;
                    long extraButtonKey = lambdaKey ^ 0x178de2781a47L;
                    // Clears the old buttons before the new layout is installed, so each call
                    // starts from an empty panel.
                    buttonPanel.removeAll();
                    GroupLayout layout = new GroupLayout(buttonPanel);
                    buttonPanel.setLayout(layout);

                    int[] flags = s.s();
                    GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
                    layout.setHorizontalGroup(hGroup);
                    layout.setVerticalGroup(vGroup);

                    List<JButton> buttons = new ArrayList<>();
                    // With s.s() non-null the panel stays cleared and nothing is relaid out.
                    if (flags != null) {
                        return;
                    }
                    if (entries != null) {
                        int i = 0;
                        // The list size is read again through reflection on each pass, so the loop
                        // ends when i reaches the size at that moment.
                        while (true) {
                            Object[] sizeArgs = a.d();
                            Method getSize = a.d(5751183624195357063L, lambdaKey);
                            // On exit, a scaled 24-pixel gap separates the entry buttons from the
                            // extra button added after the loop.
                            if (i >= (Integer) invoke(getSize, entries, sizeArgs)) {
                                vGroup.addGap(JBUI.scale(24));
                                break;
                            }

                            Object[] indexArgs = a.a(i);
                            Method getEntry = a.d(5752150350653984777L, lambdaKey);
                            sQ entry = (sQ) invoke(getEntry, entries, indexArgs);
                            Object[] titleArgs = a.a(titleKey);
                            Method getTitle = a.d(5671852194554606453L, lambdaKey);
                            String mainText = (String) invoke(getTitle, entry, titleArgs);
                            Object[] detailArgs = a.a(detailKey);
                            Method getDetail = a.d(5671747527465377579L, lambdaKey);
                            String detail = (String) invoke(getDetail, entry, detailArgs);
                            Object[] prepareArgs = a.a(entry);
                            Method prepareEntry = a.d(5726004809324314682L, lambdaKey);
                            invoke(prepareEntry, null, prepareArgs);
                            // The Supplier calls entry.s() only when it is itself called, not
                            // while the button is being built.
                            Object[] buttonArgs = a.a(buttonKeyHigh, mainText, buttonKeyLow, detail,
                                    (Supplier<CompletionStage>) () -> entry.s());
                            Method createButton = a.d(5677033432363896495L, lambdaKey);
                            JButton button = (JButton) invoke(createButton, this, buttonArgs);
                            // Only the first entry's button gets these two extra reflective calls,
                            // each passed the button.
                            if (i == 0) {
                                Object[] setupArgs = a.a(setupKey, button);
                                Method setupFirstButton = a.d(5715382853453685139L, lambdaKey);
                                invoke(setupFirstButton, this, setupArgs);
                                Object[] finishArgs = a.a(button, finishKey);
                                Method finishFirstButton = a.d(5695306407928229695L, lambdaKey);
                                invoke(finishFirstButton, this, finishArgs);
                            }
                            Object[] addArgs = a.a(button);
                            Method addButton = a.d(5753284931258235813L, lambdaKey);
                            invoke(addButton, buttons, addArgs);
                            // The preferred and maximum sizes are both the scaled value and the
                            // minimum is the default, so a button can shrink but never grow past
                            // 286 by 46 scaled pixels.
                            int entryWidth = JBUI.scale(286);
                            int entryHeight = JBUI.scale(46);

                            hGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, entryWidth, entryWidth);
                            vGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, entryHeight, entryHeight);

                            // No gap after the last button
                            Object[] lastSizeArgs = a.d();
                            Method getLastSize = a.d(5751183624195357063L, lambdaKey);
                            // Adds the 6-pixel gap only between buttons; with three entries the
                            // vertical order is b0, 6, b1, 6, b2, then the 24 gap, the extra
                            // button and 8.
                            if (i < (Integer) invoke(getLastSize, entries, lastSizeArgs) - 1) {
                                vGroup.addGap(JBUI.scale(6));
                            }

                            i++;
                        }
                        // The extra button is added to the layout but not to the buttons list, so
                        // it is left out of the width linking below.
                        Object[] extraArgs = a.a(extraButtonKey);
                        Method createExtraButton = a.d(5677629803161353733L, lambdaKey);
                        JButton extraButton = (JButton) invoke(createExtraButton, null, extraArgs);
                        hGroup.addComponent(extraButton);
                        vGroup.addComponent(extraButton);
                        vGroup.addGap(JBUI.scale(8));
                    }

                    // Copies the collected entry buttons into an array for linkSize.
                    Object[] arrayArgs = a.a(new JButton[0]);
                    Method toArray = a.d(5677505219062989842L, lambdaKey);
                    Component[] linked = (Component[]) invoke(toArray, buttons, arrayArgs);
                    // Linking gives every entry button the same width; an empty list, for example
                    // from zero entries, skips the call.
                    if (linked.length > 0) {
                        layout.linkSize(SwingConstants.HORIZONTAL, linked);
                    }
                    buttonPanel.revalidate();
                    buttonPanel.repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, callbackKey);
            Method setCallback = a.d(2416198049445186558L, key);
            invoke(setCallback, data, callbackArgs);
            if (key > 0L && buttonPanel == null) {
                Object[] reportArgs = a.a(3);
                Method reportNull = a.d(2355304324570139840L, key);
                invoke(reportNull, null, reportArgs);
            }

            return buttonPanel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a formatted message from decoded strings and always throws: IllegalStateException for
     * n of 1, 2 or 3, IllegalArgumentException for any other n, such as the 0 passed by
     * requireBannerData.
     */
    private static void T(int n) {
        long classKey = 61465092953405L;
        int[] flags = s.s();

        // The format string depends only on whether n is 1 to 3.
        String format = switch (n) {
            case 1, 2, 3 -> decodeString(184022280 - 19176, -184022280 - -772, (int) classKey);
            default -> decodeString(184022280 - 19173, -184022280 - -28643, (int) classKey);
        };

        int length;
        if (flags != null) {
            length = n;
        } else {
            // Two format arguments for n of 1 to 3 and three for any other n, matching the extra
            // slot filled by the switch at the end.
            length = switch (n) {
                case 1, 2, 3 -> 2;
                default -> 3;
            };
        }

        Object[] array = new Object[length];

        // Slot 0 is filled only when s.s() returned null.
        if (flags == null) {
            array[0] = switch (n) {
                case 1, 2, 3 -> decodeString(184022280 - 19170, -184022280 - -9343, (int) classKey);
                default -> decodeString(184022280 - 19175, 184022280 - 26211, (int) classKey);
            };
        }

        // While flags are set, each case falls through to the next one
        switch (n) {
            default:
                array[1] = decodeString(184022280 - 19169, -184022280 - -10289, (int) classKey);
                if (flags == null) {
                    break;
                }
            case 1:
                array[1] = decodeString(184022280 - 19172, 184022280 - 20951, (int) classKey);
                if (flags == null) {
                    break;
                }
            case 2:
                array[1] = decodeString(184022280 - 19171, 184022280 - 18802, (int) classKey);
                if (flags == null) {
                    break;
                }
            case 3:
                array[1] = decodeString(184022280 - 19166, 184022280 + 2788, (int) classKey);
        }

        // Only the default case fills slot 2, which exists only in the three-element array.
        switch (n) {
            case 1, 2, 3 -> {
            }
            default -> array[2] = decodeString(184022280 - 19165, -184022280 - -23508, (int) classKey);
        }

        String message = String.format(format, array);

        // The exception is thrown from T itself, so callers of T never continue past the call.
        throw switch (n) {
            case 1, 2, 3 -> new IllegalStateException(message);
            default -> new IllegalArgumentException(message);
        };
    }

    /**
     * Returns the decoded string for the index derived from idx1, decoding and caching it on first
     * request.
     */
    private static String decodeString(int idx1, int idx2, int classKey) {

        // The XOR result is masked to its low 16 bits to give the array index.
        int index = ((idx1 ^ classKey) ^ 0xffffbf1f) & 0xFFFF;
        // The cache check makes each entry decode at most once; later calls return the interned
        // instance.
        if ($decodedStrings$[index] == null) {
            String package_Name = $encodedStrings$[index];
            char[] chars = package_Name.toCharArray();

            // The low byte of the first encoded char selects a byte from the table below.
            int n = chars[0] & 0xff;
            int key = 0;

            switch (n) {
                case 0 -> key = 160;
                case 1 -> key = 254;
                case 2 -> key = 91;
                case 3 -> key = 200;
                case 4 -> key = 174;
                case 5 -> key = 225;
                case 6 -> key = 100;
                case 7 -> key = 168;
                case 8 -> key = 211;
                case 9 -> key = 235;
                case 10 -> key = 161;
                case 11 -> key = 108;
                case 12 -> key = 32;
                case 13 -> key = 93;
                case 14 -> key = 10;
                case 15 -> key = 85;
                case 16 -> key = 215;
                case 17 -> key = 188;
                case 18 -> key = 195;
                case 19 -> key = 238;
                case 20 -> key = 88;
                case 21 -> key = 208;
                case 22 -> key = 151;
                case 23 -> key = 251;
                case 24 -> key = 245;
                case 25 -> key = 46;
                case 26 -> key = 18;
                case 27 -> key = 241;
                case 28 -> key = 220;
                case 29 -> key = 73;
                case 30 -> key = 62;
                case 31 -> key = 212;
                case 32 -> key = 2;
                case 33 -> key = 247;
                case 34 -> key = 252;
                case 35 -> key = 155;
                case 36 -> key = 202;
                case 37 -> key = 198;
                case 38 -> key = 162;
                case 39 -> key = 103;
                case 40 -> key = 210;
                case 41 -> key = 89;
                case 42 -> key = 149;
                case 43 -> key = 44;
                case 44 -> key = 250;
                case 45 -> key = 59;
                case 46 -> key = 105;
                case 47 -> key = 158;
                case 48 -> key = 203;
                case 49 -> key = 134;
                case 50 -> key = 112;
                case 51 -> key = 51;
                case 52 -> key = 6;
                case 53 -> key = 124;
                case 54 -> key = 137;
                case 55 -> key = 129;
                case 56 -> key = 40;
                case 57 -> key = 99;
                case 58 -> key = 233;
                case 59 -> key = 240;
                case 60 -> key = 164;
                case 61 -> key = 16;
                case 62 -> key = 159;
                case 63 -> key = 42;
                case 64 -> key = 167;
                case 65 -> key = 242;
                case 66 -> key = 12;
                case 67 -> key = 14;
                case 68 -> key = 67;
                case 69 -> key = 54;
                case 70 -> key = 126;
                case 71 -> key = 47;
                case 72 -> key = 11;
                case 73 -> key = 114;
                case 74 -> key = 79;
                case 75 -> key = 248;
                case 76 -> key = 237;
                case 77 -> key = 74;
                case 78 -> key = 156;
                case 79 -> key = 22;
                case 80 -> key = 102;
                case 81 -> key = 110;
                case 82 -> key = 4;
                case 83 -> key = 30;
                case 84 -> key = 52;
                case 85 -> key = 94;
                case 86 -> key = 229;
                case 87 -> key = 31;
                case 88 -> key = 138;
                case 89 -> key = 121;
                case 90 -> key = 20;
                case 91 -> key = 184;
                case 92 -> key = 165;
                case 93 -> key = 63;
                case 94 -> key = 223;
                case 95 -> key = 83;
                case 96 -> key = 35;
                case 97 -> key = 216;
                case 98 -> key = 29;
                case 99 -> key = 148;
                case 100 -> key = 226;
                case 101 -> key = 222;
                case 102 -> key = 3;
                case 103 -> key = 150;
                case 104 -> key = 253;
                case 105 -> key = 34;
                case 106 -> key = 96;
                case 107 -> key = 23;
                case 108 -> key = 232;
                case 109 -> key = 239;
                case 110 -> key = 193;
                case 111 -> key = 127;
                case 112 -> key = 169;
                case 113 -> key = 25;
                case 114 -> key = 176;
                case 115 -> key = 178;
                case 116 -> key = 36;
                case 117 -> key = 113;
                case 118 -> key = 166;
                case 119 -> key = 57;
                case 120 -> key = 153;
                case 121 -> key = 141;
                case 122 -> key = 131;
                case 123 -> key = 123;
                case 124 -> key = 157;
                case 125 -> key = 33;
                case 126 -> key = 142;
                case 127 -> key = 196;
                case 128 -> key = 227;
                case 129 -> key = 119;
                case 130 -> key = 45;
                case 131 -> key = 146;
                case 132 -> key = 92;
                case 133 -> key = 8;
                case 134 -> key = 190;
                case 135 -> key = 192;
                case 136 -> key = 145;
                case 137 -> key = 133;
                case 138 -> key = 68;
                case 139 -> key = 173;
                case 140 -> key = 120;
                case 141 -> key = 197;
                case 142 -> key = 27;
                case 143 -> key = 97;
                case 144 -> key = 48;
                case 145 -> key = 228;
                case 146 -> key = 19;
                case 147 -> key = 65;
                case 148 -> key = 71;
                case 149 -> key = 182;
                case 150 -> key = 41;
                case 151 -> key = 221;
                case 152 -> key = 78;
                case 153 -> key = 107;
                case 154 -> key = 117;
                case 155 -> key = 17;
                case 156 -> key = 61;
                case 157 -> key = 56;
                case 158 -> key = 205;
                case 159 -> key = 147;
                case 160 -> key = 90;
                case 161 -> key = 183;
                case 162 -> key = 106;
                case 163 -> key = 95;
                case 164 -> key = 204;
                case 165 -> key = 55;
                case 166 -> key = 115;
                case 167 -> key = 21;
                case 168 -> key = 1;
                case 169 -> key = 246;
                case 170 -> key = 5;
                case 171 -> key = 87;
                case 172 -> key = 132;
                case 173 -> key = 116;
                case 174 -> key = 15;
                case 175 -> key = 144;
                case 176 -> key = 219;
                case 177 -> key = 66;
                case 178 -> key = 39;
                case 179 -> key = 101;
                case 180 -> key = 177;
                case 181 -> key = 214;
                case 182 -> key = 217;
                case 183 -> key = 189;
                case 184 -> key = 191;
                case 185 -> key = 199;
                case 186 -> key = 26;
                case 187 -> key = 128;
                case 188 -> key = 218;
                case 189 -> key = 111;
                case 190 -> key = 213;
                case 191 -> key = 249;
                case 192 -> key = 130;
                case 193 -> key = 154;
                case 194 -> key = 13;
                case 195 -> key = 70;
                case 196 -> key = 28;
                case 197 -> key = 75;
                case 198 -> key = 231;
                case 199 -> key = 234;
                case 200 -> key = 172;
                case 201 -> key = 84;
                case 202 -> key = 152;
                case 203 -> key = 72;
                case 204 -> key = 24;
                case 205 -> key = 125;
                case 206 -> key = 194;
                case 207 -> key = 53;
                case 208 -> key = 64;
                case 209 -> key = 0;
                case 210 -> key = 255;
                case 211 -> key = 187;
                case 212 -> key = 82;
                case 213 -> key = 43;
                case 214 -> key = 109;
                case 215 -> key = 140;
                case 216 -> key = 185;
                case 217 -> key = 135;
                case 218 -> key = 49;
                case 219 -> key = 179;
                case 220 -> key = 69;
                case 221 -> key = 7;
                case 222 -> key = 175;
                case 223 -> key = 230;
                case 224 -> key = 207;
                case 225 -> key = 139;
                case 226 -> key = 38;
                case 227 -> key = 181;
                case 228 -> key = 118;
                case 229 -> key = 9;
                case 230 -> key = 236;
                case 231 -> key = 206;
                case 232 -> key = 170;
                case 233 -> key = 58;
                case 234 -> key = 209;
                case 235 -> key = 104;
                case 236 -> key = 180;
                case 237 -> key = 163;
                case 238 -> key = 50;
                case 239 -> key = 171;
                case 240 -> key = 143;
                case 241 -> key = 80;
                case 242 -> key = 201;
                case 243 -> key = 122;
                case 244 -> key = 76;
                case 245 -> key = 60;
                case 246 -> key = 136;
                case 247 -> key = 186;
                case 248 -> key = 86;
                case 249 -> key = 98;
                case 250 -> key = 77;
                case 251 -> key = 243;
                case 252 -> key = 37;
                case 253 -> key = 244;
                case 254 -> key = 224;
                default -> key = 81;
            }

            int k = key;
            // The even-position key is the low byte of idx2 ^ classKey minus the table byte,
            // wrapped into 0 to 255; for example 10 minus 30 gives -20, then 236.
            key = ((int)(idx2 ^ classKey) & 255) - k;
            if (key < 0) key += 256;

            // The odd-position key is the second byte of idx2 ^ classKey minus the same table
            // byte, wrapped the same way.
            k = (((int)(idx2 ^ classKey) & 65535) >>> 8) - k;
            if (k < 0) k += 256;

            for (int i = 0; i < chars.length; i++) {
                // Even and odd positions each use their own running key.
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ key);
                    // After each char the key is rotated and mixed with the decoded char; starting
                    // from key 1 and char 65, the shifts give 32, and 32 ^ 65 & 255 gives 97.
                    key = ((key << 5) | (key >>> 3));
                    key = (key ^ ((int) chars[i])) & 255;
                }
                else {
                    chars[i] = (char) (chars[i] ^ k);
                    k = ((k << 5) | (k >>> 3));
                    k = (k ^ ((int) chars[i])) & 255;
                }
            }

            // Interned and stored, so later calls for this index skip decoding.
            $decodedStrings$[index] = new String(chars).intern();
        }

        return $decodedStrings$[index];
    }

    // Calls the method and rethrows whatever the invoked method threw
    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers, and sneakyThrow after them, see the
            // exception the called method threw.
            throw e.getTargetException();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to end a path.
        throw (T) thrown;
    }
}
