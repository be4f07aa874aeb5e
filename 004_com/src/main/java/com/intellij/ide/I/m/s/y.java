/*
 * Builds a Swing panel for a z model: an HTML description pane, an info component, a titled column
 * of checkboxes and a card holding a footer, stacked top to bottom with GroupLayout. Most
 * collaborators are reached through reflection, and each step derives its own long key by XORing
 * the caller's key with a constant, packs the arguments, invokes the returned Method and unwraps
 * InvocationTargetException so the callee's own exception propagates. s_6 drives the flow and
 * calls the checkbox-section builder, which maps each sF item to a JCheckBox whose initial state
 * comes from the model and whose clicks are reported back to it. Literal strings come from d,
 * which decodes entries of the static table g on first use and caches them in h. Null contracts
 * end in T, which throws IllegalArgumentException or IllegalStateException depending on an index.
 */
package com.intellij.ide.I.m.s;

import com.intellij.ide.I.m.I.sF;
import com.intellij.ide.I.m.I.sh;
import com.intellij.ide.I.m.I.sj;
import com.intellij.ide.I.m.sB;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Panel builder for z models. The constructor hands the model and the two key halves to the
 * superclass, and s_6 is the override that assembles the component tree. Listeners created here
 * capture this and read the model field again when they fire, so they see the field's value at
 * event time rather than at build time.
 */
class y extends m<com.intellij.ide.I.m.I.z> {
    /**
     * Raw entries of the string table, filled once by the static initializer; d reads g[slot] only
     * the first time that slot is requested.
     */
    private static final String[] g;
    /**
     * Decoded strings, allocated with 18 entries to match the table; a null entry means the slot
     * has not been decoded yet, so d decodes a slot only while its entry here is still null.
     */
    private static final String[] h;

    y(@NotNull long key, @NotNull com.intellij.ide.I.m.I.z model) {
        // key ^ 0xb4d5a0608a8L is split into its upper 32 bits, cast to int, and its lower 32 bits
        // kept as a non-negative long; both halves, the model and a string from
        // com.intellij.ide.I.A.s go to the superclass. For example a mixed value of
        // 0x0000000500000007 gives 5 and 7, because the << 32 >>> 32 pair clears the upper half
        // without sign extension.
        super((int) ((key ^ 0xb4d5a0608a8L) >>> 32), model, (key ^ 0xb4d5a0608a8L) << 32 >>> 32, com.intellij.ide.I.A.s(d(-1740216390 - -30906, 1740216390 - 12962, (int) key), key ^ 0x5f2d870c7625L));
        // The check runs only after super has already received the model, and T(0) then throws, so
        // a null model never yields a usable instance. With the array from s.s() null, index 0
        // takes T's default branches, which build a three-argument message and an
        // IllegalArgumentException.
        if (model == null) {
            T(0);
        }
    }

