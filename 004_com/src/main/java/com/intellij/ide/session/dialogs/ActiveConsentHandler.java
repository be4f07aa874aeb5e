/*
 * Runs a consent flow for a session through reflective calls. Each call names its target method by
 * an id in MethodTable and passes a key derived from activationTimestamp. execute reads a ready
 * state from a session service and then either closes the welcome frame or shows an exit dialog.
 * Depending on that dialog's result, execute hands a delegate to each active consent, may show a
 * message dialog, and closes the frame. The static helpers build the frame and dialog, work out a
 * confirmation from session entries, and show a yes/no message whose texts come from decodeString,
 * which reads the string tables filled by the static initializer. Any Throwable is rethrown
 * unchecked through sneakyThrow.
 */
package com.intellij.ide.session.dialogs;

import com.intellij.ide.dialogs.ConsentContext;
import com.intellij.ide.dialogs.WelcomeDialog;
import com.intellij.ide.session.SessionEntry;
import com.intellij.ide.session.SessionHandle;
import com.intellij.ide.session.SessionService;
import com.intellij.ide.statistics.ServiceHandle;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.shared.consent.ConsentState;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.MethodTable;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

@Deprecated(since = "2024.3", forRemoval = true)
public class ActiveConsentHandler implements RemoteCallable {
  /**
   * Holds the strings after the initializer's first XOR pass; decodeString applies a second,
   * key-dependent pass before a string is used.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache that runs parallel to encryptedStrings, one slot per string; a null slot means that
   * string has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Nine slots, the same size as decodedStrings; count advances once for each chunk read, across
    // both packed blocks.
    String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk's length comes from this constant; each later chunk's length is the single
    // character stored right after the previous chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments offset before reading, which also steps past each
    // length character between chunks.
    int offset = -1;
    // Combined with a seven-entry mask cycle, so the XOR value depends on both the block's seed
    // and the character position.
    int seed = 2;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // Picks the mask by position mod 7; for example, position 8 gives 8 % 7 = 1, which selects
        // 125, and that mask is XORed with seed before it is applied.
        switch (pos % 7) {
          case 0: mask = 35; break;
          case 1: mask = 125; break;
          case 2: mask = 62; break;
          case 3: mask = 89; break;
          case 4: mask = 29; break;
          case 5: mask = 116; break;
          default: mask = 80; break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
        pos++;
      } while (pos < chars.length);
      // Interning lets equal strings share one instance.
      strings[count++] = new String(chars).intern();
      // While characters remain in the current block, the character at the new offset gives the
      // next chunk length, and the loop reads again.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Two blocks are read in total; lastBlock ends the loop once the second block runs out.
      if (lastBlock) {
        break;
      }
      // switch over to the second packed block
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0013';
      offset = -1;
      // The second block uses its own seed and first chunk length, so the same mask cycle yields
      // different XOR values there.
      seed = 126;
      lastBlock = true;
    }
    encryptedStrings = strings;
    decodedStrings = new String[9];
  }

  @Override
  public void execute(ConsentContext ctx, long activationTimestamp) {
    try {
      long serviceKey = activationTimestamp ^ 0x4184f20173a4L;
      long frameKey = activationTimestamp ^ 0x197366f21d6aL;
      long stateKey = activationTimestamp ^ 0x1fa8295080bcL;
      // Some keys are split into the high 32 bits as an int and the low 32 bits as a zero-extended
      // long; for key 0x1_0000_0005, high is 1 and low is 5.
      int stateKeyHigh = (int) (stateKey >>> 32);
      long stateKeyLow = stateKey << 32 >>> 32;
      long closeKey = activationTimestamp ^ 0x2ef0f81de0a0L;
      int closeKeyHigh = (int) (closeKey >>> 32);
      long closeKeyLow = closeKey << 32 >>> 32;
      long fallbackKey = activationTimestamp ^ 0x3c56cb9ee146L;
      long dialogKey = activationTimestamp ^ 0x584bc5e1f829L;
      int dialogKeyHigh = (int) (dialogKey >>> 32);
      long dialogKeyLow = dialogKey << 32 >>> 32;
      long showKey = activationTimestamp ^ 0x598baa661da6L;
      int showKeyHigh = (int) (showKey >>> 32);
      long showKeyLow = showKey << 32 >>> 32;
      long confirmKey = activationTimestamp ^ 0x5cf4f724f71cL;
      int confirmKeyHigh = (int) (confirmKey >>> 32);
      long confirmKeyLow = confirmKey << 32 >>> 32;
      long delegateKey = activationTimestamp ^ 0x10a5ec0ad3a9L;
      long handleKey = activationTimestamp ^ 0x66f50574fc9L;
      long messageCheckKey = activationTimestamp ^ 0x4fde4e9575a6L;
      int messageCheckKeyHigh = (int) (messageCheckKey >>> 32);
      long messageCheckKeyLow = messageCheckKey << 32 >>> 32;
      long messageKey = activationTimestamp ^ 0x4d6abcfea71aL;
      int messageKeyHigh = (int) (messageKey >>> 32);
      long messageKeyLow = messageKey << 32 >>> 32;
      // Selects between two paths: zero takes the early-close and exit-code branches, and any
      // other value goes straight through to the message step.
      int flag = ControlFlags.primary();

      // The service comes from a static call with no target, and the frame from a static call that
      // receives ctx.
      SessionService service = (SessionService) invoke(null, MethodTable.pack(serviceKey), -1010072098119433012L,
                                                       activationTimestamp);
      WelcomeDialog frame = (WelcomeDialog) invoke(null, MethodTable.pack(frameKey, ctx), -912913929235707385L,
                                                   activationTimestamp);

      boolean ready = (Boolean) invoke(service, MethodTable.pack(stateKeyHigh, stateKeyLow), -1079118936789235883L,
                                       activationTimestamp);
      // With flag 0, a ready service closes the frame and ends the flow at once; otherwise ready
      // is replaced by the result of a separate static check.
      if (flag == 0) {
        if (ready) {
          invoke(frame, MethodTable.pack(closeKeyHigh, closeKeyLow), -913292243852903801L, activationTimestamp);
          return;
        }
        ready = (Boolean) invoke(null, MethodTable.pack(fallbackKey), -922423200860512667L, activationTimestamp);
      }

      if (ready) {
        // The dialog is obtained with ctx and the split dialog key, shown, and then a confirmation
        // is asked with ctx through the same method that is called again later.
        ExitDialog dialog = (ExitDialog) invoke(null, MethodTable.pack(ctx, dialogKeyHigh, dialogKeyLow),
                                                -913353213307860077L, activationTimestamp);
        invoke(dialog, MethodTable.pack(showKeyHigh, showKeyLow), -913128024661331652L, activationTimestamp);
        int result = (Boolean) invoke(null, MethodTable.pack(confirmKeyHigh, ctx, confirmKeyLow), -913189198302166571L,
                                      activationTimestamp) ? 1 : 0;
        // For a positive activationTimestamp, expected becomes 3. With flag 0, a confirmed result
        // returns early, and an unconfirmed one is replaced by the dialog's exit code. For
        // example, timestamp 5, flag 0 and confirmation false return only when getExitCode is 3.
        // For a non-positive timestamp, result is compared directly with flag.
        int expected = flag;
        if (activationTimestamp > 0L) {
          if (flag == 0) {
            if (result != 0) {
              return;
            }
            result = dialog.getExitCode();
          }
          expected = 3;
        }
        if (result == expected) {
          return;
        }

        // The delegate taken from the dialog is what each active consent receives below.
        ExitDelegate delegate = (ExitDelegate) invoke(dialog, MethodTable.pack(delegateKey), -913574581722841488L,
                                                      activationTimestamp);
        // Only with a positive timestamp and flag 0: when a delegate exists, the context's session
        // handles are turned into ActiveConsent objects through the frame, and the delegate is
        // passed to each one. The frame is closed whether or not a delegate exists.
        if (activationTimestamp > 0L && flag == 0) {
          if (delegate != null) {
            Object currentHandle = invoke(ctx, MethodTable.pack(handleKey), -966120255135311149L, activationTimestamp);
            Object handles = invoke(null, MethodTable.pack(currentHandle), -947921125007091635L, activationTimestamp);
            // The lambdas catch Throwable and rethrow it through sneakyThrow because Function and
            // Consumer cannot declare checked exceptions; they use fixed keys instead of
            // activationTimestamp.
            Object consents = invoke(handles, MethodTable.pack((Function<SessionHandle, ActiveConsent>) sessionHandle -> {
              try {
                long key = 75430880213208L;
                return (ActiveConsent) invoke(frame, MethodTable.pack(sessionHandle, key ^ 0x5520eaeeffaeL),
                                              -358651938534950698L, key);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), -948006295939860797L, activationTimestamp);
            invoke(consents, MethodTable.pack((Consumer<ActiveConsent>) consent -> {
              try {
                long key = 38158234967186L;
                invoke(consent, MethodTable.pack(delegate, key ^ 0xd987b9e4578L), 6867823057506342994L, key);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), -947726489518897926L, activationTimestamp);
          }
          invoke(frame, MethodTable.pack(closeKeyHigh, closeKeyLow), -913292243852903801L, activationTimestamp);
        }
        // The flag 0 path ends here; a nonzero flag falls through to the message step.
        if (flag == 0) {
          return;
        }
      }

      // Reached when the service is not ready and the fallback check failed, or when flag is
      // nonzero.
      SessionHandle handle = (SessionHandle) invoke(ctx, MethodTable.pack(handleKey), -966120255135311149L,
                                                    activationTimestamp);
      boolean confirmed = (Boolean) invoke(null, MethodTable.pack(confirmKeyHigh, ctx, confirmKeyLow),
                                           -913189198302166571L, activationTimestamp);
      // With a nonzero flag, the message shows exactly when confirmation succeeded. With flag 0,
      // it shows only when confirmation failed and a further static check on the handle passes.
      boolean showMessage;
      if (flag != 0) {
        showMessage = confirmed;
      }
      else if (confirmed) {
        showMessage = false;
      }
      else {
        showMessage = (Boolean) invoke(null, MethodTable.pack(messageCheckKeyHigh, messageCheckKeyLow, handle),
                                       -922513282672405639L, activationTimestamp);
      }
      if (showMessage) {
        // The text is resolved from ctx for this handle and shown in a ConsentMessageDialog built
        // with the split message key.
        String text = (String) invoke(ctx, MethodTable.pack(handle), -955525390793870498L, activationTimestamp);
        new ConsentMessageDialog(messageKeyHigh, messageKeyLow, text).show();
      }
      // Every path that reaches the end of the try block closes the frame.
      invoke(frame, MethodTable.pack(closeKeyHigh, closeKeyLow), -913292243852903801L, activationTimestamp);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds its key with code as the high 32 bits and the low 32 bits of activationTimestamp; code
   * 2 with timestamp 0x1_0000_0007 gives 0x2_0000_0007.
   */
  private static boolean askConfirmation(int code, ConsentContext r, long activationTimestamp) {
    try {
      long key = (long) code << 32 | activationTimestamp << 32 >>> 32;
      // Gets the session handles from r and turns them into a stream-like object. The same method
      // id is then applied three times, each time with a function: handles become entries, entries
      // become consent states, and states become booleans.
      Object handles = invoke(r, MethodTable.pack(key ^ 0x5a9ba773b8d5L), 399688195496570319L, key);
      Object stream = invoke(null, MethodTable.pack(handles), 415477091513528145L, key);
      Object entries = invoke(stream, MethodTable.pack((Function<SessionHandle, SessionEntry>) handle -> {
        try {
          long lambdaKey = 909690258052L;
          return (SessionEntry) invoke(r, MethodTable.pack(lambdaKey ^ 0x1457662efab9L, handle),
                                       -4567163114108475793L, lambdaKey);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), 415560140990661087L, key);
      Object consents = invoke(entries, MethodTable.pack((Function<SessionEntry, ConsentState>) entry -> {
        try {
          long lambdaKey = 94286291933870L;
          return (ConsentState) invoke(entry, MethodTable.pack(lambdaKey ^ 0x5642e53b318L), 2006283156053988085L,
                                       lambdaKey);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), 415560140990661087L, key);
      Object matches = invoke(consents, MethodTable.pack((Function<ConsentState, Boolean>) consent -> {
        try {
          long lambdaKey = 93788046029531L;
          long argKey = lambdaKey ^ 0x19fc35e98558L;
          int flag = ControlFlags.primary();
          boolean value = (Boolean) invoke(consent, MethodTable.pack(argKey), -891247909845667343L, lambdaKey);
          // Inverts the consent's boolean when the primary flag is 0, so the flag decides which
          // state counts as a match.
          if (flag == 0) {
            value = !value;
          }
          return value;
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), 415560140990661087L, key);
      // This final call is given Boolean false, and its Boolean result is what the method returns.
      Object result = invoke(matches, MethodTable.pack(Boolean.valueOf(false)), 324520009456091339L, key);
      return (Boolean) result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The key puts code in the high 32 bits above the cookie's low 32 bits, then XORs in a constant
   * before passing it to ExitDialog.
   */
  private static ExitDialog createDialog(ConsentContext ctx, int code, long activationTimestampCookie) {
    ExitDialog dialog = new ExitDialog(ctx, ((long) code << 32 | activationTimestampCookie << 32 >>> 32) ^ 0x15ecf0600443L);
    // Packing first makes getSize reflect the laid-out size before the width floor is applied.
    dialog.pack();

    Dimension d = dialog.getSize();
    // The width is raised to at least 670 and the height kept; a packed size of 500x300 becomes
    // 670x300, and 900x300 stays as it is.
    dialog.setSize(Math.max(d.width, 670), d.height);
    dialog.setModal(true);
    dialog.setResizable(false);

    return dialog;
  }

  @NotNull
  private static WelcomeDialog createFrame(long activationTimestamp, ConsentContext ctx) {
    try {
      long frameKey = activationTimestamp ^ 0x7ddaf968045fL;
      long titleKey = activationTimestamp ^ 0x725f02b2e555L;
      WelcomeDialog frame = new WelcomeDialog(frameKey, ctx);
      frame.setModal(true);

      String title = (String) invoke(null, MethodTable.pack(
        decodeString(-502784520 - 7978, 502784520 + 17816, (int) activationTimestamp), titleKey, new Object[0]),
        -1404713720570661951L, activationTimestamp);
      frame.setTitle(title);
      frame.pack();

      int sizeFlag = ControlFlags.secondary();
      Dimension d = frame.getPreferredSize();
      d.width = Math.max(JBUI.scale(800), d.width);
      d.height = Math.max(JBUI.scale(540), d.height);

      // A non-positive timestamp returns the packed frame without applying the computed size.
      if (activationTimestamp <= 0L) {
        return frame;
      }
      int width = d.width;
      // When sizeFlag is 0, the width is passed to a static call and the frame is returned without
      // setSize or a minimum size.
      if (sizeFlag == 0) {
        invoke(null, MethodTable.pack(width), -1279370757532493968L, activationTimestamp);
        return frame;
      }
      frame.setSize(width, d.height);
      // Otherwise the frame gets the computed size and a minimum size of 800x540 on its window.
      frame.getWindow().setMinimumSize(new JBDimension(800, 540));
      return frame;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nls
  @NotNull
  static String resolveText(ConsentContext ctx, long activationTimestamp) {
    try {
      long textKey = activationTimestamp ^ 0x4d6bf21426bL;
      return (String) invoke(null, MethodTable.pack(textKey, ctx), -6976778977279243654L, activationTimestamp);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds its key from code and the low 32 bits of activationTimestamp, like askConfirmation.
   * Four texts are each looked up through the same method id with bundleKey and no arguments.
   */
  private static boolean showYesNoMessage(Component component, int code, long activationTimestamp) {
    try {
      long key = (long) code << 32 | activationTimestamp << 32 >>> 32;
      long bundleKey = key ^ 0x48ab54d25012L;
      ApplicationNamesInfo.getInstance().getFullProductName();

      final String message = (String) invoke(null, MethodTable.pack(
        decodeString(-1268364390 - -(char) -18, 1268233320 + (char) -1743, (int) key), bundleKey, new Object[0]),
        6468944381518022278L, key);
      final String title = (String) invoke(null, MethodTable.pack(
        decodeString(-1268364390 - -(char) -15, -1268233320 + -(char) -6301, (int) key), bundleKey, new Object[]{}),
        6468944381518022278L, key);
      final String acceptButton = (String) invoke(null, MethodTable.pack(
        decodeString(-1268364390 - -(char) -16, 1268364390 - (char) -14823, (int) key), bundleKey, new Object[0]),
        6468944381518022278L, key);
      final String declineButton = (String) invoke(null, MethodTable.pack(
        decodeString(-1268364390 - -(char) -13, -1268233320 + -(char) -10194, (int) key), bundleKey, new Object[0]),
        6468944381518022278L, key);

      // The buttons are ordered decline then accept. The method returns true only when the button
      // text returned by show equals acceptButton; any other result, including a dismissed dialog,
      // gives false.
      return acceptButton.equals(new MessageDialogBuilder.Message(title, message)
                                   .buttons(new String[]{declineButton, acceptButton})
                                   .show(null, component));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the handle produced by one static call given r and a key XORed from
   * activationTimestamp.
   */
  static ServiceHandle getSessionState(long activationTimestamp, ConsentContext r) {
    try {
      return (ServiceHandle) invoke(null, MethodTable.pack(r, activationTimestamp ^ 0x2994ab684145L),
                                    524682254852357050L, activationTimestamp);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Performs a single static call with ctx and its own derived key, and returns nothing.
   */
  static void reset(ConsentContext ctx, long activationTimestamp) {
    try {
      invoke(null, MethodTable.pack(ctx, activationTimestamp ^ 0x4cf1e6a46a57L), 8932469014415676158L,
             activationTimestamp);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same shape as reset, with a different method id and key constant.
   */
  static void initialize(ConsentContext ctx, long activationTimestamp) {
    try {
      invoke(null, MethodTable.pack(ctx, activationTimestamp ^ 0x543afbb0bdd8L), -1218316009053986018L,
             activationTimestamp);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Always ends by throwing IllegalStateException. The format string and first argument are
   * decoded with a fixed key.
   */
  private static void throwFormattedError(int code) {
    long key = 35174355615741L;
    int flag = ControlFlags.primary();
    String format = decodeString(-1426565880 - -22475, -1426565880 - -(char) -23724, (int) key);
    Object[] args = new Object[2];
    args[0] = decodeString(-1426565880 - -22472, -1426565880 - -22191, (int) key);
    // args[1] is set only when the primary flag is 0, choosing one string for code 1 and another
    // for every other code. Otherwise it stays null, which String.format prints as "null".
    if (flag == 0) {
      switch (code) {
        case 1: {
          args[1] = decodeString(-1426565880 - -22486, 1426565880 - (char) -30403, (int) key);
          break;
        }
        default: {
          args[1] = decodeString(-1426565880 - -22473, -1426565880 - -31254, (int) key);
          break;
        }
      }
    }
    String message = String.format(format, args);
    throw new IllegalStateException(message);
  }

  // Resolves a method by its id and calls it, rethrowing whatever the target threw.
  private static Object invoke(Object target, Object[] args, long methodId, long key) throws Throwable {
    // Looks up the method with both the id and the key, so the same id used with a different key
    // resolves through MethodTable.find with different input.
    Method method = MethodTable.find(methodId, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping means callers see the target method's own exception rather than the reflection
      // wrapper.
      throw e.getTargetException();
    }
  }

  // Decodes one of the packed strings on first use and caches it.
  private static String decodeString(int index, int mask, int key) {
    // The slot indexes nine-element arrays, so every index and key pair a caller passes must
    // reduce to a value from 0 to 8.
    int slot = (index ^ key ^ 0x132b) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int base;
      // Chooses a base value from the low byte of the string's first character through a fixed
      // 256-entry table.
      switch (chars[0] & 0xff) {
        case 0: base = 113; break;
        case 1: base = 47; break;
        case 2: base = 159; break;
        case 3: base = 12; break;
        case 4: base = 164; break;
        case 5: base = 71; break;
        case 6: base = 237; break;
        case 7: base = 196; break;
        case 8: base = 187; break;
        case 9: base = 238; break;
        case 10: base = 39; break;
        case 11: base = 216; break;
        case 12: base = 149; break;
        case 13: base = 174; break;
        case 14: base = 204; break;
        case 15: base = 19; break;
        case 16: base = 48; break;
        case 17: base = 87; break;
        case 18: base = 128; break;
        case 19: base = 199; break;
        case 20: base = 22; break;
        case 21: base = 208; break;
        case 22: base = 110; break;
        case 23: base = 84; break;
        case 24: base = 36; break;
        case 25: base = 173; break;
        case 26: base = 97; break;
        case 27: base = 221; break;
        case 28: base = 189; break;
        case 29: base = 86; break;
        case 30: base = 107; break;
        case 31: base = 206; break;
        case 32: base = 151; break;
        case 33: base = 60; break;
        case 34: base = 50; break;
        case 35: base = 234; break;
        case 36: base = 185; break;
        case 37: base = 31; break;
        case 38: base = 54; break;
        case 39: base = 217; break;
        case 40: base = 150; break;
        case 41: base = 96; break;
        case 42: base = 91; break;
        case 43: base = 13; break;
        case 44: base = 10; break;
        case 45: base = 248; break;
        case 46: base = 232; break;
        case 47: base = 246; break;
        case 48: base = 5; break;
        case 49: base = 222; break;
        case 50: base = 105; break;
        case 51: base = 225; break;
        case 52: base = 30; break;
        case 53: base = 124; break;
        case 54: base = 17; break;
        case 55: base = 92; break;
        case 56: base = 90; break;
        case 57: base = 98; break;
        case 58: base = 145; break;
        case 59: base = 148; break;
        case 60: base = 144; break;
        case 61: base = 166; break;
        case 62: base = 137; break;
        case 63: base = 8; break;
        case 64: base = 85; break;
        case 65: base = 55; break;
        case 66: base = 171; break;
        case 67: base = 255; break;
        case 68: base = 250; break;
        case 69: base = 53; break;
        case 70: base = 69; break;
        case 71: base = 95; break;
        case 72: base = 191; break;
        case 73: base = 201; break;
        case 74: base = 227; break;
        case 75: base = 63; break;
        case 76: base = 211; break;
        case 77: base = 229; break;
        case 78: base = 72; break;
        case 79: base = 220; break;
        case 80: base = 184; break;
        case 81: base = 108; break;
        case 82: base = 52; break;
        case 83: base = 58; break;
        case 84: base = 21; break;
        case 85: base = 121; break;
        case 86: base = 155; break;
        case 87: base = 74; break;
        case 88: base = 11; break;
        case 89: base = 218; break;
        case 90: base = 106; break;
        case 91: base = 169; break;
        case 92: base = 160; break;
        case 93: base = 132; break;
        case 94: base = 43; break;
        case 95: base = 130; break;
        case 96: base = 62; break;
        case 97: base = 66; break;
        case 98: base = 41; break;
        case 99: base = 32; break;
        case 100: base = 77; break;
        case 101: base = 242; break;
        case 102: base = 79; break;
        case 103: base = 45; break;
        case 104: base = 49; break;
        case 105: base = 129; break;
        case 106: base = 94; break;
        case 107: base = 134; break;
        case 108: base = 42; break;
        case 109: base = 254; break;
        case 110: base = 59; break;
        case 111: base = 68; break;
        case 112: base = 33; break;
        case 113: base = 230; break;
        case 114: base = 209; break;
        case 115: base = 70; break;
        case 116: base = 93; break;
        case 117: base = 28; break;
        case 118: base = 158; break;
        case 119: base = 146; break;
        case 120: base = 16; break;
        case 121: base = 23; break;
        case 122: base = 57; break;
        case 123: base = 44; break;
        case 124: base = 109; break;
        case 125: base = 161; break;
        case 126: base = 6; break;
        case 127: base = 183; break;
        case 128: base = 127; break;
        case 129: base = 40; break;
        case 130: base = 138; break;
        case 131: base = 180; break;
        case 132: base = 141; break;
        case 133: base = 186; break;
        case 134: base = 46; break;
        case 135: base = 125; break;
        case 136: base = 51; break;
        case 137: base = 35; break;
        case 138: base = 212; break;
        case 139: base = 190; break;
        case 140: base = 126; break;
        case 141: base = 192; break;
        case 142: base = 123; break;
        case 143: base = 181; break;
        case 144: base = 179; break;
        case 145: base = 34; break;
        case 146: base = 140; break;
        case 147: base = 29; break;
        case 148: base = 142; break;
        case 149: base = 3; break;
        case 150: base = 214; break;
        case 151: base = 210; break;
        case 152: base = 251; break;
        case 153: base = 27; break;
        case 154: base = 100; break;
        case 155: base = 207; break;
        case 156: base = 163; break;
        case 157: base = 65; break;
        case 158: base = 168; break;
        case 159: base = 64; break;
        case 160: base = 0; break;
        case 161: base = 104; break;
        case 162: base = 18; break;
        case 163: base = 102; break;
        case 164: base = 228; break;
        case 165: base = 7; break;
        case 166: base = 83; break;
        case 167: base = 223; break;
        case 168: base = 37; break;
        case 169: base = 67; break;
        case 170: base = 235; break;
        case 171: base = 253; break;
        case 172: base = 24; break;
        case 173: base = 120; break;
        case 174: base = 88; break;
        case 175: base = 226; break;
        case 176: base = 194; break;
        case 177: base = 116; break;
        case 178: base = 153; break;
        case 179: base = 188; break;
        case 180: base = 215; break;
        case 181: base = 38; break;
        case 182: base = 117; break;
        case 183: base = 176; break;
        case 184: base = 4; break;
        case 185: base = 162; break;
        case 186: base = 80; break;
        case 187: base = 101; break;
        case 188: base = 76; break;
        case 189: base = 112; break;
        case 190: base = 136; break;
        case 191: base = 203; break;
        case 192: base = 157; break;
        case 193: base = 239; break;
        case 194: base = 241; break;
        case 195: base = 252; break;
        case 196: base = 78; break;
        case 197: base = 103; break;
        case 198: base = 61; break;
        case 199: base = 202; break;
        case 200: base = 2; break;
        case 201: base = 25; break;
        case 202: base = 213; break;
        case 203: base = 245; break;
        case 204: base = 175; break;
        case 205: base = 195; break;
        case 206: base = 182; break;
        case 207: base = 193; break;
        case 208: base = 122; break;
        case 209: base = 15; break;
        case 210: base = 114; break;
        case 211: base = 170; break;
        case 212: base = 147; break;
        case 213: base = 73; break;
        case 214: base = 89; break;
        case 215: base = 219; break;
        case 216: base = 178; break;
        case 217: base = 236; break;
        case 218: base = 82; break;
        case 219: base = 197; break;
        case 220: base = 9; break;
        case 221: base = 167; break;
        case 222: base = 56; break;
        case 223: base = 139; break;
        case 224: base = 133; break;
        case 225: base = 240; break;
        case 226: base = 156; break;
        case 227: base = 233; break;
        case 228: base = 154; break;
        case 229: base = 177; break;
        case 230: base = 75; break;
        case 231: base = 20; break;
        case 232: base = 81; break;
        case 233: base = 1; break;
        case 234: base = 244; break;
        case 235: base = 111; break;
        case 236: base = 198; break;
        case 237: base = 118; break;
        case 238: base = 14; break;
        case 239: base = 115; break;
        case 240: base = 152; break;
        case 241: base = 26; break;
        case 242: base = 143; break;
        case 243: base = 131; break;
        case 244: base = 205; break;
        case 245: base = 119; break;
        case 246: base = 135; break;
        case 247: base = 165; break;
        case 248: base = 247; break;
        case 249: base = 200; break;
        case 250: base = 249; break;
        case 251: base = 243; break;
        case 252: base = 99; break;
        case 253: base = 172; break;
        case 254: base = 224; break;
        default: base = 231; break;
      }
      // The low and high bytes of mask ^ key each have base subtracted modulo 256. For combined
      // 0x0305 and base 0x10, low is 5 - 16 + 256 = 245 and high is 3 - 16 + 256 = 243.
      int combined = mask ^ key;
      int lowShift = (combined & 0xff) - base;
      if (lowShift < 0) {
        lowShift += 256;
      }
      int highShift = ((combined & 0xffff) >>> 8) - base;
      if (highShift < 0) {
        highShift += 256;
      }
      // Even positions use the low state and odd positions the high state. After each character,
      // that state is rotated right by 3 within a byte and XORed with the character just decoded;
      // for example, rotating 0x01 gives 0x20.
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ lowShift);
          lowShift = ((lowShift >>> 3 | lowShift << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char) (c ^ highShift);
          highShift = ((highShift >>> 3 | highShift << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Cached so that later calls for the same slot return at once without decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * The unchecked cast to T lets a checked Throwable leave without a throws clause. No value is
   * ever returned; the return type only lets callers write "throw sneakyThrow(t)" so the compiler
   * sees the path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
