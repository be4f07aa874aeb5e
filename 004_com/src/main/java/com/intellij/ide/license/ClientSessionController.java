/*
 * Keeps a map from ActionContext keys to LicenseListener objects for one session and answers
 * ActionPresenter queries from it. The constructor walks an iterator taken from the session and
 * stores each listener in a field of this under a value that listener returns. The query methods
 * look a context up in that field and then call methods on the listener they find. Almost every
 * field read and call goes through ReflectionBridge, which resolves a Field or Method from a
 * constant id and a long key, so each method derives its keys before any lookup. processEvents and
 * refresh run a closing call when the body succeeds and also when it throws, and scheduleRefresh
 * runs refresh later on the application executor.
 */
package com.intellij.ide.license;

import com.intellij.components.model.ComponentTarget;
import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.ConnectionInfo;
import com.intellij.ide.license.EventItem;
import com.intellij.ide.license.LicenseEvent;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.dialogs.Delegate;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Passes the session and status string to BaseStateProxy and implements ActionPresenter. Every
 * public method catches any Throwable and passes it to rethrow, so checked exceptions raised by
 * reflective targets reach the caller unchanged and undeclared.
 */
final class ClientSessionController extends BaseStateProxy implements ActionPresenter {
  @NotNull
  private final Delegate handler;
  /**
   * The context this controller was created for; set once in the constructor and never reassigned.
   */
  private final ActionContext sessionKey;
  private final LicenseEvent description;

  /**
   * A HashMap keyed by ActionContext. It accepts a null key and null values, and iteration order
   * is unspecified.
   */
  private final Map<ActionContext, LicenseListener> entriesByKey = new HashMap<>();
  /**
   * Package-visible and holds the same AbstractSession instance that the constructor passes to the
   * superclass.
   */
  final AbstractSession session;

