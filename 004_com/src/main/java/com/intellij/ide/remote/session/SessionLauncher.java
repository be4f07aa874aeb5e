/*
 * Sets up a remote-session component. The constructor rejects null arguments, builds a
 * RemoteSession from a 64-bit key assembled from two halves, and reaches most fields and methods
 * through ReflectionBridge lookups keyed by numeric ids and that key. initialize fills three
 * notification slots, each with a StatusNotification whose title comes from a resolved static
 * call, and it sets a flag slot to true only when a resolved check passes. refresh picks a list
 * and pushes visibility and model state. Then, holding the lock of an ActionPresenter field, it
 * hands the list to a session worker and registers a callback that records either the resulting
 * target or the error. Text literals are kept encoded in a small static table and decoded by
 * decodeString the first time each is asked for.
 */
package com.intellij.ide.remote.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.Action2;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.consent.AccessRole;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.dialogs.BannerSeverity;
import com.intellij.ide.dialogs.RemoteSession;
import com.intellij.ide.remote.session.SessionEntry;
import com.intellij.sync.model.ComponentTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

/**
 * Extends AbstractRemoteCall, whose constructor receives the checked arguments and a key derived
 * from the same two halves, and implements Refreshable through refresh below.
 */
public final class SessionLauncher extends AbstractRemoteCall
  implements Refreshable {
  @NotNull private RemoteSession worker;
  /**
   * Assigned first inside the constructor's try block, so it is set before the RemoteSession is
   * created and before the resolved initialization call runs on this.
   */
  @NotNull private final Executor executor;

  /**
   * The key arrives split into an int and a long, and its halves are put back together twice: once
   * inline for the super call and once into key for the local lookups. A null reference argument
   * fails before the body runs, because every reference parameter passes through check inside the
   * super call's argument list.
   */
  public SessionLauncher(
    int keyHigh,
    @NotNull Action2 action2,
    @NotNull ActionContext actionContext,
    @NotNull ActionPresenter actionPresenter,
    @NotNull AccessRole accessRole,
    @NotNull Executor executor,
    @NotNull BannerSeverity bannerSeverity,
    long keyLow
  ) {
    // Java evaluates arguments left to right, so the checks run in index order 0 to 5 and the
    // first null parameter is the one reported by fail. bannerSeverity, index 5, is checked
    // through the two-object overload together with executor, and only executor is passed on. The
    // super key is the assembled 64-bit key XORed with a constant.
    super(
      SessionLauncher.check(action2, 0),
      ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x523359eb2b8L,
      SessionLauncher.check(actionContext, 1),
      SessionLauncher.check(actionPresenter, 2),
      SessionLauncher.check(accessRole, 3),
      SessionLauncher.check(executor, 4, bannerSeverity, 5)
    );
    // keyLow << 32 >>> 32 keeps only the low 32 bits of keyLow, filled with zeros above, so a
    // negative keyLow cannot sign-extend over keyHigh. Example: keyHigh = 1 and keyLow = -1 give
    // 0x1_0000_0000 | 0xFFFF_FFFF = 0x1_FFFF_FFFF, whereas OR-ing the raw -1 would give -1.
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    // Each derived key is the base key XORed with its own constant, so one pair of constructor
    // arguments yields separate keys for the session and for the initialization call.
    long sessionKey = key ^ 0x752c6972e8deL;
    long initKey = key ^ 0x7ae6d8e0da62L;
    try {
      this.executor = executor;
      // The session gets its derived key and three of the checked collaborators, passed as
      // accessRole, actionPresenter, actionContext in that order.
      RemoteSession remoteSession = new RemoteSession(sessionKey, accessRole, actionPresenter, actionContext);
      // The new session is written into a field of this object, resolved from an id and the key,
      // so the session exists before the resolved method below runs on this.
      ReflectionBridge.getField(-8986187682130725314L, key).set(this, remoteSession);
      // initKey becomes the argument array for the resolved instance method invoked on this just
      // below.
      Object[] arguments = ReflectionBridge.args(initKey);
      Method method = ReflectionBridge.getMethod(-8985459399739524172L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        // Method.invoke wraps anything the target throws in InvocationTargetException. Unwrapping
        // rethrows the target's own exception, so the caller sees the real exception type rather
        // than the reflection wrapper. Every reflective call in this class repeats this pattern.
        throw invocationTargetException.getTargetException();
      }
    } catch (Throwable throwable) {
      // sneakyThrow rethrows any Throwable, checked or not, without wrapping it and without a
      // throws clause on the constructor. The throw keyword only satisfies the compiler, since
      // sneakyThrow never returns.
      throw SessionLauncher.sneakyThrow(throwable);
    }
    return;
  }

  /**
   * Cache of decoded strings, one per table slot. A null entry means that slot has not been
   * decoded yet. It has the same length as KEYS and is set at the end of the static block.
   */
  private static final String[] VALUES;
  /**
   * Encoded form of each string, filled by the static block. decodeString reads an entry only on
   * the first request for its slot.
   */
  private static final String[] KEYS;

  /**
   * Returns its argument unchanged so it can sit inline in an argument list. On null it calls
   * fail, which ends by throwing, so a null is never returned.
   */
  private static <T> T check(T object, int index) {
    if (object == null) {
      SessionLauncher.fail(index);
    }
    return object;
  }

  // Checks an earlier argument first so the failing index follows the parameter order.
  private static <T> T check(Object earlier, int earlierIndex, T object, int index) {
    SessionLauncher.check(earlier, earlierIndex);
    return SessionLauncher.check(object, index);
  }

  /**
   * Derives five working keys from the given key, then fills notification slots in order: the
   * first gets a title and a decoded text, the second the session entry's label, and the third,
   * reached only past the checked block, the entry's detail. In between it writes flag slots with
   * false and, when the check passes, with true. Every slot write goes through the same resolved
   * instance method, which takes setterKey, a slot object and a value.
   */
  private void initialize(long key) {
    try {
      // Each working key is key XORed with its own constant. lookupKey is used by the three title
      // calls, notificationKey is shared by all three StatusNotification objects, setterKey by
      // every slot write, getterKey by both reads of the session entry, and checkKey only by the
      // gating check.
      long lookupKey = key ^ 0x44199d7f5273L;
      long notificationKey = key ^ 0x2dbe59bf563dL;
      long setterKey = key ^ 0x30f184345fabL;
      long getterKey = key ^ 0xba24854a10L;
      long checkKey = key ^ 0x56336c137b4fL;
      // Slot objects are read from static fields, hence get(null). The title lookup below is a
      // static call as well.
      Object firstSlot = ReflectionBridge.getField(6424721694980335237L, key).get(null);
      // The title comes from a static call given a decoded string, lookupKey and an empty Object
      // array. All three titles use the same resolved method and differ only in the decoded
      // string.
      Object[] arguments = ReflectionBridge.args(
        SessionLauncher.decodeString(2110358070 + (char) -3298, -2110358070 + -(char) -1093, (int) key), lookupKey, new Object[0]
      );
      Method method = ReflectionBridge.getMethod(6604320044401362151L, key);
      String firstTitle;
      try {
        firstTitle = (String) method.invoke(null, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The first notification pairs the fetched title with a second decoded string as its text.
      // It uses notificationKey and the external-link arrow icon, which all three notifications
      // share.
      arguments = ReflectionBridge.args(
        setterKey,
        firstSlot,
        new StatusNotification(
          firstTitle,
          notificationKey,
          AllIcons.Ide.External_link_arrow,
          SessionLauncher.decodeString(2110358070 + (char) -3297, -2110358070 + -(char) -5557, (int) key)
        )
      );
      method = ReflectionBridge.getMethod(6409490355642848032L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // A static flag slot is set to false right after the first notification, and initialize does
      // not write it again.
      arguments = ReflectionBridge.args(
        setterKey,
        ReflectionBridge.getField(6424890568696639125L, key).get(null),
        false
      );
      method = ReflectionBridge.getMethod(6409490355642848032L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // flags is reused in the checked block, where it decides whether the resolved check is
      // called at all.
      int[] flags = ReflectionUtil.lookup();
      // The session entry is read through an instance field with getterKey. It then passes through
      // a static call, then a call given the SessionEntry::label function, then a call with a
      // literal argument, which yields the label String used as the second notification's text.
      // The same chain with SessionEntry::detail is repeated for the third notification.
      Object session = ReflectionBridge.getField(6391728887426763768L, key).get(this);
      arguments = ReflectionBridge.args(getterKey);
      method = ReflectionBridge.getMethod(6423403976235727781L, key);
      Object entry;
      try {
        entry = method.invoke(session, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args(entry);
      method = ReflectionBridge.getMethod(6382834288292966913L, key);
      Object wrappedEntry;
      try {
        wrappedEntry = method.invoke(null, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args((Function<SessionEntry, String>) SessionEntry::label);
      method = ReflectionBridge.getMethod(6382777690936843407L, key);
      Object mappedLabel;
      try {
        mappedLabel = method.invoke(wrappedEntry, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args("");
      method = ReflectionBridge.getMethod(6471847468093431195L, key);
      Object labelValue;
      try {
        labelValue = method.invoke(mappedLabel, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      String label = (String) labelValue;
      // The second slot follows the first pattern, except its text is the label produced above
      // rather than a decoded string.
      Object secondSlot = ReflectionBridge.getField(6424841346129907704L, key).get(null);
      arguments = ReflectionBridge.args(
        SessionLauncher.decodeString(2110358070 + (char) -3296, -2110358070 + -(char) -28326, (int) key), lookupKey, new Object[0]
      );
      method = ReflectionBridge.getMethod(6604320044401362151L, key);
      String secondTitle;
      try {
        secondTitle = (String) method.invoke(null, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args(
        setterKey,
        secondSlot,
        new StatusNotification(secondTitle, notificationKey, AllIcons.Ide.External_link_arrow, label)
      );
      method = ReflectionBridge.getMethod(6409490355642848032L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // A different flag slot is set to false. The checked block writes this same slot with true,
      // so it stays false unless the check passes.
      arguments = ReflectionBridge.args(
        setterKey,
        ReflectionBridge.getField(6424499321301797872L, key).get(null),
        false
      );
      method = ReflectionBridge.getMethod(6409490355642848032L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The labelled block lets a non-null flags skip both the check and the true write while
      // still going on to the third notification. An IllegalArgumentException raised inside goes
      // through wrapError, which returns it unchanged.
      checked:
      {
        try {
          arguments = ReflectionBridge.args(
            setterKey,
            ReflectionBridge.getField(6424412183214505935L, key).get(null),
            null
          );
          // The third slot is set to null before the check, so if initialize returns early that
          // slot is left holding null.
          method = ReflectionBridge.getMethod(6409490355642848032L, key);
          try {
            method.invoke(this, arguments);
          } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          Object enabled = flags;
          // With a positive key and non-null flags the block exits at once. With a positive key
          // and null flags, the resolved static check runs with checkKey and its result replaces
          // flags as enabled.
          if (key > 0L) {
            if (enabled != null) {
              break checked;
            }
            arguments = ReflectionBridge.args(checkKey);
            method = ReflectionBridge.getMethod(6379934962052169098L, key);
            try {
              enabled = method.invoke(null, arguments);
            } catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          // A false check ends initialize here: the third notification is not built, and the flag
          // slot keeps the false written before.
          if (!(Boolean) enabled) {
            return;
          }
          // Reached only when the check returned true. It sets to true the flag slot that was set
          // to false above.
          arguments = ReflectionBridge.args(
            setterKey,
            ReflectionBridge.getField(6424499321301797872L, key).get(null),
            true
          );
          method = ReflectionBridge.getMethod(6409490355642848032L, key);
          try {
            method.invoke(this, arguments);
          } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        } catch (IllegalArgumentException illegalArgumentException) {
          throw SessionLauncher.wrapError(illegalArgumentException);
        }
      }
      // Same static slot that was set to null inside the checked block. It now receives the
      // notification built from the entry's detail.
      Object thirdSlot = ReflectionBridge.getField(6424412183214505935L, key).get(null);
      arguments = ReflectionBridge.args(
        SessionLauncher.decodeString(2110358070 + (char) -3295, -2110358070 + -(char) -870, (int) key), lookupKey, new Object[0]
      );
      method = ReflectionBridge.getMethod(6604320044401362151L, key);
      String thirdTitle;
      try {
        thirdTitle = (String) method.invoke(null, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      // The session entry is fetched again rather than reused from the label step, so the detail
      // comes from a new getter call at this point.
      Object currentSession = ReflectionBridge.getField(6391728887426763768L, key).get(this);
      arguments = ReflectionBridge.args(getterKey);
      method = ReflectionBridge.getMethod(6423403976235727781L, key);
      Object currentEntry;
      try {
        currentEntry = method.invoke(currentSession, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args(currentEntry);
      method = ReflectionBridge.getMethod(6382834288292966913L, key);
      Object wrappedCurrent;
      try {
        wrappedCurrent = method.invoke(null, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args((Function<SessionEntry, String>) SessionEntry::detail);
      method = ReflectionBridge.getMethod(6382777690936843407L, key);
      Object mappedDetail;
      try {
        mappedDetail = method.invoke(wrappedCurrent, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args("");
      method = ReflectionBridge.getMethod(6471847468093431195L, key);
      Object detail;
      try {
        detail = method.invoke(mappedDetail, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Same setter call as the other slots. The detail is cast to String here, so a result of any
      // other type would fail with ClassCastException.
      arguments = ReflectionBridge.args(
        setterKey,
        thirdSlot,
        new StatusNotification(thirdTitle, notificationKey, icon, (String) detail)
      );
      method = ReflectionBridge.getMethod(6409490355642848032L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    } catch (Throwable throwable) {
      // As in the constructor, any failure, including the unwrapped reflective ones, leaves
      // initialize unchecked through sneakyThrow.
      throw SessionLauncher.sneakyThrow(throwable);
    }
    return;
  }

  /**
   * Uses a fixed key instead of the constructor's key, and splits some derived keys into an int
   * high half and a 32-bit low half for calls that take them that way. The order is: the list is
   * chosen first, visibility and model state are pushed next, and only then is the request handed
   * to the worker under the presenter lock with a completion callback.
   */
  @Override
  public void refresh() {
    try {
      // The key is a constant, so every refresh resolves the same fields and methods whatever key
      // the instance was built with.
      long key = 93321961894613L;
      long flagKey = key ^ 0x7e4e50d19281L;
      // flagKey >>> 32 keeps the top half and << 32 >>> 32 keeps the bottom 32 bits, the reverse
      // of the constructor's assembly. For example, 0x1_FFFF_FFFF splits into high 1 and low
      // 0xFFFF_FFFF.
      int flagHigh = (int) (flagKey >>> 32);
      long flagLow = flagKey << 32 >>> 32;
      long stateKey = key ^ 0xd351bc1fc96L;
      int stateHigh = (int) (stateKey >>> 32);
      long stateLow = stateKey << 32 >>> 32;
      long modelKey = key ^ 0x1b18cf9d77bdL;
      long requestKey = key ^ 0x2457eca32dcaL;
      List list;
      // The load block assigns list on one of two paths. A resolved instance check, given a static
      // field and the flag halves, decides the path. When it returns true, a static call with a
      // decoded string supplies the list; when it returns false, a no-argument static call does.
      load:
      {
        try {
          Object[] arguments = ReflectionBridge.args(
            ReflectionBridge.getField(8160487373847824003L, key).get(null), flagHigh, flagLow
          );
          Method method = ReflectionBridge.getMethod(8113888118045680240L, key);
          Object enabled;
          try {
            enabled = method.invoke(this, arguments);
          } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          if ((Boolean) enabled) {
            arguments = ReflectionBridge.args(
              SessionLauncher.decodeString(912509340 - 27734, -912509340 - -25229, (int) key)
            );
            method = ReflectionBridge.getMethod(8111218214783318532L, key);
            try {
              list = (List) method.invoke(null, arguments);
              // Leaving the block here skips the no-argument call below, so list is filled by
              // exactly one source.
              break load;
            } catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
        } catch (IllegalArgumentException illegalArgumentException) {
          // wrapError returns its argument, so an IllegalArgumentException from the check is
          // rethrown as it is.
          throw SessionLauncher.wrapError(illegalArgumentException);
        }
        Object[] arguments = ReflectionBridge.noArgs();
        Method method = ReflectionBridge.getMethod(8319900597509877276L, key);
        try {
          list = (List) method.invoke(null, arguments);
        } catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // The same resolved instance check runs against another static field. Its Boolean result
      // goes to a static call, placed between the two halves of stateKey.
      Object[] arguments = ReflectionBridge.args(
        ReflectionBridge.getField(8160034278991176678L, key).get(null), flagHigh, flagLow
      );
      Method method = ReflectionBridge.getMethod(8113888118045680240L, key);
      Object visible;
      try {
        visible = method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args(stateHigh, (Boolean) visible, stateLow);
      method = ReflectionBridge.getMethod(8110648134795556799L, key);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // A model from a no-argument static call is stored into a static slot through an instance
      // setter keyed by modelKey. This happens before the request reaches the worker.
      Object modelSlot = ReflectionBridge.getField(8123064816607181429L, key).get(null);
      arguments = ReflectionBridge.noArgs();
      method = ReflectionBridge.getMethod(8119209536813360873L, key);
      Object model;
      try {
        model = method.invoke(null, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = ReflectionBridge.args(modelKey, modelSlot, model);
      method = ReflectionBridge.getMethod(8134976942820260662L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Holding the monitor of the ActionPresenter read from this keeps the worker call and the
      // callback registration mutually exclusive with other code synchronized on the same
      // presenter instance.
      synchronized ((ActionPresenter) ReflectionBridge.getField(8117123046890136558L, key).get(this)) {
        // The worker is read from an instance field and given requestKey and the chosen list. Its
        // result, pending, is the object the callback is registered on.
        Object sessionWorker = ReflectionBridge.getField(8160228845313754186L, key).get(this);
        arguments = ReflectionBridge.args(requestKey, list);
        method = ReflectionBridge.getMethod(8159458394067562977L, key);
        Object pending;
        try {
          pending = method.invoke(sessionWorker, arguments);
        } catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // The callback receives a ComponentTarget and a Throwable. Inside the lambda, this still
        // refers to the SessionLauncher, so its instance calls update this launcher. A value read
        // from another field of this is passed alongside the callback.
        arguments = ReflectionBridge.args(
          (BiConsumer<ComponentTarget, Throwable>) (target, error) -> {
            try {
              // The callback uses its own fixed key, separate from refresh's key, for every lookup
              // and derived argument.
              long callbackKey = 2215819455533L;
              long resetKey = callbackKey ^ 0x230259a28c60L;
              long fieldKey = callbackKey ^ 0x24a1dc14797L;
              long updateKey = callbackKey ^ 0x4dfb10dfa945L;
              long doneKey = callbackKey ^ 0x1c74a9bb087dL;
              int doneHigh = (int) (doneKey >>> 32);
              long doneLow = doneKey << 32 >>> 32;
              long errorKey = callbackKey ^ 0x6fe9db0f68dL;
              int[] flags = ReflectionUtil.lookup();
              // There are three routes. A non-null flags jumps straight to the error recording
              // after both blocks. A non-null error goes to the cleared branch, which stores a
              // result computed from null and then falls into the error recording. Otherwise the
              // success steps run and the callback returns.
              failed:
              {
                cleared:
                {
                  if (flags != null) {
                    break failed;
                  }
                  if (error != null) {
                    break cleared;
                  }
                  // The success path runs in this order: a static reset, a field write, the target
                  // converted by a static call and stored in the result slot, then a completion
                  // call given the two doneKey halves and null.
                  Object[] callArguments = ReflectionBridge.args(resetKey);
                  Method call = ReflectionBridge.getMethod(-5781232449181278829L, callbackKey);
                  try {
                    call.invoke(null, callArguments);
                  } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                  }
                  callArguments = ReflectionBridge.args(
                    fieldKey,
                    ReflectionBridge.getField(-5885880214530553282L, callbackKey).get(null)
                  );
                  call = ReflectionBridge.getMethod(-5884137394148099048L, callbackKey);
                  try {
                    call.invoke(this, callArguments);
                  } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                  }
                  Object resultSlot = ReflectionBridge.getField(-5889940258931678067L, callbackKey).get(null);
                  callArguments = ReflectionBridge.args(target);
                  call = ReflectionBridge.getMethod(-5882310179971034019L, callbackKey);
                  Object result;
                  try {
                    result = call.invoke(null, callArguments);
                  } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                  }
                  callArguments = ReflectionBridge.args(updateKey, resultSlot, result);
                  call = ReflectionBridge.getMethod(-5900444975886654002L, callbackKey);
                  try {
                    call.invoke(this, callArguments);
                  } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                  }
                  callArguments = ReflectionBridge.args(
                    ReflectionBridge.getField(-5882835720119776988L, callbackKey).get(null), doneHigh, doneLow, null
                  );
                  call = ReflectionBridge.getMethod(-5884016907264221907L, callbackKey);
                  try {
                    call.invoke(this, callArguments);
                  } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                  }
                  // flags was null to reach this line, so this break is never taken and the
                  // success path ends at the return.
                  if (flags != null) {
                    break cleared;
                  }
                  return;
                }
                // Error path: the result slot is overwritten with the static conversion applied to
                // null instead of a target.
                Object resultSlot = ReflectionBridge.getField(-5889940258931678067L, callbackKey).get(null);
                Object[] callArguments = ReflectionBridge.args(null);
                Method call = ReflectionBridge.getMethod(-5882310179971034019L, callbackKey);
                Object result;
                try {
                  result = call.invoke(null, callArguments);
                } catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
                callArguments = ReflectionBridge.args(updateKey, resultSlot, result);
                call = ReflectionBridge.getMethod(-5900444975886654002L, callbackKey);
                try {
                  call.invoke(this, callArguments);
                } catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
              }
              // Reached after the cleared branch or when flags is non-null. The error, which may
              // be null in the flags case, is converted with errorKey by a static call and stored
              // into the same static field the success path passes to its completion call.
              Object errorSlot = ReflectionBridge.getField(-5882835720119776988L, callbackKey).get(null);
              Object[] callArguments = ReflectionBridge.args(error, errorKey);
              Method call = ReflectionBridge.getMethod(-5884031863241444396L, callbackKey);
              Object failure;
              try {
                failure = call.invoke(null, callArguments);
              } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              callArguments = ReflectionBridge.args(updateKey, errorSlot, failure);
              call = ReflectionBridge.getMethod(-5900444975886654002L, callbackKey);
              try {
                call.invoke(this, callArguments);
              } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
            } catch (Throwable throwable) {
              // A failure inside the callback is rethrown unchecked to whatever invokes the
              // callback. It is not stored in the error slot.
              throw SessionLauncher.sneakyThrow(throwable);
            }
          },
          ReflectionBridge.getField(8160137853618275542L, key).get(this)
        );
        method = ReflectionBridge.getMethod(8119288536426406383L, key);
        try {
          method.invoke(pending, arguments);
        } catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
    } catch (Throwable throwable) {
      throw SessionLauncher.sneakyThrow(throwable);
    }
    return;
  }

  /**
   * Builds the IllegalArgumentException message with String.format from a decoded format string
   * and three arguments. One argument is chosen by the failing parameter index, and the other two
   * are fixed decoded strings.
   */
  private static void fail(int index) {
    long key = 19439740703276L;
    int[] flags = ReflectionUtil.lookup();
    String format = SessionLauncher.decodeString(718787880 - (char) -10390, 718656810 + (char) -6974, (int) key);
    Object[] arguments = new Object[3];
    // With null flags each case breaks right after its write, so only the case matching index
    // fills arguments[0]. Index 0, and any index outside 1 to 5, lands in default.
    if (flags == null) {
      switch (index) {
        default: {
          arguments[0] = SessionLauncher.decodeString(718787880 - (char) -10389, -718787880 - -(char) -1710, (int) key);
          if (flags == null) break;
        }
        case 1: {
          arguments[0] = SessionLauncher.decodeString(718787880 - (char) -10388, -718656810 + -(char) -8741, (int) key);
          if (flags == null) break;
        }
        case 2: {
          arguments[0] = SessionLauncher.decodeString(718787880 - (char) -10379, -718656810 + -(char) -9732, (int) key);
          if (flags == null) break;
        }
        case 3: {
          arguments[0] = SessionLauncher.decodeString(718787880 - (char) -10378, 718656810 + (char) -20392, (int) key);
          if (flags == null) break;
        }
        case 4: {
          arguments[0] = SessionLauncher.decodeString(718787880 - (char) -10377, 718656810 + (char) -458, (int) key);
          if (flags == null) break;
        }
        case 5: {
          arguments[0] = SessionLauncher.decodeString(718787880 - (char) -10376, -718656810 + -(char) -3040, (int) key);
        }
      }
    }
    arguments[1] = SessionLauncher.decodeString(718787880 - (char) -10383, 718787880 - (char) -6168, (int) key);
    arguments[2] = SessionLauncher.decodeString(718787880 - (char) -10382, -718656810 + -(char) -4199, (int) key);
    String message = String.format(format, arguments);
    // fail ends by throwing, which check relies on to keep nulls out of the super call.
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns the same exception object it receives, so callers that throw its result rethrow the
   * original with its stack trace intact.
   */
  private static IllegalArgumentException wrapError(IllegalArgumentException accident) {
    return accident;
  }

  // Decodes one entry of the packed string table and caches it.
  private static String decodeString(int slot, int mix, int key) {
    // The index is masked to 16 bits, but the table has only 14 entries, so each caller's slot and
    // key must combine to a value from 0 to 13. Because key is the caller's key cast to int, the
    // same slot argument reaches a different entry under a different key.
    int index = (slot ^ key ^ 0x2f97) & 0xffff;
    // Decoding runs once per slot. Later calls return the cached interned String.
    if (SessionLauncher.VALUES[index] == null) {
      char[] chars = SessionLauncher.KEYS[index].toCharArray();
      // The low byte of the first encoded character selects the shift from a fixed 256-way switch:
      // the cases cover 0 to 254 and default covers 255.
      int shift = switch (chars[0] & 0xFF) {
        case 0: {
          yield 83;
        }
        case 1: {
          yield 98;
        }
        case 2: {
          yield 99;
        }
        case 3: {
          yield 34;
        }
        case 4: {
          yield 126;
        }
        case 5: {
          yield 249;
        }
        case 6: {
          yield 9;
        }
        case 7: {
          yield 253;
        }
        case 8: {
          yield 243;
        }
        case 9: {
          yield 107;
        }
        case 10: {
          yield 122;
        }
        case 11: {
          yield 252;
        }
        case 12: {
          yield 14;
        }
        case 13: {
          yield 172;
        }
        case 14: {
          yield 73;
        }
        case 15: {
          yield 128;
        }
        case 16: {
          yield 55;
        }
        case 17: {
          yield 39;
        }
        case 18: {
          yield 171;
        }
        case 19: {
          yield 137;
        }
        case 20: {
          yield 162;
        }
        case 21: {
          yield 32;
        }
        case 22: {
          yield 190;
        }
        case 23: {
          yield 125;
        }
        case 24: {
          yield 229;
        }
        case 25: {
          yield 90;
        }
        case 26: {
          yield 101;
        }
        case 27: {
          yield 232;
        }
        case 28: {
          yield 153;
        }
        case 29: {
          yield 65;
        }
        case 30: {
          yield 225;
        }
        case 31: {
          yield 210;
        }
        case 32: {
          yield 68;
        }
        case 33: {
          yield 169;
        }
        case 34: {
          yield 218;
        }
        case 35: {
          yield 202;
        }
        case 36: {
          yield 18;
        }
        case 37: {
          yield 132;
        }
        case 38: {
          yield 80;
        }
        case 39: {
          yield 109;
        }
        case 40: {
          yield 29;
        }
        case 41: {
          yield 89;
        }
        case 42: {
          yield 93;
        }
        case 43: {
          yield 45;
        }
        case 44: {
          yield 43;
        }
        case 45: {
          yield 60;
        }
        case 46: {
          yield 72;
        }
        case 47: {
          yield 204;
        }
        case 48: {
          yield 240;
        }
        case 49: {
          yield 148;
        }
        case 50: {
          yield 234;
        }
        case 51: {
          yield 154;
        }
        case 52: {
          yield 7;
        }
        case 53: {
          yield 177;
        }
        case 54: {
          yield 131;
        }
        case 55: {
          yield 121;
        }
        case 56: {
          yield 136;
        }
        case 57: {
          yield 183;
        }
        case 58: {
          yield 62;
        }
        case 59: {
          yield 119;
        }
        case 60: {
          yield 124;
        }
        case 61: {
          yield 151;
        }
        case 62: {
          yield 156;
        }
        case 63: {
          yield 140;
        }
        case 64: {
          yield 74;
        }
        case 65: {
          yield 69;
        }
        case 66: {
          yield 23;
        }
        case 67: {
          yield 211;
        }
        case 68: {
          yield 139;
        }
        case 69: {
          yield 52;
        }
        case 70: {
          yield 15;
        }
        case 71: {
          yield 12;
        }
        case 72: {
          yield 38;
        }
        case 73: {
          yield 222;
        }
        case 74: {
          yield 44;
        }
        case 75: {
          yield 164;
        }
        case 76: {
          yield 24;
        }
        case 77: {
          yield 235;
        }
        case 78: {
          yield 46;
        }
        case 79: {
          yield 149;
        }
        case 80: {
          yield 127;
        }
        case 81: {
          yield 244;
        }
        case 82: {
          yield 8;
        }
        case 83: {
          yield 50;
        }
        case 84: {
          yield 76;
        }
        case 85: {
          yield 108;
        }
        case 86: {
          yield 215;
        }
        case 87: {
          yield 104;
        }
        case 88: {
          yield 87;
        }
        case 89: {
          yield 117;
        }
        case 90: {
          yield 91;
        }
        case 91: {
          yield 227;
        }
        case 92: {
          yield 141;
        }
        case 93: {
          yield 203;
        }
        case 94: {
          yield 178;
        }
        case 95: {
          yield 21;
        }
        case 96: {
          yield 196;
        }
        case 97: {
          yield 147;
        }
        case 98: {
          yield 70;
        }
        case 99: {
          yield 163;
        }
        case 100: {
          yield 105;
        }
        case 101: {
          yield 142;
        }
        case 102: {
          yield 47;
        }
        case 103: {
          yield 11;
        }
        case 104: {
          yield 228;
        }
        case 105: {
          yield 254;
        }
        case 106: {
          yield 0;
        }
        case 107: {
          yield 182;
        }
        case 108: {
          yield 220;
        }
        case 109: {
          yield 214;
        }
        case 110: {
          yield 94;
        }
        case 111: {
          yield 96;
        }
        case 112: {
          yield 242;
        }
        case 113: {
          yield 28;
        }
        case 114: {
          yield 145;
        }
        case 115: {
          yield 37;
        }
        case 116: {
          yield 166;
        }
        case 117: {
          yield 130;
        }
        case 118: {
          yield 40;
        }
        case 119: {
          yield 157;
        }
        case 120: {
          yield 212;
        }
        case 121: {
          yield 173;
        }
        case 122: {
          yield 187;
        }
        case 123: {
          yield 197;
        }
        case 124: {
          yield 95;
        }
        case 125: {
          yield 82;
        }
        case 126: {
          yield 239;
        }
        case 127: {
          yield 189;
        }
        case 128: {
          yield 245;
        }
        case 129: {
          yield 185;
        }
        case 130: {
          yield 71;
        }
        case 131: {
          yield 198;
        }
        case 132: {
          yield 51;
        }
        case 133: {
          yield 226;
        }
        case 134: {
          yield 247;
        }
        case 135: {
          yield 241;
        }
        case 136: {
          yield 155;
        }
        case 137: {
          yield 79;
        }
        case 138: {
          yield 123;
        }
        case 139: {
          yield 134;
        }
        case 140: {
          yield 17;
        }
        case 141: {
          yield 205;
        }
        case 142: {
          yield 144;
        }
        case 143: {
          yield 168;
        }
        case 144: {
          yield 223;
        }
        case 145: {
          yield 67;
        }
        case 146: {
          yield 49;
        }
        case 147: {
          yield 100;
        }
        case 148: {
          yield 192;
        }
        case 149: {
          yield 118;
        }
        case 150: {
          yield 111;
        }
        case 151: {
          yield 219;
        }
        case 152: {
          yield 200;
        }
        case 153: {
          yield 186;
        }
        case 154: {
          yield 41;
        }
        case 155: {
          yield 10;
        }
        case 156: {
          yield 233;
        }
        case 157: {
          yield 112;
        }
        case 158: {
          yield 85;
        }
        case 159: {
          yield 115;
        }
        case 160: {
          yield 81;
        }
        case 161: {
          yield 246;
        }
        case 162: {
          yield 25;
        }
        case 163: {
          yield 176;
        }
        case 164: {
          yield 116;
        }
        case 165: {
          yield 102;
        }
        case 166: {
          yield 230;
        }
        case 167: {
          yield 16;
        }
        case 168: {
          yield 106;
        }
        case 169: {
          yield 35;
        }
        case 170: {
          yield 170;
        }
        case 171: {
          yield 75;
        }
        case 172: {
          yield 150;
        }
        case 173: {
          yield 92;
        }
        case 174: {
          yield 224;
        }
        case 175: {
          yield 129;
        }
        case 176: {
          yield 57;
        }
        case 177: {
          yield 194;
        }
        case 178: {
          yield 201;
        }
        case 179: {
          yield 53;
        }
        case 180: {
          yield 2;
        }
        case 181: {
          yield 175;
        }
        case 182: {
          yield 135;
        }
        case 183: {
          yield 179;
        }
        case 184: {
          yield 236;
        }
        case 185: {
          yield 158;
        }
        case 186: {
          yield 27;
        }
        case 187: {
          yield 193;
        }
        case 188: {
          yield 61;
        }
        case 189: {
          yield 30;
        }
        case 190: {
          yield 181;
        }
        case 191: {
          yield 138;
        }
        case 192: {
          yield 42;
        }
        case 193: {
          yield 54;
        }
        case 194: {
          yield 250;
        }
        case 195: {
          yield 66;
        }
        case 196: {
          yield 195;
        }
        case 197: {
          yield 4;
        }
        case 198: {
          yield 64;
        }
        case 199: {
          yield 174;
        }
        case 200: {
          yield 113;
        }
        case 201: {
          yield 1;
        }
        case 202: {
          yield 88;
        }
        case 203: {
          yield 33;
        }
        case 204: {
          yield 5;
        }
        case 205: {
          yield 231;
        }
        case 206: {
          yield 13;
        }
        case 207: {
          yield 146;
        }
        case 208: {
          yield 3;
        }
        case 209: {
          yield 208;
        }
        case 210: {
          yield 213;
        }
        case 211: {
          yield 133;
        }
        case 212: {
          yield 160;
        }
        case 213: {
          yield 31;
        }
        case 214: {
          yield 143;
        }
        case 215: {
          yield 56;
        }
        case 216: {
          yield 58;
        }
        case 217: {
          yield 84;
        }
        case 218: {
          yield 207;
        }
        case 219: {
          yield 152;
        }
        case 220: {
          yield 251;
        }
        case 221: {
          yield 20;
        }
        case 222: {
          yield 188;
        }
        case 223: {
          yield 191;
        }
        case 224: {
          yield 26;
        }
        case 225: {
          yield 110;
        }
        case 226: {
          yield 237;
        }
        case 227: {
          yield 36;
        }
        case 228: {
          yield 217;
        }
        case 229: {
          yield 114;
        }
        case 230: {
          yield 209;
        }
        case 231: {
          yield 167;
        }
        case 232: {
          yield 59;
        }
        case 233: {
          yield 19;
        }
        case 234: {
          yield 221;
        }
        case 235: {
          yield 22;
        }
        case 236: {
          yield 159;
        }
        case 237: {
          yield 180;
        }
        case 238: {
          yield 48;
        }
        case 239: {
          yield 120;
        }
        case 240: {
          yield 77;
        }
        case 241: {
          yield 238;
        }
        case 242: {
          yield 78;
        }
        case 243: {
          yield 161;
        }
        case 244: {
          yield 6;
        }
        case 245: {
          yield 206;
        }
        case 246: {
          yield 248;
        }
        case 247: {
          yield 86;
        }
        case 248: {
          yield 199;
        }
        case 249: {
          yield 63;
        }
        case 250: {
          yield 255;
        }
        case 251: {
          yield 184;
        }
        case 252: {
          yield 97;
        }
        case 253: {
          yield 103;
        }
        case 254: {
          yield 216;
        }
        default: {
          yield 165;
        }
      };
      // seed mixes the caller's mix value with the key. Its lowest byte starts the mask for even
      // positions and its second byte the mask for odd positions, each reduced by the shift and
      // wrapped into 0 to 255. Example: a low byte of 0x05 with a shift of 16 gives 5 - 16 = -11,
      // and adding 256 gives 245.
      int seed = mix ^ key;
      int evenMask = (seed & 0xFF) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((seed & 0xFFFF) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      int position = 0;
      // Every character, including the first one that chose the shift, is XORed with its
      // position's mask. The two masks change independently, so altering one encoded character
      // changes the decoding of every later character of the same parity.
      while (position < chars.length) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          // The mask rotates right by 3 within 8 bits (>>> 3 combined with << 5), then absorbs the
          // character just decoded. For example, a mask of 1 rotates to 32 before the XOR.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xFF;
        } else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xFF;
        }
        ++position;
      }
      // Interning makes equal texts share one String instance with other interned strings.
      SessionLauncher.VALUES[index] = new String(chars).intern();
    }
    return SessionLauncher.VALUES[index];
  }

  /**
   * At each call site T is inferred as RuntimeException, and the cast is unchecked after erasure,
   * so any Throwable, checked ones included, leaves without being declared or wrapped. The return
   * type only lets callers write throw sneakyThrow(...) so the compiler treats that path as ended;
   * the method itself never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  // Unpacks the two length-prefixed string blobs into the encoded string table.
  static {
    // The table has 14 slots to match VALUES, so the two blobs together must hold at most 14
    // chunks.
    String[] strings = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Each chunk is preceded by a character holding its length. The first chunk's length is given
    // here, and position starts at -1 so the increment at the top of the loop lands on the first
    // chunk.
    char chunkLength = '%';
    int position = -1;
    int mask = 5;
    boolean lastPart = false;
    while (true) {
      position++;
      // A chunk spans position to position + chunkLength. The do-while below assumes every chunk
      // has at least one character.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // Each character is XORed with the blob's mask combined with a salt that cycles through
        // seven fixed values by index.
        int salt = switch (index % 7) {
          case 0: {
            yield 49;
          }
          case 1: {
            yield 106;
          }
          case 2: {
            yield 75;
          }
          case 3: {
            yield 110;
          }
          case 4: {
            yield 82;
          }
          case 5: {
            yield 54;
          }
          default: {
            yield 62;
          }
        };
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // After a chunk, the character at the next position is the length of the chunk that follows.
      // The increment at the top of the loop then steps past that length character.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // When the first blob runs out, the loop switches to the second blob with its own starting
      // length and mask. lastPart makes the end of the second blob stop the loop.
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      mask = 59;
      lastPart = true;
    }
    // VALUES starts with every entry null, so each slot is decoded only on its first decodeString
    // call.
    KEYS = strings;
    VALUES = new String[14];
  }
}
