/*
 * Builds a ReflectiveProxy configured with a BannerSeverity and a Snapshot that holds a title and
 * at most one ActionItem. It also supplies static helpers that find IDE actions, project data
 * contexts and the focused dialog. The constructor checks its arguments and derives several 64-bit
 * keys from the one it is given by XOR with constants. It reaches every collaborator through
 * ReflectionBridge and unwraps InvocationTargetException so that the underlying failure surfaces.
 * Strings come from a two-stage table: the static initializer fills list, and decodeString turns
 * an entry into text on first use and caches it. Many branches read BannerListener.getFlags() and
 * act differently when it is null, and most methods pass any Throwable through rethrowUnchecked.
 */
package com.intellij.ide.remote.dialogs.session;

import com.intellij.ide.DataManager;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.dialogs.BannerSeverity;
import com.intellij.ide.dialogs.SessionDialog;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The class declares no instance fields of its own; the constructor sets up the inherited state
 * through reflective setter and register calls on this.
 */
class FlagSource extends ReflectiveProxy implements RemoteActionListener {
  /**
   * Assigned last in the static initializer, after both string tables exist.
   */
  private static final Logger LOG;
  /**
   * Holds the twelve segments made by the static initializer, still in second-stage form;
   * decodeString reads them by index.
   */
  private static final String[] list;
  /**
   * Filled lazily, parallel to list: slot i holds the decoded text of list[i] once decodeString
   * has computed it.
   */
  private static final String[] decodeCache;

