/*
 * Builds a grid of checkboxes from a list of option items, ties each box to a settings context,
 * and adds a collapsible hint row with a description pane that starts hidden. The constructor
 * hands the context a callback. When the callback fires with a pair holding the option list and a
 * flag, the panel clears itself, rebuilds its rows, and asks its owner panel to lay out and paint
 * again. Clicking a checkbox writes its state back through the context. updateExpandState flips a
 * boolean that controls whether the description pane is shown and which arrow icon the label has.
 * Every call is a reflective lookup keyed by numbers derived from a per-call key, and the two text
 * blocks come from a string table that is decoded on first use and cached.
 */
package com.intellij.ide.banner;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialogs.CollapsibleLabel;
import com.intellij.ide.remote.session.OptionItem;
import com.intellij.ide.remote.session.SettingsContext;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through ReflectionBridge, which resolves them from numeric keys.
class OptionsPanel extends JBPanel<OptionsPanel> {
  /**
   * Starts false. The reference is final, so this one object lasts as long as the panel and only
   * its value changes.
   */
  @NotNull
  private final AtomicBoolean initialized = new AtomicBoolean(false);

  /**
   * Both stay null until a build has run. Code that reads them checks for null before use.
   */
  @Nullable private CollapsibleLabel expandLabel;
  @Nullable private JEditorPane descriptionPane;

  /**
   * Assigned before any reflective call in the constructor, so the callback and later layout
   * refreshes can rely on it being set.
   */
  final SharingSettingsPanel owner;