    /**
     * Assembles the whole panel in a fixed order: container, description pane, info component,
     * checkbox section, button, footer and card, then the model listeners, then the layout. The
     * button and card must exist before the listeners are created because the lambdas capture
     * them, and the layout groups are attached only after all four visible parts have been added
     * to both axes.
     */
    @Override
    @NotNull
    JPanel s_6(long key) {
        try {
            // Every sub-step gets a key of its own derived by XOR with a fixed constant, so
            // changing one constant changes what that single step receives; the reflective Method
            // lookups themselves are always given the unmodified key.
            long panelKey = key ^ 0x49762be5c155L;
            long messageKey = key ^ 0x55f237cc6a0bL;
            long infoKey = key ^ 0x11ee3bbe46b1L;
            long checkBoxesKey = key ^ 0x3a67b0e5ee2eL;
            // The checkbox key is split into an int high half and a masked low half because the
            // callee takes an (int, long) pair, the same shape that the private s(int, long)
            // recombines into one long.
            int checkBoxesKeyHigh = (int) (checkBoxesKey >>> 32);
            long checkBoxesKeyLow = checkBoxesKey << 32 >>> 32;
            long buttonKey = key ^ 0x24d02ca47899L;
            long footerKey = key ^ 0x3c3c14dad752L;
            // The footer key is split the same way as the checkbox key, high half as int and low
            // half masked to 32 bits, so neither half carries sign bits from the other.
            int footerKeyHigh = (int) (footerKey >>> 32);
            long footerKeyLow = footerKey << 32 >>> 32;
            long cardKey = key ^ 0x65b78d8eddedL;
            long listenerKey = key ^ 0x3d94827d45abL;
            long registerKey = key ^ 0x287e0d17e3bbL;
            // The container comes from a static call invoked with null as receiver; the result is
            // cast to JBPanel, so a call returning any other type fails here with
            // ClassCastException.
            Object[] panelArgs = com.jetbrains.codeWithMe.model.a.a(panelKey);
            Method createPanel = com.jetbrains.codeWithMe.model.a.d(6926950640331863928L, key);
            JBPanel created;
            try {
                created = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException rethrows the callee's own exception instead
                // of the reflection wrapper, and the outer catch passes it on unchecked through
                // rethrow$. The same unwrap-and-rethrow pattern surrounds every reflective call in
                // this class.
                throw e.getTargetException();
            }
            JBPanel panel = created;
            // The GroupLayout is created for this panel and is installed on the same panel at the
            // end; components joined to its groups are added to that container.
            GroupLayout layout = new GroupLayout(panel);
            // Horizontal axis: a single parallel group aligned to the leading edge, so every
            // component starts at the same x. Vertical axis: a single sequential group, so
            // components stack in the order they are added.
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            // The HTML viewer gets an editor kit built on the platform default style sheet, so the
            // description text set below is rendered as HTML with those styles rather than as
            // plain text.
            JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
            StyleSheet defaultStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
            pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(defaultStyleSheet).build());
            // The description is fetched by a static call given a decoded string, messageKey and
            // an empty varargs array. The same method id serves the button label and both card
            // texts, each time with a different decoded string and the same messageKey.
            Object[] descriptionArgs = com.jetbrains.codeWithMe.model.a.a(d(679991160 - (char) -9443, -679991160 - -(char) -9977,
                    (int) key), messageKey, new Object[0]);
            Method descriptionMethod = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
            String description;
            try {
                description = (String) descriptionMethod.invoke(null, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            pane.setText(description);
            // The info component is built by a static call from the model field read off this
            // instance; the (long, z) argument pair has the same shape as the static s(long, z)
            // further down, which wraps a model state in an sB.
            Object[] infoArgs = com.jetbrains.codeWithMe.model.a.a(infoKey,
                    (com.intellij.ide.I.m.I.z) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L, key).get(this));
            Method infoMethod = com.jetbrains.codeWithMe.model.a.d(6925552646591742638L, key);
            JComponent infoComponent;
            try {
                infoComponent = (JComponent) infoMethod.invoke(null, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The unwrapped result is kept as a plain JComponent, since only layout placement is
            // needed for it.
            JComponent infoPanel = infoComponent;
            // Unlike the surrounding steps, the checkbox section is produced by a call on this
            // rather than a static one, which lets it read the model field and create listeners
            // that capture this.
            Object[] checkBoxesArgs = com.jetbrains.codeWithMe.model.a.a(checkBoxesKeyHigh, checkBoxesKeyLow);
            Method checkBoxesMethod = com.jetbrains.codeWithMe.model.a.d(6922967934253960331L, key);
            JComponent checkBoxesComponent;
            try {
                checkBoxesComponent = (JComponent) checkBoxesMethod.invoke(this, checkBoxesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent checkBoxesPanel = checkBoxesComponent;
            // The button label reuses the description's method id and messageKey with another
            // decoded string; it is kept as Object because it is only passed on as an argument.
            Object[] buttonTextArgs = com.jetbrains.codeWithMe.model.a.a(d(679991160 - (char) -9440, -679991160 - -(char) -6825,
                    (int) key), messageKey, new Object[0]);
            Method buttonTextMethod = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
            Object buttonText;
            try {
                buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The button receives its label, its own derived key and a second field value read
            // from this instance, in that order.
            Object[] buttonArgs = com.jetbrains.codeWithMe.model.a.a(buttonText, buttonKey,
                    com.jetbrains.codeWithMe.model.a.c(6927072375732681098L, key).get(this));
            Method buttonMethod = com.jetbrains.codeWithMe.model.a.d(6924791939223746683L, key);
            JButton createdButton;
            try {
                createdButton = (JButton) buttonMethod.invoke(null, buttonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JButton button = createdButton;
            // The footer is built from an empty component array and then given an empty top border
            // of 18, which separates it from whatever precedes it inside the card.
            Object[] footerArgs = com.jetbrains.codeWithMe.model.a.a(footerKeyHigh, footerKeyLow, new JComponent[]{});
            Method footerMethod = com.jetbrains.codeWithMe.model.a.d(6925657926496887589L, key);
            JComponent footerComponent;
            try {
                footerComponent = (JComponent) footerMethod.invoke(null, footerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent footer = footerComponent;
            footer.setBorder(JBUI.Borders.emptyTop(18));
            // The same field handle id used for the info step is read again here and cast to sj
            // instead of z, so the field's value has to satisfy both casts for this panel to
            // build.
            sj sharedModel = (sj) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L, key).get(this);
            Object[] firstTextArgs = com.jetbrains.codeWithMe.model.a.a(d(679991160 - (char) -9441, 679860090 + (char) -1446,
                    (int) key), messageKey, new Object[0]);
            Method firstTextMethod = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
            Object firstText;
            try {
                firstText = firstTextMethod.invoke(null, firstTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Second card text, fetched like the first but with another decoded string; both texts
            // are paired with true in the card arguments.
            Object[] secondTextArgs = com.jetbrains.codeWithMe.model.a.a(d(679991160 - (char) -9446, -679860090 + -(char) -17112,
                    (int) key), messageKey, new Object[0]);
            Method secondTextMethod = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
            Object secondText;
            try {
                secondText = secondTextMethod.invoke(null, secondTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The card takes the model, the footer, the two texts each followed by true, the card
            // key, null and false. It is built by a call on this and cast to c, and the state
            // listener below queries this card object each time it fires.
            Object[] cardArgs = com.jetbrains.codeWithMe.model.a.a(sharedModel, footer, firstText, true, secondText, true, cardKey, null, false);
            Method cardMethod = com.jetbrains.codeWithMe.model.a.d(6926551446508501844L, key);
            c card;
            try {
                card = (c) cardMethod.invoke(this, cardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // The model field is read afresh for each registration rather than reused from an
                // earlier variable; all reads use the same field handle id and key.
                com.intellij.ide.I.m.I.z stateModel = (com.intellij.ide.I.m.I.z) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L,
                        key).get(this);
                // First listener: registered on the model for a key read from a static field. Each
                // Boolean it receives is passed, through a reflective setter call, to an E
                // obtained from the card at that moment, so repeated notifications act on whatever
                // object the card returns then.
                Object[] stateListenerArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(6925518723247912707L,
                        key).get(null), (Consumer<Boolean>) enabled -> {
                    try {
                        // Lambda bodies use a fixed key of their own rather than s_6's argument,
                        // and every reflective id inside them is paired with that fixed key.
                        long lambdaKey = 83186504396331L;
                        Object[] stateArgs = com.jetbrains.codeWithMe.model.a.a(lambdaKey ^ 0x71d0dae31f7cL);
                        Method stateMethod = com.jetbrains.codeWithMe.model.a.d(7833480411038118402L, lambdaKey);
                        Object state;
                        try {
                            state = stateMethod.invoke(card, stateArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        // The card's result is cast to E before the setter is invoked on it, so a
                        // card returning another type fails with ClassCastException inside the
                        // listener.
                        E target = (E) state;
                        Object[] setArgs = com.jetbrains.codeWithMe.model.a.a(enabled.booleanValue());
                        Method setMethod = com.jetbrains.codeWithMe.model.a.d(7818891980689156334L, lambdaKey);
                        try {
                            setMethod.invoke(target, setArgs);
                            return;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        // Exceptions inside the listener leave through rethrow$, because
                        // Consumer.accept declares no checked exceptions.
                        throw rethrow$(undeclared$);
                    }
                }, listenerKey);
                Method stateListenerMethod = com.jetbrains.codeWithMe.model.a.d(6979534833515252394L, key);
                try {
                    stateListenerMethod.invoke(stateModel, stateListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Second listener: registered under another static key, it maps each Boolean
                // straight to button.setEnabled, so the button's enabled state becomes each value
                // the model reports for that key.
                com.intellij.ide.I.m.I.z buttonModel = (com.intellij.ide.I.m.I.z) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L,
                        key).get(this);
                Object[] buttonListenerArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(6925876043912801349L,
                        key).get(null), (Consumer<Boolean>) enabled -> button.setEnabled(enabled), listenerKey);
                Method buttonListenerMethod = com.jetbrains.codeWithMe.model.a.d(6979534833515252394L, key);
                try {
                    buttonListenerMethod.invoke(buttonModel, buttonListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A click reads the model field at click time, not at build time, and invokes a
                // model method with a key derived from the lambda's fixed key; the event itself is
                // not used.
                button.addActionListener(event -> {
                    try {
                        long lambdaKey = 79411957134198L;
                        long actionKey = lambdaKey ^ 0x11228fe6fad4L;
                        com.intellij.ide.I.m.I.z actionModel = (com.intellij.ide.I.m.I.z) com.jetbrains.codeWithMe.model.a.c(-1013854728766420316L,
                                lambdaKey).get(this);
                        Object[] actionArgs = com.jetbrains.codeWithMe.model.a.a(actionKey);
                        Method actionMethod = com.jetbrains.codeWithMe.model.a.d(-1018193926739815753L, lambdaKey);
                        try {
                            actionMethod.invoke(actionModel, actionArgs);
                            return;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                });
                // After its listeners are attached, the button is handed with its own key to a
                // call on this.
                Object[] registerArgs = com.jetbrains.codeWithMe.model.a.a(registerKey, button);
                Method registerMethod = com.jetbrains.codeWithMe.model.a.d(6925474770367287006L, key);
                try {
                    registerMethod.invoke(this, registerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // All four components join the leading-aligned horizontal group, so their left
                // edges line up; the vertical sequence below defines how they stack.
                horizontal.addComponent(pane).addComponent(infoPanel).addComponent(checkBoxesPanel).addComponent(card);
                // Sizes -1 and -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE, so the pane and
                // the card may shrink to their minimum but never grow past their preferred height.
                // The gaps of 26 and 8 pass through JBUI.scale for HiDPI, and the final gap with
                // maximum 32767 (Short.MAX_VALUE) absorbs extra height so the content stays at the
                // top.
                vertical.addComponent(pane, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoPanel).addGap(JBUI.scale(26)).addComponent(checkBoxesPanel).addGap(JBUI.scale(8))
                        .addComponent(card, -1, -1, -2).addGap(0, 0, 32767);
                // GroupLayout requires every component to appear in both the horizontal and the
                // vertical group, and throws at layout time otherwise; all four components here
                // are in both before the layout is installed.
                layout.setHorizontalGroup(horizontal);
                layout.setVerticalGroup(vertical);
                panel.setLayout(layout);
                // Guards the @NotNull return by passing index 1 to a static reporting call; T
                // groups index 1 with 2 and 4 as the cases that produce IllegalStateException.
                if (key > 0L && panel == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(1);
                    Method reportMethod = com.jetbrains.codeWithMe.model.a.d(6926177576458156115L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds the checkbox section: a bold title over one checkbox per sF item from the model. It
     * walks the checkbox list twice, first adding every box to the horizontal group, then adding
     * each box to the vertical group after a related gap. With three items the horizontal group
     * holds label, b1, b2, b3 and the vertical sequence reads label, gap, b1, gap, b2, gap, b3.
     */
    @NotNull
    private JComponent s(int keyHigh, long keyLow) {
        try {
            // Recombines the halves: keyHigh shifted into the upper 32 bits, ORed with keyLow
            // masked to 32 bits. With keyHigh 5 and keyLow 7 the key is 0x0000000500000007; the
            // mask stops a stray upper bit in keyLow from altering the high half.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long panelKey = key ^ 0x73119b002f7bL;
            long titleKey = key ^ 0x6f9587298425L;
            long itemsKey = key ^ 0x7e2b012e6cc1L;
            int itemsKeyHigh = (int) (itemsKey >>> 32);
            long itemsKeyLow = itemsKey << 32 >>> 32;
            // Several branches below test only whether this array is null; the behaviour described
            // in these comments is the one taken when s.s() returns null.
            int[] flags = s.s();
            Object[] panelArgs = com.jetbrains.codeWithMe.model.a.a(panelKey);
            Method createPanel = com.jetbrains.codeWithMe.model.a.d(-8210270411221313194L, key);
            JBPanel created;
            try {
                created = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel panel = created;
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            int[] flagsCopy = flags;
            Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(d(-1738381410 - -(char) -21805,
                    -1738381410 - -(char) -10949, (int) key), titleKey, new Object[0]);
            Method titleMethod = com.jetbrains.codeWithMe.model.a.d(-8218671731341012303L, key);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The title uses the regular font made bold. It is the first component in the
            // horizontal group and, once the first pass ends, the first in the vertical sequence.
            JLabel label = new JLabel(title);
            label.setFont(JBFont.regular().asBold());
            // Items are requested from the model with a static-field key and the split items key.
            // The result is treated as a Collection, so an empty one yields an empty checkbox list
            // and a section holding only the title.
            com.intellij.ide.I.m.I.z model = (com.intellij.ide.I.m.I.z) com.jetbrains.codeWithMe.model.a.c(-8210892518248319673L,
                    key).get(this);
            Object[] itemsArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(-8200819400635557337L,
                    key).get(null), itemsKeyHigh, itemsKeyLow);
            Method itemsMethod = com.jetbrains.codeWithMe.model.a.d(-8146464398507108403L, key);
            Object items;
            try {
                items = itemsMethod.invoke(model, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ContainerUtil.map builds the list in the collection's iteration order, each element
            // made by lambda$made$1, so the boxes stack in the order the model returned the items.
            List checkBoxes = ContainerUtil.map((Collection) items, item -> lambda$made$1((sF) item));
            horizontal.addComponent(label);
            // First pass: an Iterator over the checkbox list is obtained by a reflective
            // no-argument call, and the two no-argument calls inside the loop yield a Boolean for
            // whether more remain and the next element.
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.a.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.a.d(-8231676721077188915L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InvocationTargetException failure;
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.a.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.a.d(-8232332766212734925L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object rowsSource;
                verticalPass: {
                    titleAdded: {
                        // While elements remain, each box joins the horizontal group only;
                        // vertical placement waits for the second pass.
                        if (hasNext) {
                            Object[] nextArgs = com.jetbrains.codeWithMe.model.a.d();
                            Method nextMethod = com.jetbrains.codeWithMe.model.a.d(-8232407465772522029L, key);
                            Object next;
                            try {
                                next = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            JCheckBox box = (JCheckBox) next;
                            try {
                                horizontal.addComponent(box);
                                rowsSource = flagsCopy;
                                // With keyHigh positive, rowsSource taking the null flags value
                                // and flagsCopy null, none of these exits apply and the loop
                                // simply continues to the next box.
                                if (keyHigh <= 0) {
                                    break verticalPass;
                                }
                                if (rowsSource != null) {
                                    break titleAdded;
                                }
                                if (flagsCopy == null) {
                                    continue;
                                }
                            } catch (IllegalArgumentException e1) {
                                throw a(e1);
                            }
                            if (keyHigh >= 0) {
                                vertical.addComponent(label);
                            }
                        } else {
                            // When the first pass is exhausted the title is added to the vertical
                            // sequence, before any box, so the label sits above the column.
                            vertical.addComponent(label);
                        }
                    }
                    // A fresh iterator over the same list starts the second pass, since the first
                    // one has been consumed and cannot be rewound.
                    Object[] rowsArgs = com.jetbrains.codeWithMe.model.a.d();
                    Method rowsMethod = com.jetbrains.codeWithMe.model.a.d(-8231676721077188915L, key);
                    try {
                        rowsSource = rowsMethod.invoke(checkBoxes, rowsArgs);
                    } catch (InvocationTargetException e1) {
                        // A failure here is stored in failure and leaves the loop; after it the
                        // stored exception's target is rethrown.
                        failure = e1;
                        break;
                    }
                }
                Iterator rows;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    rows = (Iterator) rowsSource;
                } catch (InvocationTargetException e1) {
                    failure = e1;
                    break;
                }
                // Second pass: each box is preceded by a RELATED preferred gap, the platform's
                // standard spacing between related controls, and the loop runs until the iterator
                // reports no more elements.
                while (true) {
                    Object[] hasMoreArgs = com.jetbrains.codeWithMe.model.a.d();
                    Method hasMoreMethod = com.jetbrains.codeWithMe.model.a.d(-8232332766212734925L, key);
                    boolean hasMore;
                    try {
                        hasMore = (Boolean) hasMoreMethod.invoke(rows, hasMoreArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    if (hasMore) {
                        Object[] rowArgs = com.jetbrains.codeWithMe.model.a.d();
                        Method rowMethod = com.jetbrains.codeWithMe.model.a.d(-8232407465772522029L, key);
                        Object row;
                        try {
                            row = rowMethod.invoke(rows, rowArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        JCheckBox box = (JCheckBox) row;
                        try {
                            vertical.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
                            vertical.addComponent(box);
                            // s_6 passes checkBoxesKeyLow masked to 32 bits, which is never
                            // negative, so with null flags this break is not taken and the loop
                            // goes on to the next box.
                            if (keyLow < 0L || flagsCopy != null) {
                                break;
                            }
                            if (flagsCopy == null) {
                                continue;
                            }
                        } catch (IllegalArgumentException e1) {
                            throw a(e1);
                        }
                        if (keyHigh <= 0) {
                            break;
                        }
                    }
                    // The layout is installed only after both passes, so every box is in both axis
                    // groups when GroupLayout first lays out the panel.
                    layout.setHorizontalGroup(horizontal);
                    layout.setVerticalGroup(vertical);
                    panel.setLayout(layout);
                    break;
                }
                try {
                    // The same @NotNull return guard as in s_6, here with index 2, which T also
                    // maps to IllegalStateException.
                    if (keyLow >= 0L && panel == null) {
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(2);
                        Method reportMethod = com.jetbrains.codeWithMe.model.a.d(-8200910161700350339L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                    return panel;
                } catch (IllegalArgumentException e1) {
                    throw a(e1);
                }
            }
            // Reached only after a failure was recorded by a break; rethrowing its target surfaces
            // the callee's own error rather than the reflection wrapper.
            throw failure.getTargetException();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds one checkbox for an item: its text comes from the item, its initial selection from
     * whether the model's selected set contains the item, and each click sends the item and the
     * new state back to the model. The selected set is requested from the model once per item, so
     * a list of n items makes n such calls.
     */
    @NotNull
    private JCheckBox s(@NotNull sF item, long key) {
        try {
            long textKey = key ^ 0x2d46af770466L;
            long selectionKey = key ^ 0x665a7229ee87L;
            int selectionKeyHigh = (int) (selectionKey >>> 32);
            long selectionKeyLow = selectionKey << 32 >>> 32;
            int[] flags = s.s();
            sF target;
            resolved: {
                validated: {
                    IllegalArgumentException e;
                    try {
                        target = item;
                        // With the flags array null, a null item is passed to a static reporting
                        // call with index 3, which T turns into an IllegalArgumentException with a
                        // three-argument message; a non-null item continues straight on.
                        if (flags != null) {
                            break resolved;
                        }
                        if (target != null) {
                            break validated;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw a(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(3);
                        Method reportMethod = com.jetbrains.codeWithMe.model.a.d(898076536109929531L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                            break validated;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                target = item;
            }
            // The label text comes from a no-argument reflective call on the item, and the
            // checkbox is then created by a static call given that text and the derived text key.
            Object[] textArgs = com.jetbrains.codeWithMe.model.a.d();
            Method textMethod = com.jetbrains.codeWithMe.model.a.d(897895730448372816L, key);
            sF source = target;
            Object text;
            try {
                text = textMethod.invoke(source, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] boxArgs = com.jetbrains.codeWithMe.model.a.a(text, textKey);
            Method boxMethod = com.jetbrains.codeWithMe.model.a.d(897645476774494938L, key);
            JCheckBox box;
            try {
                box = (JCheckBox) boxMethod.invoke(null, boxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JCheckBox result;
            int selected;
            report: {
                IllegalArgumentException e;
                try {
                    result = box;
                    // Selection is read with a static-field key and the split selection key; the
                    // result is cast to Set and whether it contains item decides the initial
                    // state, stored as 1 or 0.
                    com.intellij.ide.I.m.I.z model = (com.intellij.ide.I.m.I.z) com.jetbrains.codeWithMe.model.a.c(885824512684390145L,
                            key).get(this);
                    Object[] selectionArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(897717789325957522L,
                            key).get(null), selectionKeyHigh, selectionKeyLow);
                    Method selectionMethod = com.jetbrains.codeWithMe.model.a.d(916458042396611979L, key);
                    Object selection;
                    try {
                        selection = selectionMethod.invoke(model, selectionArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Set selectedItems = (Set) selection;
                    Object[] containsArgs = com.jetbrains.codeWithMe.model.a.a(item);
                    Method containsMethod = com.jetbrains.codeWithMe.model.a.d(1085852037403030940L, key);
                    try {
                        selected = ((Boolean) containsMethod.invoke(selectedItems, containsArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    if (flags != null) {
                        break report;
                    }
                    // setSelected fires no ActionEvent, so applying the initial state here never
                    // calls back into the model through the listener added next.
                    result.setSelected(selected != 0);
                    // On each click the listener re-reads the model field from this and passes the
                    // item, a key derived from the lambda's fixed key and box.isSelected(), which
                    // is already the state after the click, so checking the box sends true.
                    box.addActionListener(event -> {
                        try {
                            long lambdaKey = 8136314479231L;
                            long toggleKey = lambdaKey ^ 0x3ce94694053aL;
                            com.intellij.ide.I.m.I.z toggleModel = (com.intellij.ide.I.m.I.z) com.jetbrains.codeWithMe.model.a.c(6982654342689692589L,
                                    lambdaKey).get(this);
                            Object[] toggleArgs = com.jetbrains.codeWithMe.model.a.a(item, toggleKey, box.isSelected());
                            Method toggleMethod = com.jetbrains.codeWithMe.model.a.d(6978197046765648466L, lambdaKey);
                            try {
                                toggleMethod.invoke(toggleModel, toggleArgs);
                                return;
                            } catch (InvocationTargetException e3) {
                                throw e3.getTargetException();
                            }
                        } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                        }
                    });
                    result = box;
                    // box comes from a cast of the reflective result; if it were null this return
                    // is skipped, selected is set to 4 and the report call receives index 4, a
                    // return-value case in T.
                    if (result != null) {
                        return result;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw a(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    selected = 4;
                    break report;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw a(e);
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(selected);
            // Shares its method id with the null-item report above; it is called with the value
            // held in selected.
            Method reportMethod = com.jetbrains.codeWithMe.model.a.d(898076536109929531L, key);
            try {
                reportMethod.invoke(null, reportArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Mapping function for ContainerUtil.map: forwards each item, with a key derived from its own
     * fixed value, to a call on this whose (sF, long) arguments match the per-item checkbox
     * builder above.
     */
    private JCheckBox lambda$made$1(sF item) {
        try {
            long key = 11110744165224L;
            Object[] args = com.jetbrains.codeWithMe.model.a.a(item, key ^ 0x46eeff6e85bbL);
            Method method = com.jetbrains.codeWithMe.model.a.d(-8520450562610938517L, key);
            try {
                return (JCheckBox) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds the info component: after the null guard it asks the model for a state value, keyed
     * by a static field and the split state key, casts it to sh and passes it with viewKey to a
     * new sB. Its (long, z) parameters match the arguments of the info step in s_6.
     */
    @NotNull
    private static JComponent s(@NotNull long key, @NotNull com.intellij.ide.I.m.I.z model) {
        try {
            long stateKey = key ^ 0x55a28a75c45eL;
            int stateKeyHigh = (int) (stateKey >>> 32);
            long stateKeyLow = stateKey << 32 >>> 32;
            long viewKey = key ^ 0x4d6de79fae5bL;
            try {
                // A null model is passed to the reporting call with index 5, which T turns into an
                // IllegalArgumentException with its own third message argument.
                if (model == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(5);
                    Method reportMethod = com.jetbrains.codeWithMe.model.a.d(2787631554248982242L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            // The state key is split into an int high half and a masked low half, like the other
            // (int, long) pairs in this class.
            Object[] stateArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(2783813472365191714L, key)
                    .get(null), stateKeyHigh, stateKeyLow);
            Method stateMethod = com.jetbrains.codeWithMe.model.a.d(2769390802659819346L, key);
            Object state;
            try {
                state = stateMethod.invoke(model, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The state must be an sh; any other type fails with ClassCastException before the sB
            // is constructed.
            return new sB(viewKey, (sh) state);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws the exception reporting a null passed to or returned from a @NotNull element.
    private static void T(int index) {
        // The index says which contract failed: indexes 1, 2 and 4 take the return-value branches,
        // while 0, 3 and 5 take the parameter branches. The seed is passed to every d call below.
        long seed = 118943587312128L;
        // Each block below first checks this array; the outcomes described here are those when
        // s.s() returns null.
        int[] flags = s.s();
        String format;
        formatChosen: {
            try {
                // Indexes 1, 2 and 4 share one format string and every other index gets the other;
                // the format is chosen before any argument is decoded.
                switch (index) {
                    case 1:
                    case 2:
                    case 4:
                        break;
                    default:
                        format = d(1237038660 - (char) -1699, 1236907590 + (char) -1998, (int) seed);
                        break formatChosen;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            format = d(1237038660 - (char) -1698, 1237038660 - (char) -8470, (int) seed);
        }
        int argCount;
        countChosen: {
            IllegalArgumentException e;
            try {
                argCount = index;
                if (flags != null) {
                    break countChosen;
                }
                // The argument count is 2 for indexes 1, 2 and 4 and 3 for every other index, so
                // return-value messages carry one argument fewer.
                switch (argCount) {
                    case 1:
                    case 2:
                    case 4:
                        argCount = 2;
                        break countChosen;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                argCount = 3;
                break countChosen;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        Object[] args;
        firstArg: {
            IllegalArgumentException e;
            firstArgCaseThree: {
                IllegalArgumentException e1;
                firstArgFailed: {
                    firstArgForResult: {
                        IllegalArgumentException e2;
                        firstArgRethrown: {
                            try {
                                // args is sized by argCount. Slot 0 receives one of three strings:
                                // one shared by 1, 2 and 4, one for index 3, and one for every
                                // other index, including 0 and 5.
                                args = new Object[argCount];
                                if (flags != null) {
                                    break firstArg;
                                }
                                switch (index) {
                                    case 1:
                                    case 2:
                                    case 4:
                                        break firstArgForResult;
                                    case 3:
                                        break firstArgCaseThree;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break firstArgRethrown;
                                }
                            }
                            try {
                                try {
                                    args[0] = d(1237038660 - (char) -1701, 1237038660 - (char) -11643, (int) seed);
                                    if (flags != null) {
                                        break firstArgForResult;
                                    }
                                    break firstArg;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break firstArgFailed;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break firstArgFailed;
                        }
                    }
                    try {
                        try {
                            args[0] = d(1237038660 - (char) -1700, -1237038660 - -(char) -3092, (int) seed);
                            if (flags != null) {
                                break firstArgCaseThree;
                            }
                            break firstArg;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                args[0] = d(1237038660 - (char) -1703, -1236907590 + -(char) -5086, (int) seed);
                break firstArg;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        secondArg: {
            IllegalArgumentException e;
            secondArgCaseFour: {
                IllegalArgumentException e1;
                secondArgFailed: {
                    secondArgCaseTwo: {
                        IllegalArgumentException e2;
                        secondArgRethrown: {
                            try {
                                // Slot 1 gets a separate string for each of indexes 1, 2 and 4,
                                // while every other index shares a fourth one.
                                switch (index) {
                                    case 1:
                                        break;
                                    case 2:
                                        break secondArgCaseTwo;
                                    case 4:
                                        break secondArgCaseFour;
                                    default:
                                        args[1] = d(1237038660 - (char) -1702, 1237038660 - (char) -18761, (int) seed);
                                        if (flags != null) {
                                            break;
                                        }
                                        break secondArg;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break secondArgRethrown;
                                }
                            }
                            try {
                                try {
                                    args[1] = d(1237038660 - (char) -1705, -1237038660 - -(char) -8576, (int) seed);
                                    if (flags != null) {
                                        break secondArgCaseTwo;
                                    }
                                    break secondArg;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break secondArgFailed;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break secondArgFailed;
                        }
                    }
                    try {
                        try {
                            args[1] = d(1237038660 - (char) -1704, -1236907590 + -(char) -5084, (int) seed);
                            if (flags != null) {
                                break secondArgCaseFour;
                            }
                            break secondArg;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                args[1] = d(1237038660 - (char) -1707, 1237038660 - (char) -13864, (int) seed);
                break secondArg;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        thirdArg: {
            IllegalArgumentException e;
            thirdArgCaseFive: {
                IllegalArgumentException e1;
                thirdArgFailed: {
                    thirdArgCaseThree: {
                        IllegalArgumentException e2;
                        thirdArgRethrown: {
                            try {
                                // Slot 2 exists only in the three-argument array: indexes 3 and 5
                                // each get their own string and the rest share one; 1, 2 and 4
                                // write nothing here because their array has length 2.
                                switch (index) {
                                    case 1:
                                    case 2:
                                    case 4:
                                        break;
                                    case 3:
                                        break thirdArgCaseThree;
                                    case 5:
                                        break thirdArgCaseFive;
                                    default:
                                        args[2] = d(1237038660 - (char) -1706, -1237038660 - -(char) -5663, (int) seed);
                                        if (flags != null) {
                                            break;
                                        }
                                        break thirdArg;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break thirdArgRethrown;
                                }
                            }
                            try {
                                try {
                                    if (flags != null) {
                                        break thirdArgCaseThree;
                                    }
                                    break thirdArg;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break thirdArgFailed;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break thirdArgFailed;
                        }
                    }
                    try {
                        try {
                            args[2] = d(1237038660 - (char) -1709, 1236907590 + (char) -12439, (int) seed);
                            if (flags != null) {
                                break thirdArgCaseFive;
                            }
                            break thirdArg;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                args[2] = d(1237038660 - (char) -1708, -1236907590 + -(char) -7493, (int) seed);
                break thirdArg;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        RuntimeException exception;
        exceptionChosen: {
            String message;
            try {
                // The message comes from String.format; indexes 1, 2 and 4 produce
                // IllegalStateException and every other index IllegalArgumentException. Traced
                // with null flags, T(0) picks the default format, three default arguments and an
                // IllegalArgumentException.
                message = String.format(format, args);
                switch (index) {
                    case 1:
                    case 2:
                    case 4:
                        break;
                    default:
                        exception = new IllegalArgumentException(message);
                        break exceptionChosen;
                }
            } catch (IllegalArgumentException e1) {
                throw a(e1);
            }
            exception = new IllegalStateException(message);
        }
        // The exception is always thrown, never returned, so no call to T completes normally.
        throw exception;
    }

    /**
     * Identity helper: catches in this class route IllegalArgumentException through it and rethrow
     * the same instance.
     */
    private static IllegalArgumentException a(IllegalArgumentException e) {
        return e;
    }

    // Decodes and caches one entry of the packed string table.
    private static String d(int selector, int keyBits, int seed) {
        // The slot index is the selector, the seed and a constant XORed together, keeping only the
        // low 16 bits; the result must fall within the 18 entries of g and h or the array access
        // throws.
        int slot = (selector ^ seed ^ 0xffff9ee1) & 0xffff;
        // A slot that is already decoded skips all the work, so repeated calls for it return the
        // same interned String.
        if (h[slot] == null) {
            char[] chars = g[slot].toCharArray();
            int shift;
            // The low byte of the first raw character selects a base from a 256-way table; the
            // default arm covers the value 255.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 184;
                    break;
                case 1:
                    shift = 59;
                    break;
                case 2:
                    shift = 145;
                    break;
                case 3:
                    shift = 153;
                    break;
                case 4:
                    shift = 146;
                    break;
                case 5:
                    shift = 90;
                    break;
                case 6:
                    shift = 197;
                    break;
                case 7:
                    shift = 125;
                    break;
                case 8:
                    shift = 0;
                    break;
                case 9:
                    shift = 180;
                    break;
                case 10:
                    shift = 132;
                    break;
                case 11:
                    shift = 124;
                    break;
                case 12:
                    shift = 123;
                    break;
                case 13:
                    shift = 226;
                    break;
                case 14:
                    shift = 203;
                    break;
                case 15:
                    shift = 157;
                    break;
                case 16:
                    shift = 185;
                    break;
                case 17:
                    shift = 67;
                    break;
                case 18:
                    shift = 188;
                    break;
                case 19:
                    shift = 179;
                    break;
                case 20:
                    shift = 106;
                    break;
                case 21:
                    shift = 193;
                    break;
                case 22:
                    shift = 93;
                    break;
                case 23:
                    shift = 78;
                    break;
                case 24:
                    shift = 156;
                    break;
                case 25:
                    shift = 85;
                    break;
                case 26:
                    shift = 219;
                    break;
                case 27:
                    shift = 152;
                    break;
                case 28:
                    shift = 245;
                    break;
                case 29:
                    shift = 237;
                    break;
                case 30:
                    shift = 96;
                    break;
                case 31:
                    shift = 43;
                    break;
                case 32:
                    shift = 16;
                    break;
                case 33:
                    shift = 33;
                    break;
                case 34:
                    shift = 235;
                    break;
                case 35:
                    shift = 14;
                    break;
                case 36:
                    shift = 12;
                    break;
                case 37:
                    shift = 162;
                    break;
                case 38:
                    shift = 168;
                    break;
                case 39:
                    shift = 250;
                    break;
                case 40:
                    shift = 183;
                    break;
                case 41:
                    shift = 3;
                    break;
                case 42:
                    shift = 95;
                    break;
                case 43:
                    shift = 55;
                    break;
                case 44:
                    shift = 244;
                    break;
                case 45:
                    shift = 72;
                    break;
                case 46:
                    shift = 239;
                    break;
                case 47:
                    shift = 11;
                    break;
                case 48:
                    shift = 91;
                    break;
                case 49:
                    shift = 223;
                    break;
                case 50:
                    shift = 232;
                    break;
                case 51:
                    shift = 58;
                    break;
                case 52:
                    shift = 199;
                    break;
                case 53:
                    shift = 201;
                    break;
                case 54:
                    shift = 79;
                    break;
                case 55:
                    shift = 68;
                    break;
                case 56:
                    shift = 115;
                    break;
                case 57:
                    shift = 32;
                    break;
                case 58:
                    shift = 215;
                    break;
                case 59:
                    shift = 242;
                    break;
                case 60:
                    shift = 160;
                    break;
                case 61:
                    shift = 165;
                    break;
                case 62:
                    shift = 108;
                    break;
                case 63:
                    shift = 117;
                    break;
                case 64:
                    shift = 191;
                    break;
                case 65:
                    shift = 102;
                    break;
                case 66:
                    shift = 65;
                    break;
                case 67:
                    shift = 216;
                    break;
                case 68:
                    shift = 187;
                    break;
                case 69:
                    shift = 196;
                    break;
                case 70:
                    shift = 159;
                    break;
                case 71:
                    shift = 190;
                    break;
                case 72:
                    shift = 70;
                    break;
                case 73:
                    shift = 178;
                    break;
                case 74:
                    shift = 241;
                    break;
                case 75:
                    shift = 109;
                    break;
                case 76:
                    shift = 169;
                    break;
                case 77:
                    shift = 23;
                    break;
                case 78:
                    shift = 2;
                    break;
                case 79:
                    shift = 40;
                    break;
                case 80:
                    shift = 75;
                    break;
                case 81:
                    shift = 155;
                    break;
                case 82:
                    shift = 176;
                    break;
                case 83:
                    shift = 164;
                    break;
                case 84:
                    shift = 112;
                    break;
                case 85:
                    shift = 246;
                    break;
                case 86:
                    shift = 41;
                    break;
                case 87:
                    shift = 9;
                    break;
                case 88:
                    shift = 130;
                    break;
                case 89:
                    shift = 254;
                    break;
                case 90:
                    shift = 218;
                    break;
                case 91:
                    shift = 247;
                    break;
                case 92:
                    shift = 61;
                    break;
                case 93:
                    shift = 202;
                    break;
                case 94:
                    shift = 56;
                    break;
                case 95:
                    shift = 48;
                    break;
                case 96:
                    shift = 24;
                    break;
                case 97:
                    shift = 138;
                    break;
                case 98:
                    shift = 22;
                    break;
                case 99:
                    shift = 113;
                    break;
                case 100:
                    shift = 161;
                    break;
                case 101:
                    shift = 118;
                    break;
                case 102:
                    shift = 206;
                    break;
                case 103:
                    shift = 224;
                    break;
                case 104:
                    shift = 220;
                    break;
                case 105:
                    shift = 73;
                    break;
                case 106:
                    shift = 238;
                    break;
                case 107:
                    shift = 45;
                    break;
                case 108:
                    shift = 114;
                    break;
                case 109:
                    shift = 17;
                    break;
                case 110:
                    shift = 137;
                    break;
                case 111:
                    shift = 170;
                    break;
                case 112:
                    shift = 107;
                    break;
                case 113:
                    shift = 150;
                    break;
                case 114:
                    shift = 49;
                    break;
                case 115:
                    shift = 149;
                    break;
                case 116:
                    shift = 86;
                    break;
                case 117:
                    shift = 29;
                    break;
                case 118:
                    shift = 104;
                    break;
                case 119:
                    shift = 240;
                    break;
                case 120:
                    shift = 13;
                    break;
                case 121:
                    shift = 175;
                    break;
                case 122:
                    shift = 100;
                    break;
                case 123:
                    shift = 121;
                    break;
                case 124:
                    shift = 18;
                    break;
                case 125:
                    shift = 151;
                    break;
                case 126:
                    shift = 233;
                    break;
                case 127:
                    shift = 31;
                    break;
                case 128:
                    shift = 7;
                    break;
                case 129:
                    shift = 143;
                    break;
                case 130:
                    shift = 80;
                    break;
                case 131:
                    shift = 94;
                    break;
                case 132:
                    shift = 211;
                    break;
                case 133:
                    shift = 163;
                    break;
                case 134:
                    shift = 53;
                    break;
                case 135:
                    shift = 27;
                    break;
                case 136:
                    shift = 173;
                    break;
                case 137:
                    shift = 28;
                    break;
                case 138:
                    shift = 204;
                    break;
                case 139:
                    shift = 167;
                    break;
                case 140:
                    shift = 26;
                    break;
                case 141:
                    shift = 140;
                    break;
                case 142:
                    shift = 248;
                    break;
                case 143:
                    shift = 255;
                    break;
                case 144:
                    shift = 10;
                    break;
                case 145:
                    shift = 39;
                    break;
                case 146:
                    shift = 8;
                    break;
                case 147:
                    shift = 101;
                    break;
                case 148:
                    shift = 122;
                    break;
                case 149:
                    shift = 19;
                    break;
                case 150:
                    shift = 200;
                    break;
                case 151:
                    shift = 99;
                    break;
                case 152:
                    shift = 98;
                    break;
                case 153:
                    shift = 229;
                    break;
                case 154:
                    shift = 171;
                    break;
                case 155:
                    shift = 44;
                    break;
                case 156:
                    shift = 60;
                    break;
                case 157:
                    shift = 139;
                    break;
                case 158:
                    shift = 189;
                    break;
                case 159:
                    shift = 217;
                    break;
                case 160:
                    shift = 36;
                    break;
                case 161:
                    shift = 6;
                    break;
                case 162:
                    shift = 147;
                    break;
                case 163:
                    shift = 46;
                    break;
                case 164:
                    shift = 252;
                    break;
                case 165:
                    shift = 81;
                    break;
                case 166:
                    shift = 110;
                    break;
                case 167:
                    shift = 105;
                    break;
                case 168:
                    shift = 135;
                    break;
                case 169:
                    shift = 134;
                    break;
                case 170:
                    shift = 84;
                    break;
                case 171:
                    shift = 141;
                    break;
                case 172:
                    shift = 221;
                    break;
                case 173:
                    shift = 208;
                    break;
                case 174:
                    shift = 63;
                    break;
                case 175:
                    shift = 181;
                    break;
                case 176:
                    shift = 231;
                    break;
                case 177:
                    shift = 236;
                    break;
                case 178:
                    shift = 222;
                    break;
                case 179:
                    shift = 214;
                    break;
                case 180:
                    shift = 42;
                    break;
                case 181:
                    shift = 76;
                    break;
                case 182:
                    shift = 251;
                    break;
                case 183:
                    shift = 69;
                    break;
                case 184:
                    shift = 230;
                    break;
                case 185:
                    shift = 74;
                    break;
                case 186:
                    shift = 89;
                    break;
                case 187:
                    shift = 1;
                    break;
                case 188:
                    shift = 87;
                    break;
                case 189:
                    shift = 225;
                    break;
                case 190:
                    shift = 37;
                    break;
                case 191:
                    shift = 34;
                    break;
                case 192:
                    shift = 177;
                    break;
                case 193:
                    shift = 210;
                    break;
                case 194:
                    shift = 172;
                    break;
                case 195:
                    shift = 243;
                    break;
                case 196:
                    shift = 119;
                    break;
                case 197:
                    shift = 128;
                    break;
                case 198:
                    shift = 21;
                    break;
                case 199:
                    shift = 116;
                    break;
                case 200:
                    shift = 4;
                    break;
                case 201:
                    shift = 228;
                    break;
                case 202:
                    shift = 207;
                    break;
                case 203:
                    shift = 50;
                    break;
                case 204:
                    shift = 97;
                    break;
                case 205:
                    shift = 77;
                    break;
                case 206:
                    shift = 47;
                    break;
                case 207:
                    shift = 144;
                    break;
                case 208:
                    shift = 20;
                    break;
                case 209:
                    shift = 182;
                    break;
                case 210:
                    shift = 52;
                    break;
                case 211:
                    shift = 253;
                    break;
                case 212:
                    shift = 142;
                    break;
                case 213:
                    shift = 111;
                    break;
                case 214:
                    shift = 209;
                    break;
                case 215:
                    shift = 120;
                    break;
                case 216:
                    shift = 66;
                    break;
                case 217:
                    shift = 127;
                    break;
                case 218:
                    shift = 249;
                    break;
                case 219:
                    shift = 213;
                    break;
                case 220:
                    shift = 57;
                    break;
                case 221:
                    shift = 192;
                    break;
                case 222:
                    shift = 186;
                    break;
                case 223:
                    shift = 38;
                    break;
                case 224:
                    shift = 54;
                    break;
                case 225:
                    shift = 126;
                    break;
                case 226:
                    shift = 5;
                    break;
                case 227:
                    shift = 62;
                    break;
                case 228:
                    shift = 227;
                    break;
                case 229:
                    shift = 212;
                    break;
                case 230:
                    shift = 195;
                    break;
                case 231:
                    shift = 88;
                    break;
                case 232:
                    shift = 129;
                    break;
                case 233:
                    shift = 154;
                    break;
                case 234:
                    shift = 15;
                    break;
                case 235:
                    shift = 148;
                    break;
                case 236:
                    shift = 194;
                    break;
                case 237:
                    shift = 103;
                    break;
                case 238:
                    shift = 133;
                    break;
                case 239:
                    shift = 51;
                    break;
                case 240:
                    shift = 25;
                    break;
                case 241:
                    shift = 82;
                    break;
                case 242:
                    shift = 64;
                    break;
                case 243:
                    shift = 234;
                    break;
                case 244:
                    shift = 35;
                    break;
                case 245:
                    shift = 198;
                    break;
                case 246:
                    shift = 30;
                    break;
                case 247:
                    shift = 131;
                    break;
                case 248:
                    shift = 83;
                    break;
                case 249:
                    shift = 136;
                    break;
                case 250:
                    shift = 174;
                    break;
                case 251:
                    shift = 158;
                    break;
                case 252:
                    shift = 205;
                    break;
                case 253:
                    shift = 166;
                    break;
                case 254:
                    shift = 71;
                    break;
                default:
                    shift = 92;
                    break;
            }
            int base = shift;
            int mixed;
            // Two running keys come from the low byte and the second byte of keyBits ^ seed, each
            // reduced by base modulo 256. For instance a byte of 10 with base 30 gives 10 - 30 =
            // -20, which the check below lifts to 236.
            int evenKey = ((mixed = keyBits ^ seed) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // (mixed & 0xffff) >>> 8 isolates bits 8 to 15, the second byte, for the odd-position
            // key.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions oddKey. After each character the key
            // just used is rotated right by 3 within 8 bits and XORed with the character just
            // produced, so each output depends on the earlier outputs of the same parity; a key of
            // 1 becomes 32 before that XOR.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interning makes the cached result the same object as any equal interned string, and
            // h[slot] is filled here so the next call returns it directly.
            h[slot] = new String(chars).intern();
        }
        return h[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is an unchecked type variable, so the cast does nothing at run time and the original
        // throwable propagates unchanged; callers write throw rethrow$(...) so the compiler sees
        // each such path end in a throw.
        throw (T) thrown;
    }

    // Unpacks the encrypted string table read by d().
    static {
        // The table holds 18 strings, matching the size of h; count advances once per completed
        // chunk.
        String[] table = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Each chunk is preceded by its length: the first length is fixed here, and every later
        // one is read from the character that follows the previous chunk, after which position
        // steps past it.
        char chunkLength = '\u001f';
        int position = -1;
        chunks: while (true) {
            // Chunks of the first packed source are decoded with seed 80 and pass -1; when that
            // source is used up the loop switches to a second source with an initial chunk length
            // of 21, seed 41 and pass 0.
            int seed = 80;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                int passState = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int cursor = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int scanning;
                // A chunk of one character or less starts in decode mode, longer ones start with
                // the length check; after that the loop alternates between checking whether cursor
                // has reached the end and decoding the character at cursor.
                if (charCount <= 1) {
                    scanning = 0;
                } else {
                    scanning = 1;
                }
                while (true) {
                    if (scanning != 0) {
                        int limitValue = limit;
                        char[] bufferView = buffer;
                        int seedValue = seedCopy;
                        limit = limitValue;
                        // Once every character is decoded, the chunk becomes an interned string
                        // and is appended to the table.
                        if (limitValue <= cursor) {
                            String value = new String(buffer).intern();
                            int limitCheck = limit;
                            // passState separates the two sources: -1 continues with the next
                            // chunk of the first source or switches sources at its end, and 0
                            // continues within the second source or, at its end, publishes the
                            // table and ends initialisation.
                            switch (passState) {
                                case 0:
                                    table[count++] = value;
                                    // position moves past the chunk; if it is still inside the
                                    // packed source, the character there is the next chunk length.
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    // g and h are assigned only here, after both sources have been
                                    // read, so d sees a complete table once class initialisation
                                    // finishes.
                                    g = table;
                                    h = new String[18];
                                    break chunks;
                                default:
                                    table[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue chunks;
                                    }
                                    // Switching sources resets position to -1 so the increment
                                    // below lands on index 0, mirroring how the first chunk was
                                    // read.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    position = -1;
                                    break;
                            }
                            // Setup for the next chunk of the second source: seed 41, position
                            // moved past the length character, and pass 0 so the next completed
                            // chunk takes case 0.
                            seed = 41;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            pass = 0;
                            break;
                        }
                        scanning = 0;
                        continue;
                    }
                    int keyValue = seedCopy;
                    char[] target = buffer;
                    int targetIndex = cursor;
                    while (true) {
                        char[] targetChars = target;
                        int slot = targetIndex;
                        int keyBase = keyValue;
                        char current = target[targetIndex];
                        int mask;
                        // Each character is XORed with the seed combined with one of seven masks
                        // picked by its position modulo 7, so neighbouring characters under the
                        // same seed use different keys.
                        switch (cursor % 7) {
                            case 0:
                                mask = 108;
                                break;
                            case 1:
                                mask = 97;
                                break;
                            case 2:
                                mask = 104;
                                break;
                            case 3:
                                mask = 38;
                                break;
                            case 4:
                                mask = 67;
                                break;
                            case 5:
                                mask = 22;
                                break;
                            default:
                                mask = 29;
                                break;
                        }
                        targetChars[slot] = (char) (current ^ (keyBase ^ mask));
                        cursor++;
                        // Both sources use a non-zero seed, so after each character control
                        // returns to the length check for the next position.
                        if (seedCopy != 0) {
                            scanning = 1;
                            break;
                        }
                        keyValue = seedCopy;
                        target = buffer;
                        targetIndex = seedCopy;
                    }
                }
            }
        }
    }
}