  // Unpacks the encoded string table: two packed blocks of length-prefixed segments, each XOR-ed with its own key.
  static {
    // Twelve slots, one per segment across both blocks; more segments than that would overflow
    // this array.
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // The first segment's length comes from this constant; each later length is read from the
    // character just after the previous segment.
    char segmentLength = '\u001a';
    // Starts at -1 because the loop pre-increments, so the first segment begins at offset 0; after
    // each segment, position lands on the length character and the next increment skips it.
    int position = -1;
    int xorKey = 113;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        // Each character is XOR-ed with xorKey ^ salt, where salt cycles through seven constants
        // by position in the segment; e.g. index 8 uses 8 % 7 = 1, salt 16, so with xorKey 113 the
        // mask is 113 ^ 16 = 97.
        int salt = switch (index % 7) {
          case 0 -> 27;
          case 1 -> 16;
          case 2 -> 8;
          case 3 -> 106;
          case 4 -> 108;
          case 5 -> 45;
          default -> 76;
        };
        chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
        index++;
      } while (index < chars.length);
      // Interned so that equal decoded text shares one instance.
      decoded[count++] = new String(chars).intern();
      // Steps past the segment; if data remains, the character at that position gives the next
      // segment's length.
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // Once the first block runs out, the loop switches to the second block with its own starting
      // length and key; after the second block it stops.
      if (secondBlock) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      segmentLength = '\u0015';
      position = -1;
      xorKey = 94;
      secondBlock = true;
    }
    list = decoded;
    // Same size as list, so decodeString can use one index for both.
    decodeCache = new String[12];
    LOG = Logger.getInstance(FlagSource.class);
  }

  /**
   * key is the seed from which every other key here is derived, and context and presenter must be
   * non-null. The super call receives key XOR a constant and a BannerSeverity read from a static
   * field.
   */
  FlagSource(@NotNull ActionContext context, @NotNull long key, @NotNull ActionPresenter presenter) {
    super(key ^ 0x1c2109738aeeL, (BannerSeverity) staticFieldValue(4831435898793016769L, key));
    // Null arguments are reported through throwFormattedError, with index 0 for context and 1 for
    // presenter; that method always throws IllegalArgumentException.
    if (context == null) {
      throwFormattedError(0);
    }
    if (presenter == null) {
      throwFormattedError(1);
    }
    // Each reflective call gets its own key, made by XOR-ing the seed with a distinct constant.
    long actionKey = key ^ 0x28d3d9731095L;
    // Keys passed as two arguments are split into the high 32 bits as an int and the low 32 bits,
    // zero-extended, as a long; << 32 >>> 32 clears the upper half. E.g. 0x1_8000_0002 gives high
    // 1 and low 0x80000002.
    int actionKeyHigh = (int) (actionKey >>> 32);
    long actionKeyLow = actionKey << 32 >>> 32;
    long textKey = key ^ 0x71eb7e83493bL;
    long setterKey = key ^ 0x50367c844e3L;
    long registerKey = key ^ 0x3f20f4c10ab7L;
    int registerKeyHigh = (int) (registerKey >>> 32);
    long registerKeyLow = registerKey << 32 >>> 32;
    try {
      // Gets a Runnable from a static reflective call with a decoded string and the split action
      // key; a null result means no button is offered.
      Object[] runnableArgs = ReflectionBridge.args(decodeString(-1640603190 - 13077, -1640603190 - 17036, (int) key),
        actionKeyHigh, actionKeyLow);
      Method runnableMethod = ReflectionBridge.method(4783973485545875075L, key);
      Runnable runnable;
      try {
        // Unwrapping InvocationTargetException lets callers see the exception the target threw
        // instead of the reflection wrapper; every invoke below repeats this pattern.
        runnable = (Runnable) runnableMethod.invoke(null, runnableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionItem action;
      if (runnable != null) {
        // Button label, fetched through the same static method as the title below but with a
        // different decoded string.
        Object[] actionTextArgs = ReflectionBridge.args(decodeString(-1640603190 - 13078, 1640603190 + 25033, (int) key),
          textKey, new Object[0]);
        Method actionTextMethod = ReflectionBridge.method(4679090359911129007L, key);
        String actionText;
        try {
          actionText = (String) actionTextMethod.invoke(null, actionTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback ignores its argument. It first runs a preparatory static call keyed from a
        // fixed constant, then the captured runnable, so the action resolved now is the one that
        // runs when clicked.
        action = new ActionItem(actionText, ignored -> {
          try {
            long lambdaKey = 34167144889222L;
            Object[] prepareArgs = ReflectionBridge.args(lambdaKey ^ 0x5ca0e1464569L);
            Method prepareMethod = ReflectionBridge.method(-5154594157069203113L, lambdaKey);
            try {
              prepareMethod.invoke(null, prepareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            runnable.run();
          } catch (Throwable e) {
            throw rethrowUnchecked(e);
          }
        });
      } else {
        action = null;
      }
      // The array holds zero or one entry, depending on whether a runnable was found.
      ActionItem[] actions;
      if (action != null) {
        actions = new ActionItem[]{action};
      } else {
        actions = new ActionItem[0];
      }
      Object[] titleArgs = ReflectionBridge.args(decodeString(-1640603190 - 13075, 1640603190 + 13820, (int) key),
        textKey, new Object[0]);
      Method titleMethod = ReflectionBridge.method(4679090359911129007L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second Snapshot argument is always false here.
      Snapshot snapshot = new Snapshot(title, false, actions);
      // The same reflective setter is called twice on this, each time with setterKey, a value read
      // from a static field, and the new value: first the snapshot, then the context.
      Object[] snapshotArgs = ReflectionBridge.args(setterKey,
        ReflectionBridge.field(4898561721271175161L, key).get(null), snapshot);
      Method snapshotSetter = ReflectionBridge.method(4880530312844429416L, key);
      try {
        snapshotSetter.invoke(this, snapshotArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ReflectionBridge.args(setterKey,
        ReflectionBridge.field(4896116670119670727L, key).get(null), context);
      Method contextSetter = ReflectionBridge.method(4880530312844429416L, key);
      try {
        contextSetter.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // contextValue comes from the same static field that was passed to the context setter above.
      Object severityValue = ReflectionBridge.field(4833203129265005171L, key).get(null);
      Object contextValue = ReflectionBridge.field(4896116670119670727L, key).get(null);
      // The presenter goes through a static reflective call before the register call captures it.
      Object[] presenterArgs = ReflectionBridge.args(presenter);
      Method presenterCheck = ReflectionBridge.method(4831196780460788807L, key);
      try {
        presenterCheck.invoke(null, presenterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Registers on this with the split register key, the two static field values and a function
      // that hands each ActionContext to presenter.present, so the text is produced when asked for
      // rather than now.
      Object[] registerArgs = ReflectionBridge.args(registerKeyHigh, severityValue, registerKeyLow, contextValue,
        (Function<ActionContext, String>) target -> presenter.present(target));
      Method registerMethod = ReflectionBridge.method(4834837963614441876L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  // Reads a static field located through the reflection bridge.
  private static Object staticFieldValue(long fieldKey, long key) {
    try {
      // The field is static, so get receives null as its receiver.
      return ReflectionBridge.field(fieldKey, key).get(null);
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Returns null when BannerListener flags are absent and the focused dialog is not a
   * SessionDialog; otherwise it gets a boolean by a reflective instance call on that dialog with
   * the split flag key.
   */
  @Nullable
  private static Boolean queryFocusedDialogFlag(long key) {
    try {
      // Splits the key into its high and low 32 bits, as the constructor does.
      long flagKey = key ^ 0x5f1f1c80652dL;
      int flagKeyHigh = (int) (flagKey >>> 32);
      long flagKeyLow = flagKey << 32 >>> 32;
      int[] flags = BannerListener.getFlags();
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      if (flags == null && !(dialog instanceof SessionDialog)) {
        return null;
      }
      SessionDialog sessionDialog = (SessionDialog) dialog;
      Object[] queryArgs = ReflectionBridge.args(flagKeyHigh, flagKeyLow);
      Method queryMethod = ReflectionBridge.method(3480100112145224331L, key);
      boolean result;
      try {
        result = (Boolean) queryMethod.invoke(sessionDialog, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Closes the dialog that owns focus with exit code 0 and isOk true, unless a reflective static
   * query returns Boolean.FALSE.
   */
  private static void closeFocusedDialog(long key) {
    try {
      long flagKey = key ^ 0x216f14e2cd4bL;
      int[] flags = BannerListener.getFlags();
      Object[] flagArgs = ReflectionBridge.args(flagKey);
      Method flagMethod = ReflectionBridge.method(-215981379454000790L, key);
      Boolean flagValue;
      try {
        flagValue = (Boolean) flagMethod.invoke(null, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only an explicit FALSE stops here; a null or TRUE result goes on to the close.
      if (Boolean.FALSE.equals(flagValue)) {
        return;
      }
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      // With no flags and no focused dialog there is nothing to close.
      if (flags == null && dialog == null) {
        return;
      }
      dialog.close(0, true);
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Wraps a reflective lookup of a Runnable for actionId and returns null instead of propagating
   * when that lookup throws an Exception.
   */
  @Nullable
  private static Runnable safeActionRunnable(@NotNull String actionId, int keyHigh, long keyLow) {
    try {
      // Rebuilds the 64-bit key from its halves: the int gives the high word and the long's low 32
      // bits give the low word; e.g. keyHigh 1 and keyLow 5 give 0x1_0000_0005.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long runnableKey = key ^ 0x7ac46c725870L;
      int[] flags = BannerListener.getFlags();
      // A null actionId, despite @NotNull, is reported through a reflective call with argument 2,
      // but only when flags are null.
      if (flags == null && actionId == null) {
        Object[] nullArgs = ReflectionBridge.args(2);
        Method reportNull = ReflectionBridge.method(5975793230097876655L, key);
        try {
          reportNull.invoke(null, nullArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Any Exception from the lookup, including an unwrapped target exception, is logged through
      // a Logger read from a static field and becomes a null result; Errors pass on to the outer
      // catch.
      try {
        Object[] runnableArgs = ReflectionBridge.args(actionId, runnableKey);
        Method runnableMethod = ReflectionBridge.method(5975954690826978568L, key);
        try {
          return (Runnable) runnableMethod.invoke(null, runnableArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        ((Logger) ReflectionBridge.field(5975908942605535142L, key).get(null)).error(e);
        return null;
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Returns a Runnable that performs the action registered as actionId, or null when a check
   * fails: no application, the platform check, an unknown action, no data context, or a
   * presentation that is disabled or hidden. Several checks depend on the sign of key.
   */
  @Nullable
  private static Runnable actionRunnable(@NotNull String actionId, long key) {
    try {
      long flagKey = key ^ 0x7a30f61b3acaL;
      long contextKey = key ^ 0xc49f3dd8c86L;
      int contextKeyHigh = (int) (contextKey >>> 32);
      long contextKeyLow = contextKey << 32 >>> 32;
      int[] flags = BannerListener.getFlags();
      // A null actionId is reported reflectively with argument 3; unlike safeActionRunnable, this
      // does not depend on flags.
      if (actionId == null) {
        Object[] nullArgs = ReflectionBridge.args(3);
        Method reportNull = ReflectionBridge.method(765104565578718943L, key);
        try {
          reportNull.invoke(null, nullArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For non-negative keys, no running Application means the action lookup is skipped.
      if (key >= 0L && ApplicationManager.getApplication() == null) {
        return null;
      }
      // unavailable starts as PlatformUtils.isJetBrainsClient(). When key is positive and flags
      // are null, that case returns at once; otherwise a reflective flag query decides, and only
      // Boolean.FALSE marks it unavailable.
      boolean unavailable = PlatformUtils.isJetBrainsClient();
      if (key > 0L && flags == null) {
        if (unavailable) {
          return null;
        }
        Object[] flagArgs = ReflectionBridge.args(flagKey);
        Method flagMethod = ReflectionBridge.method(757155917085169387L, key);
        Boolean flagValue;
        try {
          flagValue = (Boolean) flagMethod.invoke(null, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        unavailable = Boolean.FALSE.equals(flagValue);
      }
      if (unavailable) {
        return null;
      }
      // For non-negative keys, an id that ActionManager does not know ends the method with null.
      AnAction action = ActionManager.getInstance().getAction(actionId);
      Object contextSource = action;
      if (key >= 0L) {
        if (contextSource == null) {
          return null;
        }
        // The DataContext comes from a reflective static call with the split context key; a null
        // context gives a null result.
        Object[] contextArgs = ReflectionBridge.args(contextKeyHigh, contextKeyLow);
        Method contextMethod = ReflectionBridge.method(765181556162725139L, key);
        try {
          contextSource = contextMethod.invoke(null, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DataContext context = (DataContext) contextSource;
      if (context == null) {
        return null;
      }
      // The event is built once, with ActionUiKind.NONE and a decoded place string, and the
      // returned runnable reuses this same event when it runs later.
      AnActionEvent event = AnActionEvent.createEvent(action, context, null,
        decodeString(725079240 - 28277, -725079240 - -(char) -19450, (int) key), ActionUiKind.NONE, null);
      // With flags present, the update and the enabled check are skipped and the runnable is
      // returned at once; otherwise updateAction refreshes the presentation before the check
      // below.
      if (key >= 0L) {
        if (flags != null) {
          return () -> ActionUtil.performAction(action, event);
        }
        ActionUtil.updateAction(action, event);
      }
      if (!event.getPresentation().isEnabledAndVisible()) {
        return null;
      }
      return () -> ActionUtil.performAction(action, event);
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Chooses a project-scoped DataContext: the project of the most recently focused window, else
   * the first open project, else null.
   */
  @Nullable
  private static DataContext findDataContext(int keyHigh, long keyLow) {
    try {
      int[] flags = BannerListener.getFlags();
      Project project = null;
      Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
      if (flags != null || window != null) {
        Object projectSource = window;
        // Without flags, the project is read from the window's data context through
        // CommonDataKeys.PROJECT.
        if (flags == null) {
          projectSource = CommonDataKeys.PROJECT.getData(DataManager.getInstance()
            .getDataContext(window));
        }
        project = (Project) projectSource;
      }
      // The fallback to the first open project applies only when keyHigh is non-negative; with no
      // open projects the result is null.
      if (keyHigh >= 0 && flags == null && project == null) {
        Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
        if (openProjects.length == 0) {
          return null;
        }
        project = openProjects[0];
      }
      // A disposed project gives null rather than a context built over it.
      if (flags == null && project.isDisposed()) {
        return null;
      }
      return SimpleDataContext.getProjectContext(project);
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Always ends in an exception: it builds an IllegalArgumentException message from a decoded
   * format and three decoded arguments chosen by index, then rethrows it.
   */
  private static void throwFormattedError(int index) {
    try {
      long key = 53859064063560L;
      int[] flags = BannerListener.getFlags();
      String format = decodeString(174192030 - 11308, -174192030 - -29183, (int) key);
      Object[] formatArgs = new Object[3];
      if (flags == null) {
        // First argument: index 1 has its own text, 2 and 3 share one, and any other index gets
        // the default; it stays null when flags are present.
        switch (index) {
          case 1 -> formatArgs[0] = decodeString(174192030 - 11310, -174192030 - -10240, (int) key);
          case 2, 3 -> formatArgs[0] = decodeString(174192030 - 11309, 174192030 - 13993, (int) key);
          default -> formatArgs[0] = decodeString(174192030 - 11307, 174192030 - 25574, (int) key);
        }
      }
      // The second argument is the same for every index.
      formatArgs[1] = decodeString(174192030 - 11296, 174192030 - 4015, (int) key);
      if (flags == null) {
        // Third argument: 2 and 3 each have their own text, and any other index gets the default.
        switch (index) {
          case 2 -> formatArgs[2] = decodeString(174192030 - 11298, -174192030 - -15508, (int) key);
          case 3 -> formatArgs[2] = decodeString(174192030 - 11297, 174192030 - 23434, (int) key);
          default -> formatArgs[2] = decodeString(174192030 - 11295, -174192030 - -24092, (int) key);
        }
      }
      throw new IllegalArgumentException(String.format(format, formatArgs));
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Returns the decoded text of list[index], computing it once and caching it in decodeCache. The
   * index is (id ^ key ^ 0x6f3e) & 0xffff and must fall among the twelve entries.
   */
  private static @NotNull String decodeString(int id, int mask, int key) {
    int index = (id ^ key ^ 0x6f3e) & 0xffff;
    if (decodeCache[index] == null) {
      char[] d = list[index].toCharArray();
      // The low byte of the first character selects a shift from a fixed 256-case table.
      int shift = switch (d[0] & 0xff) {
        case 0 -> 204;
        case 1 -> 218;
        case 2 -> 26;
        case 3 -> 158;
        case 4 -> 235;
        case 5 -> 56;
        case 6 -> 59;
        case 7 -> 24;
        case 8 -> 163;
        case 9 -> 38;
        case 10 -> 249;
        case 11 -> 13;
        case 12 -> 5;
        case 13 -> 121;
        case 14 -> 124;
        case 15 -> 139;
        case 16 -> 147;
        case 17 -> 116;
        case 18 -> 157;
        case 19 -> 27;
        case 20 -> 79;
        case 21 -> 226;
        case 22 -> 234;
        case 23 -> 48;
        case 24 -> 49;
        case 25 -> 149;
        case 26 -> 170;
        case 27 -> 15;
        case 28 -> 183;
        case 29 -> 206;
        case 30 -> 52;
        case 31 -> 78;
        case 32 -> 148;
        case 33 -> 182;
        case 34 -> 65;
        case 35 -> 159;
        case 36 -> 66;
        case 37 -> 92;
        case 38 -> 161;
        case 39 -> 222;
        case 40 -> 68;
        case 41 -> 221;
        case 42 -> 135;
        case 43 -> 43;
        case 44 -> 209;
        case 45 -> 229;
        case 46 -> 141;
        case 47 -> 145;
        case 48 -> 240;
        case 49 -> 7;
        case 50 -> 194;
        case 51 -> 32;
        case 52 -> 201;
        case 53 -> 73;
        case 54 -> 239;
        case 55 -> 131;
        case 56 -> 241;
        case 57 -> 164;
        case 58 -> 140;
        case 59 -> 86;
        case 60 -> 108;
        case 61 -> 114;
        case 62 -> 150;
        case 63 -> 75;
        case 64 -> 203;
        case 65 -> 29;
        case 66 -> 64;
        case 67 -> 12;
        case 68 -> 117;
        case 69 -> 3;
        case 70 -> 199;
        case 71 -> 102;
        case 72 -> 45;
        case 73 -> 103;
        case 74 -> 200;
        case 75 -> 98;
        case 76 -> 175;
        case 77 -> 132;
        case 78 -> 180;
        case 79 -> 176;
        case 80 -> 253;
        case 81 -> 17;
        case 82 -> 236;
        case 83 -> 2;
        case 84 -> 107;
        case 85 -> 40;
        case 86 -> 36;
        case 87 -> 127;
        case 88 -> 16;
        case 89 -> 84;
        case 90 -> 197;
        case 91 -> 248;
        case 92 -> 109;
        case 93 -> 1;
        case 94 -> 42;
        case 95 -> 126;
        case 96 -> 10;
        case 97 -> 136;
        case 98 -> 113;
        case 99 -> 160;
        case 100 -> 100;
        case 101 -> 9;
        case 102 -> 88;
        case 103 -> 231;
        case 104 -> 195;
        case 105 -> 230;
        case 106 -> 168;
        case 107 -> 51;
        case 108 -> 192;
        case 109 -> 19;
        case 110 -> 233;
        case 111 -> 82;
        case 112 -> 144;
        case 113 -> 247;
        case 114 -> 30;
        case 115 -> 254;
        case 116 -> 130;
        case 117 -> 255;
        case 118 -> 181;
        case 119 -> 23;
        case 120 -> 22;
        case 121 -> 70;
        case 122 -> 246;
        case 123 -> 53;
        case 124 -> 93;
        case 125 -> 110;
        case 126 -> 123;
        case 127 -> 87;
        case 128 -> 210;
        case 129 -> 60;
        case 130 -> 6;
        case 131 -> 72;
        case 132 -> 217;
        case 133 -> 154;
        case 134 -> 174;
        case 135 -> 179;
        case 136 -> 111;
        case 137 -> 69;
        case 138 -> 57;
        case 139 -> 138;
        case 140 -> 191;
        case 141 -> 101;
        case 142 -> 67;
        case 143 -> 213;
        case 144 -> 228;
        case 145 -> 198;
        case 146 -> 177;
        case 147 -> 76;
        case 148 -> 188;
        case 149 -> 202;
        case 150 -> 106;
        case 151 -> 97;
        case 152 -> 172;
        case 153 -> 8;
        case 154 -> 95;
        case 155 -> 227;
        case 156 -> 142;
        case 157 -> 193;
        case 158 -> 133;
        case 159 -> 77;
        case 160 -> 96;
        case 161 -> 115;
        case 162 -> 187;
        case 163 -> 184;
        case 164 -> 220;
        case 165 -> 90;
        case 166 -> 4;
        case 167 -> 50;
        case 168 -> 31;
        case 169 -> 58;
        case 170 -> 245;
        case 171 -> 119;
        case 172 -> 118;
        case 173 -> 243;
        case 174 -> 205;
        case 175 -> 252;
        case 176 -> 186;
        case 177 -> 105;
        case 178 -> 238;
        case 179 -> 232;
        case 180 -> 156;
        case 181 -> 196;
        case 182 -> 47;
        case 183 -> 223;
        case 184 -> 54;
        case 185 -> 251;
        case 186 -> 128;
        case 187 -> 137;
        case 188 -> 162;
        case 189 -> 165;
        case 190 -> 46;
        case 191 -> 189;
        case 192 -> 171;
        case 193 -> 71;
        case 194 -> 37;
        case 195 -> 250;
        case 196 -> 39;
        case 197 -> 85;
        case 198 -> 62;
        case 199 -> 14;
        case 200 -> 216;
        case 201 -> 167;
        case 202 -> 83;
        case 203 -> 125;
        case 204 -> 129;
        case 205 -> 134;
        case 206 -> 244;
        case 207 -> 166;
        case 208 -> 169;
        case 209 -> 178;
        case 210 -> 63;
        case 211 -> 208;
        case 212 -> 61;
        case 213 -> 224;
        case 214 -> 219;
        case 215 -> 155;
        case 216 -> 151;
        case 217 -> 18;
        case 218 -> 55;
        case 219 -> 152;
        case 220 -> 215;
        case 221 -> 28;
        case 222 -> 104;
        case 223 -> 41;
        case 224 -> 237;
        case 225 -> 21;
        case 226 -> 153;
        case 227 -> 89;
        case 228 -> 20;
        case 229 -> 214;
        case 230 -> 212;
        case 231 -> 122;
        case 232 -> 35;
        case 233 -> 81;
        case 234 -> 80;
        case 235 -> 0;
        case 236 -> 242;
        case 237 -> 207;
        case 238 -> 225;
        case 239 -> 190;
        case 240 -> 120;
        case 241 -> 99;
        case 242 -> 44;
        case 243 -> 185;
        case 244 -> 146;
        case 245 -> 173;
        case 246 -> 91;
        case 247 -> 211;
        case 248 -> 112;
        case 249 -> 143;
        case 250 -> 74;
        case 251 -> 11;
        case 252 -> 34;
        case 253 -> 33;
        case 254 -> 25;
        default -> 94;
      };
      // Two 8-bit starting keys come from mask ^ key: its low byte and its second byte, each
      // reduced by shift modulo 256; e.g. low byte 10 with shift 20 gives -10, which is corrected
      // to 246.
      int mixed = mask ^ key;
      int key2 = (mixed & 0xff) - shift;
      if (key2 < 0) {
        key2 = key2 + 256;
      }
      int key3 = ((mixed & 0xffff) >>> 8) - shift;
      if (key3 < 0) {
        key3 = key3 + 256;
      }
      // Even positions use key2 and odd positions use key3. After each character, its key is
      // rotated right 3 bits within a byte and XOR-ed with the decoded character, so each
      // character depends on the earlier ones in its lane and the loop must run in order; e.g. key
      // 1 rotates to 32.
      for (int i = 0; i < d.length; ++i) {
        switch (i % 2) {
          case 0 -> {
            d[i] ^= (char) key2;
            key2 = (key2 >>> 3 | key2 << 5) ^ d[i];
            key2 &= 255;
          }
          default -> {
            d[i] ^= (char) key3;
            key3 = (key3 >>> 3 | key3 << 5) ^ d[i];
            key3 &= 255;
          }
        }
      }
      // Interned and cached, so later calls with the same index return this instance without
      // recomputing.
      decodeCache[index] = new String(d).intern();
    }
    return decodeCache[index];
  }

  /**
   * Throws cause unchanged without the compiler requiring a throws clause, because T is inferred
   * as an unchecked type at call sites and the cast is erased. It never returns; the
   * RuntimeException return type lets callers write throw rethrowUnchecked(e) so the compiler
   * treats the path as ending.
   */
  private static <T extends Throwable> @NotNull RuntimeException rethrowUnchecked(@NotNull Throwable cause) throws T {
    throw (T) cause;
  }
}