  /**
   * Runs a static setup call that receives this panel, then registers a listener with the context.
   * Rows are not built here. They appear only when the context calls back with the option list, so
   * a new panel is empty until then.
   */
  OptionsPanel(long key, SharingSettingsPanel owner, @NotNull SettingsContext context) {
    super(new GridBagLayout());
    // Each derived key is the incoming key XORed with a fixed constant. Every reflective step
    // therefore gets its own value from one input key.
    long argsKey = key ^ 0x764f9361e5e4L;
    long listenerKey = key ^ 0x7b84b5a144e0L;
    this.owner = owner;
    try {
      Object[] args = ReflectionBridge.args(this, argsKey);
      Method method = ReflectionBridge.method(-208661284745812893L, key);
      try {
        // The resolved method is static, so the target passed to invoke is null.
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Reflection wraps anything the called method throws. Unwrapping here lets the outer catch
        // see the real exception instead of the wrapper.
        throw e.getTargetException();
      }
      // The args are two static field values, the callback and the listener key. The callback
      // captures the context, so onSettingsLoaded can later rebuild rows against the same context
      // without storing it in a field.
      args = ReflectionBridge.args(ReflectionBridge.field(-245836109451231111L, key).get(null),
                                   ReflectionBridge.field(-245081517943593801L, key).get(null),
                                   (Consumer<Pair>)pair -> onSettingsLoaded(context, pair), listenerKey);
      method = ReflectionBridge.method(-209233520547758771L, key);
      try {
        // This call registers the callback on the context. Until it returns, no settings can reach
        // the panel.
        method.invoke(context, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Rethrows any Throwable, checked ones included, without wrapping, so callers see the
      // original exception type.
      throw throwsUnchecked(t);
    }
  }

  /**
   * Fills the cleared panel top to bottom. It adds an optional leading panel, then one checkbox
   * per option, then a row with the collapse label and hint, and last the description pane. When
   * the option list is empty it stops after the optional panel, and the hint and description rows
   * are never added.
   */
  private void buildOptions(@NotNull SettingsContext context, long key, List options, boolean useCompromise) {
    try {
      long panelKey = key ^ 0x1795bb1cfc70L;
      long ownerKey = key ^ 0x210c5ae138d9L;
      long checkBoxKey = key ^ 0x3d7346536104L;
      long optionKey = key ^ 0x7919edcef854L;
      long messageKey = key ^ 0x67d11d0a6301L;
      long paneKey = key ^ 0x5812d971abafL;
      // Splits a 64-bit key into two 32-bit halves that are passed as separate arguments. For
      // 0x0000123456789ABC the high half is 0x1234.
      int paneKeyHigh = (int)(paneKey >>> 32);
      // Shifting left by 32 and then unsigned right by 32 clears the upper half. The same example
      // value gives a low half of 0x56789ABC.
      long paneKeyLow = paneKey << 32 >>> 32;
      long labelKey = key ^ 0x22e75720eb60L;
      // The defaults pin each row to the top left, let it take all extra width, and stretch it
      // horizontally. Each nextLine call starts a new single-column row.
      var gb = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

      Object[] args;
      Method method;

      // The flag decides whether a leading panel is added first, with 20 pixels below it to
      // separate it from the option rows.
      if (useCompromise) {
        Object target = ReflectionBridge.field(7562530052935021651L, key).get(this);
        args = ReflectionBridge.args(panelKey);
        method = ReflectionBridge.method(7562526861859315305L, key);
        JPanel panel;
        try {
          panel = (JPanel)method.invoke(target, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        add(panel, gb.nextLine().insetBottom(20));
      }

      args = ReflectionBridge.noArgs();
      method = ReflectionBridge.method(7651042121215582223L, key);
      boolean empty;
      try {
        // A no-argument method on the list returns a Boolean, and that result alone decides the
        // early exit below.
        empty = (Boolean)method.invoke(options, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Before returning, passes one field's value and the owner key to a method of another field.
      // The loop below reaches the same method by the same key, but passes the first checkbox
      // instead.
      if (empty) {
        Object target = ReflectionBridge.field(7562530052935021651L, key).get(this);
        Object source = ReflectionBridge.field(7562530052935021651L, key).get(this);
        args = ReflectionBridge.args(ReflectionBridge.field(7562393048141606430L, key).get(source), ownerKey);
        method = ReflectionBridge.method(7588246324542982520L, key);
        try {
          method.invoke(target, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      // Indexed loop. Size is queried again on every pass, so a list that changes size between
      // passes is measured afresh each time.
      int index = 0;
      while (true) {
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(7608648896073965504L, key);
        int size;
        try {
          size = (Integer)method.invoke(options, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (index >= size) {
          break;
        }
        args = ReflectionBridge.args(index);
        method = ReflectionBridge.method(7607891040120583758L, key);
        Object item;
        try {
          item = method.invoke(options, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The cast fails with ClassCastException for any element that is not an OptionItem. The
        // outer catch then rethrows it.
        OptionItem option = (OptionItem)item;

        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(7562236516647229228L, key);
        Object title;
        try {
          title = method.invoke(option, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionBridge.args(title, checkBoxKey);
        method = ReflectionBridge.method(7572525678378428344L, key);
        JCheckBox created;
        try {
          // A static factory builds the checkbox from the option's title, so the label text comes
          // straight from the item.
          created = (JCheckBox)method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        JCheckBox checkBox = created;

        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(7540212711008886406L, key);
        Object optionId;
        try {
          optionId = method.invoke(option, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionBridge.args(optionKey, optionId);
        method = ReflectionBridge.method(7561817566981082242L, key);
        boolean selected;
        try {
          // The context is asked for the stored state of this option's id, so a rebuilt panel
          // shows the saved choices.
          selected = (Boolean)method.invoke(context, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        checkBox.setSelected(selected);
        // The listener captures this option and this checkbox. Each click reports only its own
        // option's id and new state.
        checkBox.addActionListener(it -> onOptionToggled(context, option, checkBox, it));

        GridBag constraints = gb.nextLine();
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(7608648896073965504L, key);
        int currentSize;
        try {
          currentSize = (Integer)method.invoke(options, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Every row except the last gets 4 pixels below it. With three options, rows 0 and 1 get
        // the gap and row 2 does not.
        if (index != currentSize - 1) {
          constraints = constraints.insetBottom(4);
        }
        add(checkBox, constraints);

        // Only the first checkbox is passed on, with the owner key, to the method that the
        // empty-list branch also calls.
        if (index == 0) {
          Object target = ReflectionBridge.field(7562530052935021651L, key).get(this);
          args = ReflectionBridge.args(checkBox, ownerKey);
          method = ReflectionBridge.method(7588246324542982520L, key);
          try {
            method.invoke(target, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        index++;
      }

      // The text is fetched by a string-table index plus the message key and an empty argument
      // array. The returned object becomes the content of the description pane.
      args = ReflectionBridge.args(decryptString(-37782719, 37802567, (int)key), messageKey, new Object[0]);
      method = ReflectionBridge.method(7698166745612957077L, key);
      Object description;
      try {
        description = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Builds the pane from the text, the split key halves and the standard label font.
      args = ReflectionBridge.args(description, paneKeyHigh, JBUI.Fonts.label(), paneKeyLow);
      method = ReflectionBridge.method(7561717876342603183L, key);
      Object pane;
      try {
        pane = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The pane is stored in a field, and the lines that follow read it back through the same
      // lookup. The pane starts hidden, matching the right arrow the label is given further down.
      ReflectionBridge.field(7562149719698463442L, key).set(this, pane);
      ((JEditorPane)ReflectionBridge.field(7562149719698463442L, key).get(this)).addHyperlinkListener(new BrowserHyperlinkListener());
      ((JEditorPane)ReflectionBridge.field(7562149719698463442L, key).get(this)).setVisible(false);
      // Sets a field's state to false on every build, so a rebuild always starts from that state,
      // whatever it held before.
      Object state = ReflectionBridge.field(7562339353682776815L, key).get(this);
      args = ReflectionBridge.args(false);
      method = ReflectionBridge.method(7652489383730853885L, key);
      try {
        method.invoke(state, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Built the same way as the description pane, but from another table entry.
      args = ReflectionBridge.args(decryptString(-37782720, -37781989, (int)key), messageKey, new Object[0]);
      method = ReflectionBridge.method(7698166745612957077L, key);
      Object hint;
      try {
        hint = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(hint, paneKeyHigh, JBUI.Fonts.label(), paneKeyLow);
      method = ReflectionBridge.method(7561717876342603183L, key);
      JEditorPane hintspane;
      try {
        hintspane = (JEditorPane)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hint links go to a handler that holds this panel, while the description pane's links use a
      // browser listener.
      hintspane.addHyperlinkListener(new LinkHandler(this));
      hintspane.setFont(JBUI.Fonts.smallFont());
      // The label gets no text, the right arrow icon, and a callback to refreshLayout that it can
      // run later.
      args = ReflectionBridge.args(null, labelKey, AllIcons.General.ArrowRight, (Runnable)this::refreshLayout);
      method = ReflectionBridge.method(7561552512011222346L, key);
      Object label;
      try {
        label = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionBridge.field(7562255673354541643L, key).set(this, label);
      // The label and hint sit side by side on one row, 15 pixels below the options.
      Box box = JBBox.createHorizontalBox();
      box.add((CollapsibleLabel)ReflectionBridge.field(7562255673354541643L, key).get(this));
      box.add(hintspane);
      add(box, gb.nextLine().insetTop(15));
      // The description pane goes in last, on its own row 10 pixels lower. Showing or hiding it
      // changes the panel's height, which is why the owner is revalidated afterwards.
      add((JEditorPane)ReflectionBridge.field(7562149719698463442L, key).get(this), gb.nextLine().insetTop(10));
    }
    catch (Throwable t) {
      throw throwsUnchecked(t);
    }
  }

  /**
   * Reads the AtomicBoolean field and stores the opposite value. The new value then sets the
   * pane's visibility and the label's arrow, and finally the owner panel is revalidated and
   * repainted so the change in height takes effect.
   */
  private void updateExpandState(long key) {
    try {
      Object[] args;
      Method method;
      // The field is read twice. One read is the target of the set, the other is the target of the
      // get. Both reads resolve to the same field key.
      AtomicBoolean state = (AtomicBoolean)ReflectionBridge.field(-8866538889618325778L, key).get(this);
      Object current = ReflectionBridge.field(-8866538889618325778L, key).get(this);
      args = ReflectionBridge.noArgs();
      method = ReflectionBridge.method(-8734717058910456921L, key);
      boolean expanded;
      try {
        expanded = (Boolean)method.invoke(current, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes the negation of the value just read. Starting from false, one call leaves it true
      // and the next call makes it false again.
      args = ReflectionBridge.args(!expanded);
      method = ReflectionBridge.method(-8776828733947552772L, key);
      try {
        method.invoke(state, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Checking for null lets this run before any build has stored the pane. In that case only
      // the boolean changes.
      if ((JEditorPane)ReflectionBridge.field(-8866658223510866221L, key).get(this) != null) {
        JEditorPane pane = (JEditorPane)ReflectionBridge.field(-8866658223510866221L, key).get(this);
        Object visibleState = ReflectionBridge.field(-8866538889618325778L, key).get(this);
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(-8734717058910456921L, key);
        boolean visible;
        try {
          visible = (Boolean)method.invoke(visibleState, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The pane is visible exactly when the new value is true.
        pane.setVisible(visible);
      }

      if ((CollapsibleLabel)ReflectionBridge.field(-8866482384361605558L, key).get(this) != null) {
        CollapsibleLabel label = (CollapsibleLabel)ReflectionBridge.field(-8866482384361605558L, key).get(this);
        Object iconState = ReflectionBridge.field(-8866538889618325778L, key).get(this);
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(-8734717058910456921L, key);
        boolean nowExpanded;
        try {
          nowExpanded = (Boolean)method.invoke(iconState, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A down arrow marks the expanded state and a right arrow the collapsed one, matching the
        // icon set at build time.
        Icon icon = nowExpanded ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight;
        label.setIcon(icon);
      }

      ((SharingSettingsPanel)ReflectionBridge.field(-8866766006730844078L, key).get(this)).revalidate();
      ((SharingSettingsPanel)ReflectionBridge.field(-8866766006730844078L, key).get(this)).repaint();
    }
    catch (Throwable t) {
      throw throwsUnchecked(t);
    }
  }

  /**
   * Uses a fixed key because a Runnable gets no arguments. It invokes an instance method of this
   * panel, resolved from that key, with a key derived from it.
   */
  private void refreshLayout() {
    try {
      long key = 5050890825860L;
      Object[] args = ReflectionBridge.args(key ^ 0x32119b163734L);
      Method method = ReflectionBridge.method(-5494192501512094320L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw throwsUnchecked(t);
    }
  }

  /**
   * Static and working only from what it is given. It reads the option's id and reports the
   * checkbox's current selection to the context, so each click sends the latest state, not a
   * toggle.
   */
  private static void onOptionToggled(SettingsContext context, OptionItem option, JCheckBox checkBox,
                                      ActionEvent it) {
    try {
      long key = 65855486229441L;
      long toggleKey = key ^ 0x4ee1ee0c47a7L;
      // Split into 32-bit halves just as in buildOptions, and passed around the id argument.
      int toggleKeyHigh = (int)(toggleKey >>> 32);
      long toggleKeyLow = toggleKey << 32 >>> 32;
      Object[] args = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(-516699382877106442L, key);
      Object optionId;
      try {
        optionId = method.invoke(option, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(toggleKeyHigh, optionId, toggleKeyLow, checkBox.isSelected());
      method = ReflectionBridge.method(-538973151660184080L, key);
      try {
        method.invoke(context, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw throwsUnchecked(t);
    }
  }

  /**
   * Receives the pair from the callback registered in the constructor. The first element is the
   * option list and the second is the flag.
   */
  private void onSettingsLoaded(SettingsContext context, Pair lambda) {
    try {
      long key = 70482813411978L;
      long buildKey = key ^ 0x1cdb72b1093bL;
      List options = (List)lambda.first;
      // The second element may be null. Boolean.TRUE.equals turns null into false.
      Boolean useCompromise = (Boolean)lambda.second;
      // Removes the old rows before rebuilding. Without this, each settings load would append a
      // second set of rows.
      removeAll();
      // Invokes an instance method on this panel with the context, a derived key, the list and the
      // flag.
      Object[] args = ReflectionBridge.args(context, buildKey, options, Boolean.TRUE.equals(useCompromise));
      Method method = ReflectionBridge.method(7047634794858603349L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((SharingSettingsPanel)ReflectionBridge.field(7046055170523364712L, key).get(this)).revalidate();
      ((SharingSettingsPanel)ReflectionBridge.field(7046055170523364712L, key).get(this)).repaint();
    }
    catch (Throwable t) {
      throw throwsUnchecked(t);
    }
  }

  /**
   * Filled once by the static initializer and read by decryptString by index.
   */
  private static final String[] encryptedStrings;

  /**
   * Same length as the table above. Each slot stays null until decryptString fills it, and is then
   * reused.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table from its two parts of chunked data.
  static {
    // The table has seven slots. Each chunk found in the data fills the next slot.
    String[] strings = new String[7];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length comes from a char literal's code. Every later length is the char
    // just before the next chunk.
    int chunkLength = '=';
    int position = -1;
    int chunkKey = 81;
    boolean lastPart = false;
    while (true) {
      position++;
      // Position is advanced by one first so it skips the length char, and the substring then
      // takes that many chars.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven over the char index. It is combined with the chunk
        // key, which is different for each data part.
        switch (index % 7) {
          case 0:
            mask = 108;
            break;
          case 1:
            mask = 2;
            break;
          case 2:
            mask = 103;
            break;
          case 3:
            mask = 124;
            break;
          case 4:
            mask = 106;
            break;
          case 5:
            mask = 14;
            break;
          default:
            mask = 6;
            break;
        }
        // Each char is XORed with the chunk key combined with the mask for its position, and
        // written back into the same array.
        chars[index] = (char)(chars[index] ^ (chunkKey ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interned, so equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // While data remains, the char at the new position gives the length of the next chunk.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Once the second part is used up, the loop ends. Before that, the end of the first part
      // switches to the second part.
      if (lastPart) {
        break;
      }
      // The second part starts with a fixed chunk length of 6, its own chunk key, and position
      // reset so the next increment lands on index 0.
      data = "";
      dataLength = data.length();
      chunkLength = 6;
      position = -1;
      chunkKey = 48;
      lastPart = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[7];
  }

  // Decodes an entry of the string table and caches the result.
  private static String decryptString(int key, int seed, int keysub) {
    // The table index is the key XORed with the caller's third argument and a constant, then
    // masked. Callers pass the same third argument that later mixes with the seed.
    key = (key ^ keysub) ^ 4336;
    // The mask keeps the index in the range 0 to 65535. An index past the seventh slot throws
    // ArrayIndexOutOfBoundsException.
    key = key & 0xFFFF;
    // A cached result returns at once, so each entry is decoded at most once.
    if (decryptedStrings[key] != null) {
      return decryptedStrings[key];
    }
    char[] chars = encryptedStrings[key].toCharArray();
    int b = 0;
    // The low byte of the first char picks b from a fixed 256-way table. b sets the starting
    // offset of both running keys.
    switch (((int)chars[b]) & 0xFF) {
      case 0:
        b = 32;
        break;
      case 1:
        b = 235;
        break;
      case 2:
        b = 19;
        break;
      case 3:
        b = 6;
        break;
      case 4:
        b = 194;
        break;
      case 5:
        b = 13;
        break;
      case 6:
        b = 135;
        break;
      case 7:
        b = 137;
        break;
      case 8:
        b = 154;
        break;
      case 9:
        b = 151;
        break;
      case 10:
        b = 162;
        break;
      case 11:
        b = 225;
        break;
      case 12:
        b = 182;
        break;
      case 13:
        b = 49;
        break;
      case 14:
        b = 126;
        break;
      case 15:
        b = 14;
        break;
      case 16:
        b = 69;
        break;
      case 17:
        b = 3;
        break;
      case 18:
        b = 120;
        break;
      case 19:
        b = 100;
        break;
      case 20:
        b = 129;
        break;
      case 21:
        b = 243;
        break;
      case 22:
        b = 184;
        break;
      case 23:
        b = 7;
        break;
      case 24:
        b = 33;
        break;
      case 25:
        b = 159;
        break;
      case 26:
        b = 246;
        break;
      case 27:
        b = 221;
        break;
      case 28:
        b = 85;
        break;
      case 29:
        b = 108;
        break;
      case 30:
        b = 1;
        break;
      case 31:
        b = 156;
        break;
      case 32:
        b = 38;
        break;
      case 33:
        b = 72;
        break;
      case 34:
        b = 74;
        break;
      case 35:
        b = 62;
        break;
      case 36:
        b = 185;
        break;
      case 37:
        b = 253;
        break;
      case 38:
        b = 119;
        break;
      case 39:
        b = 140;
        break;
      case 40:
        b = 139;
        break;
      case 41:
        b = 55;
        break;
      case 42:
        b = 115;
        break;
      case 43:
        b = 30;
        break;
      case 44:
        b = 224;
        break;
      case 45:
        b = 80;
        break;
      case 46:
        b = 181;
        break;
      case 47:
        b = 79;
        break;
      case 48:
        b = 93;
        break;
      case 49:
        b = 251;
        break;
      case 50:
        b = 66;
        break;
      case 51:
        b = 213;
        break;
      case 52:
        b = 8;
        break;
      case 53:
        b = 164;
        break;
      case 54:
        b = 247;
        break;
      case 55:
        b = 173;
        break;
      case 56:
        b = 101;
        break;
      case 57:
        b = 112;
        break;
      case 58:
        b = 196;
        break;
      case 59:
        b = 229;
        break;
      case 60:
        b = 170;
        break;
      case 61:
        b = 230;
        break;
      case 62:
        b = 180;
        break;
      case 63:
        b = 255;
        break;
      case 64:
        b = 147;
        break;
      case 65:
        b = 128;
        break;
      case 66:
        b = 22;
        break;
      case 67:
        b = 199;
        break;
      case 68:
        b = 60;
        break;
      case 69:
        b = 117;
        break;
      case 70:
        b = 232;
        break;
      case 71:
        b = 12;
        break;
      case 72:
        b = 176;
        break;
      case 73:
        b = 87;
        break;
      case 74:
        b = 94;
        break;
      case 75:
        b = 17;
        break;
      case 76:
        b = 98;
        break;
      case 77:
        b = 216;
        break;
      case 78:
        b = 43;
        break;
      case 79:
        b = 5;
        break;
      case 80:
        b = 73;
        break;
      case 81:
        b = 250;
        break;
      case 82:
        b = 109;
        break;
      case 83:
        b = 211;
        break;
      case 84:
        b = 186;
        break;
      case 85:
        b = 107;
        break;
      case 86:
        b = 158;
        break;
      case 87:
        b = 249;
        break;
      case 88:
        b = 118;
        break;
      case 89:
        b = 222;
        break;
      case 90:
        b = 223;
        break;
      case 91:
        b = 113;
        break;
      case 92:
        b = 200;
        break;
      case 93:
        b = 149;
        break;
      case 94:
        b = 24;
        break;
      case 95:
        b = 214;
        break;
      case 96:
        b = 48;
        break;
      case 97:
        b = 168;
        break;
      case 98:
        b = 44;
        break;
      case 99:
        b = 138;
        break;
      case 100:
        b = 81;
        break;
      case 101:
        b = 95;
        break;
      case 102:
        b = 166;
        break;
      case 103:
        b = 237;
        break;
      case 104:
        b = 155;
        break;
      case 105:
        b = 28;
        break;
      case 106:
        b = 207;
        break;
      case 107:
        b = 125;
        break;
      case 108:
        b = 57;
        break;
      case 109:
        b = 172;
        break;
      case 110:
        b = 254;
        break;
      case 111:
        b = 90;
        break;
      case 112:
        b = 160;
        break;
      case 113:
        b = 161;
        break;
      case 114:
        b = 242;
        break;
      case 115:
        b = 163;
        break;
      case 116:
        b = 46;
        break;
      case 117:
        b = 201;
        break;
      case 118:
        b = 106;
        break;
      case 119:
        b = 190;
        break;
      case 120:
        b = 133;
        break;
      case 121:
        b = 75;
        break;
      case 122:
        b = 63;
        break;
      case 123:
        b = 78;
        break;
      case 124:
        b = 41;
        break;
      case 125:
        b = 105;
        break;
      case 126:
        b = 76;
        break;
      case 127:
        b = 206;
        break;
      case 128:
        b = 197;
        break;
      case 129:
        b = 144;
        break;
      case 130:
        b = 4;
        break;
      case 131:
        b = 240;
        break;
      case 132:
        b = 152;
        break;
      case 133:
        b = 39;
        break;
      case 134:
        b = 205;
        break;
      case 135:
        b = 208;
        break;
      case 136:
        b = 217;
        break;
      case 137:
        b = 40;
        break;
      case 138:
        b = 97;
        break;
      case 139:
        b = 165;
        break;
      case 140:
        b = 50;
        break;
      case 141:
        b = 67;
        break;
      case 142:
        b = 177;
        break;
      case 143:
        b = 110;
        break;
      case 144:
        b = 198;
        break;
      case 145:
        b = 121;
        break;
      case 146:
        b = 15;
        break;
      case 147:
        b = 27;
        break;
      case 148:
        b = 193;
        break;
      case 149:
        b = 70;
        break;
      case 150:
        b = 31;
        break;
      case 151:
        b = 171;
        break;
      case 152:
        b = 244;
        break;
      case 153:
        b = 124;
        break;
      case 154:
        b = 89;
        break;
      case 155:
        b = 202;
        break;
      case 156:
        b = 134;
        break;
      case 157:
        b = 9;
        break;
      case 158:
        b = 245;
        break;
      case 159:
        b = 123;
        break;
      case 160:
        b = 203;
        break;
      case 161:
        b = 82;
        break;
      case 162:
        b = 234;
        break;
      case 163:
        b = 29;
        break;
      case 164:
        b = 56;
        break;
      case 165:
        b = 65;
        break;
      case 166:
        b = 71;
        break;
      case 167:
        b = 51;
        break;
      case 168:
        b = 25;
        break;
      case 169:
        b = 26;
        break;
      case 170:
        b = 238;
        break;
      case 171:
        b = 145;
        break;
      case 172:
        b = 150;
        break;
      case 173:
        b = 248;
        break;
      case 174:
        b = 42;
        break;
      case 175:
        b = 143;
        break;
      case 176:
        b = 136;
        break;
      case 177:
        b = 239;
        break;
      case 178:
        b = 142;
        break;
      case 179:
        b = 45;
        break;
      case 180:
        b = 148;
        break;
      case 181:
        b = 236;
        break;
      case 182:
        b = 52;
        break;
      case 183:
        b = 210;
        break;
      case 184:
        b = 191;
        break;
      case 185:
        b = 218;
        break;
      case 186:
        b = 91;
        break;
      case 187:
        b = 219;
        break;
      case 188:
        b = 34;
        break;
      case 189:
        b = 127;
        break;
      case 190:
        b = 175;
        break;
      case 191:
        b = 84;
        break;
      case 192:
        b = 114;
        break;
      case 193:
        b = 96;
        break;
      case 194:
        b = 252;
        break;
      case 195:
        b = 131;
        break;
      case 196:
        b = 174;
        break;
      case 197:
        b = 86;
        break;
      case 198:
        b = 189;
        break;
      case 199:
        b = 209;
        break;
      case 200:
        b = 20;
        break;
      case 201:
        b = 130;
        break;
      case 202:
        b = 53;
        break;
      case 203:
        b = 178;
        break;
      case 204:
        b = 16;
        break;
      case 205:
        b = 111;
        break;
      case 206:
        b = 233;
        break;
      case 207:
        b = 167;
        break;
      case 208:
        b = 188;
        break;
      case 209:
        b = 141;
        break;
      case 210:
        b = 54;
        break;
      case 211:
        b = 183;
        break;
      case 212:
        b = 179;
        break;
      case 213:
        b = 18;
        break;
      case 214:
        b = 59;
        break;
      case 215:
        b = 83;
        break;
      case 216:
        b = 64;
        break;
      case 217:
        b = 132;
        break;
      case 218:
        b = 88;
        break;
      case 219:
        b = 2;
        break;
      case 220:
        b = 0;
        break;
      case 221:
        b = 58;
        break;
      case 222:
        b = 23;
        break;
      case 223:
        b = 99;
        break;
      case 224:
        b = 35;
        break;
      case 225:
        b = 61;
        break;
      case 226:
        b = 102;
        break;
      case 227:
        b = 103;
        break;
      case 228:
        b = 11;
        break;
      case 229:
        b = 36;
        break;
      case 230:
        b = 226;
        break;
      case 231:
        b = 228;
        break;
      case 232:
        b = 77;
        break;
      case 233:
        b = 169;
        break;
      case 234:
        b = 68;
        break;
      case 235:
        b = 92;
        break;
      case 236:
        b = 21;
        break;
      case 237:
        b = 227;
        break;
      case 238:
        b = 146;
        break;
      case 239:
        b = 116;
        break;
      case 240:
        b = 153;
        break;
      case 241:
        b = 104;
        break;
      case 242:
        b = 241;
        break;
      case 243:
        b = 212;
        break;
      case 244:
        b = 204;
        break;
      case 245:
        b = 231;
        break;
      case 246:
        b = 192;
        break;
      case 247:
        b = 195;
        break;
      case 248:
        b = 157;
        break;
      case 249:
        b = 10;
        break;
      case 250:
        b = 187;
        break;
      case 251:
        b = 220;
        break;
      case 252:
        b = 37;
        break;
      case 253:
        b = 122;
        break;
      case 254:
        b = 47;
        break;
      default:
        b = 215;
        break;
    }
    // The seed is mixed with the same value that chose the index, so one call site's arguments fix
    // both the entry and its key stream.
    int mixed = seed ^ keysub;
    // Takes the low byte minus b and wraps it into 0 to 255. A low byte of 0x10 with b of 0x20
    // gives -16, plus 256, which is 240.
    int evenKey = (mixed & 0xFF) - b;
    if (evenKey < 0) evenKey += 0x100;

    // The second byte is treated the same way and drives only the odd positions.
    int oddKey = ((mixed & 0xFFFF) >>> 8) - b;
    if (oddKey < 0) oddKey += 0x100;

    // Even and odd positions use separate keys. Each key changes after every char it decodes, so
    // decoding has to run from left to right.
    for (int i = 0; i < chars.length; i++) {
      if (i % 2 == 0) {
        chars[i] = (char)(((int)chars[i]) ^ evenKey);
        // Rotates the 8-bit key right by 3 and XORs in the decoded char. For a key of 0x81 the
        // rotation gives 0x30 before the XOR.
        evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
      }
      else {
        chars[i] = (char)(((int)chars[i]) ^ oddKey);
        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
      }
    }
    // Stores the interned result so later calls with the same index return it through the check
    // above.
    decryptedStrings[key] = new String(chars).intern();
    return decryptedStrings[key];
  }

  /**
   * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown as
   * it is. Callers write "throw throwsUnchecked(t)" so the compiler treats the call as ending the
   * method, although it never actually returns.
   */
  private static <T extends Throwable> RuntimeException throwsUnchecked(Throwable toThrow) throws T {
    throw (T)toThrow;
  }
}
