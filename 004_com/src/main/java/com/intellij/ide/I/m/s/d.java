/*
 * Builds a Swing panel for an m subclass from a w model. The panel has an HTML header, a
 * label-and-value row, an options card and a summary part, and the summary part receives a button
 * row plus a hidden busy label. Most collaborators are reached through Method objects and values
 * looked up by long constants. Each call gets a key derived by XOR from the key its caller
 * received, and any InvocationTargetException is unwrapped so the underlying failure passes
 * through rethrow$. Check boxes are kept in step both ways: consumers handed to the model set
 * them, and action listeners send clicks back. Texts come from a string table that the static
 * initializer unpacks and d(int, int, int) finishes lazily, and null arguments or results are
 * reported through T.
 */
package com.intellij.ide.I.m.s;

import com.intellij.ide.I.m.I.sh;
import com.intellij.ide.I.m.I.sj;
import com.intellij.ide.I.m.sB;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

class d extends m<com.intellij.ide.I.m.I.w> {
  /**
   * Raw string table, filled once by the static initializer. Each entry stays undecoded until
   * d(int, int, int) first asks for its slot.
   */
  private static final String[] g;
  /**
   * Decoded-string cache, parallel to g and also 35 entries long. A null slot means the entry has
   * not been decoded yet, so d decodes each slot once and serves it from here afterwards.
   */
  private static final String[] h;