  ClientSessionController(AbstractSession session,
                                 @NotNull ActionContext key,
                                 Delegate handler,
                                 @NlsContexts.DetailedDescription LicenseEvent description,
                                 int capacity,
                                 String sessionStatus,
                                 long baseOffset) {
    // The superclass is initialised before the null check on handler, so a null handler fails only
    // after BaseStateProxy has been set up.
    super(session, sessionStatus);

    this.session = session;

    // Puts capacity in the high 32 bits and the low 32 bits of baseOffset in the low half. The
    // shift pair `<< 32 >>> 32` clears the upper bits of baseOffset so they cannot overwrite
    // capacity. Example: capacity 1 and baseOffset 0xFFFFFFFF00000005 give 0x0000000100000005.
    long rawKey = (long) capacity << 32 | baseOffset << 32 >>> 32;
    // XOR can be undone, so maskedKey ^ 0x68548ed02db7 gives back rawKey. The masked value, not
    // rawKey, is the argument to each per-listener call inside the loop.
    long maskedKey = rawKey ^ 0x68548ed02db7L;
    // The value read here decides, at the loop's end, whether the walk goes on to the next
    // listener.
    int segment1 = AbstractSession.flowGuard();

    // Every path of reportNull ends in a throw, so a null handler stops construction here, before
    // any field of this class is assigned.
    if (handler == null) {
      reportNull(0);
    }

    this.sessionKey = key;
    this.handler = handler;
    this.description = description;

    // The reflective steps below may throw checked exceptions, and this catch forwards them
    // through rethrow.
    try {
      // fill the listener map from the session's listeners
      Object listenersAccessor = ReflectionBridge.field(-8040615154018731711L, rawKey).get(session);
      Object[] callArgs = ReflectionBridge.noArgs();
      Method getter = ReflectionBridge.method(-8023351140435387479L, rawKey);

      Iterator<?> iterator;
      try {
        // Method.invoke wraps whatever the target throws in InvocationTargetException, and
        // unwrapping it here means callers see the target's own exception. Every later catch of
        // InvocationTargetException does the same.
        iterator = (Iterator<?>) getter.invoke(listenersAccessor, callArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      // A do-while runs the body at least once. It leaves through the return when the iterator
      // reports no more elements; when segment1 is zero it leaves after one pass.
      do {
        Object[] hasNextArgs = ReflectionBridge.noArgs();
        Method hasNext = ReflectionBridge.method(-8024145766708880041L, rawKey);

        boolean hasNextValue;
        try {
          hasNextValue = (Boolean) hasNext.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        // An iterator with no elements ends the constructor at once and leaves the listener store
        // unchanged.
        if (!hasNextValue) {
          return;
        }

        Object[] nextArgs = ReflectionBridge.noArgs();
        Method next = ReflectionBridge.method(-8024011550747330377L, rawKey);

        Object nextValue;
        try {
          nextValue = next.invoke(iterator, nextArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        // The element is cast to LicenseListener, so any element of another type throws
        // ClassCastException, and rethrow passes it out of the constructor.
        LicenseListener listener = (LicenseListener) nextValue;

        // Reads a field of this afresh on every pass. The next two calls ask the listener for a
        // value using maskedKey and then store the pair (value, listener) into the object that
        // field holds.
        Object registryFieldAccessor = ReflectionBridge.field(-8060760031682627209L, rawKey).get(this);
        Object[] releaseArgs = ReflectionBridge.args(maskedKey);
        Method getRelease = ReflectionBridge.method(-8041938424165108811L, rawKey);
        Object releaseVersion;
        try {
          releaseVersion = getRelease.invoke(listener, releaseArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        Object[] putArgs = ReflectionBridge.args(releaseVersion, listener);
        Method put = ReflectionBridge.method(-8023303167596371801L, rawKey);
        try {
          put.invoke(registryFieldAccessor, putArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      } while (segment1 != 0);
    } catch (Throwable undeclared) {
      // rethrow never returns. Writing `throw` in front of it tells the compiler this path ends
      // here.
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns the context held in a field of this, or asks a method on this for one when that field
   * is null. A null field can still be returned when the guard value is zero.
   */
  @Override
  public ActionContext getContext(long rawKey) {
    try {
      // The key is masked by XOR before it is passed to the fallback call. Field and method
      // lookups still use the unmasked rawKey.
      long maskedKey = rawKey ^ 0x78aa7537abd3L;
      int segment3 = AbstractSession.flowGuard();

      ActionContext content = (ActionContext) ReflectionBridge.field(1531224039203945184L, rawKey).get(this);
      // With a zero guard the field's value is returned as is, even if null, and the fallback is
      // skipped.
      if (segment3 == 0) {
        return content;
      }
      if (content != null) {
        return content;
      }

      // This is reached only when the guard is nonzero and the field is null. The fallback result
      // is cast to ActionContext.
      Object[] checkArgs = ReflectionBridge.args(maskedKey);
      Method check = ReflectionBridge.method(1531338102187228015L, rawKey);

      try {
        Object result = check.invoke(this, checkArgs);
        return (ActionContext) result;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @NotNull
  public Delegate getDelegate(int keyHigh, long keyBits) {
    try {
      // Joins keyHigh as the upper 32 bits and the low 32 bits of keyBits as the lower half.
      // Example: keyHigh 2 and keyBits 7 give 0x0000000200000007.
      long fullKey = (((long) keyHigh) << 32) | ((keyBits << 32) >>> 32);

      Delegate state = (Delegate) ReflectionBridge.field(-4247553648910822284L, fullKey).get(this);
      // A null field value leads to a static call with argument 1. If that call returns normally,
      // the null is still returned despite @NotNull.
      if (state == null) {
        Object[] args = ReflectionBridge.args(1);
        Method throwError = ReflectionBridge.method(-4247942657579215176L, fullKey);
        try {
          throwError.invoke(null, args);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }

      return state;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public ActionContext getParentContext(long key) {
    // Always returns null, whatever the key.
    return null;
  }

  @Override
  public Collection getListeners(long rawKey) {
    try {
      Object entrySet = ReflectionBridge.field(-1231313187207870532L, rawKey).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method values = ReflectionBridge.method(-1254793436324480604L, rawKey);

      Object entrySetResult;
      try {
        entrySetResult = values.invoke(entrySet, valuesArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      Object[] wrapArgs = ReflectionBridge.args(entrySetResult);
      Method wrap = ReflectionBridge.method(-1254700003971728016L, rawKey);
      try {
        // The static method receives null as its receiver, so it must be static for invoke to
        // succeed.
        return (Collection) wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public ConnectionInfo getConnectionInfo(long rawKey, ActionContext context) {
    try {
      // keyA, keyB, keyC and keyD each come from rawKey by XOR with its own constant, so each
      // reflective call gets a different argument from one caller key.
      long keyA = rawKey ^ 0x402681b546ffL;
      long keyB = rawKey ^ 0x13b5fce5e517L;
      long keyC = rawKey ^ 0x1ebdd0e8715dL;
      // Splits keyC into its upper 32 bits as an int and its lower 32 bits as a non-negative long.
      // Example: 0x0000123400000056 gives 0x1234 and 0x56.
      int shiftedLow = (int) (keyC >>> 32);
      long lowPart = (keyC << 32) >>> 32;
      long keyD = rawKey ^ 0x19530aa97116L;

      Object adapterRaw = ReflectionBridge.field(4174357964374298811L, rawKey).get(this);
      Object[] argsA = ReflectionBridge.args(context);
      Method getListener = ReflectionBridge.method(4133803174325369872L, rawKey);
      Object listenerObj;
      try {
        listenerObj = getListener.invoke(adapterRaw, argsA);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      LicenseListener listener = (LicenseListener) listenerObj;
      // A miss in the lookup skips every listener call and returns null at the end of the method.
      if (listener != null) {
        Object[] infoArgs = ReflectionBridge.args(keyA);
        Method getInfo = ReflectionBridge.method(4152134647450191304L, rawKey);
        EventItem info;
        try {
          info = (EventItem) getInfo.invoke(listener, infoArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        Object[] handlerArgs = ReflectionBridge.args(keyB);
        Method getHandler = ReflectionBridge.method(4149882450530360953L, rawKey);
        Object handlerObj;
        try {
          handlerObj = getHandler.invoke(listener, handlerArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        Object[] execArgs = ReflectionBridge.args(shiftedLow, lowPart);
        Method execute = ReflectionBridge.method(4149195375490770082L, rawKey);

        boolean handled;
        try {
          // The handler's answer is unboxed from Boolean, so a null reply would throw
          // NullPointerException.
          handled = (Boolean) execute.invoke(handlerObj, execArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        // The third ConnectionInfo argument is always true on this path. The fourth comes from the
        // handler call, and keyD is passed through as the last argument.
        return new ConnectionInfo(context, info, true, handled, keyD);
      }

      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean isListenerActive(int keyHigh, ActionContext context, long keyLow) {
    try {
      // Builds the lookup key the same way getDelegate does, from keyHigh and the low 32 bits of
      // keyLow.
      long packedKey = (((long) keyHigh) << 32) | (keyLow << 32 >>> 32);
      long keyA = packedKey ^ 0x78485e5844d6L;
      int state = AbstractSession.flowGuard();

      Object mapObj = ReflectionBridge.field(6387815148763820531L, packedKey).get(this);
      Object[] getArgs = ReflectionBridge.args(context);
      Method getListener = ReflectionBridge.method(6347366754116492632L, packedKey);

      LicenseListener listener;
      try {
        Object obj = getListener.invoke(mapObj, getArgs);
        listener = (LicenseListener) obj;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      Object result = listener;
      // Only a positive keyLow leads to the listener call. For zero or a negative value, result
      // keeps the raw lookup value and is then unboxed as Boolean.
      if (keyLow > 0L) {
        // A missing listener gives false only when the guard is nonzero. With a zero guard the
        // call goes ahead on a null receiver, and Method.invoke then throws NullPointerException
        // for an instance method.
        if (state != 0 && listener == null) {
          return false;
        }

        Object[] callArgs = ReflectionBridge.args(keyA);
        Method callMethod = ReflectionBridge.method(6404075492146451950L, packedKey);

        try {
          result = callMethod.invoke(listener, callArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }

      boolean success = (Boolean) result;
      return success;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @NotNull
  public Collection getEventItems(int keyHigh, ActionContext context, long keyLow) {
    try {
      long composedKey = (((long) keyHigh) << 32) | (keyLow << 32 >>> 32);
      long keyA = composedKey ^ 0x6e5e5abb37e7L;
      // Splits keyA into its high 32 bits as an int and its low 32 bits as a long. When keyHigh is
      // non-negative, these become the two arguments of the proxy call.
      int highPrime = (int) (keyA >>> 32);
      long lowPrime = keyA << 32 >>> 32;
      int state = AbstractSession.flowSwitch();

      Object registryObj = ReflectionBridge.field(-779276664733590406L, composedKey).get(this);
      Object[] getArgs = ReflectionBridge.args(context);
      Method getMap = ReflectionBridge.method(-747878571038707503L, composedKey);

      RemoteSessionProxy mapResult;
      try {
        mapResult = (RemoteSessionProxy) getMap.invoke(registryObj, getArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      Collection result;
      // callHigh starts as the switch value and stays that way when keyHigh is negative, so the
      // first proxy argument depends on the sign of keyHigh.
      int callHigh = state;
      // The static list is used only when all three hold: non-negative keyHigh, zero switch value
      // and no proxy found. In every other case the proxy is called, even if it is null.
      if (keyHigh >= 0 && state == 0 && mapResult == null) {
        Object[] emptyArgs = ReflectionBridge.noArgs();
        Method emptyMethod = ReflectionBridge.method(-765821303898019787L, composedKey);
        try {
          result = (List) emptyMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      } else {
        if (keyHigh >= 0) {
          callHigh = highPrime;
        }
        Object[] callArgs = ReflectionBridge.args(callHigh, lowPrime);
        Method callMethod = ReflectionBridge.method(-760389857378098635L, composedKey);

        try {
          result = (Collection) callMethod.invoke(mapResult, callArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }

      // Happens after both branches. The static call gets argument 2, and if it returns, the null
      // result is still returned despite @NotNull.
      if (keyLow >= 0L && result == null) {
        Object[] errorArgs = ReflectionBridge.args(2);
        Method errorMethod = ReflectionBridge.method(-781282845010942308L, composedKey);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }

      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public String getDisplayName(ActionContext context) {
    try {
      // The key is a fixed constant, not a caller argument, so every lookup in this method
      // resolves the same way on each call.
      long key0 = 38719260477424L;
      long keyA = key0 ^ 0x240650cc9adaL;
      long keyB = key0 ^ 0x6cf479c3faf9L;
      long keyC = key0 ^ 0x3854b6bd8e5L;
      // Splits keyC into its high 32 bits as an int and its low 32 bits as a long, which become
      // the fallback call's two arguments.
      int highC = (int) (keyC >>> 32);
      long lowC = keyC << 32 >>> 32;
      int state = AbstractSession.flowSwitch();

      Object registryObj = ReflectionBridge.field(5054019271470034806L, key0).get(this);
      Object[] args = ReflectionBridge.args(context);
      Method getListener = ReflectionBridge.method(5085425611969840093L, key0);

      LicenseListener listener;
      try {
        listener = (LicenseListener) getListener.invoke(registryObj, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      // A nonzero switch value enters this block even without a listener. The first call then gets
      // a null receiver.
      if ((state != 0) || (listener != null)) {
        Object[] adapterArgs = ReflectionBridge.args(keyA);
        Method getAdapter = ReflectionBridge.method(5069487105006379444L, key0);
        Object adapterObj;
        try {
          adapterObj = getAdapter.invoke(listener, adapterArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        Object[] methodArgs = ReflectionBridge.args(keyB);
        Method getMethod = ReflectionBridge.method(5069814708896930983L, key0);
        String methodName;
        try {
          methodName = (String) getMethod.invoke(adapterObj, methodArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        // A non-null name is returned. With a nonzero switch value a null name is also returned,
        // and the fallback is skipped.
        if (state != 0 || methodName != null) {
          return methodName;
        }
      }

      Object[] methodArgs2 = ReflectionBridge.args(highC, lowC);
      Method fallbackMethod = ReflectionBridge.method(5076613946061569884L, key0);

      try {
        // The fallback is an instance call on the context argument, so a null context fails here.
        String fallbackResult = (String) fallbackMethod.invoke(context, methodArgs2);
        return fallbackResult;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public ConnectionInfo applyEvent(long rawKey, ActionContext context, EventItem event) {
    try {
      // Six keys come from rawKey by XOR with fixed constants, one for each reflective call below.
      // s1key is also split into 32-bit halves for the check call.
      long s0key = rawKey ^ 0x1caba56636f3L;
      long s1key = rawKey ^ 0x439b51a53230L;
      int highSlot = (int) (s1key >>> 32);
      long lowSlot = s1key << 32 >>> 32;
      long p2key = rawKey ^ 0x283290a9d585L;
      long p0key = rawKey ^ 0x2be6c9208b80L;
      long otherKey = rawKey ^ 0x22d2d826dc64L;
      long closingKey = rawKey ^ 0x32bcb8e604f5L;
      int state = AbstractSession.flowGuard();

      Object registryHolder = ReflectionBridge.field(4403252488597951566L, rawKey).get(this);
      Object[] getArgs = ReflectionBridge.args(context);
      Method getEntry = ReflectionBridge.method(4443657180074064101L, rawKey);

      LicenseListener entry;
      try {
        entry = (LicenseListener) getEntry.invoke(registryHolder, getArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      // resultHandle is this controller. It is the object the updater field is read from and the
      // receiver of the final call.
      Object resultHandle = this;

      if (entry != null) {
        // A negative rawKey with an existing entry returns at once and skips both the conflict
        // handling and the final call.
        if (rawKey < 0L) {
          return (ConnectionInfo) resultHandle;
        }

        if (state != 0) {
          Object updaterObj = ReflectionBridge.field(4403259564260257302L, rawKey).get(resultHandle);
          // The updater receives s0key, the entry, the event and a trailing null, and returns the
          // ConflictChecker used for the check below.
          Object[] updateArgs = ReflectionBridge.args(s0key, entry, event, null);
          Method updater = ReflectionBridge.method(4423427107987261285L, rawKey);

          ConflictChecker checker;
          try {
            checker = (ConflictChecker) updater.invoke(updaterObj, updateArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          Object[] checkArgs = ReflectionBridge.args(highSlot, lowSlot);
          Method check = ReflectionBridge.method(4414191515982916566L, rawKey);

          boolean isConflict;
          try {
            isConflict = (Boolean) check.invoke(checker, checkArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          // The three conflict steps run in this order: mark the entry, then reset, then the last
          // call on the updater. The updater field is read again before each of the last two
          // calls.
          if (isConflict) {
            Object[] markArgs = ReflectionBridge.args(event, p2key, true);
            Method markMethod = ReflectionBridge.method(4398773975125196718L, rawKey);
            try {
              markMethod.invoke(entry, markArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }

            Object cleanUpdaterObj = ReflectionBridge.field(4403259564260257302L, rawKey).get(resultHandle);
            Object[] resetArgs = ReflectionBridge.args(true, p0key, null);
            Method resetMethod = ReflectionBridge.method(4418562304313746651L, rawKey);
            try {
              resetMethod.invoke(cleanUpdaterObj, resetArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }

            Object cleanDumpObj = ReflectionBridge.field(4403259564260257302L, rawKey).get(resultHandle);
            Object[] markDumpArgs = ReflectionBridge.args(otherKey);
            Method markDumpMethod = ReflectionBridge.method(4422691890068072831L, rawKey);
            try {
              markDumpMethod.invoke(cleanDumpObj, markDumpArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
        }
      }

      // The final call runs whether or not an entry was found, so an unknown context still gets a
      // ConnectionInfo from the method on this.
      Object[] finalArgs = ReflectionBridge.args(closingKey, context);
      Method finalStep = ReflectionBridge.method(4403560320219789514L, rawKey);

      try {
        ConnectionInfo info = (ConnectionInfo) finalStep.invoke(resultHandle, finalArgs);
        return info;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void processEvents(ActionContext context, long rawKey) {
    try {
      long s1Key = rawKey ^ 0x6a66fc55618bL;
      int s1High = (int) (s1Key >>> 32);
      long s1Low = s1Key << 32 >>> 32;
      // s2Key is the argument of the first-pass call. s2High is a separate XOR of rawKey and is
      // split into two ints for the second-pass update.
      long s2Key = rawKey ^ 0x3d845325291L;
      long s2High = rawKey ^ 0x6992ae0424a4L;
      int s2HighInt = (int) (s2High >>> 32);
      // Takes the low 32 bits of s2High as an int; the shift pair clears the upper half first.
      // Example: 0x00000001_80000000 gives the int 0x80000000, which is negative.
      int s2LowInt = (int) ((s2High << 32) >>> 32);
      long s3Key = rawKey ^ 0xa21e66ce2f4L;
      long s4Key = rawKey ^ 0x60a97ba4a9bfL;
      long s5Key = rawKey ^ 0x427ba38275dbL;
      int state = AbstractSession.flowSwitch();

      // The argument shape (int, context, long) matches getEventItems, and the int and long are
      // the halves of s1Key.
      Object[] registryArgs = ReflectionBridge.args(s1High, context, s1Low);
      Method registryMethod = ReflectionBridge.method(-7735896081605013712L, rawKey);

      Collection sessionList;
      try {
        sessionList = (Collection) registryMethod.invoke(this, registryArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      // The inner try covers both passes, so a failure in either of them reaches the catch, which
      // runs the closing call and then rethrows.
      try {
        Object[] iteratorArgs = ReflectionBridge.noArgs();
        Method iteratorMethod = ReflectionBridge.method(-7770916977569120160L, rawKey);
        Iterator iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(sessionList, iteratorArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        // first pass: reset every item, ignoring failures of single items
        while (true) {
          Object[] hasNextArgs = ReflectionBridge.noArgs();
          Method hasNextMethod = ReflectionBridge.method(-7772382948872431151L, rawKey);

          boolean hasNextValue;
          try {
            hasNextValue = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          if (!hasNextValue) {
            break;
          }

          Object[] getItemArgs = ReflectionBridge.noArgs();
          Method getItem = ReflectionBridge.method(-7772492695600497615L, rawKey);
          Object currentItem;
          try {
            currentItem = getItem.invoke(iterator, getItemArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          // An item failing the cast still throws. Only failures inside the per-item call below
          // are swallowed, so one bad item does not stop the pass.
          EventItem item = (EventItem) currentItem;
          try {
            Object[] accessorArgs = ReflectionBridge.args(s2Key);
            Method accessor = ReflectionBridge.method(-7719701682442072215L, rawKey);
            try {
              accessor.invoke(item, accessorArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          } catch (Throwable ignored) {
          }
        }

        // A fresh iterator is taken because the first one is used up. The second pass starts again
        // from the first element.
        Object[] secondIteratorArgs = ReflectionBridge.noArgs();
        Method secondIteratorMethod = ReflectionBridge.method(-7770916977569120160L, rawKey);
        try {
          iterator = (Iterator) secondIteratorMethod.invoke(sessionList, secondIteratorArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        // second pass: apply the first item whose target fails the check
        while (true) {
          Object[] hasNextArgs = ReflectionBridge.noArgs();
          Method hasNextMethod = ReflectionBridge.method(-7772382948872431151L, rawKey);

          boolean hasNextValue;
          try {
            hasNextValue = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          if (!hasNextValue) {
            break;
          }

          Object[] getItemArgs = ReflectionBridge.noArgs();
          Method getItem = ReflectionBridge.method(-7772492695600497615L, rawKey);
          Object currentItem;
          try {
            currentItem = getItem.invoke(iterator, getItemArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          EventItem locator = (EventItem) currentItem;
          Object[] updateArgs = ReflectionBridge.args(s2HighInt, s2LowInt);
          Method updateMethod = ReflectionBridge.method(-7711951779904863295L, rawKey);
          try {
            updateMethod.invoke(locator, updateArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          Object[] locatorArgs = ReflectionBridge.noArgs();
          Method getLocator = ReflectionBridge.method(-7711466392980296752L, rawKey);
          ComponentTarget target;
          try {
            target = (ComponentTarget) getLocator.invoke(locator, locatorArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          // A nonzero switch value returns after the first item's target is read. That return
          // leaves the method without reaching the closing call after the catch block.
          if (state != 0) {
            return;
          }

          // Items with no target are skipped without the validity check.
          if (target == null) {
            continue;
          }

          Object[] defaultLocatorArgs = ReflectionBridge.args(s3Key);
          Method defaultLocator = ReflectionBridge.method(-7778361545979619747L, rawKey);
          boolean valid;
          try {
            valid = (Boolean) defaultLocator.invoke(target, defaultLocatorArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          // Only the first item whose target check returns false is applied, and the loop then
          // stops. If every target passes, nothing is applied.
          if (!valid) {
            Object[] applyArgs = ReflectionBridge.args(s4Key, context, locator);
            Method applyMethod = ReflectionBridge.method(-7736203199226356727L, rawKey);
            try {
              applyMethod.invoke(this, applyArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            break;
          }
        }
      } catch (Throwable paused) {
        Object chainObj = ReflectionBridge.field(-7735805818947876951L, rawKey).get(this);
        Object[] chainArgs = ReflectionBridge.args(s5Key);
        Method chainMethod = ReflectionBridge.method(-7719189011202932544L, rawKey);
        try {
          chainMethod.invoke(chainObj, chainArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        throw paused;
      }

      // The closing call on the normal path. Together with the catch above, it plays the role of a
      // finally block.
      Object finalObj = ReflectionBridge.field(-7735805818947876951L, rawKey).get(this);
      Object[] finalArgs = ReflectionBridge.args(s5Key);
      Method finalMethod = ReflectionBridge.method(-7719189011202932544L, rawKey);
      try {
        finalMethod.invoke(finalObj, finalArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void scheduleRefresh(boolean immediate, long rawKey) {
    try {
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      // The lambda captures immediate, so refresh runs later with the flag as it was when
      // scheduled.
      Object[] args = ReflectionBridge.args((Runnable) () -> refresh(immediate));
      Method method = ReflectionBridge.method(-1707859683185996402L, rawKey);
      try {
        method.invoke(executor, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * First makes two calls on an object read from a field of this. With a zero switch value and
   * immediate set, it then makes one more call on that field's object and returns early. Otherwise
   * it may propagate from a root, check whether the result is empty, and remove state. It ends
   * with a removal call that runs on success and, on a different receiver, on failure.
   */
  private void refresh(boolean immediate) {
    try {
      long key0 = 17706956673466L;
      long p1key = key0 ^ 0xd805cae4f4bL;
      long p0key = key0 ^ 0x5e2227cbdabeL;
      long listKey = key0 ^ 0x735cf06a288dL;
      // This local long shadows the field of the same name. Inside this method, sessionKey is a
      // number, not the ActionContext.
      long sessionKey = key0 ^ 0x1dc462f766f2L;
      long refreshKey = key0 ^ 0x72598ebfc92bL;
      long callbackKey = key0 ^ 0x4abd543621c9L;
      long rangeKey = key0 ^ 0x8a92e55157eL;
      // The switch value decides both the early return and whether the propagate block runs.
      int state = AbstractSession.flowSwitch();

      Object internalState = ReflectionBridge.field(-3429012707649191068L, key0).get(this);
      Object[] containsArgs = ReflectionBridge.args(p1key);
      Method containsMethod = ReflectionBridge.method(-3452302454387226314L, key0);
      Object sessionRegistry;
      try {
        // The result of the first call on the field's object is the receiver of the second call.
        sessionRegistry = containsMethod.invoke(internalState, containsArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      Object[] unregisterArgs = ReflectionBridge.args(p0key);
      Method unregisterMethod = ReflectionBridge.method(-3452245870540818930L, key0);
      try {
        unregisterMethod.invoke(sessionRegistry, unregisterArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      // The early return skips the removal call at the end of the method.
      if (state == 0 && immediate) {
        Object registryObj = ReflectionBridge.field(-3429012707649191068L, key0).get(this);
        Object[] markArgs = ReflectionBridge.args(listKey);
        Method markMethod = ReflectionBridge.method(-3403446525922695783L, key0);
        try {
          markMethod.invoke(registryObj, markArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        return;
      }

      // Reads the same field id as above, cast to AbstractSession. The cast fails with
      // ClassCastException if the field holds some other type.
      AbstractSession sessionHandle = (AbstractSession) ReflectionBridge.field(-3429012707649191068L, key0).get(this);

      // Starts as the immediate flag. With a nonzero switch value the propagate block is skipped,
      // and this initial value alone decides whether the state removal runs.
      boolean hasChildren = immediate;

      try {
        if (state == 0) {
          Object rootHolder = ReflectionBridge.field(-3429012707649191068L, key0).get(this);
          // The propagate call receives false, the shadowing long key, and isSpecialEntry as a
          // Predicate over ComponentTarget.
          Object[] trackedItems = ReflectionBridge.args(
              false,
              sessionKey,
              (Predicate<ComponentTarget>) ClientSessionController::isSpecialEntry
          );
          Method propagate = ReflectionBridge.method(-3448678539084527191L, key0);
          Object previousLast;
          try {
            previousLast = propagate.invoke(rootHolder, trackedItems);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          Object[] applyArgs = ReflectionBridge.args(refreshKey, previousLast);
          Method applyMethod = ReflectionBridge.method(-3451170895205986649L, key0);
          Object sessionContainer;
          try {
            sessionContainer = applyMethod.invoke(sessionHandle, applyArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method isEmpty = ReflectionBridge.method(-3403540073824636341L, key0);
          try {
            // The value returned by the emptiness call is stored in hasChildren, so state is
            // removed when that call returns false.
            hasChildren = (Boolean) isEmpty.invoke(sessionContainer, emptyArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }

        if (!hasChildren) {
          Object normalizedState = ReflectionBridge.field(-3429012707649191068L, key0).get(this);
          Object[] removeStateArgs = ReflectionBridge.args(callbackKey);
          Method removeState = ReflectionBridge.method(-3452121245420570273L, key0);

          try {
            removeState.invoke(normalizedState, removeStateArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
      } catch (Throwable paused) {
        // On failure, the removal is called on the object read from the field here. On success it
        // is called on sessionHandle, which comes from the same field id.
        Object finalState = ReflectionBridge.field(-3429012707649191068L, key0).get(this);
        Object entryObj = ReflectionBridge.field(-3427535201226735711L, key0).get(this);
        Object[] finalRemoveArgs = ReflectionBridge.args(entryObj, rangeKey);
        Method finalRemoveMethod = ReflectionBridge.method(-3426524832301773358L, key0);
        try {
          finalRemoveMethod.invoke(finalState, finalRemoveArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        // Rethrows after cleanup, so a failure still reaches scheduleRefresh's task.
        throw paused;
      }

      Object entryObj = ReflectionBridge.field(-3427535201226735711L, key0).get(this);
      Object[] deeperRemoveArgs = ReflectionBridge.args(entryObj, rangeKey);
      Method deeperRemoveMethod = ReflectionBridge.method(-3426524832301773358L, key0);
      try {
        deeperRemoveMethod.invoke(sessionHandle, deeperRemoveArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Tests a target for the propagate predicate. With a zero guard value it only checks whether the
   * target is a Container2. Otherwise a non-Container2 target passes, and a Container2 passes only
   * if the call on it returns true.
   */
  private static boolean isSpecialEntry(ComponentTarget target) {
    try {
      long key = 10918239535477L;
      long lookupKey = key ^ 0x1438d5c58e6aL;
      int state = AbstractSession.flowGuard();

      // instanceof is false for null, so a null target counts as not a Container2.
      boolean isContainer = target instanceof Container2;
      if (state == 0) {
        return isContainer;
      }
      if (!isContainer) {
        return true;
      }

      Object[] containsArgs = ReflectionBridge.args(lookupKey);
      Method containsMethod = ReflectionBridge.method(64994328895691006L, key);
      try {
        boolean contains = (Boolean) containsMethod.invoke((Container2) target, containsArgs);
        return contains;
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Builds a formatted message and throws: IllegalStateException for index 1 or 2 and
   * IllegalArgumentException for anything else, so no path returns normally. The constructor uses
   * index 0, and the static calls in getDelegate and getEventItems pass 1 and 2.
   */
  private static void reportNull(int index) {
    String message;
    long seedKey = 93575847709198L;
    int state = AbstractSession.flowSwitch();

    switch (index) {
      case 1:
      case 2:
        message = decodeString(1395240150 + 9240, 1395240150 + 16187, (int) seedKey);
        break;
      default:
        message = decodeString(1395240150 + 9241, -1395240150 - 2615, (int) seedKey);
        break;
    }

    // With a zero switch value the array holds 2 slots for index 1 or 2 and 3 slots otherwise.
    // With a nonzero value its length equals index.
    int slot1 = (state == 0) ? ((index == 1 || index == 2) ? 2 : 3) : index;
    Object[] args = new Object[slot1];

    // The first format argument is filled only when the switch value is zero.
    if (state == 0) {
      switch (index) {
        case 1:
        case 2:
          args[0] = decodeString(1395240150 + 9238, -1395240150 - 15244, (int) seedKey);
          break;
        default:
          args[0] = decodeString(1395240150 + 9239, -1395240150 - 14727, (int) seedKey);
          break;
      }
    }

    switch (index) {
      case 1:
        args[1] = decodeString(1395240150 + 9236, -1395240150 - 15789, (int) seedKey);
        break;
      case 2:
        args[1] = decodeString(1395240150 + 9235, -1395240150 - 4, (int) seedKey);
        break;
      default:
        args[1] = decodeString(1395240150 + 9237, -1395240150 - 2663, (int) seedKey);
        break;
    }

    switch (index) {
      case 1:
      case 2:
        break;
      default:
        args[2] = decodeString(1395240150 + 9234, -1395240150 - 1599, (int) seedKey);
        break;
    }

    // String.format fills the message's placeholders from args. Extra arguments are ignored, and a
    // placeholder without an argument throws MissingFormatArgumentException.
    String formatted = String.format(message, args);
    switch (index) {
      case 1:
      case 2:
        throw new IllegalStateException(formatted);
      default:
        throw new IllegalArgumentException(formatted);
    }
  }

  /**
   * Casting to the type variable T is unchecked, so no cast takes place at runtime and any
   * Throwable, checked or not, is thrown unchanged. The RuntimeException return type is never
   * produced; it only lets callers write `throw rethrow(t)`.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * Holds the encoded forms that decodeString reads from. It has 8 slots, filled by the static
   * initialiser.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache with the same 8 slots as encodedStrings. A null slot means the string in
   * that slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // builds the encoded string table from two chunked sources
    String[] table = new String[8];
    // Counts the chunks stored so far, which is also the next free slot in the 8-entry table.
    int count = 0;
    String source = "";
    int length = source.length();
    // Length of the first chunk. Each later chunk's length is read from the character that follows
    // the previous chunk.
    char chunkSize = '>';
    int index = -1;
    int key = 105;
    boolean secondPart = false;

    // Cuts one chunk per pass from source. The loop runs over the first source and then over the
    // second, and stops after the second source is used up.
    while (true) {
      index++;
      String chunk = source.substring(index, index + chunkSize);
      char[] symbols = chunk.toCharArray();
      int position = 0;
      do {
        int mix;
        // The mix value repeats every 7 characters. Each character is XORed with key ^ mix, so the
        // same mix at a given position works with whichever key the current source set.
        switch (position % 7) {
          case 0: mix = 116; break;
          case 1: mix = 91; break;
          case 2: mix = 49; break;
          case 3: mix = 113; break;
          case 4: mix = 51; break;
          case 5: mix = 70; break;
          default: mix = 126; break;
        }
        symbols[position] = (char) (symbols[position] ^ (key ^ mix));
        position++;
      } while (position < symbols.length);

      // Interning makes equal table entries share one String instance.
      table[count++] = new String(symbols).intern();
      // Jumps past the chunk, which puts index on the length character of the next chunk. The
      // index++ at the top of the loop then skips that character.
      index += chunkSize;
      if (index < length) {
        chunkSize = source.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      // Switches to the second source with its own first chunk length and key, and sets the flag
      // that stops the loop after it.
      source = "";
      length = source.length();
      chunkSize = '\u001a';
      index = -1;
      key = 48;
      secondPart = true;
    }

    encodedStrings = table;
    // Left empty here, so every entry is decoded the first time decodeString asks for it.
    decodedStrings = new String[8];
  }

  /**
   * Returns the cached string for a slot, decoding and caching it on first use. The slot comes
   * from selector, seedKey and a constant, and mixer only affects the decoding masks.
   */
  private static String decodeString(int selector, int mixer, int seedKey) {
    int key = selector;
    // XORs selector, seedKey and 23265, keeps the low 16 bits, and uses the result as the slot
    // index. Any value outside 0 to 7 throws ArrayIndexOutOfBoundsException on the 8-entry arrays.
    int bucket = ((key ^ seedKey ^ 23265) & 0xFFFF);

    if (decodedStrings[bucket] == null) {
      char[] buffer = encodedStrings[bucket].toCharArray();
      int seed;
      // The low byte of the first encoded character picks a seed from a fixed table of 256
      // entries.
      switch (buffer[0] & 0xFF) {
        case 0: seed = 2; break;
        case 1: seed = 200; break;
        case 2: seed = 177; break;
        case 3: seed = 54; break;
        case 4: seed = 80; break;
        case 5: seed = 64; break;
        case 6: seed = 10; break;
        case 7: seed = 150; break;
        case 8: seed = 73; break;
        case 9: seed = 109; break;
        case 10: seed = 57; break;
        case 11: seed = 187; break;
        case 12: seed = 130; break;
        case 13: seed = 52; break;
        case 14: seed = 24; break;
        case 15: seed = 194; break;
        case 16: seed = 174; break;
        case 17: seed = 13; break;
        case 18: seed = 189; break;
        case 19: seed = 21; break;
        case 20: seed = 85; break;
        case 21: seed = 98; break;
        case 22: seed = 99; break;
        case 23: seed = 175; break;
        case 24: seed = 17; break;
        case 25: seed = 184; break;
        case 26: seed = 201; break;
        case 27: seed = 163; break;
        case 28: seed = 207; break;
        case 29: seed = 46; break;
        case 30: seed = 238; break;
        case 31: seed = 180; break;
        case 32: seed = 204; break;
        case 33: seed = 47; break;
        case 34: seed = 39; break;
        case 35: seed = 144; break;
        case 36: seed = 20; break;
        case 37: seed = 60; break;
        case 38: seed = 81; break;
        case 39: seed = 232; break;
        case 40: seed = 123; break;
        case 41: seed = 6; break;
        case 42: seed = 104; break;
        case 43: seed = 152; break;
        case 44: seed = 148; break;
        case 45: seed = 68; break;
        case 46: seed = 59; break;
        case 47: seed = 106; break;
        case 48: seed = 231; break;
        case 49: seed = 171; break;
        case 50: seed = 4; break;
        case 51: seed = 127; break;
        case 52: seed = 156; break;
        case 53: seed = 254; break;
        case 54: seed = 103; break;
        case 55: seed = 143; break;
        case 56: seed = 112; break;
        case 57: seed = 217; break;
        case 58: seed = 58; break;
        case 59: seed = 249; break;
        case 60: seed = 87; break;
        case 61: seed = 45; break;
        case 62: seed = 114; break;
        case 63: seed = 113; break;
        case 64: seed = 67; break;
        case 65: seed = 195; break;
        case 66: seed = 179; break;
        case 67: seed = 79; break;
        case 68: seed = 74; break;
        case 69: seed = 236; break;
        case 70: seed = 153; break;
        case 71: seed = 75; break;
        case 72: seed = 29; break;
        case 73: seed = 128; break;
        case 74: seed = 213; break;
        case 75: seed = 28; break;
        case 76: seed = 90; break;
        case 77: seed = 18; break;
        case 78: seed = 84; break;
        case 79: seed = 244; break;
        case 80: seed = 136; break;
        case 81: seed = 55; break;
        case 82: seed = 116; break;
        case 83: seed = 229; break;
        case 84: seed = 62; break;
        case 85: seed = 198; break;
        case 86: seed = 137; break;
        case 87: seed = 82; break;
        case 88: seed = 252; break;
        case 89: seed = 50; break;
        case 90: seed = 92; break;
        case 91: seed = 157; break;
        case 92: seed = 210; break;
        case 93: seed = 111; break;
        case 94: seed = 41; break;
        case 95: seed = 71; break;
        case 96: seed = 215; break;
        case 97: seed = 220; break;
        case 98: seed = 154; break;
        case 99: seed = 167; break;
        case 100: seed = 166; break;
        case 101: seed = 191; break;
        case 102: seed = 202; break;
        case 103: seed = 226; break;
        case 104: seed = 88; break;
        case 105: seed = 239; break;
        case 106: seed = 96; break;
        case 107: seed = 190; break;
        case 108: seed = 255; break;
        case 109: seed = 250; break;
        case 110: seed = 66; break;
        case 111: seed = 83; break;
        case 112: seed = 89; break;
        case 113: seed = 86; break;
        case 114: seed = 117; break;
        case 115: seed = 178; break;
        case 116: seed = 26; break;
        case 117: seed = 48; break;
        case 118: seed = 95; break;
        case 119: seed = 221; break;
        case 120: seed = 142; break;
        case 121: seed = 16; break;
        case 122: seed = 247; break;
        case 123: seed = 228; break;
        case 124: seed = 40; break;
        case 125: seed = 129; break;
        case 126: seed = 49; break;
        case 127: seed = 211; break;
        case 128: seed = 197; break;
        case 129: seed = 205; break;
        case 130: seed = 37; break;
        case 131: seed = 169; break;
        case 132: seed = 9; break;
        case 133: seed = 176; break;
        case 134: seed = 107; break;
        case 135: seed = 147; break;
        case 136: seed = 141; break;
        case 137: seed = 218; break;
        case 138: seed = 151; break;
        case 139: seed = 253; break;
        case 140: seed = 140; break;
        case 141: seed = 181; break;
        case 142: seed = 248; break;
        case 143: seed = 12; break;
        case 144: seed = 241; break;
        case 145: seed = 0; break;
        case 146: seed = 97; break;
        case 147: seed = 122; break;
        case 148: seed = 219; break;
        case 149: seed = 206; break;
        case 150: seed = 56; break;
        case 151: seed = 69; break;
        case 152: seed = 251; break;
        case 153: seed = 94; break;
        case 154: seed = 208; break;
        case 155: seed = 216; break;
        case 156: seed = 145; break;
        case 157: seed = 61; break;
        case 158: seed = 53; break;
        case 159: seed = 36; break;
        case 160: seed = 146; break;
        case 161: seed = 108; break;
        case 162: seed = 173; break;
        case 163: seed = 32; break;
        case 164: seed = 183; break;
        case 165: seed = 230; break;
        case 166: seed = 234; break;
        case 167: seed = 214; break;
        case 168: seed = 124; break;
        case 169: seed = 222; break;
        case 170: seed = 31; break;
        case 171: seed = 224; break;
        case 172: seed = 199; break;
        case 173: seed = 44; break;
        case 174: seed = 182; break;
        case 175: seed = 5; break;
        case 176: seed = 27; break;
        case 177: seed = 93; break;
        case 178: seed = 125; break;
        case 179: seed = 101; break;
        case 180: seed = 3; break;
        case 181: seed = 225; break;
        case 182: seed = 63; break;
        case 183: seed = 33; break;
        case 184: seed = 19; break;
        case 185: seed = 170; break;
        case 186: seed = 192; break;
        case 187: seed = 78; break;
        case 188: seed = 160; break;
        case 189: seed = 110; break;
        case 190: seed = 196; break;
        case 191: seed = 70; break;
        case 192: seed = 172; break;
        case 193: seed = 193; break;
        case 194: seed = 155; break;
        case 195: seed = 246; break;
        case 196: seed = 165; break;
        case 197: seed = 121; break;
        case 198: seed = 8; break;
        case 199: seed = 118; break;
        case 200: seed = 227; break;
        case 201: seed = 168; break;
        case 202: seed = 23; break;
        case 203: seed = 120; break;
        case 204: seed = 100; break;
        case 205: seed = 188; break;
        case 206: seed = 132; break;
        case 207: seed = 139; break;
        case 208: seed = 243; break;
        case 209: seed = 76; break;
        case 210: seed = 102; break;
        case 211: seed = 126; break;
        case 212: seed = 223; break;
        case 213: seed = 11; break;
        case 214: seed = 35; break;
        case 215: seed = 77; break;
        case 216: seed = 15; break;
        case 217: seed = 134; break;
        case 218: seed = 135; break;
        case 219: seed = 133; break;
        case 220: seed = 162; break;
        case 221: seed = 209; break;
        case 222: seed = 43; break;
        case 223: seed = 91; break;
        case 224: seed = 131; break;
        case 225: seed = 159; break;
        case 226: seed = 235; break;
        case 227: seed = 149; break;
        case 228: seed = 42; break;
        case 229: seed = 161; break;
        case 230: seed = 25; break;
        case 231: seed = 14; break;
        case 232: seed = 185; break;
        case 233: seed = 22; break;
        case 234: seed = 7; break;
        case 235: seed = 233; break;
        case 236: seed = 119; break;
        case 237: seed = 38; break;
        case 238: seed = 240; break;
        case 239: seed = 242; break;
        case 240: seed = 72; break;
        case 241: seed = 1; break;
        case 242: seed = 186; break;
        case 243: seed = 105; break;
        case 244: seed = 30; break;
        case 245: seed = 51; break;
        case 246: seed = 203; break;
        case 247: seed = 212; break;
        case 248: seed = 164; break;
        case 249: seed = 65; break;
        case 250: seed = 237; break;
        case 251: seed = 245; break;
        case 252: seed = 115; break;
        case 253: seed = 158; break;
        case 254: seed = 138; break;
        default: seed = 34; break;
      }
      // token combines mixer and seedKey. Its low byte and its second byte each seed one of two
      // running masks.
      int token = (mixer ^ seedKey);
      // Byte subtraction with wraparound. Example: low byte 0x10 with seed 0x20 gives -16, and
      // adding 256 gives 240.
      int evenMask = ((token & 255) - seed);
      if (evenMask < 0) { evenMask += 256; }
      int mask0 = ((((token & 65535) >>> 8)) - seed);
      if (mask0 < 0) { mask0 += 256; }
      // Even and odd positions use separate masks. Each mask is updated after a character is
      // decoded, so every output character depends on all earlier ones at the same parity.
      for (int i = 0; i < buffer.length; i++) {
        boolean even = ((i % 2) == 0);
        if (even) {
          buffer[i] = (char) (buffer[i] ^ evenMask);
          // `(m << 5) | (m >>> 3)` masked to 8 bits rotates a byte right by 3; for example 0x01
          // becomes 0x20. On even positions the decoded character is XORed with that rotation.
          evenMask = ((buffer[i] ^ (((evenMask << (8 - 3))) | (evenMask >>> 3))) & 255);
        } else {
          buffer[i] = (char) (buffer[i] ^ mask0);
          mask0 = ((((mask0 << (8 - 3))) | (mask0 >>> 3)) ^ buffer[i]) & 255;
        }
      }
      // The slot is written only after the whole buffer is decoded. Later calls for the same slot
      // return the cached instance without decoding again.
      decodedStrings[bucket] = new String(buffer).intern();
    }

    return decodedStrings[bucket];
  }
}
