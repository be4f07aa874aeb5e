/*
 * Opens consent and feedback dialogs and starts feedback sending, with nearly every step carried
 * out by a Method that ReflectionBridge resolves from a numeric key and the caller's long context.
 * The public entry points derive per-call keys by XOR-ing context with constants and pass them as
 * the first argument to private helpers whose parameter lists match the reflective calls. Those
 * helpers build a DialogWrapper through a configureDialog-shaped call, which sizes, colours and
 * titles it. The asynchronous path goes from a PendingConsent to a ConsentState and then to
 * runFeedbackInBackground, which shows UI on the event thread and returns a future handed to an
 * InactiveConsentHandler. Text comes from two static arrays filled at class load and decoded on
 * demand by decodeString, and checked exceptions leave every method unchanged through rethrow.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.remote.Flag;
import com.intellij.ide.license.ClientRegistry;
import com.intellij.ide.remote.license.ConsentState;
import com.intellij.ide.remote.license.PendingConsent;
import com.intellij.ide.license.ServiceRegistry;
import com.intellij.ide.remote.model.ConsentDetails;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Consent and feedback dialogs. Collaborating members are resolved reflectively by numeric keys.
 *
 * @noinspection unchecked
 */
public final class ConsentDialogs {
  /**
   * Masked strings produced by the static initializer, one per slot; decodeString reads a slot and
   * never writes here.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache of decodeString results, the same length as encodedStrings; a null slot means that
   * string has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Fifteen slots, filled in order by count across both blocks; decodeString relies on this size
    // for its index range.
    String[] strings = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk; the length of every later chunk in a block is read from the
    // character that precedes it.
    char chunkLength = '\u0012';
    int offset = -1;
    // Per-block XOR key, combined with the seven-step pattern below; the second block switches to
    // its own key.
    int key = 76;
    boolean lastBlock = false;
    while (true) {
      offset++;
      // Offset was just advanced past the length character (or from -1 to 0 on the first pass), so
      // the chunk starts right after it.
      String chunk = packed.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      // each chunk is masked with the block key and a seven-step pattern
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 65; break;
          case 1: mask = 18; break;
          case 2: mask = 36; break;
          case 3: mask = 17; break;
          case 4: mask = 43; break;
          case 5: mask = 8; break;
          default: mask = 54; break;
        }
        // The effective mask for a character is key ^ mask, so unmasking is the same XOR applied
        // again.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so that equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      // More data in this block: the character at offset is the next chunk length, and the loop's
      // offset++ steps past it.
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // The first block is exhausted, so parsing restarts on the second block with its own key and
      // first-chunk length; lastBlock makes the next exhaustion end the loop.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0014';
      offset = -1;
      key = 47;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
  }

  /**
   * Delegates to the same four-argument shape that showFeedbackDialog takes, supplying as the text
   * provider the value of a static field resolved from the context instead of a caller-given one.
   */
  public static void showDefaultFeedbackDialog(ClientRegistry registry, @NotNull @NlsSafe long context, @NotNull @NlsSafe String applicationName) {
    try {
      // Derived key for the delegated call; each method XORs context with its own constant, so one
      // context yields a different key per call.
      long dialogKey = context ^ 0x5c3da50e324aL;
      try {
        // Null guard for a parameter marked @NotNull: it invokes a reflected static method with
        // the single value 0, and an IllegalArgumentException from it reaches the caller through
        // unwrap.
        if (applicationName == null) {
          Object[] args = ReflectionBridge.args(0);
          Method method = ReflectionBridge.method(-4765447836776905531L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // unwrap returns its argument unchanged, so the exception is rethrown as is.
        throw unwrap(e);
      }
      // The field is static, so get(null) reads it without an instance.
      Object[] args = ReflectionBridge.args(dialogKey, registry,
                                            ReflectionBridge.field(-4765750093819971126L, context).get(null), applicationName);
      Method method = ReflectionBridge.method(-4764961954657330573L, context);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Finds a consent through a call shaped like findEapConsent(long), builds its dialog through one
   * shaped like createConsentWrapper, then hides the splash screen and shows the dialog.
   */
  public static void showConsentDialog(@NotNull @NlsSafe long context, @NotNull @NlsSafe String applicationName) {
    try {
      // Two independent keys: one for the consent lookup, one for building the dialog.
      long consentKey = context ^ 0x66316ae68feaL;
      long dialogKey = context ^ 0x506036c67048L;
      try {
        if (applicationName == null) {
          Object[] args = ReflectionBridge.args(1);
          Method method = ReflectionBridge.method(-9156156572074804746L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // The lookup result is cast to Consent, so the reflected method must return a Consent or
      // null.
      Object[] args = ReflectionBridge.args(consentKey);
      Method method = ReflectionBridge.method(-9156682380617674790L, context);
      Consent consent;
      try {
        consent = (Consent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = consent;
      // Only a positive context takes the lookup-then-build path; the dialog is then created from
      // applicationName, dialogKey and the found consent.
      if (context > 0L) {
        // No consent found means no dialog at all; the method returns quietly instead of failing.
        if (result == null) {
          return;
        }
        Object[] dialogArgs = ReflectionBridge.args(applicationName, dialogKey, consent);
        Method dialogMethod = ReflectionBridge.method(-9156643442172128502L, context);
        try {
          result = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialogWrapper = (DialogWrapper) result;
      // The splash is hidden before show, so it is already gone while the dialog is displayed.
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads the application version name through a no-argument static call (the shape of
   * getAppVersionName) and passes it, with the registry and text provider, to a second reflected
   * static method.
   */
  public static void reportConsentEvent(ClientRegistry registry, ConsentTextProvider provider, long context) {
    try {
      long eventKey = context ^ 0x279e43582d96L;
      // noArgs stands for an empty argument list for a parameterless invoke.
      Object[] noArgs = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(-6769639670035553060L, context);
      Object versionName;
      try {
        versionName = method.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The derived event key always goes first, matching the long-first parameter order of this
      // class's helpers.
      Object[] args = ReflectionBridge.args(eventKey, registry, provider, versionName);
      Method reportMethod = ReflectionBridge.method(-6772551844021402193L, context);
      try {
        reportMethod.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the dialog through a call with the parameter shape of createFeedbackDialog (long,
   * ClientRegistry, ConsentTextProvider, String), hides the splash and shows the dialog.
   */
  public static void showFeedbackDialog(long context, ClientRegistry registry, @NotNull @NlsSafe ConsentTextProvider provider, @NotNull @NlsSafe String applicationName) {
    try {
      long dialogKey = context ^ 0x2f78d086a74L;
      try {
        if (applicationName == null) {
          Object[] args = ReflectionBridge.args(2);
          Method method = ReflectionBridge.method(-8099752184397400433L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // applicationName has passed the null guard by this point, so the builder always receives a
      // non-null name.
      Object[] args = ReflectionBridge.args(dialogKey, registry, provider, applicationName);
      Method method = ReflectionBridge.method(-8100627072524420636L, context);
      DialogWrapper dialogWrapper;
      try {
        dialogWrapper = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same ordering as showConsentDialog: the splash is gone before the dialog is shown.
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Gets the version name the same way reportConsentEvent does, then hands role, derived key,
   * groupLeft, warnText and version name to one reflected static method.
   */
  public static void notifyConsent(AccessRole accessRole, long context, @Nullable boolean groupLeft,
                                   @Nullable String warnText) {
    try {
      long notifyKey = context ^ 0x4b1e720f6d02L;
      Object[] noArgs = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(-7851082202895657510L, context);
      Object versionName;
      try {
        versionName = method.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // groupLeft is a primitive boolean and is boxed by the varargs call.
      Object[] args = ReflectionBridge.args(accessRole, notifyKey, groupLeft, warnText, versionName);
      Method notifyMethod = ReflectionBridge.method(-7852957204668434653L, context);
      try {
        notifyMethod.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a dialog from a call shaped like createDialogWrapper, with a provider read from a
   * static field, then invokes an instance method on ideaRole with the text arguments before
   * showing the dialog.
   */
  public static void showConsentDialogWithText(AccessRole ideaRole, long context, @Nullable boolean groupLeft,
                                               @Nullable @NotNull @NlsSafe String warnText, @NotNull @NlsSafe String ideaFlavor) {
    try {
      long dialogKey = context ^ 0x6faf698a5c24L;
      // A second key that is split into two halves for the reflective call on ideaRole.
      long splitKey = context ^ 0x3d2d43fe73aeL;
      // keyHigh holds the upper 32 bits and keyLow the lower 32 bits zero-extended, so a callee
      // can rebuild the long as (long) keyHigh << 32 | keyLow; e.g. 0x1234_89ABCDEFL splits into
      // 0x1234 and 0x89ABCDEFL.
      int keyHigh = (int) (splitKey >>> 32);
      long keyLow = splitKey << 32 >>> 32;
      try {
        if (ideaFlavor == null) {
          Object[] args = ReflectionBridge.args(3);
          Method method = ReflectionBridge.method(-142505441694644451L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object[] args = ReflectionBridge.args(ideaRole, dialogKey,
                                            ReflectionBridge.field(-142100717926494143L, context).get(null), ideaFlavor);
      Method method = ReflectionBridge.method(-142873947060953930L, context);
      DialogWrapper dialogWrapper;
      try {
        dialogWrapper = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The text call runs on ideaRole itself (a non-null receiver) and happens before show, so
      // its effect is in place when the dialog appears.
      Object[] textArgs = ReflectionBridge.args(groupLeft, keyHigh, keyLow, warnText);
      Method textMethod = ReflectionBridge.method(-141910366710147508L, context);
      try {
        textMethod.invoke(ideaRole, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike showConsentDialog and showFeedbackDialog, this path does not hide the splash screen
      // first.
      dialogWrapper.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Asks the registry for a PendingConsent, then builds the returned future from a supplier that
   * reads the ConsentState from it.
   */
  public static CompletableFuture submitFeedback(@Nullable String consentRecipientID, ClientRegistry registry, ServiceRegistry feedbackTargets, Map params, long context) {
    try {
      // The key is derived inline from context instead of being held in a local.
      Object[] args = ReflectionBridge.args(consentRecipientID, context ^ 0x362d6dd05894L, feedbackTargets, params);
      Method method = ReflectionBridge.method(-7080636435107874409L, context);
      PendingConsent pendingConsent;
      try {
        pendingConsent = (PendingConsent) method.invoke(registry, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier defers the state read until the callee runs it, and it uses a fixed key
      // instead of context, so its lookup does not depend on the caller's context.
      Supplier<ConsentState> supplier = () -> {
        try {
          long key = 52668760883483L;
          Object[] noArgs = ReflectionBridge.noArgs();
          Method stateMethod = ReflectionBridge.method(-9190083872487792436L, key);
          Object state;
          try {
            state = stateMethod.invoke(pendingConsent, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (ConsentState) state;
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // The supplier and the application's shared executor service are passed together, in the
      // (Supplier, Executor) shape.
      Object[] asyncArgs = ReflectionBridge.args(supplier, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = ReflectionBridge.method(-7006264845672416690L, context);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs the background feedback flow for a flavor with no warning text: the call passes true for
   * the boolean and null for the text, in runFeedbackInBackground's parameter order.
   */
  public static CompletableFuture sendFeedbackAsync(ClientRegistry clientRegistry,
                                                    ServiceRegistry serviceRegistry,
                                                    @NotNull @NlsSafe String ideaFlavor,
                                                    long context,
                                                    Map params) {
    try {
      long runKey = context ^ 0x61b9ed36de5eL;
      try {
        // This guard passes the value 5, so a failure message can tell which entry point got the
        // null.
        if (ideaFlavor == null) {
          Object[] args = ReflectionBridge.args(5);
          Method method = ReflectionBridge.method(-4582221605917083280L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // sendAsync uses the same seven-argument shape but passes false with the consent text, which
      // separates the two callers.
      Object[] args = ReflectionBridge.args(runKey, clientRegistry, serviceRegistry, true, null, ideaFlavor, params);
      Method method = ReflectionBridge.method(-4582340838743913640L, context);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns at once with an uncompleted future and does the UI work later on the event dispatch
   * thread; completion is left to the InactiveConsentHandler that receives the future.
   */
  private static CompletableFuture runFeedbackInBackground(long context, ClientRegistry registry, ServiceRegistry serviceRegistry, @Nullable boolean groupLeft,
                                                           @Nullable @NotNull @NlsSafe String warnText, @NotNull @NlsSafe String ideaFlavor,
                                                           Map params) {
    try {
      try {
        // Here the null guard only runs when context is positive.
        if (context > 0L && ideaFlavor == null) {
          Object[] args = ReflectionBridge.args(6);
          Method method = ReflectionBridge.method(2177151786560251694L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // Created before scheduling, so the caller holds the same future that the handler will later
      // get.
      CompletableFuture future = new CompletableFuture<>();

      // invokeLater queues the work on the Swing event thread; an exception thrown inside it
      // surfaces on that thread and is not stored in the future.
      SwingUtilities.invokeLater(() -> {
        try {
          // Keys inside the task derive from a fixed value, not from context, which is not used
          // inside the lambda.
          long key = 133765376681476L;
          long handlerKey = key ^ 0x59f47e4107e3L;
          long listenerKey = key ^ 0x3c25b777b262L;
          long showKey = key ^ 0x1c60ab8a5a15L;
          // A fresh session per call, built from the two registries passed in.
          RemoteSessionImpl remoteAccessProvider = new RemoteSessionImpl(registry, serviceRegistry);
          // The handler is registered on the session before the show call below, so it is in place
          // when the UI starts.
          Object[] handlerArgs = ReflectionBridge.args(listenerKey, new InactiveConsentHandler(future, handlerKey));
          Method handlerMethod = ReflectionBridge.method(-6623902691745011767L, key);
          try {
            handlerMethod.invoke(remoteAccessProvider, handlerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The show call receives the configured session together with the flavor and warning
          // arguments.
          Object[] showArgs = ReflectionBridge.args(remoteAccessProvider, showKey, groupLeft, warnText, ideaFlavor);
          Method showMethod = ReflectionBridge.method(-6623697216699531212L, key);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });

      // Returned right after queuing, usually before the event thread has run the task.
      return future;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Version name of the running application, read from ApplicationInfoImpl's shadow instance.
   */
  @NlsSafe
  private static String getAppVersionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Decides whether consent is needed from a ConsentState: a null state, null details or null text
   * each give true, and otherwise the answer comes from a reflected method on the state, called
   * with the split key.
   */
  private static boolean isConsentNeeded(ConsentState consentState, long context) {
    try {
      // Split the same way as in showConsentDialogWithText; the halves become the arguments of the
      // final check.
      long splitKey = context ^ 0x35b18dda7750L;
      int keyHigh = (int) (splitKey >>> 32);
      long keyLow = splitKey << 32 >>> 32;
      Flag[] flags = Flags.getActive();
      Object value = consentState;
      // With no active flags, the details object is fetched first; a null state short-circuits to
      // true before any reflective call.
      if (flags == null) {
        if (value == null) {
          return true;
        }
        Object[] noArgs = ReflectionBridge.noArgs();
        Method detailsMethod = ReflectionBridge.method(715269296845756892L, context);
        try {
          value = detailsMethod.invoke(consentState, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean readText = true;
      Object[] checkArgs = null;
      // For non-negative context the details are checked and re-read, and then the text is pulled
      // from the ConsentDetails.
      if (context >= 0L) {
        if (flags == null) {
          if (value == null) {
            return true;
          }
          // A zero context skips the text read, and checkArgs stays null, which invoke treats as
          // an empty argument list.
          if (context == 0L) {
            readText = false;
          } else {
            // Positive context fetches the details again from the state, so value is a
            // ConsentDetails when the text read below runs.
            Object[] noArgs = ReflectionBridge.noArgs();
            Method detailsMethod = ReflectionBridge.method(715269296845756892L, context);
            try {
              value = detailsMethod.invoke(consentState, noArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (readText) {
          ConsentDetails details = (ConsentDetails) value;
          Object[] noArgs = ReflectionBridge.noArgs();
          Method textMethod = ReflectionBridge.method(749937824951942497L, context);
          try {
            value = textMethod.invoke(details, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // A null text counts as consent needed; otherwise the split key is what the check receives.
      if (readText) {
        String text = (String) value;
        if (text == null) {
          return true;
        }
        checkArgs = ReflectionBridge.args(keyHigh, keyLow);
      }

      Method checkMethod = ReflectionBridge.method(715493145940409455L, context);
      boolean result;
      try {
        // The result is unboxed from Boolean, so the reflected method must return a non-null
        // Boolean.
        result = (Boolean) checkMethod.invoke(consentState, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the first consent in the list that ConsentOptions gives for the EAP feedback
   * condition, or null when the list is empty.
   */
  @Nullable
  static Consent findEapConsent(long context) {
    try {
      Flag[] flags = Flags.getActive();
      // getConsents returns a pair-like value; getFirst takes the list part.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
          .getFirst();
      Object[] noArgs = ReflectionBridge.noArgs();
      // Iteration goes through reflected calls whose results are cast to Iterator and Boolean, in
      // the iterator, hasNext, next order.
      Method iteratorMethod = ReflectionBridge.method(884419437988480840L, context);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(consents, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = iterator;
      Object[] hasNextArgs = flags;
      if (context >= 0L) {
        if (hasNextArgs != null) {
          return (Consent) result;
        }
        hasNextArgs = ReflectionBridge.noArgs();
      }
      Method hasNextMethod = ReflectionBridge.method(884327989154824630L, context);
      boolean hasNext;
      try {
        hasNext = (Boolean) hasNextMethod.invoke(result, hasNextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An empty list ends here with null, so callers such as showConsentDialog skip showing
      // anything.
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = ReflectionBridge.noArgs();
      Method nextMethod = ReflectionBridge.method(884322286936286294L, context);
      try {
        result = nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Wraps the registry in a RemoteSessionImpl, whose ServiceRegistry comes from a static field,
   * and builds the dialog through a reflected static call that takes the session, derived key,
   * provider and name.
   */
  private static DialogWrapper createFeedbackDialog(long context, ClientRegistry registry, @NotNull @NlsSafe ConsentTextProvider provider, @NotNull @NlsSafe String applicationName) {
    try {
      long dialogKey = context ^ 0x331bd5f547c2L;
      try {
        if (applicationName == null) {
          Object[] args = ReflectionBridge.args(7);
          Method method = ReflectionBridge.method(-1881408727680803589L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // Each call builds a new session; the ServiceRegistry is read from the field at call time,
      // not cached.
      Object[] args = ReflectionBridge.args(new RemoteSessionImpl(registry,
                                                                  (ServiceRegistry) ReflectionBridge.field(-1832037715049891107L, context).get(null)),
                                            dialogKey, provider, applicationName);
      Method method = ReflectionBridge.method(-1881884166191511728L, context);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a FeedbackDialog lazily: a supplier is passed with the flavor and split key to a call
   * shaped like configureDialog (String, Supplier, int, long), so construction happens inside that
   * call.
   */
  private static DialogWrapper createDialogWrapper(AccessRole ideaRole, long context, @NotNull @NlsSafe ConsentTextProvider provider, @NotNull @NlsSafe String ideaFlavor) {
    try {
      // The split halves let the configuring call rebuild its own 64-bit context from an int and a
      // long.
      long splitKey = context ^ 0x7cc3c70f5e8aL;
      int keyHigh = (int) (splitKey >>> 32);
      long keyLow = splitKey << 32 >>> 32;
      Flag[] flags = Flags.getActive();
      if (flags == null) {
        try {
          if (ideaFlavor == null) {
            Object[] args = ReflectionBridge.args(8);
            Method method = ReflectionBridge.method(-6763888078295573703L, context);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
      }
      // The supplier captures role, provider and flavor; the dialog key is a constant fixed at
      // compile time, not derived from context.
      Object[] args = ReflectionBridge.args(ideaFlavor,
                                            (Supplier<DialogWrapper>) () -> new FeedbackDialog(ideaRole, 0x1b1e04123a5aL ^ 0x31b0ce70adadL, provider, ideaFlavor),
                                            keyHigh, keyLow);
      // Whatever the reflected call returns is the dialog handed back to the caller.
      Method method = ReflectionBridge.method(-6760681489252786322L, context);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same lazy pattern as createDialogWrapper, but the supplier creates a ConsentDialog for the
   * given consent.
   */
  private static DialogWrapper createConsentWrapper(@NotNull @NlsSafe String applicationName, long context, Consent consent) {
    try {
      long splitKey = context ^ 0x37193ce70c0dL;
      int keyHigh = (int) (splitKey >>> 32);
      long keyLow = splitKey << 32 >>> 32;
      Flag[] flags = Flags.getActive();
      if (flags == null) {
        try {
          if (applicationName == null) {
            Object[] args = ReflectionBridge.args(9);
            Method method = ReflectionBridge.method(-1106024602697922114L, context);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
      }
      // consent may be null in principle; this method does not check it, and showConsentDialog
      // returns before calling here when it is null.
      Object[] args = ReflectionBridge.args(applicationName,
                                            (Supplier<DialogWrapper>) () -> new ConsentDialog(applicationName, 0x367034ed817L ^ 0x52c1b3b78c2dL, consent),
                                            keyHigh, keyLow);
      Method method = ReflectionBridge.method(-1104938973225087511L, context);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds a context from the split key, checks both arguments for null, obtains the wrapper
   * from the supplier and then sets its fixed size, background, resizability, title and close
   * listener before returning it.
   */
  private static DialogWrapper configureDialog(@NotNull @NlsSafe String applicationName, @NotNull Supplier wrapperSupplier, int dMax, long size) {
    try {
      // Inverse of the callers' split: the int goes back to the upper 32 bits and the lower 32
      // bits of size fill the rest; e.g. dMax 0x1234 and size 0x89ABCDEFL give 0x1234_89ABCDEFL.
      long context = (long) dMax << 32 | size << 32 >>> 32;
      Flag[] flags = Flags.getActive();
      try {
        if (applicationName == null) {
          Object[] args = ReflectionBridge.args(10);
          Method method = ReflectionBridge.method(-239909713851054669L, context);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object result = wrapperSupplier;
      // Null checks use values 10 and 11, so the failure message can tell a missing name from a
      // missing supplier.
      if (flags == null) {
        try {
          if (result == null) {
            Object[] args = ReflectionBridge.args(11);
            Method method = ReflectionBridge.method(-239909713851054669L, context);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        Object[] noArgs = ReflectionBridge.noArgs();
        Method method = ReflectionBridge.method(-17803678498162989L, context);
        try {
          result = method.invoke(wrapperSupplier, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper wrapper = (DialogWrapper) result;
      // The size is applied before the title and listener; it is the same 600 by 500 for every
      // dialog built here.
      wrapper.setSize(600, 500);

      wrapper.getContentPanel().setBackground(JBColor.background());
      wrapper.getRootPane().setBackground(JBColor.background());
      wrapper.setResizable(false);

      // The bundle key is decoded with the low 32 bits of the rebuilt context, and applicationName
      // fills the message's first placeholder.
      String title = IdeBundle.message(decodeString(1462872270 + 29186, -1462872270 + -(char) -19578, (int) context),
                                       new Object[]{applicationName});
      wrapper.setTitle(title);

      // The listener is attached to the dialog's window and receives the wrapper it closes over.
      wrapper.getWindow().addWindowListener(new DialogCloseListener(wrapper));
      return wrapper;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Blocks for the consent state of a pending request, passing a timeout of 30000 milliseconds (30
   * seconds) to a reflected method on it.
   */
  private static ConsentState getWithTimeout(PendingConsent pendingConsent) {
    try {
      long key = 68676559424124L;
      // The (long, TimeUnit) pair is the timeout argument; the result is cast straight to
      // ConsentState.
      Object[] args = ReflectionBridge.args(30000L, TimeUnit.MILLISECONDS);
      Method method = ReflectionBridge.method(-3814115956797487211L, key);
      Object result;
      try {
        result = method.invoke(pendingConsent, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ConsentState) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Chooses between two futures: when the check says consent is needed, it runs the background
   * flow with the state's text; otherwise the state is passed to a single-argument static call
   * whose future is returned.
   */
  private static CompletionStage sendAsync(ClientRegistry clientRegistry, ServiceRegistry serviceRegistry, String consentRecipientID, Map params, ConsentState consentState) {
    try {
      long key = 36727467716060L;
      long checkKey = key ^ 0x7689d4c3a624L;
      long runKey = key ^ 0x30a2c4deb1feL;
      Flag[] flags = Flags.getActive();
      // With no active flags the check runs first, in the shape of isConsentNeeded(ConsentState,
      // long).
      if (flags == null) {
        Object[] checkArgs = ReflectionBridge.args(consentState, checkKey);
        Method checkMethod = ReflectionBridge.method(-5780268128815519158L, key);
        boolean needed;
        try {
          needed = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only the needed case reads the text, so the text read is never attempted for a state
        // that the check rejected.
        if (needed) {
          Object[] noArgs = ReflectionBridge.noArgs();
          Method textMethod = ReflectionBridge.method(-5778148495877139017L, key);
          Object text;
          try {
            text = textMethod.invoke(consentState, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Same shape as sendFeedbackAsync's call but with false and the consent text, and with
          // consentRecipientID in the flavor slot.
          Object[] runArgs = ReflectionBridge.args(runKey, clientRegistry, serviceRegistry, false, text, consentRecipientID, params);
          Method runMethod = ReflectionBridge.method(-5780352176365820680L, key);
          try {
            return (CompletableFuture) runMethod.invoke(null, runArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when flags are active or consent is not needed; the future comes from the state
      // alone.
      Object[] args = ReflectionBridge.args(consentState);
      Method method = ReflectionBridge.method(-5778230266315855795L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds an IllegalArgumentException message from a decoded format with three decoded parts
   * picked by argumentIndex, then throws it, so the method never returns normally.
   */
  private static void throwInvalidArgument(int argumentIndex) {
    long key = 48017892296750L;
    Flag[] flags = Flags.getActive();

    // The format and all parts use the low 32 bits of a fixed key, so the same index always gives
    // the same message.
    String format = decodeString(-157939350 - -8918, -157939350 - -22309, (int) key);
    Object[] args = new Object[3];
    // Index 11 selects its own first part; every other index shares one.
    if (flags == null) {
      if (argumentIndex == 11) {
        args[0] = decodeString(-157939350 - -8920, 157939350 - 12603, (int) key);
      } else {
        args[0] = decodeString(-157939350 - -8921, -157939350 - -25132, (int) key);
      }
    }

    // The middle part is the same for every index.
    args[1] = decodeString(-157939350 - -8923, 157939350 - 7738, (int) key);
    if (flags == null) {
      // Indices 7 and 8 share a text, as do 10 and 11; any index not listed, including 0, takes
      // the default text.
      switch (argumentIndex) {
        case 1:
          args[2] = decodeString(-157939350 - -8925, 157939350 - 7756, (int) key);
          break;
        case 2:
          args[2] = decodeString(-157939350 - -8924, -157939350 - 102, (int) key);
          break;
        case 3:
          args[2] = decodeString(-157939350 - -8927, 157939350 - 21753, (int) key);
          break;
        case 4:
          args[2] = decodeString(-157939350 - -8926, -157939350 - -21068, (int) key);
          break;
        case 5:
          args[2] = decodeString(-157939350 - -8929, 157939350 - 1221, (int) key);
          break;
        case 6:
          args[2] = decodeString(-157939350 - -8928, -157939350 - -21284, (int) key);
          break;
        case 7:
        case 8:
          args[2] = decodeString(-157939350 - -8931, 157939350 - 19161, (int) key);
          break;
        case 9:
          args[2] = decodeString(-157939350 - -8930, 157939350 - 12795, (int) key);
          break;
        case 10:
        case 11:
          args[2] = decodeString(-157939350 - -8933, 157939350 - 17280, (int) key);
          break;
        default:
          args[2] = decodeString(-157939350 - -8922, -157939350 - -24853, (int) key);
          break;
      }
    }

    // String.format prints null for a slot left unset when flags are active.
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Identity pass-through; the guards throw its result, so the original exception and its stack
   * trace are kept.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException e) {
    return e;
  }

  /**
   * Decodes one string slot on first use and caches it: the slot index and the two rolling keys
   * all depend on the contextKey, so a wrong context gives a different slot or different text.
   */
  private static String decodeString(int stringIndex, int stringKey, int contextKey) {
    // Only the low 16 bits are kept, and the arrays have 15 entries, so the combined value must
    // land in 0..14 or the array access throws.
    int key = (stringIndex ^ contextKey ^ 0xffffe46f) & 0xffff;
    // Each slot is decoded once; later calls return the cached, interned string.
    if (decodedStrings[key] == null) {
      char[] chars = encodedStrings[key].toCharArray();

      int seed;

      // The low byte of the first masked character selects a seed from a fixed 256-entry table, so
      // strings in different slots start with different keys.
      switch (chars[0] & 0xff) {
        case 0: seed = 105; break;
        case 1: seed = 136; break;
        case 2: seed = 213; break;
        case 3: seed = 181; break;
        case 4: seed = 125; break;
        case 5: seed = 159; break;
        case 6: seed = 144; break;
        case 7: seed = 56; break;
        case 8: seed = 120; break;
        case 9: seed = 209; break;
        case 10: seed = 150; break;
        case 11: seed = 236; break;
        case 12: seed = 162; break;
        case 13: seed = 202; break;
        case 14: seed = 156; break;
        case 15: seed = 223; break;
        case 16: seed = 33; break;
        case 17: seed = 237; break;
        case 18: seed = 68; break;
        case 19: seed = 111; break;
        case 20: seed = 3; break;
        case 21: seed = 102; break;
        case 22: seed = 253; break;
        case 23: seed = 106; break;
        case 24: seed = 172; break;
        case 25: seed = 255; break;
        case 26: seed = 243; break;
        case 27: seed = 61; break;
        case 28: seed = 207; break;
        case 29: seed = 124; break;
        case 30: seed = 133; break;
        case 31: seed = 32; break;
        case 32: seed = 176; break;
        case 33: seed = 18; break;
        case 34: seed = 45; break;
        case 35: seed = 121; break;
        case 36: seed = 65; break;
        case 37: seed = 4; break;
        case 38: seed = 225; break;
        case 39: seed = 88; break;
        case 40: seed = 54; break;
        case 41: seed = 233; break;
        case 42: seed = 25; break;
        case 43: seed = 34; break;
        case 44: seed = 238; break;
        case 45: seed = 116; break;
        case 46: seed = 81; break;
        case 47: seed = 10; break;
        case 48: seed = 197; break;
        case 49: seed = 212; break;
        case 50: seed = 141; break;
        case 51: seed = 189; break;
        case 52: seed = 41; break;
        case 53: seed = 208; break;
        case 54: seed = 187; break;
        case 55: seed = 52; break;
        case 56: seed = 222; break;
        case 57: seed = 96; break;
        case 58: seed = 69; break;
        case 59: seed = 164; break;
        case 60: seed = 179; break;
        case 61: seed = 71; break;
        case 62: seed = 185; break;
        case 63: seed = 230; break;
        case 64: seed = 146; break;
        case 65: seed = 203; break;
        case 66: seed = 46; break;
        case 67: seed = 193; break;
        case 68: seed = 241; break;
        case 69: seed = 107; break;
        case 70: seed = 211; break;
        case 71: seed = 235; break;
        case 72: seed = 27; break;
        case 73: seed = 53; break;
        case 74: seed = 214; break;
        case 75: seed = 148; break;
        case 76: seed = 244; break;
        case 77: seed = 85; break;
        case 78: seed = 9; break;
        case 79: seed = 251; break;
        case 80: seed = 76; break;
        case 81: seed = 48; break;
        case 82: seed = 113; break;
        case 83: seed = 229; break;
        case 84: seed = 42; break;
        case 85: seed = 155; break;
        case 86: seed = 12; break;
        case 87: seed = 169; break;
        case 88: seed = 17; break;
        case 89: seed = 64; break;
        case 90: seed = 26; break;
        case 91: seed = 135; break;
        case 92: seed = 123; break;
        case 93: seed = 15; break;
        case 94: seed = 234; break;
        case 95: seed = 43; break;
        case 96: seed = 131; break;
        case 97: seed = 59; break;
        case 98: seed = 130; break;
        case 99: seed = 103; break;
        case 100: seed = 86; break;
        case 101: seed = 180; break;
        case 102: seed = 73; break;
        case 103: seed = 186; break;
        case 104: seed = 37; break;
        case 105: seed = 204; break;
        case 106: seed = 137; break;
        case 107: seed = 196; break;
        case 108: seed = 101; break;
        case 109: seed = 122; break;
        case 110: seed = 177; break;
        case 111: seed = 178; break;
        case 112: seed = 252; break;
        case 113: seed = 47; break;
        case 114: seed = 63; break;
        case 115: seed = 239; break;
        case 116: seed = 160; break;
        case 117: seed = 60; break;
        case 118: seed = 224; break;
        case 119: seed = 143; break;
        case 120: seed = 227; break;
        case 121: seed = 221; break;
        case 122: seed = 174; break;
        case 123: seed = 7; break;
        case 124: seed = 90; break;
        case 125: seed = 151; break;
        case 126: seed = 128; break;
        case 127: seed = 83; break;
        case 128: seed = 112; break;
        case 129: seed = 80; break;
        case 130: seed = 31; break;
        case 131: seed = 149; break;
        case 132: seed = 97; break;
        case 133: seed = 249; break;
        case 134: seed = 14; break;
        case 135: seed = 191; break;
        case 136: seed = 175; break;
        case 137: seed = 58; break;
        case 138: seed = 66; break;
        case 139: seed = 226; break;
        case 140: seed = 93; break;
        case 141: seed = 114; break;
        case 142: seed = 99; break;
        case 143: seed = 117; break;
        case 144: seed = 28; break;
        case 145: seed = 22; break;
        case 146: seed = 240; break;
        case 147: seed = 62; break;
        case 148: seed = 21; break;
        case 149: seed = 92; break;
        case 150: seed = 70; break;
        case 151: seed = 173; break;
        case 152: seed = 170; break;
        case 153: seed = 132; break;
        case 154: seed = 231; break;
        case 155: seed = 82; break;
        case 156: seed = 158; break;
        case 157: seed = 129; break;
        case 158: seed = 109; break;
        case 159: seed = 30; break;
        case 160: seed = 5; break;
        case 161: seed = 55; break;
        case 162: seed = 217; break;
        case 163: seed = 127; break;
        case 164: seed = 19; break;
        case 165: seed = 242; break;
        case 166: seed = 248; break;
        case 167: seed = 161; break;
        case 168: seed = 35; break;
        case 169: seed = 20; break;
        case 170: seed = 67; break;
        case 171: seed = 49; break;
        case 172: seed = 250; break;
        case 173: seed = 171; break;
        case 174: seed = 115; break;
        case 175: seed = 232; break;
        case 176: seed = 218; break;
        case 177: seed = 245; break;
        case 178: seed = 1; break;
        case 179: seed = 154; break;
        case 180: seed = 108; break;
        case 181: seed = 95; break;
        case 182: seed = 147; break;
        case 183: seed = 23; break;
        case 184: seed = 119; break;
        case 185: seed = 44; break;
        case 186: seed = 29; break;
        case 187: seed = 247; break;
        case 188: seed = 100; break;
        case 189: seed = 94; break;
        case 190: seed = 182; break;
        case 191: seed = 138; break;
        case 192: seed = 104; break;
        case 193: seed = 0; break;
        case 194: seed = 205; break;
        case 195: seed = 91; break;
        case 196: seed = 8; break;
        case 197: seed = 165; break;
        case 198: seed = 2; break;
        case 199: seed = 220; break;
        case 200: seed = 57; break;
        case 201: seed = 39; break;
        case 202: seed = 98; break;
        case 203: seed = 199; break;
        case 204: seed = 183; break;
        case 205: seed = 36; break;
        case 206: seed = 110; break;
        case 207: seed = 72; break;
        case 208: seed = 166; break;
        case 209: seed = 192; break;
        case 210: seed = 216; break;
        case 211: seed = 13; break;
        case 212: seed = 153; break;
        case 213: seed = 38; break;
        case 214: seed = 246; break;
        case 215: seed = 40; break;
        case 216: seed = 87; break;
        case 217: seed = 254; break;
        case 218: seed = 215; break;
        case 219: seed = 194; break;
        case 220: seed = 201; break;
        case 221: seed = 89; break;
        case 222: seed = 50; break;
        case 223: seed = 126; break;
        case 224: seed = 134; break;
        case 225: seed = 195; break;
        case 226: seed = 198; break;
        case 227: seed = 77; break;
        case 228: seed = 152; break;
        case 229: seed = 84; break;
        case 230: seed = 51; break;
        case 231: seed = 200; break;
        case 232: seed = 142; break;
        case 233: seed = 79; break;
        case 234: seed = 6; break;
        case 235: seed = 145; break;
        case 236: seed = 140; break;
        case 237: seed = 118; break;
        case 238: seed = 210; break;
        case 239: seed = 16; break;
        case 240: seed = 184; break;
        case 241: seed = 75; break;
        case 242: seed = 74; break;
        case 243: seed = 163; break;
        case 244: seed = 228; break;
        case 245: seed = 219; break;
        case 246: seed = 157; break;
        case 247: seed = 139; break;
        case 248: seed = 78; break;
        case 249: seed = 206; break;
        case 250: seed = 168; break;
        case 251: seed = 167; break;
        case 252: seed = 11; break;
        case 253: seed = 190; break;
        case 254: seed = 188; break;
        default: seed = 24; break;
      }

      // Both rolling keys come from the same mix of stringKey and contextKey: the low byte feeds
      // the even positions and the next byte the odd ones.
      int mix = stringKey ^ contextKey;
      // The subtraction wraps modulo 256; e.g. a byte of 16 minus a seed of 40 gives -24, which
      // becomes 232.
      int evenKey = (mix & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Bits 8 to 15 of the mix, shifted down to a byte before the seed is subtracted.
      int oddKey = ((mix & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // even and odd positions use separate rolling keys
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key rotates right by 3 within 8 bits and is then XOR-ed with the decoded
          // character, so each output character affects the next key at its parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stored interned, so repeated lookups and equal decoded strings share one instance.
      decodedStrings[key] = new String(chars).intern();
    }

    return decodedStrings[key];
  }

  /**
   * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown unchanged
   * without being declared; the RuntimeException return type lets callers write throw rethrow(t)
   * for the compiler's flow analysis, though the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