  // Unpacks the encrypted string table; the entries are decrypted lazily by d(int, int, int).
  static {
    // Entries are appended in order through count, so the table holds one string per packed chunk.
    // 35 is the capacity and is also the size given to h.
    String[] encrypted = new String[35];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Each chunk is preceded by a character giving its length. The first length is supplied here;
    // later ones are read with packed.charAt(offset), and the offset++ that follows steps past
    // that length character.
    char chunkLength = '\u001b';
    int offset = -1;
    outer:
    while (true) {
      // Chunks of the first segment are XORed with key 103, and those of the second segment with
      // key 7 (set below together with pass = 0). The same position mask therefore yields
      // different results in each segment.
      int key = 103;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // pass -1 marks the first segment and 0 the second. When the first segment runs out, the
      // code loads the second segment and resets offset and chunkLength instead of finishing.
      int pass = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int pos = 0;
        boolean checkEnd = length > 1;
        while (true) {
          if (checkEnd) {
            if (length <= pos) {
              String value = new String(chars).intern();
              if (pass == 0) {
                encrypted[count++] = value;
                // Only reaching the end of the second segment publishes the arrays, so g and h are
                // each assigned a single time, as static final fields require.
                if ((offset += chunkLength) >= packedLength) {
                  g = encrypted;
                  h = new String[35];
                  break outer;
                }
                chunkLength = packed.charAt(offset);
              }
              else {
                encrypted[count++] = value;
                if ((offset += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(offset);
                  continue outer;
                }
                // Switches segments: the second packed string replaces the first, its first chunk
                // is 19 characters long, and offset -1 becomes 0 after the increment below.
                packed = "";
                packedLength = ""
                  .length();
                chunkLength = '\u0013';
                offset = -1;
              }
              key = 7;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int index = pos;
          while (true) {
            int mask;
            // The mask cycles with period 7 over the character position. For example, position 9
            // gives 9 % 7 = 2 and mask 41, so with key 103 that character is XORed with 103 ^ 41 =
            // 78.
            switch (pos % 7) {
              case 0: mask = 20; break;
              case 1: mask = 11; break;
              case 2: mask = 41; break;
              case 3: mask = 30; break;
              case 4: mask = 115; break;
              case 5: mask = 46; break;
              default: mask = 10; break;
            }
            // XOR is its own inverse, so applying key ^ mask once restores the table text. Each
            // character is processed once, then checkEnd sends control back to the length test.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            pos++;
            if (key != 0) {
              checkEnd = true;
              break;
            }
            index = key;
          }
        }
      }
    }
  }

  /**
   * keyHigh supplies the upper 32 bits of one 64-bit key and the low 32 bits of keyLow supply the
   * lower half. For example, keyHigh 1 and keyLow 0x1_0000_0005 give 0x1_0000_0005, because the
   * shift pair drops keyLow's upper bits. That key, XORed with a constant, is split again into an
   * int upper half and a long lower half for super. XORed with another constant, it also forms the
   * last super argument.
   */
  d(int keyHigh, long keyLow, @NotNull com.intellij.ide.I.m.I.w model) {
    super((int) ((((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x5d474c4abdb8L) >>> 32), model, (((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x5d474c4abdb8L) << 32 >>> 32,
          com.intellij.ide.I.A.s(d(1911918090 + 18796, 1911918090 + 18834, (int) keyLow), ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x9279140c335L));
    // Java requires the super call to come first, so the null check on model can only run here.
    // T(0) falls into every default branch of T and throws IllegalArgumentException with a
    // three-argument message.
    if (model == null) {
      T(0);
    }
  }

  /**
   * Lays the content out with GridBagLayout in four rows: header, labeled value row, options card
   * and summary. Every sub-key below is key XORed with its own constant, so a different incoming
   * key changes every string slot and every lookup this method makes.
   */
  @Override
  @NotNull
  JPanel s_6(long key) {
    // Every throwable, including those unwrapped from InvocationTargetException, is caught at the
    // end and passed through rethrow$, so checked exceptions leave this method without being
    // declared.
    try {
      long panelKey = key ^ 0x1defb886ee89L;
      long messageKey = key ^ 0x55f237cc6a0bL;
      long startButtonKey = key ^ 0x2bc6ef02da8bL;
      long statusKey = key ^ 0x3d94827d45abL;
      long secondButtonKey = key ^ 0x67a2e16bc5d1L;
      // A sub-key that travels as two parameters is split into its upper 32 bits as an int and its
      // lower 32 bits as a long. The callee rebuilds it with (long) high << 32 | low << 32 >>> 32,
      // as the static option-row method below does.
      int secondButtonKeyHigh = (int) (secondButtonKey >>> 32);
      long secondButtonKeyLow = secondButtonKey << 32 >>> 32;
      long buttonRowKey = key ^ 0x3c3c14dad752L;
      int buttonRowKeyHigh = (int) (buttonRowKey >>> 32);
      long buttonRowKeyLow = buttonRowKey << 32 >>> 32;
      long buttonPanelKey = key ^ 0x4a07a477ada3L;
      long optionsKey = key ^ 0x4b24bd823fd3L;
      long optionsCardKey = key ^ 0x36599d27f2f8L;
      int optionsCardKeyHigh = (int) (optionsCardKey >>> 32);
      long optionsCardKeyLow = optionsCardKey << 32 >>> 32;
      long labeledRowKey = key ^ 0x395e6e330c3L;
      long summaryKey = key ^ 0x65b78d8eddedL;

      // The panel comes from a static reflective call (invoke with a null target) whose argument
      // array is built from a fresh GridBagLayout and panelKey.
      Object[] panelArgs = com.jetbrains.codeWithMe.model.a.a(new GridBagLayout(), panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.a.d(6927601484149214133L, key);
      JBPanel contentPanel;
      // invoke wraps anything the target throws in InvocationTargetException. Rethrowing
      // getTargetException makes callers see the original exception rather than the wrapper, and
      // the same pattern follows every reflective call in this file.
      try {
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // These defaults apply to every cell added below: components stretch in both directions,
      // stick to the top left and share width with weight 1.0. The per-row calls only add what
      // differs from this.
      GridBag gridBag = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0);

      // Each text lookup has the same shape: a string from d, messageKey and an empty Object[] go
      // to the Method found with 7196563077787696287L. That constant is reused for the header,
      // status and summary texts.
      Object[] startTextArgs = com.jetbrains.codeWithMe.model.a.a(d(-679860090 + -(char) -21955, 679860090 + (char) -8823,
                                                                    (int) key), messageKey, new Object[0]);
      Method getStartText = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
      Object startText;
      try {
        startText = getStartText.invoke(null, startTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The model is read through get(this) on the lookup for 6927440737076288361L. statusModel,
      // settings and summarySettings are read with the same constant below, so all four come from
      // the same place on this instance.
      com.intellij.ide.I.m.I.w model = (com.intellij.ide.I.m.I.w) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L,
                                                                                                      key).get(this);
      Object[] modelArgs = com.jetbrains.codeWithMe.model.a.a(model);
      // checkModel receives only the model and its result is discarded. A failure inside it
      // surfaces through the unwrapping below before any button is created.
      Method checkModel = com.jetbrains.codeWithMe.model.a.d(6934417497423572855L, key);
      try {
        checkModel.invoke(null, modelArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The Runnable captures the model read above, so whenever it runs it calls K() on that
      // object, not on a later value of the field.
      Object[] startButtonArgs = com.jetbrains.codeWithMe.model.a.a(startText, startButtonKey, (Runnable) () -> model.K());
      Method createStartButton = com.jetbrains.codeWithMe.model.a.d(6936833719472749967L, key);
      JButton startButton;
      try {
        // The start button is built by an instance call on this, so the creating method can reach
        // this panel's own state.
        startButton = (JButton) createStartButton.invoke(this, startButtonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The header is an HTML viewer whose style sheet is the platform default with two more
      // sheets added in order. In Swing a sheet added later takes precedence over earlier ones
      // where their rules conflict.
      JEditorPane header = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet css = StyleSheetUtil.getDefaultStyleSheet();
      css.addStyleSheet(StyleSheetUtil.loadStyleSheet(d(-679860090 + -(char) -21956,
                                                        679991160 - (char) -3253, (int) key)));
      css.addStyleSheet(StyleSheetUtil.loadStyleSheet(d(-679860090 + -(char) -21957,
                                                        679991160 - (char) -1096, (int) key)));
      // The editor kit must be installed before setText, because installing a kit replaces the
      // document and would discard text set earlier.
      header.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(css).build());
      Object[] headerTextArgs = com.jetbrains.codeWithMe.model.a.a(d(-679860090 + -(char) -21958,
                                                                     -679860090 + -(char) -17685, (int) key), messageKey, new Object[0]);
      Method getHeaderText = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
      String headerText;
      try {
        headerText = (String) getHeaderText.invoke(null, headerTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      header.setText(headerText);

      Object[] statusTextArgs = com.jetbrains.codeWithMe.model.a.a(d(-679860090 + -(char) -21959, -679991160 - -(char) -6073,
                                                                     (int) key), messageKey, new Object[0]);
      Method getStatusText = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
      String statusText;
      try {
        statusText = (String) getStatusText.invoke(null, statusTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The status label shows its text beside the default animated icon and gets 14 scaled pixels
      // of empty space above it. It starts hidden until the consumer below makes it visible.
      JLabel statusComment = new JLabel(statusText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      statusComment.setBorder(JBUI.Borders.emptyTop(14));
      statusComment.setVisible(false);

      com.intellij.ide.I.m.I.w statusModel = (com.intellij.ide.I.m.I.w) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L,
                                                                                                            key).get(this);
      // The consumer is passed, together with a statically read value (get(null)) and statusKey,
      // to a reflected call on statusModel. Each time it runs, it shows the label only when the
      // Boolean obtained for the given state is true.
      Object[] statusArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(6977437479100099099L,
                                                                                                   key).get(null), (Consumer<com.intellij.ide.I.m.I.e>) state -> {
        try {
          long stateKey = 26962469319154L;
          int[] flags = s.s();
          boolean waiting;
          // A null state is only tolerated while s.s() returns null; in that case the label is
          // hidden without calling into the state.
          if (flags == null && state == null) {
            waiting = false;
          }
          else {
            // The check uses its own fixed stateKey rather than the enclosing key, so its Method
            // lookup and argument do not depend on the key that built the panel.
            Object[] waitingArgs = com.jetbrains.codeWithMe.model.a.a(stateKey ^ 0x17f34d6fad9L);
            Method isWaiting = com.jetbrains.codeWithMe.model.a.d(-899675782716645254L, stateKey);
            try {
              waiting = (Boolean) isWaiting.invoke(state, waitingArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          // The result is unboxed from Boolean, so a null return throws NullPointerException
          // before the visibility changes.
          statusComment.setVisible(waiting);
        }
        catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      }, statusKey);
      Method subscribeStatus = com.jetbrains.codeWithMe.model.a.d(6979534833515252394L, key);
      try {
        subscribeStatus.invoke(statusModel, statusArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The row receives exactly two components, the start button first, so the order of these
      // indices is the order passed on.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = startButton;
      Object[] secondButtonArgs = com.jetbrains.codeWithMe.model.a.a(secondButtonKeyHigh, secondButtonKeyLow);
      Method createSecondButton = com.jetbrains.codeWithMe.model.a.d(6935569475418760420L, key);
      JButton secondButton;
      try {
        // The second button is made from only the split secondButtonKey, with no model or text
        // argument passed from here.
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      buttons[1] = secondButton;
      // Each key goes to its callee either whole or split into a high int and a low long, matching
      // that callee's parameter shape.
      Object[] buttonRowArgs = com.jetbrains.codeWithMe.model.a.a(buttonRowKeyHigh, buttonRowKeyLow, buttons);
      Method createButtonRow = com.jetbrains.codeWithMe.model.a.d(6925657926496887589L, key);
      Object buttonRow;
      try {
        buttonRow = createButtonRow.invoke(null, buttonRowArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // buttonPanel combines the button row with the hidden status label. It is not added to
      // contentPanel directly but becomes the second argument of the summary call.
      Object[] buttonPanelArgs = com.jetbrains.codeWithMe.model.a.a(buttonPanelKey, buttonRow, statusComment);
      Method createButtonPanel = com.jetbrains.codeWithMe.model.a.d(7403097028220019457L, key);
      JPanel buttonPanel;
      try {
        buttonPanel = (JPanel) createButtonPanel.invoke(null, buttonPanelArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object cardOwner = com.jetbrains.codeWithMe.model.a.c(6927072375732681098L, key).get(this);
      // settings uses the model's lookup constant, so the model object must also be an sj, or this
      // cast throws ClassCastException.
      sj settings = (sj) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L, key).get(this);
      // A new, empty JBPanel goes to the options-card call along with the options row; nothing
      // else in this method adds to it.
      JBPanel agreementPanel = new JBPanel();
      Object[] optionsArgs = com.jetbrains.codeWithMe.model.a.a((com.intellij.ide.I.m.I.w) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L,
                                                                                                                                key).get(this), optionsKey, startButton);
      Method createOptions = com.jetbrains.codeWithMe.model.a.d(7403322418114412263L, key);
      Object optionsRow;
      try {
        // The options call receives the model, optionsKey and the start button, so the button's
        // enabled state can be tied to the model there.
        optionsRow = createOptions.invoke(this, optionsArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The options card takes nine arguments: the owner read above, optionsCardKey in two halves,
      // the settings, the empty panel, the options row, then null, null and false.
      Object[] optionsCardArgs = com.jetbrains.codeWithMe.model.a.a(cardOwner, optionsCardKeyHigh, optionsCardKeyLow, settings, agreementPanel,
                                                                    optionsRow, null, null, false);
      Method createOptionsCard = com.jetbrains.codeWithMe.model.a.d(7008195846205414348L, key);
      c optionsCard;
      try {
        optionsCard = (c) createOptionsCard.invoke(null, optionsCardArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Row order is fixed by the nextLine() calls: header, labeled row, options card, then
      // summary. coverLine() makes a cell span the full row, and the options card row omits it.
      contentPanel.add(header, gridBag.nextLine().next().coverLine());

      Object[] labeledRowArgs = com.jetbrains.codeWithMe.model.a.a(labeledRowKey);
      Method createLabeledRow = com.jetbrains.codeWithMe.model.a.d(7403250857001113410L, key);
      JPanel labeledRow;
      try {
        // The labeled row comes from an instance call given only labeledRowKey.
        labeledRow = (JPanel) createLabeledRow.invoke(this, labeledRowArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      contentPanel.add(labeledRow, gridBag.nextLine().next().coverLine());

      contentPanel.add(optionsCard, gridBag.nextLine().next());

      // The summary receives the settings, the button panel, two message texts each followed by
      // false, summaryKey, null and false.
      sj summarySettings = (sj) com.jetbrains.codeWithMe.model.a.c(6927440737076288361L, key).get(this);
      Object[] summaryTitleArgs = com.jetbrains.codeWithMe.model.a.a(d(-679860090 + -(char) -21960,
                                                                       -679860090 + -(char) -12265, (int) key), messageKey, new Object[0]);
      Method getSummaryTitle = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
      Object summaryTitle;
      try {
        summaryTitle = getSummaryTitle.invoke(null, summaryTitleArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] summaryTextArgs = com.jetbrains.codeWithMe.model.a.a(d(-679860090 + -(char) -21961,
                                                                      679860090 + (char) -2999, (int) key), messageKey, new Object[0]);
      Method getSummaryText = com.jetbrains.codeWithMe.model.a.d(7196563077787696287L, key);
      Object summaryText;
      try {
        summaryText = getSummaryText.invoke(null, summaryTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] summaryArgs = com.jetbrains.codeWithMe.model.a.a(summarySettings, buttonPanel, summaryTitle, false, summaryText, false,
                                                                summaryKey, null, false);
      Method createSummary = com.jetbrains.codeWithMe.model.a.d(6926551446508501844L, key);
      c summaryPanel;
      try {
        summaryPanel = (c) createSummary.invoke(this, summaryArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Only the summary row gets weighty 1.0, so it takes all extra vertical space while the
      // other rows keep their natural height. insetTop(16) separates it from the options card.
      contentPanel.add(summaryPanel, gridBag.nextLine().next().coverLine().insetTop(16).weighty(1.0));

      if (key > 0L && contentPanel == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(1);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(7402904094653492287L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return contentPanel;
    }
    catch (Throwable thrown) {
      // A single exit for every failure, which keeps the throws clause of the overridden signature
      // unchanged.
      throw rethrow$(thrown);
    }
  }

  // Stacks the two components vertically, leaving the remaining space below them.
  @NotNull
  private static JPanel s(long key, @NotNull JComponent upper, @NotNull JComponent lower) {
    try {
      long panelKey = key ^ 0x3718f926cf6L;
      // When s.s() is null, upper is checked first (index 2) and then lower (index 3, through
      // panelObject). T maps both indices to argument errors that share the same third format
      // argument.
      int[] flags = s.s();
      Object panelObject = upper;
      if (flags == null) {
        if (upper == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(2);
          Method reportNull = com.jetbrains.codeWithMe.model.a.d(-3810278334505647716L, key);
          try {
            reportNull.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        panelObject = lower;
      }
      // For a non-negative key, panelObject is replaced by a newly created panel, so neither
      // component passed in is used as the container.
      if (key >= 0L) {
        if (panelObject == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(3);
          Method reportNull = com.jetbrains.codeWithMe.model.a.d(-3810278334505647716L, key);
          try {
            reportNull.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] panelArgs = com.jetbrains.codeWithMe.model.a.a(panelKey);
        Method createPanel = com.jetbrains.codeWithMe.model.a.d(-3638289544705303845L, key);
        try {
          panelObject = createPanel.invoke(null, panelArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) panelObject;
      // GroupLayout needs every component in both a horizontal and a vertical group, otherwise
      // laying out fails with IllegalStateException. That is why both components are added to each
      // group below.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      // LEADING alignment puts both components at the left edge of the panel, one column wide.
      horizontalGroup.addComponent(upper).addComponent(lower);
      verticalGroup.addComponent(upper).addComponent(lower).addGap(0, 0, Short.MAX_VALUE);
      if (key > 0L && panel == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(4);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-3810278334505647716L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a single row: a label whose text comes from the string table, followed by an sB built
   * from a value obtained through the model. The row is packed to the left with a flexible
   * trailing gap and aligned on text baselines.
   */
  @NotNull
  private JPanel I(long key) {
    try {
      long panelKey = key ^ 0x4ae3cd06f196L;
      long messageKey = key ^ 0x5667d12f5ac8L;
      long valueKey = key ^ 0x47d95728b22cL;
      int valueKeyHigh = (int) (valueKey >>> 32);
      long valueKeyLow = valueKey << 32 >>> 32;
      long bindingKey = key ^ 0x5f163ac2d829L;
      Object[] panelArgs = com.jetbrains.codeWithMe.model.a.a(panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.a.d(5828356647848118203L, key);
      JBPanel curPanel;
      try {
        curPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      GroupLayout layout = new GroupLayout(curPanel);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      Object[] labelArgs = com.jetbrains.codeWithMe.model.a.a(d(832163430 + (char) -32739, -832163430 - 25957, (int) key),
                                                              messageKey, new Object[0]);
      Method getLabelText = com.jetbrains.codeWithMe.model.a.d(5988750014683876444L, key);
      String labelText;
      try {
        labelText = (String) getLabelText.invoke(null, labelArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The trailing space separates the label from the value, since this layout does not create
      // gaps on its own (autoCreateGaps is off by default).
      JLabel label = new JLabel(labelText + " ");
      com.intellij.ide.I.m.I.w model = (com.intellij.ide.I.m.I.w) com.jetbrains.codeWithMe.model.a.c(5827716399549885354L,
                                                                                                      key).get(this);
      // The value comes from a reflected call on the model with a statically read argument and
      // valueKey split into halves. It is cast to sh, so a value of another type throws
      // ClassCastException.
      Object[] valueArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(5877795827465612862L,
                                                                                                  key).get(null), valueKeyHigh, valueKeyLow);
      Method getValue = com.jetbrains.codeWithMe.model.a.d(5772708968473872672L, key);
      Object value;
      try {
        value = getValue.invoke(model, valueArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      sB binding = new sB(bindingKey, (sh) value);
      // The flexible gap (0 to Short.MAX_VALUE) absorbs extra width, keeping the label and the
      // value packed at the left.
      horizontalGroup.addComponent(label).addComponent(binding).addGap(0, 0, Short.MAX_VALUE);
      // BASELINE alignment lines up the text baselines of the label and the value component.
      verticalGroup.addComponent(label).addComponent(binding);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      curPanel.setLayout(layout);
      if (key > 0L && curPanel == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(5);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(6232812115547659516L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return curPanel;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds the options block. It ties the start button's enabled state to the model, passes the
   * shared layout and groups to a reflected instance call, and then adds an optional check-box row
   * when the model yields a non-null sh.
   */
  @NotNull
  private JComponent s(@NotNull com.intellij.ide.I.m.I.w model, long key, @NotNull JButton startButton) {
    try {
      long panelKey = key ^ 0x2529667fe86L;
      long enabledKey = key ^ 0x76b03fff7a78L;
      long agreementKey = key ^ 0x39b2fb76cce1L;
      long optionKey = key ^ 0xf680c49bd3cL;
      int optionKeyHigh = (int) (optionKey >>> 32);
      long optionKeyLow = optionKey << 32 >>> 32;
      long optionRowKey = key ^ 0x7960d35784fcL;
      int optionRowKeyHigh = (int) (optionRowKey >>> 32);
      long optionRowKeyLow = optionRowKey << 32 >>> 32;
      // Index 6 reports a null model and index 7 a null start button. T treats both as argument
      // errors and gives them the same third format argument.
      if (model == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(6);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(6444419250094937068L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object panelObject = startButton;
      if (key >= 0L) {
        if (panelObject == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(7);
          Method reportNull = com.jetbrains.codeWithMe.model.a.d(6444419250094937068L, key);
          try {
            reportNull.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] panelArgs = com.jetbrains.codeWithMe.model.a.a(panelKey);
        Method createPanel = com.jetbrains.codeWithMe.model.a.d(6913645331786172587L, key);
        try {
          panelObject = createPanel.invoke(null, panelArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      JBPanel buttonsRow = (JBPanel) panelObject;
      // The groups are installed before anything is added. The horizontal group is a LEADING
      // parallel group, so every row later appended starts at the left edge; the vertical group is
      // sequential, so rows stack in append order.
      GroupLayout layout = new GroupLayout(buttonsRow);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      buttonsRow.setLayout(layout);

      // The consumer copies a Boolean from the model into startButton.setEnabled. It is handed to
      // a reflected call on the model together with a statically read value and enabledKey.
      Object[] enabledArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(6810165159954917694L, key)
                                                                  .get(null), (Consumer<Boolean>) enabled -> startButton.setEnabled(enabled), enabledKey);
      Method subscribeEnabled = com.jetbrains.codeWithMe.model.a.d(6849696680907273593L, key);
      try {
        subscribeEnabled.invoke(model, enabledArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Order matters here: the reflected call gets the layout and both groups first, so whatever
      // it appends comes before the optional option row in both directions.
      Object[] agreementArgs = com.jetbrains.codeWithMe.model.a.a(model, layout, horizontalGroup, verticalGroup, agreementKey);
      Method addAgreement = com.jetbrains.codeWithMe.model.a.d(6444545892128213147L, key);
      try {
        addAgreement.invoke(this, agreementArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] optionArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(6810359735045339236L,
                                                                                                   key).get(null), optionKeyHigh, optionKeyLow);
      Method getOption = com.jetbrains.codeWithMe.model.a.d(6848990461822617136L, key);
      Object optionValue;
      try {
        optionValue = getOption.invoke(model, optionArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      sh checkBoxOption = (sh) optionValue;
      // The extra row is added only for a positive key and a non-null option. Otherwise the panel
      // holds only what the earlier call appended.
      if (key > 0L && checkBoxOption != null) {
        // optionRowKey goes over as a high int and a low long, interleaved with the other
        // arguments in the same order as the static option-row method's parameters (model,
        // keyHigh, layout, keyLow, ...).
        Object[] optionRowArgs = com.jetbrains.codeWithMe.model.a.a(model, optionRowKeyHigh, layout, optionRowKeyLow, horizontalGroup,
                                                                    verticalGroup, checkBoxOption);
        Method addOptionRow = com.jetbrains.codeWithMe.model.a.d(6444614962048761878L, key);
        try {
          addOptionRow.invoke(null, optionRowArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key > 0L && buttonsRow == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(8);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(6444419250094937068L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return buttonsRow;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Appends a check-box row with an sB companion to an existing GroupLayout, and below it an HTML
   * link pane indented to the check box text. The check box state is kept in step both ways: a
   * consumer given to the model sets it, and clicks are sent back to the model.
   */
  private void s(@NotNull com.intellij.ide.I.m.I.w model, @NotNull GroupLayout layout,
                 @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup, long key) {
    try {
      long messageKey = key ^ 0x276471389939L;
      long checkBoxKey = key ^ 0x7dc62a619b3cL;
      long selectedKey = key ^ 0x4f02c489b699L;
      long styleKey = key ^ 0x61b936d3c2e1L;
      long linkPaneKey = key ^ 0x18a7b5435197L;
      int linkPaneKeyHigh = (int) (linkPaneKey >>> 32);
      long linkPaneKeyLow = linkPaneKey << 32 >>> 32;
      long bindingValueKey = key ^ 0x36daf73f71ddL;
      int bindingValueKeyHigh = (int) (bindingValueKey >>> 32);
      long bindingValueKeyLow = bindingValueKey << 32 >>> 32;
      long bindingKey = key ^ 0x2e159ad51bd8L;
      long offsetKey = key ^ 0x3dea78868629L;
      // Indices 9 to 12 cover the model, layout, horizontalGroup and verticalGroup. T gives 10, 11
      // and 12 the same first format argument as 15, 16 and 17, which check the same three
      // parameters in the option-row method.
      if (model == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(9);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-7670170459363614963L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key >= 0L && layout == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(10);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-7670170459363614963L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key >= 0L && horizontalGroup == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(11);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-7670170459363614963L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // messageObject holds the vertical group only for its null check (index 12). When the key is
      // positive it is then overwritten with the message text.
      Object messageObject = verticalGroup;
      if (key > 0L) {
        if (messageObject == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(12);
          Method reportNull = com.jetbrains.codeWithMe.model.a.d(-7670170459363614963L, key);
          try {
            reportNull.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(d(-1852936590 + -(char) -7937,
                                                                    -1852936590 + -(char) -4590, (int) key), messageKey, new Object[0]);
        Method getMessage = com.jetbrains.codeWithMe.model.a.d(-8003704218352431187L, key);
        try {
          messageObject = getMessage.invoke(null, messageArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String useAgreementMessage = (String) messageObject;
      // Concatenating with "" always yields a String; if the message is null, the check box text
      // reads null.
      Object[] checkBoxArgs = com.jetbrains.codeWithMe.model.a.a(useAgreementMessage + "", checkBoxKey);
      Method createCheckBox = com.jetbrains.codeWithMe.model.a.d(-7840974421182915200L, key);
      JCheckBox acceptLicenseAgreement;
      try {
        acceptLicenseAgreement = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Model to UI: the consumer handed to the model calls setSelected on the check box.
      Object[] selectedArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(-7898283970290489889L,
                                                                                                    key).get(null), (Consumer<Boolean>) selected -> acceptLicenseAgreement.setSelected(selected), selectedKey);
      Method subscribeSelected = com.jetbrains.codeWithMe.model.a.d(-7787221396541621864L, key);
      try {
        subscribeSelected.invoke(model, selectedArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // UI to model: on each action event the current isSelected value goes back to the model.
      // setSelected does not fire ActionEvents, so values arriving through the consumer above are
      // not echoed back.
      acceptLicenseAgreement.addActionListener(event -> {
        try {
          // The listener uses its own fixed key, independent of the key that built the row.
          long listenerKey = 133319022262261L;
          Object[] updateArgs = com.jetbrains.codeWithMe.model.a.a(listenerKey ^ 0x36b83908b29dL,
                                                                   com.jetbrains.codeWithMe.model.a.c(-5467425304406965341L, listenerKey).get(null),
                                                                   Boolean.valueOf(acceptLicenseAgreement.isSelected()));
          Method update = com.jetbrains.codeWithMe.model.a.d(-5359915532682892737L, listenerKey);
          try {
            update.invoke(model, updateArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      // The styling call on this receives the check box before the check box is placed in the
      // layout.
      Object[] styleArgs = com.jetbrains.codeWithMe.model.a.a(acceptLicenseAgreement, styleKey);
      Method style = com.jetbrains.codeWithMe.model.a.d(-7820890638806764736L, key);
      try {
        style.invoke(this, styleArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] linkTextArgs = com.jetbrains.codeWithMe.model.a.a(d(-1852936590 + -(char) -7934, 1852936590 + (char) -19408, (int) key),
                                                                 messageKey, new Object[0]);
      Method getLinkText = com.jetbrains.codeWithMe.model.a.d(-8003704218352431187L, key);
      Object linkText;
      try {
        linkText = getLinkText.invoke(null, linkTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The link pane is built from linkText with the medium font. BrowserHyperlinkListener passes
      // activated hyperlinks on to the platform's browser handling.
      Object[] linkPaneArgs = com.jetbrains.codeWithMe.model.a.a(linkText, linkPaneKeyHigh, JBFont.medium(), linkPaneKeyLow);
      Method createLinkPane = com.jetbrains.codeWithMe.model.a.d(-7869795238616905833L, key);
      JEditorPane linkPane;
      try {
        linkPane = (JEditorPane) createLinkPane.invoke(null, linkPaneArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      linkPane.addHyperlinkListener(new BrowserHyperlinkListener());
      Object[] bindingArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(-7898191883466767182L,
                                                                                                   key).get(null), bindingValueKeyHigh, bindingValueKeyLow);
      Method getBindingValue = com.jetbrains.codeWithMe.model.a.d(-7787364515962746159L, key);
      Object bindingValue;
      try {
        bindingValue = getBindingValue.invoke(model, bindingArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The sB made from the model's value sits directly after the check box in the same
      // horizontal sequence.
      sB clickHandler = new sB(bindingKey, (sh) bindingValue);
      // ParallelGroup.addGroup returns the group it was called on, so checkBoxGroup is
      // horizontalGroup itself. The link group added to it below therefore becomes another
      // left-aligned row.
      GroupLayout.ParallelGroup checkBoxGroup = horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(acceptLicenseAgreement)
                                                                           .addComponent(clickHandler));
      GroupLayout.SequentialGroup linkGroup = layout.createSequentialGroup();
      // The offset comes from a static call given offsetKey and the check box. JBUI.scale is
      // applied to the returned value, and the pane's left inset is subtracted so the visible link
      // text, not the pane border, starts at that offset.
      Object[] offsetArgs = com.jetbrains.codeWithMe.model.a.a(offsetKey, acceptLicenseAgreement);
      Method getTextOffset = com.jetbrains.codeWithMe.model.a.d(-7670077435735962014L, key);
      int textOffset;
      try {
        textOffset = (Integer) getTextOffset.invoke(null, offsetArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Indents the link text so that it lines up with the check box text
      checkBoxGroup.addGroup(linkGroup.addGap(JBUI.scale(textOffset) - linkPane.getInsets().left).addComponent(linkPane));
      // Vertical order: 14 scaled pixels of space, the check box row aligned on its text baseline,
      // 1 scaled pixel, then the link pane. Each component sits once in each direction, as
      // GroupLayout requires.
      verticalGroup
        .addGap(JBUI.scale(14))
        .addGroup(
          layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(acceptLicenseAgreement)
            .addComponent(clickHandler)
        )
        .addGap(JBUI.scale(1))
        .addComponent(linkPane);
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Horizontal position of the check box text, or a fixed fallback for other look-and-feels.
  private static int s(long key, @NotNull JCheckBox checkBox) {
    try {
      int[] flags = s.s();
      // Index 13 is the only check in this method; T gives it its own first and third format
      // arguments.
      if (flags == null && checkBox == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(13);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(1416146175193078052L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      ButtonUI uiCheckBox = checkBox.getUI();
      int isDarcula = uiCheckBox instanceof DarculaCheckBoxUI ? 1 : 0;
      if (flags != null) {
        return isDarcula;
      }
      // For example, under another look-and-feel the result is 28. The caller scales it, giving 56
      // at 2x scaling, and then subtracts the link pane's left inset.
      if (isDarcula == 0) {
        return 28;
      }
      // With DarculaCheckBoxUI, the result is the x of the text rectangle: the distance from the
      // check box's left edge to where its text starts.
      return ((DarculaCheckBoxUI) uiCheckBox).getTextRect(checkBox).x;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Appends one more check-box row to a shared GroupLayout: a check box plus an sB made from
   * option, aligned to the left and placed 3 scaled pixels below the previous row. It uses the
   * same two-way selection binding as the other check-box row.
   */
  private static void s(@NotNull com.intellij.ide.I.m.I.w model, int keyHigh, @NotNull GroupLayout layout,
                        long keyLow, @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup,
                        @NotNull sh option) {
    try {
      // Rebuilds the 64-bit key. For example, keyHigh 0x12 and keyLow 0xFFFF_FFFF_0000_0034 give
      // 0x12_0000_0034, because the shift pair clears keyLow's upper 32 bits.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long messageKey = key ^ 0x67b65919d124L;
      long checkBoxKey = key ^ 0x3d140240d321L;
      long selectedKey = key ^ 0xfd0eca8fe84L;
      long bindingKey = key ^ 0x6ec7b2f453c5L;
      // Indices 14 to 18 cover the model, layout, horizontalGroup, verticalGroup and option. Apart
      // from the model check, each check runs only for a positive or non-negative keyHigh or
      // keyLow as written.
      if (model == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(14);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-2480546296523483376L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (keyHigh > 0 && layout == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(15);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-2480546296523483376L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (keyHigh > 0 && horizontalGroup == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(16);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-2480546296523483376L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (keyLow > 0L && verticalGroup == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(17);
        Method reportNull = com.jetbrains.codeWithMe.model.a.d(-2480546296523483376L, key);
        try {
          reportNull.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // messageObject holds option only for its null check (index 18) before being replaced by the
      // message text.
      Object messageObject = option;
      if (keyLow >= 0L) {
        if (messageObject == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.a.a(18);
          Method reportNull = com.jetbrains.codeWithMe.model.a.d(-2480546296523483376L, key);
          try {
            reportNull.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(d(-1179892140 - -32536, -1179892140 - -(char) -27008,
                                                                    (int) key), messageKey, new Object[0]);
        Method getMessage = com.jetbrains.codeWithMe.model.a.d(-2814642319608805456L, key);
        try {
          messageObject = getMessage.invoke(null, messageArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String requestMessage = (String) messageObject;
      // As in the other check-box row, concatenating with "" makes a null message show as the text
      // null.
      Object[] checkBoxArgs = com.jetbrains.codeWithMe.model.a.a(requestMessage + "", checkBoxKey);
      Method createCheckBox = com.jetbrains.codeWithMe.model.a.d(-2652053259663534691L, key);
      JCheckBox requestOption;
      try {
        requestOption = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The model sets the check box through this consumer; setSelected fires no ActionEvent, so
      // the listener below is not triggered by it.
      Object[] selectedArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(-2702357998197012313L,
                                                                                                    key).get(null), (Consumer<Boolean>) selected -> requestOption.setSelected(selected), selectedKey);
      Method subscribeSelected = com.jetbrains.codeWithMe.model.a.d(-2597596530396237435L, key);
      try {
        subscribeSelected.invoke(model, selectedArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Each click sends the new isSelected value back to the model using the listener's own fixed
      // key.
      requestOption.addActionListener(event -> {
        try {
          long listenerKey = 991398456753L;
          Object[] updateArgs = com.jetbrains.codeWithMe.model.a.a(listenerKey ^ 0x4f1e2a0de8d9L,
                                                                   com.jetbrains.codeWithMe.model.a.c(-1271677592741135230L, listenerKey).get(null),
                                                                   Boolean.valueOf(requestOption.isSelected()));
          Method update = com.jetbrains.codeWithMe.model.a.d(-1163696037616734085L, listenerKey);
          try {
            update.invoke(model, updateArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      // option itself, not a value obtained from the model, feeds this sB companion.
      sB label = new sB(bindingKey, option);
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(requestOption).addComponent(label));
      // The 3 scaled pixel gap separates this row from whatever the vertical group already holds
      // above it.
      verticalGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(requestOption)
                    .addComponent(label));
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Reports a null argument (IllegalArgumentException) or a null return value (IllegalStateException).
  private static void T(int i) {
    // A fixed key makes the string slots used here independent of any caller's key.
    long key = 75437216216149L;
    int[] flags = s.s();
    String format;
    // Cases 1, 4, 5 and 8 are the checks on returned values (1 in s_6, 4 in the stacking helper, 5
    // in I, 8 in the options method) and use a two-argument format. Every other index, including 0
    // from the constructor, uses a three-argument format.
    switch (i) {
      case 1:
      case 4:
      case 5:
      case 8:
        format = d(410642310 - 16091, 410642310 - 16655, (int) key);
        break;
      default:
        format = d(410642310 - 16092, -410642310 - -21561, (int) key);
        break;
    }
    // When s.s() is null, the array has 2 slots for return checks and 3 for argument checks, and
    // each switch below writes only the slots that exist for its case.
    int size;
    if (flags != null) {
      size = i;
    }
    else {
      switch (i) {
        case 1:
        case 4:
        case 5:
        case 8:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] params = new Object[size];
    if (flags == null) {
      // The first argument is chosen per index. The pairs 10/15, 11/16 and 12/17 share an entry
      // because they check the same parameters (layout, horizontalGroup, verticalGroup) in two
      // different methods.
      switch (i) {
        case 1:
        case 4:
        case 5:
        case 8:
          params[0] = d(410642310 - 16093, -410642310 - -23953, (int) key);
          break;
        case 2:
          params[0] = d(410642310 - 16080, 410642310 - 2473, (int) key);
          break;
        case 3:
          params[0] = d(410642310 - 16079, 410642310 - 14250, (int) key);
          break;
        case 7:
          params[0] = d(410642310 - 16082, 410642310 - 23836, (int) key);
          break;
        case 10:
        case 15:
          params[0] = d(410642310 - 16081, 410642310 - 17076, (int) key);
          break;
        case 11:
        case 16:
          params[0] = d(410642310 - 16084, 410642310 - 4018, (int) key);
          break;
        case 12:
        case 17:
          params[0] = d(410642310 - 16083, 410642310 - 25688, (int) key);
          break;
        case 13:
          params[0] = d(410642310 - 16086, 410642310 - 7055, (int) key);
          break;
        case 18:
          params[0] = d(410642310 - 16085, -410642310 - -25960, (int) key);
          break;
        default:
          params[0] = d(410642310 - 16094, -410642310 - -25496, (int) key);
          break;
      }
    }
    // When s.s() is null, every case breaks after one assignment: each return check gets its own
    // second argument, and all argument checks share the default one.
    switch (i) {
      default:
        params[1] = d(410642310 - 16072, 410642310 - 20797, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
        params[1] = d(410642310 - 16071, -410642310 - -18918, (int) key);
        if (flags == null) {
          break;
        }
      case 4:
        params[1] = d(410642310 - 16074, -410642310 - -25187, (int) key);
        if (flags == null) {
          break;
        }
      case 5:
        params[1] = d(410642310 - 16073, -410642310 - -21583, (int) key);
        if (flags == null) {
          break;
        }
      case 8:
        params[1] = d(410642310 - 16076, -410642310 - 3238, (int) key);
        break;
    }
    // The third argument is chosen by the method that raises the index: 2–3, 6–7, 9–12, 13 and
    // 14–18, with the default covering 0. Return checks break without writing, because their array
    // has only two slots.
    switch (i) {
      default:
        params[2] = d(410642310 - 16075, 410642310 - 22144, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
      case 4:
      case 5:
      case 8:
        if (flags == null) {
          break;
        }
      case 2:
      case 3:
        params[2] = d(410642310 - 16078, -410642310 - 2623, (int) key);
        if (flags == null) {
          break;
        }
      case 6:
      case 7:
        params[2] = d(410642310 - 16077, 410642310 - 14253, (int) key);
        if (flags == null) {
          break;
        }
      case 9:
      case 10:
      case 11:
      case 12:
        params[2] = d(410642310 - 16128, 410642310 - 9410, (int) key);
        if (flags == null) {
          break;
        }
      case 13:
        params[2] = d(410642310 - 16127, -410642310 - -5748, (int) key);
        if (flags == null) {
          break;
        }
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
        params[2] = d(410642310 - 16130, 410642310 - 10463, (int) key);
        break;
    }
    // For example, T(12) picks the three-argument format and puts the entry shared with 17 first,
    // the default second argument next and the 9–12 group entry third. It then throws
    // IllegalArgumentException.
    String message = String.format(format, params);
    RuntimeException exception;
    switch (i) {
      case 1:
      case 4:
      case 5:
      case 8:
        // Only the return-value checks produce IllegalStateException; all argument checks throw
        // IllegalArgumentException.
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decrypts a string table entry on first use and caches it.
  private static String d(int id, int seed, int key) {
    // The slot is id ^ key ^ 0x1cf3 cut to 16 bits and must fall within 0..34, or the array access
    // throws ArrayIndexOutOfBoundsException. For example, id 0x1cf5 with key 0 gives slot 6.
    int slot = (id ^ key ^ 0x1cf3) & 0xffff;
    if (h[slot] == null) {
      char[] chars = g[slot].toCharArray();
      int base;
      // The low byte of the first stored character selects a base value from this 256-way switch,
      // and 255 falls to the default of 128. For example, a first character of 3 gives base 99.
      switch (chars[0] & 0xff) {
        case 0: base = 62; break;
        case 1: base = 251; break;
        case 2: base = 248; break;
        case 3: base = 99; break;
        case 4: base = 215; break;
        case 5: base = 218; break;
        case 6: base = 148; break;
        case 7: base = 231; break;
        case 8: base = 107; break;
        case 9: base = 58; break;
        case 10: base = 171; break;
        case 11: base = 14; break;
        case 12: base = 4; break;
        case 13: base = 12; break;
        case 14: base = 173; break;
        case 15: base = 80; break;
        case 16: base = 66; break;
        case 17: base = 245; break;
        case 18: base = 59; break;
        case 19: base = 91; break;
        case 20: base = 49; break;
        case 21: base = 69; break;
        case 22: base = 181; break;
        case 23: base = 150; break;
        case 24: base = 103; break;
        case 25: base = 55; break;
        case 26: base = 242; break;
        case 27: base = 82; break;
        case 28: base = 101; break;
        case 29: base = 35; break;
        case 30: base = 179; break;
        case 31: base = 178; break;
        case 32: base = 151; break;
        case 33: base = 100; break;
        case 34: base = 160; break;
        case 35: base = 220; break;
        case 36: base = 162; break;
        case 37: base = 190; break;
        case 38: base = 61; break;
        case 39: base = 108; break;
        case 40: base = 106; break;
        case 41: base = 44; break;
        case 42: base = 232; break;
        case 43: base = 68; break;
        case 44: base = 255; break;
        case 45: base = 246; break;
        case 46: base = 114; break;
        case 47: base = 124; break;
        case 48: base = 227; break;
        case 49: base = 47; break;
        case 50: base = 65; break;
        case 51: base = 21; break;
        case 52: base = 236; break;
        case 53: base = 204; break;
        case 54: base = 209; break;
        case 55: base = 79; break;
        case 56: base = 88; break;
        case 57: base = 132; break;
        case 58: base = 57; break;
        case 59: base = 95; break;
        case 60: base = 6; break;
        case 61: base = 122; break;
        case 62: base = 161; break;
        case 63: base = 188; break;
        case 64: base = 29; break;
        case 65: base = 207; break;
        case 66: base = 92; break;
        case 67: base = 53; break;
        case 68: base = 32; break;
        case 69: base = 98; break;
        case 70: base = 224; break;
        case 71: base = 72; break;
        case 72: base = 210; break;
        case 73: base = 105; break;
        case 74: base = 240; break;
        case 75: base = 70; break;
        case 76: base = 159; break;
        case 77: base = 203; break;
        case 78: base = 67; break;
        case 79: base = 252; break;
        case 80: base = 51; break;
        case 81: base = 93; break;
        case 82: base = 226; break;
        case 83: base = 120; break;
        case 84: base = 225; break;
        case 85: base = 102; break;
        case 86: base = 237; break;
        case 87: base = 64; break;
        case 88: base = 230; break;
        case 89: base = 142; break;
        case 90: base = 137; break;
        case 91: base = 118; break;
        case 92: base = 77; break;
        case 93: base = 222; break;
        case 94: base = 5; break;
        case 95: base = 83; break;
        case 96: base = 2; break;
        case 97: base = 138; break;
        case 98: base = 130; break;
        case 99: base = 182; break;
        case 100: base = 145; break;
        case 101: base = 30; break;
        case 102: base = 247; break;
        case 103: base = 219; break;
        case 104: base = 167; break;
        case 105: base = 11; break;
        case 106: base = 234; break;
        case 107: base = 127; break;
        case 108: base = 10; break;
        case 109: base = 146; break;
        case 110: base = 50; break;
        case 111: base = 126; break;
        case 112: base = 212; break;
        case 113: base = 39; break;
        case 114: base = 229; break;
        case 115: base = 154; break;
        case 116: base = 37; break;
        case 117: base = 168; break;
        case 118: base = 0; break;
        case 119: base = 211; break;
        case 120: base = 135; break;
        case 121: base = 172; break;
        case 122: base = 202; break;
        case 123: base = 56; break;
        case 124: base = 184; break;
        case 125: base = 149; break;
        case 126: base = 52; break;
        case 127: base = 13; break;
        case 128: base = 22; break;
        case 129: base = 239; break;
        case 130: base = 81; break;
        case 131: base = 221; break;
        case 132: base = 136; break;
        case 133: base = 141; break;
        case 134: base = 217; break;
        case 135: base = 213; break;
        case 136: base = 73; break;
        case 137: base = 119; break;
        case 138: base = 143; break;
        case 139: base = 131; break;
        case 140: base = 158; break;
        case 141: base = 17; break;
        case 142: base = 31; break;
        case 143: base = 186; break;
        case 144: base = 78; break;
        case 145: base = 76; break;
        case 146: base = 89; break;
        case 147: base = 36; break;
        case 148: base = 152; break;
        case 149: base = 176; break;
        case 150: base = 15; break;
        case 151: base = 187; break;
        case 152: base = 249; break;
        case 153: base = 129; break;
        case 154: base = 7; break;
        case 155: base = 199; break;
        case 156: base = 85; break;
        case 157: base = 208; break;
        case 158: base = 27; break;
        case 159: base = 87; break;
        case 160: base = 1; break;
        case 161: base = 8; break;
        case 162: base = 157; break;
        case 163: base = 97; break;
        case 164: base = 254; break;
        case 165: base = 60; break;
        case 166: base = 133; break;
        case 167: base = 196; break;
        case 168: base = 191; break;
        case 169: base = 175; break;
        case 170: base = 54; break;
        case 171: base = 115; break;
        case 172: base = 24; break;
        case 173: base = 200; break;
        case 174: base = 197; break;
        case 175: base = 86; break;
        case 176: base = 243; break;
        case 177: base = 244; break;
        case 178: base = 201; break;
        case 179: base = 74; break;
        case 180: base = 206; break;
        case 181: base = 223; break;
        case 182: base = 20; break;
        case 183: base = 26; break;
        case 184: base = 90; break;
        case 185: base = 45; break;
        case 186: base = 38; break;
        case 187: base = 43; break;
        case 188: base = 233; break;
        case 189: base = 241; break;
        case 190: base = 42; break;
        case 191: base = 116; break;
        case 192: base = 110; break;
        case 193: base = 216; break;
        case 194: base = 164; break;
        case 195: base = 174; break;
        case 196: base = 125; break;
        case 197: base = 33; break;
        case 198: base = 253; break;
        case 199: base = 177; break;
        case 200: base = 117; break;
        case 201: base = 46; break;
        case 202: base = 189; break;
        case 203: base = 205; break;
        case 204: base = 166; break;
        case 205: base = 113; break;
        case 206: base = 123; break;
        case 207: base = 192; break;
        case 208: base = 104; break;
        case 209: base = 23; break;
        case 210: base = 140; break;
        case 211: base = 25; break;
        case 212: base = 139; break;
        case 213: base = 165; break;
        case 214: base = 193; break;
        case 215: base = 250; break;
        case 216: base = 153; break;
        case 217: base = 144; break;
        case 218: base = 185; break;
        case 219: base = 183; break;
        case 220: base = 147; break;
        case 221: base = 75; break;
        case 222: base = 63; break;
        case 223: base = 41; break;
        case 224: base = 94; break;
        case 225: base = 169; break;
        case 226: base = 71; break;
        case 227: base = 170; break;
        case 228: base = 16; break;
        case 229: base = 228; break;
        case 230: base = 121; break;
        case 231: base = 180; break;
        case 232: base = 18; break;
        case 233: base = 214; break;
        case 234: base = 235; break;
        case 235: base = 194; break;
        case 236: base = 163; break;
        case 237: base = 19; break;
        case 238: base = 109; break;
        case 239: base = 48; break;
        case 240: base = 96; break;
        case 241: base = 40; break;
        case 242: base = 156; break;
        case 243: base = 134; break;
        case 244: base = 155; break;
        case 245: base = 111; break;
        case 246: base = 3; break;
        case 247: base = 238; break;
        case 248: base = 9; break;
        case 249: base = 112; break;
        case 250: base = 34; break;
        case 251: base = 195; break;
        case 252: base = 198; break;
        case 253: base = 84; break;
        case 254: base = 28; break;
        default: base = 128; break;
      }
      // The masks come from seed ^ key: the low byte minus base for even positions and the second
      // byte minus base for odd positions, wrapped into 0..255. For example, mixed 0x1234 with
      // base 0x10 gives evenMask 0x24 and oddMask 0x02, and a low byte of 0x05 with base 16 gives
      // -11, which becomes 245.
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - base;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - base;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // After each character is XORed, its parity's mask is rotated right by 3 within 8 bits and
      // XORed with the new character, so 0x24 rotates to 0x84. Each output depends on every
      // earlier character of the same parity, so decoding must run strictly from left to right.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning shares one String per decoded text. Once the slot is filled, later calls return
      // it unchanged even if they pass a different seed or key that maps to the same slot.
      h[slot] = new String(chars).intern();
    }
    return h[slot];
  }

  /**
   * The cast to T is erased, so the original Throwable, checked or not, is thrown unchanged
   * without needing a throws clause. The declared RuntimeException return type lets callers write
   * throw rethrow$(x) so the compiler sees that branch end; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
