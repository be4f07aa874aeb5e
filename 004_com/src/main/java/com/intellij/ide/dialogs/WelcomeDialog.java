/*
 * A modal welcome dialog that shows a settings panel, a status label and a proxy-settings link,
 * and reports the user's answer to a ConsentContext. Most state is read and written through Field
 * and Method objects that ReflectionBridge returns for a pair of long keys, and each method
 * derives further seeds from its own seed by XOR before passing them on. The constructor builds
 * the label and panel and sets the OK text, then calls init(), which pulls in the center and south
 * panels. Callers then use showWindow, setEnabledState and setStatusText. Pressing OK runs a
 * check, several static calls and the close, then always notifies the context once the check has
 * passed.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.welcome.ActionContext;
import com.intellij.ide.statistics.EventLogger;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelcomeDialog extends DialogWrapper implements DialogHost {
  /**
   * The settings panel built in the constructor; it is the center component, is disposed with the
   * dialog, and is the field that findHandler and getPreferredFocusedComponent forward to.
   */
  private final SettingsPanel contentPanel;
  private boolean contextChanged;
  /**
   * The ConsentContext given to the constructor; doOKAction reads it back reflectively and
   * notifies it in its finally block.
   */
  private final ConsentContext host;
  private boolean checkGroup;
  /**
   * Gray label placed at the right of the button row; setStatusText replaces its text.
   */
  private final JLabel statusLabel;
  /**
   * Chunks unpacked by the static initializer, eight slots at most; decodeString reads them by
   * slot.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled decoded values, the same size as stringTable and indexed by the same slot, so
   * each entry is decoded at most once.
   */
  private static final String[] stringCache;

  // Unpacks the encoded string table.
  static {
    // Both packed strings together must hold no more than eight chunks, because every chunk takes
    // the next slot of this array.
    String[] decoded = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Each chunk is preceded by one char giving its length; this is the length of the first chunk,
    // and later lengths are read from the string itself.
    char chunkLength = '\f';
    int offset = -1;
    outer:
    while (true) {
      // Chunks of the first packed string are XORed with key 63, those of the second with key 15.
      int seed = 63;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Stage -1 marks the first packed string and stage 0 the second; the switch below uses it to
      // choose between moving to the second string and publishing the tables.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int pending;
        // Each pass of the loop below XORs one char and then checks whether the chunk is finished,
        // so every char is changed exactly once.
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            if (limit <= pos) {
              String value = new String(buffer).intern();
              // Stage 0 reaching the end of its string is the only way out of the loop, and only
              // there are stringTable and stringCache assigned.
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  stringTable = decoded;
                  stringCache = new String[8];
                  break outer;
                default:
                  // A first-string chunk goes back to the top of the outer loop when more remain,
                  // which resets the key to 63 and the stage to -1.
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // When the first string is used up, the decoder moves to the second packed
                  // string with its own first chunk length and starts over from offset -1.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0012';
                  offset = -1;
                  break;
              }
              // Every second-string chunk passes through here with key 15 and stage 0; the
              // offset++ steps past the length char just read.
              seed = 15;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int mixKey = key;
          char[] target = buffer;
          int targetPos = pos;
          while (true) {
            char original = target[targetPos];
            int salt;
            // The salt repeats every seven positions, so a char at position 9 uses the same salt
            // as position 2 (70), XORed with the key.
            switch (pos % 7) {
              case 0 -> salt = 13;
              case 1 -> salt = 47;
              case 2 -> salt = 70;
              case 3 -> salt = 92;
              case 4 -> salt = 3;
              case 5 -> salt = 8;
              default -> salt = 42;
            }
            target[targetPos] = (char)(original ^ (mixKey ^ salt));
            pos++;
            // The key is 63 or 15 and so never zero, which means this loop always leaves after one
            // char with another step pending.
            if (key != 0) {
              pending = 1;
              break;
            }
            mixKey = key;
            target = buffer;
            targetPos = key;
          }
        }
      }
    }
  }

  /**
   * The seed picks which fields and methods the bridge returns; the three derived seeds are handed
   * on to the panel, the message lookup and the text lookup.
   */
  public WelcomeDialog(long seed, ConsentContext consentContext) {
    super(null, true, DialogWrapper.IdeModalityType.IDE);
    try {
      long panelSeed = seed ^ 0x3464e0d07a3fL;
      long messageSeed = seed ^ 0xf85fbdae10aL;
      long textSeed = seed ^ 0x296cd76674f5L;
      int flag = FlowFlags.on();
      // The two boolean fields get their starting values before anything reads them, since the OK
      // text branch below tests one of them.
      ReflectionBridge.field(-1555997809917896428L, seed).setBoolean(this, true);
      ReflectionBridge.field(-1557085186903447317L, seed).setBoolean(this, false);
      // The final fields are assigned directly first, and only then read back through the bridge,
      // so the reflective reads never see null.
      statusLabel = new JLabel();
      ((JLabel)ReflectionBridge.field(-1557035542672150615L, seed).get(this)).setForeground(JBColor.GRAY);
      host = consentContext;
      // The panel is given this dialog as its host, so it can call back into showWindow,
      // setEnabledState and setStatusText.
      contentPanel = new SettingsPanel(panelSeed, consentContext, this);
      ((SettingsPanel)ReflectionBridge.field(-1556929442394269239L, seed).get(this))
        .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
      String okText;
      // The OK text comes from a message lookup with an empty argument list when the flag is set
      // and the boolean is true; otherwise it comes from a static method applied to a field value.
      if (flag != 0 && ReflectionBridge.field(-1555997809917896428L, seed).getBoolean(this)) {
        Object[] arguments = ReflectionBridge.args(decodeString(-460317840 - -145, 460317840 - 17021, (int)seed),
                                                   messageSeed, new Object[0]);
        Method method = ReflectionBridge.method(-1666884320764315746L, seed);
        try {
          okText = (String)method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          // The reflective wrapper is removed so the caller sees the exception the invoked method
          // threw.
          throw e.getTargetException();
        }
      }
      else {
        Object[] arguments = ReflectionBridge.args(ReflectionBridge.field(-1556892373004425504L, seed).get(this), textSeed);
        Method method = ReflectionBridge.method(-1556777148885267512L, seed);
        try {
          okText = (String)method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The OK text must be set before init() creates the buttons; the Cancel button can only be
      // found and hidden after init(), because getButton needs the buttons to exist.
      setOKButtonText(okText);
      getCancelAction().setEnabled(false);
      init();
      getButton(getCancelAction()).setVisible(false);
      // Registering the panel under the dialog's disposable ties its disposal to the dialog's.
      Disposer.register(getDisposable(), (SettingsPanel)ReflectionBridge.field(-1556929442394269239L, seed).get(this));
    }
    catch (Throwable thrown) {
      // Any exception, checked or not, leaves the constructor unchanged and undeclared, through
      // rethrowUnchecked.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * The seed arrives as a high int and a long whose low 32 bits are used; the link text is looked
   * up and the link opens the proxy settings.
   */
  private JComponent createActionLink(int seedHigh, long seedLow) {
    try {
      // For example seedHigh = 1 and seedLow = 0x100000005 give 0x100000005: the left shift and
      // unsigned right shift by 32 drop the upper half of seedLow, so sign extension cannot spoil
      // the high word.
      long seed = (long)seedHigh << 32 | seedLow << 32 >>> 32;
      Object[] arguments = ReflectionBridge.args(decodeString(-1454090580 - -(char)-26629,
                                                              -1454090580 - -(char)-23003, (int)seed),
                                                 seed ^ 0x554b61e13adL, new Object[0]);
      Method method = ReflectionBridge.method(1907559610821657913L, seed);
      String text;
      try {
        text = (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new ActionLink(text, this::onProxySettings);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Forwards the context and a derived seed to a method of a field of this dialog and returns the
   * Handler it gives back.
   */
  Handler findHandler(ActionContext context, long seed) {
    try {
      long lookupSeed = seed ^ 0x11f6922bf997L;
      Object panel = ReflectionBridge.field(335669649879267077L, seed).get(this);
      Object[] arguments = ReflectionBridge.args(context, lookupSeed);
      Method method = ReflectionBridge.method(330662188513231526L, seed);
      try {
        return (Handler)method.invoke(panel, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Lets the panel choose the component that gets focus first.
   */
  @Override
  public @Nullable JComponent getPreferredFocusedComponent() {
    try {
      long seed = 77695279264492L;
      long focusSeed = seed ^ 0x72b32a85aa4cL;
      int flag = FlowFlags.on();
      Object panel = ReflectionBridge.field(8156826890143040159L, seed).get(this);
      Object[] arguments = ReflectionBridge.args(focusSeed);
      Method method = ReflectionBridge.method(8146049270785497313L, seed);
      JComponent component;
      try {
        component = (JComponent)method.invoke(panel, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the flag is zero the panel's answer is returned as is, even null; otherwise a null
      // answer falls back to DialogWrapper's default.
      if (flag == 0) {
        return component;
      }
      return component != null ? component : super.getPreferredFocusedComponent();
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Called during init(), which the constructor runs only after the panel field is assigned; it
   * returns that panel as the center component.
   */
  @Override
  protected JComponent createCenterPanel() {
    try {
      return (SettingsPanel)ReflectionBridge.field(3612661269834023311L, 96989296800252L).get(this);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returning null drops the content pane's default border, so the panel's bottom line reaches the
   * dialog edges.
   */
  @Override
  protected @Nullable Border createContentPaneBorder() {
    return null;
  }

  /**
   * The button row gets DialogWrapper's default border back, because the content pane border above
   * was removed.
   */
  @Override
  protected JComponent createSouthPanel() {
    JComponent component = super.createSouthPanel();
    component.setBorder(createDefaultBorder());
    return component;
  }

  /**
   * Auto-adjustment is turned off only after the default actions have been created by the
   * superclass.
   */
  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    setAutoAdjustable(false);
  }

  /**
   * The Cancel button's listener routes to onCancelPressed instead of the standard cancel
   * handling.
   */
  @Override
  protected @NotNull ActionListener createCancelAction() {
    return this::onCancelPressed;
  }

  /**
   * Closing the window is handled by a no-argument method of this dialog instead of
   * DialogWrapper's cancel; other events go to the superclass, and when the flag is zero the event
   * is ignored.
   */
  @Override
  public void doCancelAction(AWTEvent event) {
    try {
      long seed = 14227952598839L;
      int flag = FlowFlags.on();
      if (flag == 0) {
        return;
      }
      // 201 is the window closing event
      if (event instanceof WindowEvent && event.getID() == 201) {
        Object[] arguments = ReflectionBridge.noArgs();
        Method method = ReflectionBridge.method(8995501681199615780L, seed);
        try {
          method.invoke(this, arguments);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      super.doCancelAction(event);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * The no-argument cancel is sent to a no-argument method of this dialog found through the
   * bridge, and never to the superclass.
   */
  @Override
  public void doCancelAction() {
    try {
      long seed = 35924439707335L;
      Object[] arguments = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(-5969981715447423276L, seed);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * OK first passes a check; if it fails the method returns and the dialog stays open, without
   * notifying the consent context.
   */
  @Override
  protected void doOKAction() {
    try {
      long seed = 43178194887445L;
      // The check seed is split into a high int and its low 32 bits, the same split the (int,
      // long) methods of this class rebuild their seed from.
      long checkSeed = seed ^ 0x54fe8090bbb7L;
      int checkHigh = (int)(checkSeed >>> 32);
      long checkLow = checkSeed << 32 >>> 32;
      long loggerSeed = seed ^ 0x690ef1015b7fL;
      long primarySeed = seed ^ 0x7cf67840bb20L;
      long secondarySeed = seed ^ 0x5d53e360c68fL;
      long applySeed = seed ^ 0x56b54bbd0e61L;
      long logSeed = seed ^ 0x51ec3288f5fcL;
      long notifySeed = seed ^ 0x5532ca520a9cL;
      int offFlag = FlowFlags.off();
      boolean proceed = ReflectionBridge.field(-2249284215720455237L, seed).getBoolean(this);
      // When the off flag is zero and the boolean field is false, a static check over the content
      // pane can still let OK go ahead.
      if (offFlag == 0 && !proceed) {
        Object[] arguments = ReflectionBridge.args(getContentPane(), checkHigh, checkLow);
        Method method = ReflectionBridge.method(-2248870211982233180L, seed);
        try {
          proceed = (Boolean)method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!proceed) {
        return;
      }

      // From here on the finally block is reached even if a call throws, so the consent context
      // hears the result once the check has passed.
      try {
        Object[] loggerArguments = ReflectionBridge.args(loggerSeed);
        Method loggerMethod = ReflectionBridge.method(-2111137008801104331L, seed);
        EventLogger logger;
        try {
          logger = (EventLogger)loggerMethod.invoke(null, loggerArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The same boolean that gated the check selects one of two static calls, both given the
        // consent context and a static field value, in different argument orders.
        if (offFlag == 0 && ReflectionBridge.field(-2249284215720455237L, seed).getBoolean(this)) {
          Object[] arguments = ReflectionBridge.args(primarySeed,
                                                     ReflectionBridge.field(-2248460104593150897L, seed).get(this),
                                                     ReflectionBridge.field(-2213608533112139223L, seed).get(null),
                                                     null);
          Method method = ReflectionBridge.method(-2201919365016427417L, seed);
          try {
            method.invoke(null, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          Object[] arguments = ReflectionBridge.args(ReflectionBridge.field(-2248460104593150897L, seed).get(this),
                                                     ReflectionBridge.field(-2213608533112139223L, seed).get(null),
                                                     secondarySeed);
          Method method = ReflectionBridge.method(-2201845207689461692L, seed);
          try {
            method.invoke(null, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // After that call the consent context goes to one more static method, and then the logger
        // obtained above records the action before the superclass closes the dialog.
        Object[] applyArguments = ReflectionBridge.args(ReflectionBridge.field(-2248460104593150897L, seed).get(this),
                                                        applySeed);
        Method applyMethod = ReflectionBridge.method(-2248793323610567118L, seed);
        try {
          applyMethod.invoke(null, applyArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] logArguments = ReflectionBridge.args(logSeed);
        Method logMethod = ReflectionBridge.method(-2111524696078132645L, seed);
        try {
          logMethod.invoke(logger, logArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        super.doOKAction();
      }
      finally {
        // The consent context is notified with the boolean field, inverted when the off flag is
        // zero, and this happens after super.doOKAction() when no step throws.
        ConsentContext consentContext = (ConsentContext)ReflectionBridge.field(-2248460104593150897L, seed).get(this);
        boolean response = ReflectionBridge.field(-2249284215720455237L, seed).getBoolean(this);
        if (offFlag == 0) {
          response = !response;
        }
        Object[] arguments = ReflectionBridge.args(response, notifySeed);
        Method method = ReflectionBridge.method(-2266499259321607109L, seed);
        try {
          method.invoke(consentContext, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * The splash screen is hidden for this window first, then a static call receives a field value,
   * and only then is the modal dialog shown.
   */
  @Override
  public void showWindow(int seedHigh, long seedLow) {
    try {
      // The seed is rebuilt the same way as in createActionLink, from the high int and the low 32
      // bits of seedLow.
      long seed = (long)seedHigh << 32 | seedLow << 32 >>> 32;
      long prepareSeed = seed ^ 0x6630ccb069bcL;
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      Object[] arguments = ReflectionBridge.args(ReflectionBridge.field(1437075973270511477L, seed).get(this), prepareSeed);
      Method method = ReflectionBridge.method(1427186191219144143L, seed);
      try {
        method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      show();
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Stores the enabled state and, when the off flag is zero, refreshes through a single-long
   * method of this dialog.
   */
  @Override
  public void setEnabledState(int seedHigh, boolean enabled, long seedLow) {
    try {
      long seed = (long)seedHigh << 32 | seedLow << 32 >>> 32;
      long textSeed = seed ^ 0xb1300e79731L;
      int offFlag = FlowFlags.off();
      ReflectionBridge.field(-149216426962661730L, seed).setBoolean(this, enabled);
      if (offFlag != 0) {
        return;
      }
      // Disabling latches a second boolean to true; nothing in this method sets it back to false.
      if (!enabled) {
        ReflectionBridge.field(-149178393669468319L, seed).setBoolean(this, true);
      }
      Object[] arguments = ReflectionBridge.args(textSeed);
      Method method = ReflectionBridge.method(-148652771687212231L, seed);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Recomputes the OK button text with the same two sources as the constructor.
   */
  private void updateOkButtonText(long seed) {
    try {
      long messageSeed = seed ^ 0x18d9db8f61b1L;
      long textSeed = seed ^ 0x3e30f733f44eL;
      int flag = FlowFlags.on();
      String okText;
      if (flag != 0 && ReflectionBridge.field(7700288261601319343L, seed).getBoolean(this)) {
        // Which message key is used depends on the second boolean and on the seed's sign: a
        // non-negative seed with the boolean true takes the first key, a non-negative seed with it
        // false takes a fixed id, and a negative seed uses the boolean itself (0 or 1) as the id.
        int id = ReflectionBridge.field(7700882793807308880L, seed).getBoolean(this) ? 1 : 0;
        Object[] arguments;
        if (seed >= 0L && id != 0) {
          arguments = ReflectionBridge.args(decodeString(-993641670 + -(char)-24958, -993641670 + -(char)-29565, (int)seed),
                                            messageSeed, new Object[0]);
        }
        else {
          if (seed >= 0L) {
            id = -993641670 + -(char)-24959;
          }
          arguments = ReflectionBridge.args(decodeString(id, 993641670 + 28293, (int)seed), messageSeed, new Object[0]);
        }
        Method method = ReflectionBridge.method(7522452659538310949L, seed);
        try {
          okText = (String)method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] arguments = ReflectionBridge.args(ReflectionBridge.field(7701113575218865755L, seed).get(this), textSeed);
        Method method = ReflectionBridge.method(7700627813151935347L, seed);
        try {
          okText = (String)method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setOKButtonText(okText);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Shows text in the status label, using the same seed split as showWindow.
   */
  @Override
  public void setStatusText(@Nullable int seedHigh, @Nullable String text, long seedLow) {
    try {
      long seed = (long)seedHigh << 32 | seedLow << 32 >>> 32;
      int offFlag = FlowFlags.off();
      JLabel label = (JLabel)ReflectionBridge.field(-1519880248693330139L, seed).get(this);
      String value = text;
      // With the off flag zero a null text becomes an empty string before it reaches the label.
      if (offFlag == 0) {
        value = value == null ? "" : text;
      }
      label.setText(value);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Gives the panel access to the OK button through DialogHost; the button exists only after
   * init().
   */
  @Override
  public JButton getOKButton() {
    return getButton(getOKAction());
  }

  /**
   * Builds the left part of the button row: the proxy link, then a 20-pixel gap and the status
   * label.
   */
  protected @NotNull JPanel createSouthAdditionalPanel() {
    try {
      long seed = 125430115708992L;
      long linkSeed = seed ^ 0x4c57afd6ab5dL;
      int linkHigh = (int)(linkSeed >>> 32);
      long linkLow = linkSeed << 32 >>> 32;
      int flag = FlowFlags.on();
      JPanel panel = new JPanel(new FlowLayout());
      // The split halves are passed to a method of this dialog taking (int, long), the same shape
      // as createActionLink's parameters.
      Object[] arguments = ReflectionBridge.args(linkHigh, linkLow);
      Method method = ReflectionBridge.method(-5503387131873408465L, seed);
      JComponent link;
      try {
        link = (JComponent)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(link);
      // With the flag zero a static call receives 20 and the panel is returned holding only the
      // link.
      if (flag == 0) {
        Object[] checkArguments = ReflectionBridge.args(20);
        Method checkMethod = ReflectionBridge.method(-5503262234699095508L, seed);
        try {
          checkMethod.invoke(null, checkArguments);
          return panel;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      panel.add(Box.createHorizontalStrut(20));
      panel.add((JLabel)ReflectionBridge.field(-5503949692141291949L, seed).get(this));
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Cancel button presses are forwarded to a no-argument method of this dialog.
   */
  private void onCancelPressed(ActionEvent event) {
    try {
      long seed = 32730752951653L;
      Object[] arguments = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(2775449005494982006L, seed);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * A static call returns the object that is told about the event, along with a static field
   * value, before the IDE's proxy settings open over the content panel.
   */
  private void onProxySettings(ActionEvent event) {
    try {
      long seed = 46691851056205L;
      long instanceSeed = seed ^ 0x643c8ec48c27L;
      long reportSeed = seed ^ 0x44626bbc9d30L;
      Object[] instanceArguments = ReflectionBridge.args(instanceSeed);
      Method instanceMethod = ReflectionBridge.method(3885393859265390957L, seed);
      Object target;
      try {
        target = instanceMethod.invoke(null, instanceArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArguments = ReflectionBridge.args(reportSeed, ReflectionBridge.field(3900016079549105521L, seed).get(null));
      Method reportMethod = ReflectionBridge.method(4029839741158353799L, seed);
      try {
        reportMethod.invoke(target, reportArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(getContentPanel());
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Always ends in an IllegalStateException; the message is a decoded format filled with two
   * decoded parts.
   */
  private static void throwError(int kind) {
    long seed = 11611735831388L;
    int flag = FlowFlags.on();
    String format = decodeString(1855689060 + (char)-19073, -1855689060 + -(char)-12003, (int)seed);
    Object[] formatArguments = new Object[2];
    formatArguments[0] = decodeString(1855689060 + (char)-19074, -1855689060 + -(char)-9050, (int)seed);
    // The second part is picked by kind, 1 or anything else, only when the flag is non-zero;
    // otherwise it stays null.
    if (flag != 0) {
      switch (kind) {
        case 1:
          formatArguments[1] = decodeString(1855689060 + (char)-19076, -1855689060 + -(char)-21159, (int)seed);
          break;
        default:
          formatArguments[1] = decodeString(1855689060 + (char)-19075, -1855689060 + -(char)-21754, (int)seed);
          break;
      }
    }
    String message = String.format(format, formatArguments);
    throw new IllegalStateException(message);
  }

  // Decodes one entry of the string table and caches it.
  private static String decodeString(int id, int salt, int seed) {
    // The slot is the low 16 bits of id, seed and a constant XORed together; callers must pass
    // values that give 0 to 7, since both tables have eight entries.
    int slot = (id ^ seed ^ 0xfffff5bb) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      // The low byte of the entry's first char selects a shift from this 256-entry table.
      switch (chars[0] & 0xff) {
        case 0 -> shift = 144;
        case 1 -> shift = 38;
        case 2 -> shift = 233;
        case 3 -> shift = 163;
        case 4 -> shift = 35;
        case 5 -> shift = 151;
        case 6 -> shift = 82;
        case 7 -> shift = 97;
        case 8 -> shift = 136;
        case 9 -> shift = 32;
        case 10 -> shift = 28;
        case 11 -> shift = 178;
        case 12 -> shift = 184;
        case 13 -> shift = 213;
        case 14 -> shift = 69;
        case 15 -> shift = 102;
        case 16 -> shift = 78;
        case 17 -> shift = 234;
        case 18 -> shift = 248;
        case 19 -> shift = 244;
        case 20 -> shift = 174;
        case 21 -> shift = 87;
        case 22 -> shift = 157;
        case 23 -> shift = 107;
        case 24 -> shift = 66;
        case 25 -> shift = 143;
        case 26 -> shift = 6;
        case 27 -> shift = 208;
        case 28 -> shift = 235;
        case 29 -> shift = 9;
        case 30 -> shift = 90;
        case 31 -> shift = 199;
        case 32 -> shift = 128;
        case 33 -> shift = 239;
        case 34 -> shift = 80;
        case 35 -> shift = 72;
        case 36 -> shift = 0;
        case 37 -> shift = 190;
        case 38 -> shift = 1;
        case 39 -> shift = 112;
        case 40 -> shift = 103;
        case 41 -> shift = 209;
        case 42 -> shift = 153;
        case 43 -> shift = 85;
        case 44 -> shift = 92;
        case 45 -> shift = 242;
        case 46 -> shift = 228;
        case 47 -> shift = 40;
        case 48 -> shift = 194;
        case 49 -> shift = 2;
        case 50 -> shift = 54;
        case 51 -> shift = 129;
        case 52 -> shift = 47;
        case 53 -> shift = 204;
        case 54 -> shift = 51;
        case 55 -> shift = 11;
        case 56 -> shift = 89;
        case 57 -> shift = 229;
        case 58 -> shift = 126;
        case 59 -> shift = 250;
        case 60 -> shift = 232;
        case 61 -> shift = 119;
        case 62 -> shift = 155;
        case 63 -> shift = 36;
        case 64 -> shift = 187;
        case 65 -> shift = 49;
        case 66 -> shift = 45;
        case 67 -> shift = 175;
        case 68 -> shift = 3;
        case 69 -> shift = 86;
        case 70 -> shift = 116;
        case 71 -> shift = 79;
        case 72 -> shift = 216;
        case 73 -> shift = 196;
        case 74 -> shift = 110;
        case 75 -> shift = 58;
        case 76 -> shift = 123;
        case 77 -> shift = 218;
        case 78 -> shift = 212;
        case 79 -> shift = 46;
        case 80 -> shift = 105;
        case 81 -> shift = 230;
        case 82 -> shift = 150;
        case 83 -> shift = 31;
        case 84 -> shift = 191;
        case 85 -> shift = 131;
        case 86 -> shift = 238;
        case 87 -> shift = 203;
        case 88 -> shift = 84;
        case 89 -> shift = 27;
        case 90 -> shift = 197;
        case 91 -> shift = 162;
        case 92 -> shift = 158;
        case 93 -> shift = 231;
        case 94 -> shift = 48;
        case 95 -> shift = 177;
        case 96 -> shift = 70;
        case 97 -> shift = 63;
        case 98 -> shift = 62;
        case 99 -> shift = 145;
        case 100 -> shift = 181;
        case 101 -> shift = 52;
        case 102 -> shift = 21;
        case 103 -> shift = 94;
        case 104 -> shift = 15;
        case 105 -> shift = 171;
        case 106 -> shift = 180;
        case 107 -> shift = 120;
        case 108 -> shift = 118;
        case 109 -> shift = 33;
        case 110 -> shift = 138;
        case 111 -> shift = 100;
        case 112 -> shift = 214;
        case 113 -> shift = 55;
        case 114 -> shift = 254;
        case 115 -> shift = 99;
        case 116 -> shift = 74;
        case 117 -> shift = 247;
        case 118 -> shift = 223;
        case 119 -> shift = 5;
        case 120 -> shift = 65;
        case 121 -> shift = 25;
        case 122 -> shift = 29;
        case 123 -> shift = 172;
        case 124 -> shift = 43;
        case 125 -> shift = 249;
        case 126 -> shift = 220;
        case 127 -> shift = 19;
        case 128 -> shift = 111;
        case 129 -> shift = 241;
        case 130 -> shift = 173;
        case 131 -> shift = 61;
        case 132 -> shift = 113;
        case 133 -> shift = 185;
        case 134 -> shift = 59;
        case 135 -> shift = 215;
        case 136 -> shift = 170;
        case 137 -> shift = 202;
        case 138 -> shift = 169;
        case 139 -> shift = 139;
        case 140 -> shift = 240;
        case 141 -> shift = 73;
        case 142 -> shift = 166;
        case 143 -> shift = 255;
        case 144 -> shift = 41;
        case 145 -> shift = 20;
        case 146 -> shift = 130;
        case 147 -> shift = 68;
        case 148 -> shift = 93;
        case 149 -> shift = 104;
        case 150 -> shift = 114;
        case 151 -> shift = 7;
        case 152 -> shift = 183;
        case 153 -> shift = 211;
        case 154 -> shift = 88;
        case 155 -> shift = 186;
        case 156 -> shift = 188;
        case 157 -> shift = 168;
        case 158 -> shift = 142;
        case 159 -> shift = 206;
        case 160 -> shift = 96;
        case 161 -> shift = 160;
        case 162 -> shift = 182;
        case 163 -> shift = 149;
        case 164 -> shift = 210;
        case 165 -> shift = 121;
        case 166 -> shift = 30;
        case 167 -> shift = 243;
        case 168 -> shift = 224;
        case 169 -> shift = 95;
        case 170 -> shift = 8;
        case 171 -> shift = 83;
        case 172 -> shift = 101;
        case 173 -> shift = 50;
        case 174 -> shift = 91;
        case 175 -> shift = 225;
        case 176 -> shift = 165;
        case 177 -> shift = 12;
        case 178 -> shift = 217;
        case 179 -> shift = 67;
        case 180 -> shift = 221;
        case 181 -> shift = 193;
        case 182 -> shift = 18;
        case 183 -> shift = 75;
        case 184 -> shift = 176;
        case 185 -> shift = 77;
        case 186 -> shift = 108;
        case 187 -> shift = 44;
        case 188 -> shift = 132;
        case 189 -> shift = 64;
        case 190 -> shift = 39;
        case 191 -> shift = 16;
        case 192 -> shift = 57;
        case 193 -> shift = 146;
        case 194 -> shift = 124;
        case 195 -> shift = 219;
        case 196 -> shift = 161;
        case 197 -> shift = 137;
        case 198 -> shift = 195;
        case 199 -> shift = 154;
        case 200 -> shift = 179;
        case 201 -> shift = 71;
        case 202 -> shift = 117;
        case 203 -> shift = 26;
        case 204 -> shift = 226;
        case 205 -> shift = 37;
        case 206 -> shift = 42;
        case 207 -> shift = 140;
        case 208 -> shift = 122;
        case 209 -> shift = 10;
        case 210 -> shift = 152;
        case 211 -> shift = 147;
        case 212 -> shift = 251;
        case 213 -> shift = 60;
        case 214 -> shift = 164;
        case 215 -> shift = 134;
        case 216 -> shift = 246;
        case 217 -> shift = 109;
        case 218 -> shift = 24;
        case 219 -> shift = 17;
        case 220 -> shift = 56;
        case 221 -> shift = 198;
        case 222 -> shift = 13;
        case 223 -> shift = 192;
        case 224 -> shift = 200;
        case 225 -> shift = 159;
        case 226 -> shift = 189;
        case 227 -> shift = 201;
        case 228 -> shift = 22;
        case 229 -> shift = 81;
        case 230 -> shift = 207;
        case 231 -> shift = 141;
        case 232 -> shift = 252;
        case 233 -> shift = 34;
        case 234 -> shift = 135;
        case 235 -> shift = 167;
        case 236 -> shift = 4;
        case 237 -> shift = 222;
        case 238 -> shift = 133;
        case 239 -> shift = 106;
        case 240 -> shift = 76;
        case 241 -> shift = 236;
        case 242 -> shift = 245;
        case 243 -> shift = 156;
        case 244 -> shift = 227;
        case 245 -> shift = 14;
        case 246 -> shift = 148;
        case 247 -> shift = 237;
        case 248 -> shift = 127;
        case 249 -> shift = 253;
        case 250 -> shift = 23;
        case 251 -> shift = 205;
        case 252 -> shift = 125;
        case 253 -> shift = 115;
        case 254 -> shift = 98;
        default -> shift = 53;
      }

      // Each key starts as one byte of salt XOR seed minus the shift, wrapped into 0 to 255; with
      // mixed = 0x1234 and shift 144, the even key is 52 - 144 + 256 = 164 and the odd key is 18 -
      // 144 + 256 = 130.
      int mixed = salt ^ seed;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys; after each char its key is rotated right by
      // three bits within a byte and XORed with the decoded char, so each output depends on the
      // chars before it.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning means repeated lookups of the same slot return the same String instance.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  /**
   * T is inferred as RuntimeException at each call site, so the unchecked cast lets checked
   * exceptions pass without a throws clause; the method never returns, and callers write throw in
   * front of it only to satisfy the compiler.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
