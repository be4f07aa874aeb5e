/*
 * Builds and tracks the subscription tips offered in a remote session, and loads subscription
 * state asynchronously. The constructor derives per-call keys from a 64-bit key split into two
 * halves and asks the presenter about the context. It then creates a TipsStateLoader, builds the
 * tip list, seeds a false flag for each tip and records whether a subscription is active. Its last
 * step runs the initial state reports, so every field assignment must come before that call.
 * Members are reached through ReflectionBridge lookups keyed by a numeric id and the current key,
 * and each resolved call unwraps InvocationTargetException so the callee's own exception surfaces.
 * Constant texts come from the encodedStrings table through decodeString, and throwFormattedError
 * turns numeric codes into formatted exceptions.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.RemoteAction;
import com.intellij.ide.consent.AccessRole;
import com.intellij.ide.consent.ChannelPhase;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.dialogs.BannerSeverity;
import com.intellij.ide.remote.session.TipsStateLoader;
import com.intellij.ide.statistics.ActionInfo;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.service.model.ComponentTarget;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionTipsController extends AbstractRemoteCall implements RemoteSession {
  /**
   * Assigned only in the static initializer, after both string tables are published, so it is
   * usable once class initialization has finished.
   */
  private static final Logger LOG;
  /**
   * True when the constructor's context equals the one the presenter returned for the derived key.
   * Set once and never changed.
   */
  private final boolean sameAsCurrent;
  /**
   * Unboxed Boolean result of the presenter query made with the context during construction. Fixed
   * for the controller's lifetime.
   */
  private final boolean tipsAvailable;
  /**
   * Taken as given from the constructor argument and kept for the controller's asynchronous work.
   */
  @NotNull
  private final Executor executor;
  /**
   * Not final because the constructor stores the TipsStateLoader through a ReflectionBridge field
   * write rather than a plain assignment. The loader receives the constructor's context, presenter
   * and access role.
   */
  @NotNull
  private TipsStateLoader tipsState;
  /**
   * The ApplicationInfoEx passed to the constructor, stored without change.
   */
  @NotNull
  private final ApplicationInfoEx applicationInfo;
  /**
   * Insertion-ordered map from a name to a Boolean. A LinkedHashMap lets any stream over its
   * entries see names in the order they were first put, and putting an existing name again keeps
   * its position.
   */
  private final Map<String, Boolean> cachedFlags = new LinkedHashMap<>();
  /**
   * Assigned once in the constructor from the tip-building call. It may hold the list built there
   * or a list returned by a resolved static call.
   */
  private final List<OptionItem> tips;
  /**
   * Unboxed result of the static query that the constructor makes with the context, the presenter
   * and a derived key.
   */
  private final boolean subscriptionActive;
  /**
   * Table of raw texts filled by the static initializer. decodeString reads it by slot and never
   * modifies it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache that uses the same slots as encodedStrings. A null entry means that slot
   * has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Fills a 22-entry table. The source text is read as length-prefixed chunks, the characters of
    // each chunk are XORed one at a time, and the result is interned and appended in order.
    String[] strings = new String[22];
    int count = 0;
    // source and sourceLength bound each pass. The char just before each chunk gives that chunk's
    // length.
    String source = "";
    int sourceLength = ""
        .length();
    // The first chunk length is given directly. Later lengths are read from source at the offset
    // right after each finished chunk.
    char chunkLength = '5';
    int offset = -1;
    outer: while (true) {
      // Seed of the first pass; the second pass switches to 72.
      int seed = 29;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      // phase -1 marks the first pass and 0 the second. The switch below uses it to decide whether
      // to start another pass or to finish.
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        int phaseCopy = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mixSeed = seed;
        int decoded;
        // A chunk of at most one char goes straight to the XOR step. A longer chunk first checks
        // whether index has passed the end, which it has not at index 0, so both cases start by
        // transforming the first char.
        if (charCount <= 1) {
          decoded = 0;
        } else {
          decoded = 1;
        }
        while (true) {
          if (decoded != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = mixSeed;
            limit = limitCopy;
            // Once index reaches the chunk length, every char has been transformed exactly once;
            // only then is the string built and stored.
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitSnapshot = limit;
              // Running out of source in the second pass publishes the table, allocates the decode
              // cache and creates LOG. Running out in the first pass reloads source for the second
              // pass with chunk length 21 and seed 72.
              switch (currentPhase) {
                case 0:
                  strings[count++] = value;
                  // Skips past the stored chunk. If text remains, the char at the new offset is
                  // the next chunk length.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  // The table is published only here, after all chunks are stored, so decodeString
                  // cannot reach a partly filled table through normal class initialization.
                  encodedStrings = strings;
                  decodedStrings = new String[22];
                  LOG = Logger.getInstance(SubscriptionTipsController.class);
                  break outer;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue outer;
                  }
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u0015';
                  offset = -1;
                  break;
              }
              // Starts the next pass; offset goes from -1 to 0 before the first substring is
              // taken.
              seed = 72;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            decoded = 0;
            continue;
          }
          int mixKey = mixSeed;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] output = target;
            int outputIndex = position;
            int outputKey = mixKey;
            char current = target[position];
            int salt;
            // The mask for each char is the seed XORed with a salt picked by index modulo 7, so
            // the salts repeat every seven chars. For example, index 8 uses the same salt as index
            // 1, which is 39.
            switch (index % 7) {
              case 0:
                salt = 86;
                break;
              case 1:
                salt = 39;
                break;
              case 2:
                salt = 95;
                break;
              case 3:
                salt = 107;
                break;
              case 4:
                salt = 4;
                break;
              case 5:
                salt = 26;
                break;
              default:
                salt = 64;
                break;
            }
            // Transforms the char in place. Applying XOR with the same mask again would restore
            // it.
            output[outputIndex] = (char) (current ^ (outputKey ^ salt));
            index++;
            // With a nonzero seed the loop stops after one char, so the outer loop checks for the
            // end of the chunk before the next char.
            if (mixSeed != 0) {
              decoded = 1;
              break;
            }
            mixKey = mixSeed;
            target = buffer;
            position = mixSeed;
          }
        }
      }
    }
  }

  /**
   * Receives its 64-bit key as two halves. Every derived key is the combined key XORed with a
   * fixed constant, and every ReflectionBridge lookup in the body uses the combined key, so both
   * halves must come from the same key.
   */
  public SubscriptionTipsController(@NotNull RemoteAction action, @NotNull ActionContext context, @NotNull int keyHigh,
      @NotNull ActionPresenter presenter, @NotNull long keyLow, @NotNull AccessRole accessRole,
      @NotNull Executor executor, @NotNull ApplicationInfoEx applicationInfoEx, @NotNull BannerSeverity bannerSeverity) {
    // keyHigh supplies the upper 32 bits, and keyLow << 32 >>> 32 keeps only keyLow's lower 32
    // bits so its sign cannot spill upward. For example, keyHigh 1 with keyLow -1 gives
    // 0x1FFFFFFFF.
    super(action, ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x6737f9872a4cL, context, presenter, accessRole,
        bannerSeverity);
    // The constructor recombines the key the same way because the super call had to receive it
    // first.
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    // Each derived key is an XOR of the combined key with its own constant, so all derived keys
    // change together whenever the combined key changes.
    long currentContextKey = key ^ 0x31a8bd91a713L;
    long enabledKey = key ^ 0x2b04cde94120L;
    // Keys passed to callees that take split keys are split the same way: the high half by >>> 32
    // and a cast to int, and the low half masked to 32 bits.
    int enabledKeyHigh = (int) (enabledKey >>> 32);
    long enabledKeyLow = enabledKey << 32 >>> 32;
    long loaderKey = key ^ 0x1738a56b702aL;
    long tipsKey = key ^ 0x79c190d28387L;
    int tipsKeyHigh = (int) (tipsKey >>> 32);
    long tipsKeyLow = tipsKey << 32 >>> 32;
    long subscriptionKey = key ^ 0x3f3e9be98dfL;
    long initKey = key ^ 0x5364d9c904e7L;
    try {
      // Asks the presenter for its current context. The comparison below uses equals on the
      // non-null constructor argument, so a null current context gives false rather than an
      // exception.
      Object[] currentContextArgs = ReflectionBridge.args(currentContextKey);
      Method currentContextMethod = ReflectionBridge.method(1895330966191174153L, key);
      ActionContext currentContext;
      try {
        currentContext = (ActionContext) currentContextMethod.invoke(presenter, currentContextArgs);
      } catch (InvocationTargetException exception) {
        // Unwraps the reflective wrapper so the callee's own exception reaches the outer catch and
        // leaves the constructor unchanged.
        throw exception.getTargetException();
      }
      sameAsCurrent = context.equals(currentContext);
      // Argument order follows the callee: high half, context, then low half.
      Object[] enabledArgs = ReflectionBridge.args(enabledKeyHigh, context, enabledKeyLow);
      Method enabledMethod = ReflectionBridge.method(1913196654032784792L, key);
      boolean enabled;
      try {
        // Unboxing the Boolean result means a null result would throw a NullPointerException here.
        enabled = (Boolean) enabledMethod.invoke(presenter, enabledArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      tipsAvailable = enabled;
      this.executor = executor;
      // The loader is built with its own derived key and the same role, presenter and context,
      // then written into its field through ReflectionBridge.
      TipsStateLoader loader = new TipsStateLoader(loaderKey, accessRole, presenter, context);
      ReflectionBridge.field(1964611346726342405L, key).set(this, loader);
      applicationInfo = applicationInfoEx;
      // These arguments follow buildTips's parameter order: context, split tips key, then
      // presenter.
      Object[] tipsArgs = ReflectionBridge.args(context, tipsKeyHigh, tipsKeyLow, presenter);
      Method tipsMethod = ReflectionBridge.method(1967258380535798266L, key);
      List builtTips;
      try {
        builtTips = (List) tipsMethod.invoke(this, tipsArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // tips must be set before the next step, which reads a list field back from this object and
      // walks it.
      tips = builtTips;
      ((List) ReflectionBridge.field(1964350793524851372L, key).get(this))
          .forEach((Consumer<OptionItem>) tip -> {
            // The lambda uses a fixed key of its own rather than the constructor's key. For each
            // tip it puts the tip's id, read through a resolved no-arg method, into a map field
            // with the value false.
            try {
              long tipKey = 25015177757340L;
              Object flagMap = ReflectionBridge.field(-4501014530238404703L, tipKey).get(this);
              Object[] idArgs = ReflectionBridge.noArgs();
              Method idMethod = ReflectionBridge.method(-4500928348907210837L, tipKey);
              Object tipId;
              try {
                tipId = idMethod.invoke(tip, idArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              Object[] putArgs = ReflectionBridge.args(tipId, Boolean.valueOf(false));
              Method putMethod = ReflectionBridge.method(-4338476047248215094L, tipKey);
              try {
                putMethod.invoke(flagMap, putArgs);
                return;
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            } catch (Throwable lambdaError) {
              // Consumer cannot declare checked exceptions, so rethrow lets them leave the forEach
              // unchanged.
              throw rethrow(lambdaError);
            }
          });
      // A static query invoked with a null receiver. Its Boolean result is unboxed, so a null
      // result would throw a NullPointerException.
      Object[] subscriptionArgs = ReflectionBridge.args(context, presenter, subscriptionKey);
      Method subscriptionMethod = ReflectionBridge.method(1903095914812609911L, key);
      boolean active;
      try {
        active = (Boolean) subscriptionMethod.invoke(null, subscriptionArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      subscriptionActive = active;
      Object[] initArgs = ReflectionBridge.args(initKey);
      // Runs last, after every final field is set, so the reports it triggers see finished values.
      // Its single long argument matches initSubscriptionState.
      Method initMethod = ReflectionBridge.method(1967472129726035084L, key);
      try {
        initMethod.invoke(this, initArgs);
        return;
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      // Every failure, checked or not, leaves the constructor as the original throwable.
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the tip list. It first checks its arguments, then formats the two OptionItems, then
   * returns a list from one of several sources chosen by two boolean fields, by controlKeys and by
   * the signs of the key halves. Failures pass the int codes 8 to 13 to a single resolved static
   * method; these are the same codes that throwFormattedError switches on.
   */
  @NotNull
  private List buildTips(@NotNull ActionContext context, @NotNull int keyHigh, long keyLow, @NotNull ActionPresenter presenter) {
    try {
      // Combined the same way as in the constructor; formatKey below is derived from it.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long formatKey = key ^ 0x252a19549362L;
      // Only compared with null. A non-null array moves several branches below onto alternate
      // paths.
      int[] controlKeys = SubscriptionState.controlKeys();
      try {
        // A null context is reported with code 8 before any text is built.
        if (context == null) {
          Object[] reportArgs = ReflectionBridge.args(8);
          Method reportMethod = ReflectionBridge.method(-7438704581582295656L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
      } catch (IllegalStateException exception) {
        throw propagate(exception);
      }
      try {
        // Code 9 is reported only when keyHigh is positive and presenter is null. When keyHigh is
        // zero or below, a null presenter is not checked here.
        if (keyHigh > 0 && presenter == null) {
          Object[] reportArgs = ReflectionBridge.args(9);
          Method reportMethod = ReflectionBridge.method(-7438704581582295656L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
      } catch (IllegalStateException exception) {
        throw propagate(exception);
      }
      // Titles and patterns come from decodeString with ids and seeds fixed here plus the low 32
      // bits of the key, so a different key selects different slots.
      String firstTitle = decodeString(-102627810 - 20082, 102627810 + 1708, (int) key);
      String firstPattern = decodeString(-102627810 - 20079, -102627810 - 4703, (int) key);
      Object[] formatArgs = new Object[1];
      // The presenter's String value for the context fills the single format argument of the first
      // pattern.
      Object[] nameArgs = ReflectionBridge.args(context);
      Method nameMethod = ReflectionBridge.method(-7358876575845509117L, key);
      String contextName;
      try {
        contextName = (String) nameMethod.invoke(presenter, nameArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      formatArgs[0] = contextName;
      // The format call takes the pattern, formatKey and the argument array. The same resolved
      // method later formats the second text with an empty array.
      Object[] firstFormatArgs = ReflectionBridge.args(firstPattern, formatKey, formatArgs);
      Method formatMethod = ReflectionBridge.method(-7298607502916925962L, key);
      String firstText;
      try {
        firstText = (String) formatMethod.invoke(null, firstFormatArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // firstTip pairs a title with text that contains the context value; secondTip's text has no
      // arguments filled in.
      OptionItem firstTip = new OptionItem(firstTitle, firstText);
      String secondTitle = decodeString(-102627810 - 20080, -102627810 - 24058, (int) key);
      Object[] secondFormatArgs = ReflectionBridge.args(decodeString(-102627810 - 20085, 102627810 + 10748, (int) key), formatKey,
          new Object[0]);
      Method secondFormatMethod = ReflectionBridge.method(-7298607502916925962L, key);
      String secondText;
      try {
        secondText = (String) secondFormatMethod.invoke(null, secondFormatArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      OptionItem secondTip = new OptionItem(secondTitle, secondText);
      // The labeled blocks below form a decision tree. Each break jumps to the end of the named
      // block, and the exception variables carry an IllegalStateException out through propagate,
      // which returns it unchanged.
      IllegalStateException failure;
      IllegalStateException rethrown;
      failed: {
        Object target;
        infoLoaded: {
          readInfo: {
            boolean flag;
            flagRead: {
              flagSet: {
                IllegalStateException loadFailure;
                IllegalStateException loadRethrown;
                loadFailed: {
                  IllegalStateException flagFailure;
                  flagFailed: {
                    IllegalStateException readFailure;
                    readFailed: {
                      try {
                        // The first boolean field picks the path. With controlKeys non-null its
                        // value goes straight to collectTips; when it is true, control moves to
                        // the flagSet handling.
                        flag = ReflectionBridge.field(-7437753840794369279L, key)
                            .getBoolean(this);
                        if (controlKeys != null) {
                          break flagRead;
                        }
                        if (flag) {
                          break flagSet;
                        }
                      } catch (IllegalStateException exception) {
                        try {
                          throw propagate(exception);
                        } catch (IllegalStateException propagated) {
                          readFailure = propagated;
                          break readFailed;
                        }
                      }
                      try {
                        try {
                          // If the first field is false, a second boolean field is read. When
                          // keyLow is zero or below, or controlKeys is non-null, this value goes
                          // to collectTips.
                          flag = ReflectionBridge.field(-7438753315889276179L, key)
                              .getBoolean(this);
                          if (keyLow <= 0L || controlKeys != null) {
                            break flagRead;
                          }
                        } catch (IllegalStateException exception) {
                          readFailure = exception;
                          break readFailed;
                        }
                        if (flag) {
                          break flagSet;
                        }
                      } catch (IllegalStateException exception) {
                        flagFailure = exception;
                        break flagFailed;
                      }
                      // Reached when both fields are false and keyLow is positive. A static no-arg
                      // call supplies the list; a non-null result is returned directly.
                      try {
                        List defaults;
                        try {
                          Object[] defaultArgs = ReflectionBridge.noArgs();
                          Method defaultMethod = ReflectionBridge.method(-7317941091018209509L,
                              key);
                          try {
                            defaults = (List) defaultMethod.invoke(null, defaultArgs);
                          } catch (InvocationTargetException exception) {
                            throw exception.getTargetException();
                          }
                          if (defaults != null) {
                            return defaults;
                          }
                        } catch (IllegalStateException exception) {
                          loadFailure = exception;
                          break loadFailed;
                        }
                        // A null list from that call is reported with code 10 before the null
                        // could be returned.
                        Object[] reportArgs = ReflectionBridge.args(10);
                        Method reportMethod = ReflectionBridge.method(-7438704581582295656L,
                            key);
                        try {
                          reportMethod.invoke(null, reportArgs);
                          return defaults;
                        } catch (InvocationTargetException exception) {
                          throw exception.getTargetException();
                        }
                      } catch (IllegalStateException exception) {
                        loadRethrown = exception;
                        throw propagate(loadRethrown);
                      }
                    }
                    try {
                      throw propagate(readFailure);
                    } catch (IllegalStateException exception) {
                      flagFailure = exception;
                    }
                  }
                  try {
                    throw propagate(flagFailure);
                  } catch (IllegalStateException exception) {
                    loadFailure = exception;
                  }
                }
                try {
                  throw propagate(loadFailure);
                } catch (IllegalStateException exception) {
                  loadRethrown = exception;
                }
                throw propagate(loadRethrown);
              }
              try {
                // After flagSet, a negative keyLow jumps to the form-id step with this as the
                // target. Non-null controlKeys jumps to reading the info field. Otherwise the
                // first field is read again to choose in collectTips.
                target = this;
                if (keyLow < 0L) {
                  break infoLoaded;
                }
                if (controlKeys != null) {
                  break readInfo;
                }
                flag = ReflectionBridge.field(-7437753840794369279L, key).getBoolean(target);
              } catch (IllegalStateException exception) {
                throw propagate(exception);
              }
            }
            collectTips: {
              List combined;
              IllegalStateException combineFailure;
              try {
                // A true flag skips the pairing. Otherwise a static call given both tips returns a
                // list, which is returned when non-null.
                if (flag) {
                  break collectTips;
                }
                Object[] combineArgs = ReflectionBridge.args(firstTip, secondTip);
                Method combineMethod = ReflectionBridge.method(-7437765173877008958L, key);
                try {
                  combined = (List) combineMethod.invoke(null, combineArgs);
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
                if (combined != null) {
                  return combined;
                }
              } catch (IllegalStateException exception) {
                try {
                  throw propagate(exception);
                } catch (IllegalStateException propagated) {
                  combineFailure = propagated;
                  throw propagate(combineFailure);
                }
              }
              try {
                // A null pair list is reported with code 11.
                Object[] reportArgs = ReflectionBridge.args(11);
                Method reportMethod = ReflectionBridge.method(-7438704581582295656L, key);
                try {
                  reportMethod.invoke(null, reportArgs);
                  return combined;
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
              } catch (IllegalStateException exception) {
                combineFailure = exception;
              }
              throw propagate(combineFailure);
            }
            // Reached when the flag was true. target starts as this and is replaced below by the
            // value of an instance field.
            target = this;
          }
          try {
            // The value read here is cast to ApplicationInfoEx in the next block.
            target = ReflectionBridge.field(-7438629075748530842L, key).get(target);
          } catch (IllegalStateException exception) {
            failure = exception;
            break failed;
          }
        }
        buildList: {
          List formTips;
          try {
            // The form id decides the path. With keyHigh positive, a non-null id jumps to building
            // a fresh list, while a null id is replaced by the static default call.
            Object subscriptionFormId = ((ApplicationInfoEx) target).getSubscriptionFormId();
            InvocationTargetException invocationError;
            if (keyHigh > 0) {
              if (subscriptionFormId != null) {
                break buildList;
              }
              Object[] defaultArgs = ReflectionBridge.noArgs();
              Method defaultMethod = ReflectionBridge.method(-7317941091018209509L, key);
              try {
                subscriptionFormId = defaultMethod.invoke(null, defaultArgs);
              } catch (InvocationTargetException exception) {
                invocationError = exception;
                throw invocationError.getTargetException();
              }
            }
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              // Whatever value remains is returned as the list when non-null.
              formTips = (List) subscriptionFormId;
            } catch (InvocationTargetException exception) {
              invocationError = exception;
              throw invocationError.getTargetException();
            }
            if (formTips != null) {
              return formTips;
            }
          } catch (IllegalStateException exception) {
            failure = exception;
            break failed;
          }
          try {
            // A null list at this point is reported with code 12.
            Object[] reportArgs = ReflectionBridge.args(12);
            Method reportMethod = ReflectionBridge.method(-7438704581582295656L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              return formTips;
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
          } catch (IllegalStateException exception) {
            rethrown = exception;
            throw propagate(rethrown);
          }
        }
        // A fresh list, reached when the form id is present and keyHigh is positive.
        ArrayList list = new ArrayList<>();
        listBuilt: {
          addSecond: {
            IllegalStateException addFailure;
            try {
              // areSubscriptionTipsAvailable on the stored ApplicationInfoEx picks the contents.
              // True adds firstTip then secondTip, and false adds only secondTip.
              boolean areSubscriptionTipsAvailable = ((ApplicationInfoEx) ReflectionBridge.field(-7438629075748530842L,
                  key).get(this)).areSubscriptionTipsAvailable();
              // keyHigh at or below zero, or a non-null controlKeys, leaves the list empty.
              if (keyHigh <= 0 || controlKeys != null) {
                break listBuilt;
              }
              if (!areSubscriptionTipsAvailable) {
                break addSecond;
              }
            } catch (IllegalStateException exception) {
              try {
                throw propagate(exception);
              } catch (IllegalStateException propagated) {
                addFailure = propagated;
                throw propagate(addFailure);
              }
            }
            try {
              Object[] addArgs = ReflectionBridge.args(firstTip);
              Method addMethod = ReflectionBridge.method(-7314612648669792917L, key);
              try {
                addMethod.invoke(list, addArgs);
                break addSecond;
              } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
              }
            } catch (IllegalStateException exception) {
              addFailure = exception;
            }
            throw propagate(addFailure);
          }
          // secondTip is added on both paths that reach here, so it is always the last element.
          Object[] secondAddArgs = ReflectionBridge.args(secondTip);
          Method secondAddMethod = ReflectionBridge.method(-7314612648669792917L, key);
          try {
            ((Boolean) secondAddMethod.invoke(list, secondAddArgs)).booleanValue();
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        try {
          if (keyLow > 0L && list == null) {
            Object[] reportArgs = ReflectionBridge.args(13);
            Method reportMethod = ReflectionBridge.method(-7438704581582295656L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
          }
          // Returns the list with zero, one or two tips in the order they were added.
          return list;
        } catch (IllegalStateException exception) {
          throw propagate(exception);
        }
      }
      // Every failure captured in the failure variable ends up here and leaves through propagate
      // unchanged.
      try {
        throw propagate(failure);
      } catch (IllegalStateException exception) {
        rethrown = exception;
      }
      throw propagate(rethrown);
    } catch (Throwable thrown) {
      // Any throwable, including the unwrapped targets of reflective calls, leaves as itself.
      throw rethrow(thrown);
    }
  }

  /**
   * Reports the initial subscription state through three calls to the same resolved method on
   * this. Each call passes reportKey, a static state object and a value: first a value derived
   * from an instance field, then a count, then an active flag. The constructor invokes this last,
   * once the fields it reads are set.
   */
  private void initSubscriptionState(long key) {
    try {
      long reportKey = key ^ 0x7b67490419daL;
      int[] controlKeys = SubscriptionState.controlKeys();
      // The first report pairs a static field with the result of a static call that is given an
      // instance field's value.
      Object initialState = ReflectionBridge.field(2280457320913101642L, key).get(null);
      Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(2280393469464098379L,
          key).get(this));
      Method valueMethod = ReflectionBridge.method(2164114069360040284L, key);
      Object initialValue;
      try {
        initialValue = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] initialArgs = ReflectionBridge.args(reportKey, initialState, initialValue);
      Method reportMethod = ReflectionBridge.method(2198423000356885841L, key);
      int[] checkedKeys;
      try {
        // checkedKeys copies controlKeys only after the first report succeeds; the later branches
        // test this copy.
        reportMethod.invoke(this, initialArgs);
        checkedKeys = controlKeys;
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      SubscriptionState countState;
      Integer count;
      countResolved: {
        int countValue;
        try {
          countState = (SubscriptionState) ReflectionBridge.field(2167085908872786550L, key).get(null);
          // The count comes from a boolean field. With controlKeys null, false gives null and true
          // gives 30; with controlKeys non-null, the raw 0 or 1 is reported.
          countValue = ReflectionBridge.field(2281039043216802913L, key).getBoolean(this) ? 1 : 0;
          if (checkedKeys == null) {
            if (countValue == 0) {
              count = null;
              break countResolved;
            }
            countValue = 30;
          }
        } catch (IllegalStateException exception) {
          throw propagate(exception);
        }
        count = countValue;
      }
      SubscriptionState activeState;
      boolean active;
      activeResolved: {
        activeTrue: {
          IllegalStateException failure;
          IllegalStateException rethrown;
          failed: {
            try {
              // The second report sends the count chosen above, which may be null.
              Object[] countArgs = ReflectionBridge.args(reportKey, countState, count);
              Method countMethod = ReflectionBridge.method(2198423000356885841L, key);
              try {
                countMethod.invoke(this, countArgs);
              } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
              }
              activeState = (SubscriptionState) ReflectionBridge.field(2281663845782095748L, key).get(null);
              // active is true if either of two boolean fields is true. They are checked in order,
              // so the second is read only when the first is false. With controlKeys non-null, the
              // value of the field just read is used as is.
              active = ReflectionBridge.field(2281039043216802913L, key).getBoolean(this);
              if (checkedKeys != null) {
                break activeResolved;
              }
              if (active) {
                break activeTrue;
              }
            } catch (IllegalStateException exception) {
              try {
                throw propagate(exception);
              } catch (IllegalStateException propagated) {
                failure = propagated;
                break failed;
              }
            }
            try {
              try {
                active = ReflectionBridge.field(2279973563063770509L, key).getBoolean(this);
                if (checkedKeys != null) {
                  break activeResolved;
                }
              } catch (IllegalStateException exception) {
                failure = exception;
                break failed;
              }
              if (active) {
                break activeTrue;
              }
            } catch (IllegalStateException exception) {
              rethrown = exception;
              throw propagate(rethrown);
            }
            // Both fields false: active is reported as false.
            active = false;
            break activeResolved;
          }
          try {
            throw propagate(failure);
          } catch (IllegalStateException exception) {
            rethrown = exception;
          }
          throw propagate(rethrown);
        }
        active = true;
      }
      // The final report boxes active with Boolean.valueOf and ends the method.
      Object[] activeArgs = ReflectionBridge.args(reportKey, activeState, Boolean.valueOf(active));
      Method activeMethod = ReflectionBridge.method(2198423000356885841L, key);
      try {
        activeMethod.invoke(this, activeArgs);
        return;
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Starts loading subscription data and returns a stage that completes once the result or error
   * has been reported. It fetches the session status and stops with an IllegalStateException if
   * the status check fails. Otherwise it collects names from a flags map, reports a source value,
   * compares the status phase with a ChannelPhase constant, and calls one of two loader methods
   * while holding the presenter's monitor, attaching a handler to the loader's future.
   */
  @Override
  public CompletionStage<Void> loadSubscriptionAsync() {
    try {
      // This method's key is fixed; every per-call key is derived from it by XOR.
      long key = 72361586172483L;
      long statusKey = key ^ 0x6b6198114217L;
      int statusKeyHigh = (int) (statusKey >>> 32);
      long statusKeyLow = statusKey << 32 >>> 32;
      long checkKey = key ^ 0x58357a12a968L;
      long reportKey = key ^ 0xe37075da72bL;
      long phaseKey = key ^ 0x24818de10ef0L;
      long loadKey = key ^ 0x1483699c4834L;
      long tipsKey = key ^ 0x7f5d635197c3L;
      int tipsKeyHigh = (int) (tipsKey >>> 32);
      long tipsKeyLow = tipsKey << 32 >>> 32;
      // The status call takes a static field value and the split status key.
      Object[] statusArgs = ReflectionBridge.args(ReflectionBridge.field(-6899924658171229750L,
          key).get(null), statusKeyHigh, statusKeyLow);
      Method statusMethod = ReflectionBridge.method(-6914072786799365402L, key);
      Object statusResult;
      try {
        statusResult = statusMethod.invoke(this, statusArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      SessionStatus status = (SessionStatus) statusResult;
      Object[] checkArgs = ReflectionBridge.args(checkKey);
      Method checkMethod = ReflectionBridge.method(-6903194771307400245L, key);
      boolean invalid;
      try {
        invalid = (Boolean) checkMethod.invoke(status, checkArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // A true check result fails fast: the decoded message is logged at error level through the
      // Logger held in a static field and then thrown, so no loading starts.
      if (invalid) {
        String message = decodeString(-22806180 - 29472, -22806180 - 9099, (int) key);
        ((Logger) ReflectionBridge.field(-6821738852817057011L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }
      // Streams the entries of a map field, keeps those whose value the predicate reports true,
      // maps each kept entry to its String name and collects the names into a list.
      Object flags = ReflectionBridge.field(-6821132444927801474L, key).get(this);
      Object[] entrySetArgs = ReflectionBridge.noArgs();
      Method entrySetMethod = ReflectionBridge.method(-6692617519195247305L, key);
      Object entries;
      try {
        entries = entrySetMethod.invoke(flags, entrySetArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] streamArgs = ReflectionBridge.noArgs();
      Method streamMethod = ReflectionBridge.method(-6901906818873017641L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // The predicate unboxes the entry's value, so a null value would fail with a
      // NullPointerException.
      Object[] filterArgs = ReflectionBridge.args((Predicate<Map.Entry>) entry -> {
        try {
          long entryKey = 60747151244215L;
          Object[] valueArgs = ReflectionBridge.noArgs();
          Method valueMethod = ReflectionBridge.method(-365658355184138591L, entryKey);
          Object value;
          try {
            value = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          return (Boolean) value;
        } catch (Throwable lambdaError) {
          throw rethrow(lambdaError);
        }
      });
      Method filterMethod = ReflectionBridge.method(-6658959284731933781L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // The mapper casts the entry's name to String; a name of another type would throw a
      // ClassCastException.
      Object[] mapArgs = ReflectionBridge.args((Function<Map.Entry, String>) entry -> {
        try {
          long entryKey = 95825291368878L;
          Object[] keyArgs = ReflectionBridge.noArgs();
          Method keyMethod = ReflectionBridge.method(-2814051159670553479L, entryKey);
          Object entryName;
          try {
            entryName = keyMethod.invoke(entry, keyArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          return (String) entryName;
        } catch (Throwable lambdaError) {
          throw rethrow(lambdaError);
        }
      });
      Method mapMethod = ReflectionBridge.method(-6663985867073892889L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] toListArgs = ReflectionBridge.noArgs();
      Method toListMethod = ReflectionBridge.method(-6659191808102646414L, key);
      List enabledFlags;
      try {
        enabledFlags = (List) toListMethod.invoke(mapped, toListArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      boolean matches;
      try {
        // Reports a static field together with a static call's result before the phase check.
        Object reportTarget = ReflectionBridge.field(-6904870047582721309L, key).get(null);
        Object[] sourceArgs = ReflectionBridge.noArgs();
        Method sourceMethod = ReflectionBridge.method(-6900870182508841345L, key);
        Object reportValue;
        try {
          reportValue = sourceMethod.invoke(null, sourceArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        Object[] reportArgs = ReflectionBridge.args(reportKey, reportTarget, reportValue);
        Method reportMethod = ReflectionBridge.method(-6885111840770380896L, key);
        try {
          reportMethod.invoke(this, reportArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        Object[] phaseArgs = ReflectionBridge.args(phaseKey);
        Method phaseMethod = ReflectionBridge.method(-6904974832126755771L, key);
        Object phase;
        try {
          phase = (Object) phaseMethod.invoke(status, phaseArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        // A reference comparison with a ChannelPhase constant read from a static field. matches
        // decides which loader call runs and which ActionInfo constant the handler reports.
        matches = phase == (ChannelPhase) ReflectionBridge.field(-6915345330993170755L, key)
            .get(null);
      } catch (IllegalStateException exception) {
        throw propagate(exception);
      }
      boolean phaseMatched = matches;
      CompletableFuture future;
      // The loader call and the handler attachment happen while holding the presenter's monitor,
      // so they cannot interleave with other code that synchronizes on the same presenter.
      synchronized ((ActionPresenter) ReflectionBridge.field(-6902956889042766984L, key)
          .get(this)) {
        CompletableFuture loading;
        // A matched phase calls the loader with loadKey only. Otherwise the loader gets the
        // collected flag names and the split tips key.
        if (phaseMatched) {
          Object loader = ReflectionBridge.field(-6821381507689220845L, key).get(this);
          Object[] loadArgs = ReflectionBridge.args(loadKey);
          Method loadMethod = ReflectionBridge.method(-6863401869661759816L, key);
          try {
            loading = (CompletableFuture) loadMethod.invoke(loader, loadArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        } else {
          Object loader = ReflectionBridge.field(-6821381507689220845L, key).get(this);
          Object[] loadArgs = ReflectionBridge.args(enabledFlags, tipsKeyHigh, tipsKeyLow);
          Method loadMethod = ReflectionBridge.method(-6862996105229101790L, key);
          try {
            loading = (CompletableFuture) loadMethod.invoke(loader, loadArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        CompletableFuture pending = loading;
        // The handler receives the load result and any error, and returns null as Void. It is
        // passed along with a value read from an instance field.
        Object[] handleArgs = ReflectionBridge.args((BiFunction<ComponentTarget, Throwable, Void>) (result, error) -> {
          try {
            long lambdaKey = 107337863665272L;
            long infoKey = lambdaKey ^ 0x61d67fdcfdc2L;
            long resultKey = lambdaKey ^ 0x2e6772c21310L;
            long resetKey = lambdaKey ^ 0x7fe8cba6b228L;
            int resetKeyHigh = (int) (resetKey >>> 32);
            long resetKeyLow = resetKey << 32 >>> 32;
            long errorKey = lambdaKey ^ 0x6562ffad4cd8L;
            // The handler reads controlKeys again when it runs, not when it is attached.
            int[] resultControlKeys = SubscriptionState.controlKeys();
            reportError: {
              IllegalStateException failure;
              clearResult: {
                IllegalStateException caught;
                IllegalStateException rethrown;
                checkFailed: {
                  try {
                    // With non-null controlKeys, control goes straight to the error report with
                    // whatever error value arrived, which may be null.
                    if (resultControlKeys != null) {
                      break reportError;
                    }
                    // On an error, a converted null result is reported first, then the converted
                    // error.
                    if (error != null) {
                      break clearResult;
                    }
                  } catch (IllegalStateException exception) {
                    try {
                      throw propagate(exception);
                    } catch (IllegalStateException propagated) {
                      caught = propagated;
                      break checkFailed;
                    }
                  }
                  ActionInfo info;
                  infoChosen: {
                    fallbackInfo: {
                      try {
                        try {
                          // On success, the ActionInfo constant reported depends on whether the
                          // phase matched.
                          if (!phaseMatched) {
                            break fallbackInfo;
                          }
                        } catch (IllegalStateException exception) {
                          caught = exception;
                          break checkFailed;
                        }
                        info = (ActionInfo) ReflectionBridge.field(1512256896330290407L,
                            lambdaKey).get(null);
                        break infoChosen;
                      } catch (IllegalStateException exception) {
                        rethrown = exception;
                        throw propagate(rethrown);
                      }
                    }
                    info = (ActionInfo) ReflectionBridge.field(1442353360487690347L,
                        lambdaKey).get(null);
                  }
                  try {
                    Object[] infoArgs = ReflectionBridge.args(infoKey, info);
                    Method infoMethod = ReflectionBridge.method(1441780437648672333L, lambdaKey);
                    try {
                      infoMethod.invoke(this, infoArgs);
                    } catch (InvocationTargetException exception) {
                      throw exception.getTargetException();
                    }
                    // The converted result is reported, followed by a reset call with a static
                    // field, the split reset key and null.
                    Object resultTarget = ReflectionBridge.field(1447864493937221336L, lambdaKey)
                        .get(null);
                    Object[] convertArgs = ReflectionBridge.args(result);
                    Method convertMethod = ReflectionBridge.method(1443603322500296200L, lambdaKey);
                    Object converted;
                    try {
                      converted = convertMethod.invoke(null, convertArgs);
                    } catch (InvocationTargetException exception) {
                      throw exception.getTargetException();
                    }
                    Object[] resultArgs = ReflectionBridge.args(resultKey, resultTarget, converted);
                    Method resultMethod = ReflectionBridge.method(1461430251179745179L, lambdaKey);
                    try {
                      resultMethod.invoke(this, resultArgs);
                    } catch (InvocationTargetException exception) {
                      throw exception.getTargetException();
                    }
                    Object[] resetArgs = ReflectionBridge.args(ReflectionBridge.field(1445263541607445361L,
                        lambdaKey).get(null), resetKeyHigh, resetKeyLow, null);
                    Method resetMethod = ReflectionBridge.method(1441897694649001848L, lambdaKey);
                    try {
                      resetMethod.invoke(this, resetArgs);
                    } catch (InvocationTargetException exception) {
                      throw exception.getTargetException();
                    }
                    if (resultControlKeys != null) {
                      break clearResult;
                    }
                    // A successful completion yields null as the Void result.
                    return null;
                  } catch (IllegalStateException exception) {
                    failure = exception;
                    throw propagate(failure);
                  }
                }
                try {
                  throw propagate(caught);
                } catch (IllegalStateException exception) {
                  rethrown = exception;
                }
                throw propagate(rethrown);
              }
              try {
                // Clears the reported result by converting null and reporting it with the same
                // resultKey and target.
                Object resultTarget = ReflectionBridge.field(1447864493937221336L, lambdaKey).get(null);
                Object[] convertArgs = ReflectionBridge.args(null);
                Method convertMethod = ReflectionBridge.method(1443603322500296200L, lambdaKey);
                Object converted;
                try {
                  converted = convertMethod.invoke(null, convertArgs);
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
                Object[] resultArgs = ReflectionBridge.args(resultKey, resultTarget, converted);
                Method resultMethod = ReflectionBridge.method(1461430251179745179L, lambdaKey);
                try {
                  resultMethod.invoke(this, resultArgs);
                  break reportError;
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
              } catch (IllegalStateException exception) {
                failure = exception;
              }
              throw propagate(failure);
            }
            // Error path: the error and errorKey go to a static call, and its result is reported
            // with the same resultKey as the result reports.
            Object errorTarget = ReflectionBridge.field(1445263541607445361L, lambdaKey).get(null);
            Object[] errorArgs = ReflectionBridge.args(error, errorKey);
            Method errorMethod = ReflectionBridge.method(1441956372734560641L, lambdaKey);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
            Object[] errorReportArgs = ReflectionBridge.args(resultKey, errorTarget, errorValue);
            Method errorReportMethod = ReflectionBridge.method(1461430251179745179L, lambdaKey);
            try {
              errorReportMethod.invoke(this, errorReportArgs);
              return null;
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
          } catch (Throwable lambdaError) {
            throw rethrow(lambdaError);
          }
        }, ReflectionBridge.field(-6821805008362407638L, key).get(this));
        Method handleMethod = ReflectionBridge.method(-6900790931586296348L, key);
        try {
          // Returns the stage created by attaching the handler, so callers see completion only
          // after the handler has run.
          future = (CompletableFuture) handleMethod.invoke(pending, handleArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      return future;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a boolean instance field resolved with the caller's key. The caller must supply that
   * key, because this method derives none.
   */
  @Override
  public boolean isTipsShown(long key) {
    try {
      return ReflectionBridge.field(-148717999581920738L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the combined key from its two halves, then puts flagName with the boxed value into a
   * map field through the resolved method.
   */
  @Override
  public void setPropertyFlag(int keyHigh, String flagName, long keyLow, boolean value) {
    try {
      // Same recombination as the constructor, so keyLow's upper bits are discarded.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      Object flags = ReflectionBridge.field(-4651289442196334245L, key).get(this);
      Object[] putArgs = ReflectionBridge.args(flagName, Boolean.valueOf(value));
      Method putMethod = ReflectionBridge.method(-4814136062217368272L, key);
      try {
        putMethod.invoke(flags, putArgs);
        return;
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Looks up flagName in a map field and compares Boolean.TRUE with the result. A missing name, a
   * null value and false all give false.
   */
  @Override
  public boolean isPropertyEnabled(long key, String flagName) {
    try {
      Boolean expected = Boolean.TRUE;
      Object flags = ReflectionBridge.field(-8002865504400312616L, key).get(this);
      Object[] getArgs = ReflectionBridge.args(flagName);
      Method getMethod = ReflectionBridge.method(-7888607486367295544L, key);
      Object value;
      try {
        value = getMethod.invoke(flags, getArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      return expected.equals(value);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes the encoded string picked by id and key once, then serves it from the cache.
  private static String decodeString(int id, int seed, int key) {
    // The slot is the low 16 bits of id ^ key ^ 0x2c7f. It must be below 22, the length of both
    // tables, or the array access throws.
    int slot = (id ^ key ^ 0x2c7f) & 0xffff;
    // The cache is keyed by slot alone, so the seed and key of the first call for a slot decide
    // the text that every later caller gets.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first stored char picks a base from a fixed 256-entry table.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 205;
          break;
        case 1:
          shift = 9;
          break;
        case 2:
          shift = 111;
          break;
        case 3:
          shift = 137;
          break;
        case 4:
          shift = 125;
          break;
        case 5:
          shift = 162;
          break;
        case 6:
          shift = 157;
          break;
        case 7:
          shift = 28;
          break;
        case 8:
          shift = 182;
          break;
        case 9:
          shift = 63;
          break;
        case 10:
          shift = 19;
          break;
        case 11:
          shift = 216;
          break;
        case 12:
          shift = 103;
          break;
        case 13:
          shift = 246;
          break;
        case 14:
          shift = 144;
          break;
        case 15:
          shift = 160;
          break;
        case 16:
          shift = 232;
          break;
        case 17:
          shift = 51;
          break;
        case 18:
          shift = 173;
          break;
        case 19:
          shift = 223;
          break;
        case 20:
          shift = 70;
          break;
        case 21:
          shift = 101;
          break;
        case 22:
          shift = 80;
          break;
        case 23:
          shift = 121;
          break;
        case 24:
          shift = 24;
          break;
        case 25:
          shift = 104;
          break;
        case 26:
          shift = 244;
          break;
        case 27:
          shift = 242;
          break;
        case 28:
          shift = 228;
          break;
        case 29:
          shift = 83;
          break;
        case 30:
          shift = 212;
          break;
        case 31:
          shift = 156;
          break;
        case 32:
          shift = 240;
          break;
        case 33:
          shift = 213;
          break;
        case 34:
          shift = 222;
          break;
        case 35:
          shift = 172;
          break;
        case 36:
          shift = 99;
          break;
        case 37:
          shift = 86;
          break;
        case 38:
          shift = 32;
          break;
        case 39:
          shift = 183;
          break;
        case 40:
          shift = 231;
          break;
        case 41:
          shift = 22;
          break;
        case 42:
          shift = 77;
          break;
        case 43:
          shift = 170;
          break;
        case 44:
          shift = 122;
          break;
        case 45:
          shift = 82;
          break;
        case 46:
          shift = 41;
          break;
        case 47:
          shift = 140;
          break;
        case 48:
          shift = 36;
          break;
        case 49:
          shift = 159;
          break;
        case 50:
          shift = 187;
          break;
        case 51:
          shift = 233;
          break;
        case 52:
          shift = 154;
          break;
        case 53:
          shift = 79;
          break;
        case 54:
          shift = 106;
          break;
        case 55:
          shift = 52;
          break;
        case 56:
          shift = 138;
          break;
        case 57:
          shift = 20;
          break;
        case 58:
          shift = 50;
          break;
        case 59:
          shift = 196;
          break;
        case 60:
          shift = 38;
          break;
        case 61:
          shift = 174;
          break;
        case 62:
          shift = 120;
          break;
        case 63:
          shift = 202;
          break;
        case 64:
          shift = 220;
          break;
        case 65:
          shift = 207;
          break;
        case 66:
          shift = 76;
          break;
        case 67:
          shift = 112;
          break;
        case 68:
          shift = 2;
          break;
        case 69:
          shift = 119;
          break;
        case 70:
          shift = 133;
          break;
        case 71:
          shift = 113;
          break;
        case 72:
          shift = 59;
          break;
        case 73:
          shift = 6;
          break;
        case 74:
          shift = 55;
          break;
        case 75:
          shift = 230;
          break;
        case 76:
          shift = 217;
          break;
        case 77:
          shift = 193;
          break;
        case 78:
          shift = 134;
          break;
        case 79:
          shift = 149;
          break;
        case 80:
          shift = 176;
          break;
        case 81:
          shift = 171;
          break;
        case 82:
          shift = 130;
          break;
        case 83:
          shift = 60;
          break;
        case 84:
          shift = 96;
          break;
        case 85:
          shift = 7;
          break;
        case 86:
          shift = 239;
          break;
        case 87:
          shift = 165;
          break;
        case 88:
          shift = 75;
          break;
        case 89:
          shift = 58;
          break;
        case 90:
          shift = 241;
          break;
        case 91:
          shift = 208;
          break;
        case 92:
          shift = 29;
          break;
        case 93:
          shift = 107;
          break;
        case 94:
          shift = 168;
          break;
        case 95:
          shift = 67;
          break;
        case 96:
          shift = 253;
          break;
        case 97:
          shift = 23;
          break;
        case 98:
          shift = 114;
          break;
        case 99:
          shift = 44;
          break;
        case 100:
          shift = 1;
          break;
        case 101:
          shift = 139;
          break;
        case 102:
          shift = 102;
          break;
        case 103:
          shift = 201;
          break;
        case 104:
          shift = 252;
          break;
        case 105:
          shift = 64;
          break;
        case 106:
          shift = 142;
          break;
        case 107:
          shift = 151;
          break;
        case 108:
          shift = 158;
          break;
        case 109:
          shift = 30;
          break;
        case 110:
          shift = 190;
          break;
        case 111:
          shift = 47;
          break;
        case 112:
          shift = 105;
          break;
        case 113:
          shift = 71;
          break;
        case 114:
          shift = 31;
          break;
        case 115:
          shift = 194;
          break;
        case 116:
          shift = 48;
          break;
        case 117:
          shift = 225;
          break;
        case 118:
          shift = 97;
          break;
        case 119:
          shift = 243;
          break;
        case 120:
          shift = 203;
          break;
        case 121:
          shift = 254;
          break;
        case 122:
          shift = 215;
          break;
        case 123:
          shift = 198;
          break;
        case 124:
          shift = 191;
          break;
        case 125:
          shift = 227;
          break;
        case 126:
          shift = 147;
          break;
        case 127:
          shift = 238;
          break;
        case 128:
          shift = 188;
          break;
        case 129:
          shift = 53;
          break;
        case 130:
          shift = 27;
          break;
        case 131:
          shift = 163;
          break;
        case 132:
          shift = 115;
          break;
        case 133:
          shift = 88;
          break;
        case 134:
          shift = 210;
          break;
        case 135:
          shift = 189;
          break;
        case 136:
          shift = 226;
          break;
        case 137:
          shift = 199;
          break;
        case 138:
          shift = 218;
          break;
        case 139:
          shift = 56;
          break;
        case 140:
          shift = 136;
          break;
        case 141:
          shift = 98;
          break;
        case 142:
          shift = 234;
          break;
        case 143:
          shift = 224;
          break;
        case 144:
          shift = 49;
          break;
        case 145:
          shift = 247;
          break;
        case 146:
          shift = 179;
          break;
        case 147:
          shift = 57;
          break;
        case 148:
          shift = 78;
          break;
        case 149:
          shift = 84;
          break;
        case 150:
          shift = 35;
          break;
        case 151:
          shift = 145;
          break;
        case 152:
          shift = 62;
          break;
        case 153:
          shift = 123;
          break;
        case 154:
          shift = 43;
          break;
        case 155:
          shift = 184;
          break;
        case 156:
          shift = 5;
          break;
        case 157:
          shift = 90;
          break;
        case 158:
          shift = 181;
          break;
        case 159:
          shift = 95;
          break;
        case 160:
          shift = 166;
          break;
        case 161:
          shift = 146;
          break;
        case 162:
          shift = 69;
          break;
        case 163:
          shift = 143;
          break;
        case 164:
          shift = 46;
          break;
        case 165:
          shift = 66;
          break;
        case 166:
          shift = 10;
          break;
        case 167:
          shift = 186;
          break;
        case 168:
          shift = 209;
          break;
        case 169:
          shift = 127;
          break;
        case 170:
          shift = 250;
          break;
        case 171:
          shift = 81;
          break;
        case 172:
          shift = 54;
          break;
        case 173:
          shift = 164;
          break;
        case 174:
          shift = 89;
          break;
        case 175:
          shift = 200;
          break;
        case 176:
          shift = 204;
          break;
        case 177:
          shift = 73;
          break;
        case 178:
          shift = 85;
          break;
        case 179:
          shift = 61;
          break;
        case 180:
          shift = 126;
          break;
        case 181:
          shift = 16;
          break;
        case 182:
          shift = 245;
          break;
        case 183:
          shift = 42;
          break;
        case 184:
          shift = 109;
          break;
        case 185:
          shift = 131;
          break;
        case 186:
          shift = 248;
          break;
        case 187:
          shift = 185;
          break;
        case 188:
          shift = 37;
          break;
        case 189:
          shift = 236;
          break;
        case 190:
          shift = 116;
          break;
        case 191:
          shift = 221;
          break;
        case 192:
          shift = 206;
          break;
        case 193:
          shift = 178;
          break;
        case 194:
          shift = 180;
          break;
        case 195:
          shift = 197;
          break;
        case 196:
          shift = 161;
          break;
        case 197:
          shift = 219;
          break;
        case 198:
          shift = 237;
          break;
        case 199:
          shift = 93;
          break;
        case 200:
          shift = 18;
          break;
        case 201:
          shift = 148;
          break;
        case 202:
          shift = 8;
          break;
        case 203:
          shift = 15;
          break;
        case 204:
          shift = 17;
          break;
        case 205:
          shift = 175;
          break;
        case 206:
          shift = 177;
          break;
        case 207:
          shift = 87;
          break;
        case 208:
          shift = 34;
          break;
        case 209:
          shift = 40;
          break;
        case 210:
          shift = 39;
          break;
        case 211:
          shift = 108;
          break;
        case 212:
          shift = 211;
          break;
        case 213:
          shift = 214;
          break;
        case 214:
          shift = 249;
          break;
        case 215:
          shift = 12;
          break;
        case 216:
          shift = 150;
          break;
        case 217:
          shift = 13;
          break;
        case 218:
          shift = 117;
          break;
        case 219:
          shift = 195;
          break;
        case 220:
          shift = 153;
          break;
        case 221:
          shift = 167;
          break;
        case 222:
          shift = 91;
          break;
        case 223:
          shift = 251;
          break;
        case 224:
          shift = 4;
          break;
        case 225:
          shift = 152;
          break;
        case 226:
          shift = 72;
          break;
        case 227:
          shift = 65;
          break;
        case 228:
          shift = 74;
          break;
        case 229:
          shift = 33;
          break;
        case 230:
          shift = 135;
          break;
        case 231:
          shift = 169;
          break;
        case 232:
          shift = 94;
          break;
        case 233:
          shift = 118;
          break;
        case 234:
          shift = 11;
          break;
        case 235:
          shift = 129;
          break;
        case 236:
          shift = 128;
          break;
        case 237:
          shift = 68;
          break;
        case 238:
          shift = 3;
          break;
        case 239:
          shift = 110;
          break;
        case 240:
          shift = 14;
          break;
        case 241:
          shift = 45;
          break;
        case 242:
          shift = 21;
          break;
        case 243:
          shift = 235;
          break;
        case 244:
          shift = 132;
          break;
        case 245:
          shift = 26;
          break;
        case 246:
          shift = 141;
          break;
        case 247:
          shift = 100;
          break;
        case 248:
          shift = 25;
          break;
        case 249:
          shift = 229;
          break;
        case 250:
          shift = 192;
          break;
        case 251:
          shift = 92;
          break;
        case 252:
          shift = 0;
          break;
        case 253:
          shift = 124;
          break;
        case 254:
          shift = 255;
          break;
        default:
          shift = 155;
          break;
      }
      int base = shift;
      int mixed;
      // Each key is a byte of seed ^ key minus the base, wrapped into 0 to 255. With seed ^ key =
      // 0x1234 and base 0x20, evenKey is 0x34 - 0x20 = 0x14, and oddKey is 0x12 - 0x20 + 256 =
      // 242.
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so each half of the text evolves
      // independently.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int charIndex = position;
        char current = chars[charIndex];
        if (parity == 0) {
          chars[charIndex] = (char) (current ^ evenKey);
          // After each char, the key is rotated right by three bits within a byte and XORed with
          // the char just produced. For example, evenKey 0x14 rotates to 0x82 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[charIndex] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned so that repeated texts share one instance; later calls for this slot skip
      // decoding.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Always ends by throwing. Codes 10 to 13 produce an IllegalStateException from a two-argument
   * pattern, and every other code produces an IllegalArgumentException from a three-argument
   * pattern. For example, code 9 uses the default pattern, the first argument it shares with code
   * 2, the default second argument and the third argument it shares with code 8.
   */
  private static void throwFormattedError(int index) {
    long key = 68282140622914L;
    int[] controlKeys = SubscriptionState.controlKeys();
    String pattern;
    patternChosen: {
      try {
        // Codes 10 to 13 share one pattern; all other codes, including negative ones, use the
        // other.
        switch (index) {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            pattern = decodeString(750506820 + (char) -9996, 750506820 + (char) -10015, (int) key);
            break patternChosen;
        }
      } catch (IllegalStateException exception) {
        throw propagate(exception);
      }
      pattern = decodeString(750506820 + (char) -9993, -750506820 + -(char) -13792, (int) key);
    }
    int argCount;
    countChosen: {
      IllegalStateException failure;
      try {
        // Without controlKeys, codes 10 to 13 need two arguments and every other code needs three.
        argCount = index;
        if (controlKeys != null) {
          break countChosen;
        }
        switch (argCount) {
          case 10:
          case 11:
          case 12:
          case 13:
            argCount = 2;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalStateException exception) {
        try {
          throw propagate(exception);
        } catch (IllegalStateException propagated) {
          failure = propagated;
          throw propagate(failure);
        }
      }
      try {
        argCount = 3;
        break countChosen;
      } catch (IllegalStateException exception) {
        failure = exception;
      }
      throw propagate(failure);
    }
    Object[] formatArgs;
    firstArgSet: {
      IllegalStateException returnFailure;
      returnIndex: {
        IllegalStateException eightFailure;
        eightFailed: {
          indexEight: {
            IllegalStateException sevenFailure;
            sevenFailed: {
              indexSeven: {
                IllegalStateException sixFailure;
                sixFailed: {
                  indexSix: {
                    IllegalStateException fiveFailure;
                    fiveFailed: {
                      indexFive: {
                        IllegalStateException fourFailure;
                        fourFailed: {
                          indexFour: {
                            IllegalStateException threeFailure;
                            threeFailed: {
                              indexThree: {
                                IllegalStateException twoFailure;
                                twoFailed: {
                                  indexTwo: {
                                    IllegalStateException oneFailure;
                                    oneFailed: {
                                      indexOne: {
                                        IllegalStateException zeroFailure;
                                        zeroFailed: {
                                          try {
                                            // The first argument depends on the code. Codes 1, 3,
                                            // 4, 5, 6, 7 and 8 each have their own text, 2 and 9
                                            // share one, 10 to 13 share another, and any other
                                            // code gets the default text set below.
                                            formatArgs = new Object[argCount];
                                            if (controlKeys != null) {
                                              break firstArgSet;
                                            }
                                            switch (index) {
                                              case 1:
                                                break indexOne;
                                              case 2:
                                              case 9:
                                                break indexTwo;
                                              case 3:
                                                break indexThree;
                                              case 4:
                                                break indexFour;
                                              case 5:
                                                break indexFive;
                                              case 6:
                                                break indexSix;
                                              case 7:
                                                break indexSeven;
                                              case 8:
                                                break indexEight;
                                              case 10:
                                              case 11:
                                              case 12:
                                              case 13:
                                                break returnIndex;
                                              default:
                                                break;
                                            }
                                          } catch (IllegalStateException exception) {
                                            try {
                                              throw propagate(exception);
                                            } catch (IllegalStateException propagated) {
                                              zeroFailure = propagated;
                                              break zeroFailed;
                                            }
                                          }
                                          try {
                                            try {
                                              formatArgs[0] = decodeString(750506820 + (char) -9994,
                                                  -750506820 + -(char) -17315, (int) key);
                                              if (controlKeys != null) {
                                                break indexOne;
                                              }
                                              break firstArgSet;
                                            } catch (IllegalStateException exception) {
                                              zeroFailure = exception;
                                            }
                                          } catch (IllegalStateException exception) {
                                            oneFailure = exception;
                                            break oneFailed;
                                          }
                                        }
                                        try {
                                          throw propagate(zeroFailure);
                                        } catch (IllegalStateException exception) {
                                          oneFailure = exception;
                                          break oneFailed;
                                        }
                                      }
                                      try {
                                        try {
                                          formatArgs[0] = decodeString(750506820 + (char) -9999,
                                              750637890 - (char) -85, (int) key);
                                          if (controlKeys != null) {
                                            break indexTwo;
                                          }
                                          break firstArgSet;
                                        } catch (IllegalStateException exception) {
                                          oneFailure = exception;
                                        }
                                      } catch (IllegalStateException exception) {
                                        twoFailure = exception;
                                        break twoFailed;
                                      }
                                    }
                                    try {
                                      throw propagate(oneFailure);
                                    } catch (IllegalStateException exception) {
                                      twoFailure = exception;
                                      break twoFailed;
                                    }
                                  }
                                  try {
                                    try {
                                      formatArgs[0] = decodeString(750506820 + (char) -10000,
                                          -750506820 + -(char) -398, (int) key);
                                      if (controlKeys != null) {
                                        break indexThree;
                                      }
                                      break firstArgSet;
                                    } catch (IllegalStateException exception) {
                                      twoFailure = exception;
                                    }
                                  } catch (IllegalStateException exception) {
                                    threeFailure = exception;
                                    break threeFailed;
                                  }
                                }
                                try {
                                  throw propagate(twoFailure);
                                } catch (IllegalStateException exception) {
                                  threeFailure = exception;
                                  break threeFailed;
                                }
                              }
                              try {
                                try {
                                  formatArgs[0] = decodeString(750506820 + (char) -9997,
                                      -750637890 - -(char) -4156, (int) key);
                                  if (controlKeys != null) {
                                    break indexFour;
                                  }
                                  break firstArgSet;
                                } catch (IllegalStateException exception) {
                                  threeFailure = exception;
                                }
                              } catch (IllegalStateException exception) {
                                fourFailure = exception;
                                break fourFailed;
                              }
                            }
                            try {
                              throw propagate(threeFailure);
                            } catch (IllegalStateException exception) {
                              fourFailure = exception;
                              break fourFailed;
                            }
                          }
                          try {
                            try {
                              formatArgs[0] = decodeString(750506820 + (char) -9998,
                                  -750506820 + -(char) -14368, (int) key);
                              if (controlKeys != null) {
                                break indexFive;
                              }
                              break firstArgSet;
                            } catch (IllegalStateException exception) {
                              fourFailure = exception;
                            }
                          } catch (IllegalStateException exception) {
                            fiveFailure = exception;
                            break fiveFailed;
                          }
                        }
                        try {
                          throw propagate(fourFailure);
                        } catch (IllegalStateException exception) {
                          fiveFailure = exception;
                          break fiveFailed;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] = decodeString(750506820 + (char) -10003, -750506820 + -(char) -4777,
                              (int) key);
                          if (controlKeys != null) {
                            break indexSix;
                          }
                          break firstArgSet;
                        } catch (IllegalStateException exception) {
                          fiveFailure = exception;
                        }
                      } catch (IllegalStateException exception) {
                        sixFailure = exception;
                        break sixFailed;
                      }
                    }
                    try {
                      throw propagate(fiveFailure);
                    } catch (IllegalStateException exception) {
                      sixFailure = exception;
                      break sixFailed;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = decodeString(750506820 + (char) -10004, 750637890 - (char) -3083, (int) key);
                      if (controlKeys != null) {
                        break indexSeven;
                      }
                      break firstArgSet;
                    } catch (IllegalStateException exception) {
                      sixFailure = exception;
                    }
                  } catch (IllegalStateException exception) {
                    sevenFailure = exception;
                    break sevenFailed;
                  }
                }
                try {
                  throw propagate(sixFailure);
                } catch (IllegalStateException exception) {
                  sevenFailure = exception;
                  break sevenFailed;
                }
              }
              try {
                try {
                  formatArgs[0] = decodeString(750506820 + (char) -10001, 750506820 + (char) -7028, (int) key);
                  if (controlKeys != null) {
                    break indexEight;
                  }
                  break firstArgSet;
                } catch (IllegalStateException exception) {
                  sevenFailure = exception;
                }
              } catch (IllegalStateException exception) {
                eightFailure = exception;
                break eightFailed;
              }
            }
            try {
              throw propagate(sevenFailure);
            } catch (IllegalStateException exception) {
              eightFailure = exception;
              break eightFailed;
            }
          }
          try {
            try {
              formatArgs[0] = decodeString(750506820 + (char) -10002, 750506820 + (char) -3575, (int) key);
              if (controlKeys != null) {
                break returnIndex;
              }
              break firstArgSet;
            } catch (IllegalStateException exception) {
              eightFailure = exception;
            }
          } catch (IllegalStateException exception) {
            returnFailure = exception;
            throw propagate(returnFailure);
          }
        }
        try {
          throw propagate(eightFailure);
        } catch (IllegalStateException exception) {
          returnFailure = exception;
          throw propagate(returnFailure);
        }
      }
      try {
        formatArgs[0] = decodeString(750506820 + (char) -10007, -750506820 + -(char) -13858, (int) key);
        break firstArgSet;
      } catch (IllegalStateException exception) {
        returnFailure = exception;
      }
      throw propagate(returnFailure);
    }
    secondArgSet: {
      IllegalStateException failure;
      try {
        // The second argument has one text for codes 10 to 13 and another for every other code.
        switch (index) {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            formatArgs[1] = decodeString(750506820 + (char) -10008, -750506820 + -(char) -16679, (int) key);
            if (controlKeys != null) {
              break;
            }
            break secondArgSet;
        }
      } catch (IllegalStateException exception) {
        try {
          throw propagate(exception);
        } catch (IllegalStateException propagated) {
          failure = propagated;
          throw propagate(failure);
        }
      }
      try {
        formatArgs[1] = decodeString(750506820 + (char) -10005, 750506820 + (char) -18529, (int) key);
        break secondArgSet;
      } catch (IllegalStateException exception) {
        failure = exception;
      }
      throw propagate(failure);
    }
    thirdArgSet: {
      IllegalStateException failure;
      IllegalStateException rethrown;
      thirdArgFailed: {
        indexEightOrNine: {
          IllegalStateException dispatchFailure;
          thirdDispatchFailed: {
            try {
              // The third argument exists only in the three-slot array. Code 7 has its own text, 8
              // and 9 share one, other codes use the default, and codes 10 to 13 skip this step.
              switch (index) {
                case 7:
                  break;
                case 8:
                case 9:
                  break indexEightOrNine;
                case 10:
                case 11:
                case 12:
                case 13:
                  break thirdArgSet;
                default:
                  formatArgs[2] = decodeString(750506820 + (char) -10006, -750506820 + -(char) -3935, (int) key);
                  if (controlKeys != null) {
                    break;
                  }
                  break thirdArgSet;
              }
            } catch (IllegalStateException exception) {
              try {
                throw propagate(exception);
              } catch (IllegalStateException propagated) {
                dispatchFailure = propagated;
                break thirdDispatchFailed;
              }
            }
            try {
              try {
                formatArgs[2] = decodeString(750506820 + (char) -10011, -750506820 + -(char) -7758, (int) key);
                if (controlKeys != null) {
                  break indexEightOrNine;
                }
                break thirdArgSet;
              } catch (IllegalStateException exception) {
                dispatchFailure = exception;
              }
            } catch (IllegalStateException exception) {
              failure = exception;
              break thirdArgFailed;
            }
          }
          try {
            throw propagate(dispatchFailure);
          } catch (IllegalStateException exception) {
            failure = exception;
            break thirdArgFailed;
          }
        }
        try {
          try {
            formatArgs[2] = decodeString(750506820 + (char) -10012, -750637890 - -(char) -5930, (int) key);
            break thirdArgSet;
          } catch (IllegalStateException exception) {
            failure = exception;
          }
        } catch (IllegalStateException exception) {
          rethrown = exception;
          throw propagate(rethrown);
        }
      }
      try {
        throw propagate(failure);
      } catch (IllegalStateException exception) {
        rethrown = exception;
      }
      throw propagate(rethrown);
    }
    RuntimeException error;
    errorBuilt: {
      String message;
      try {
        // String.format fills the pattern before the exception type is chosen, so a pattern that
        // does not match its arguments fails inside the format call.
        message = String.format(pattern, formatArgs);
        switch (index) {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            error = new IllegalArgumentException(message);
            break errorBuilt;
        }
      } catch (IllegalStateException exception) {
        throw propagate(exception);
      }
      error = new IllegalStateException(message);
    }
    // The exception built above is thrown; the method never returns normally.
    throw error;
  }

  /**
   * Returns its argument unchanged, so each throw propagate(...) rethrows the same exception
   * object.
   */
  private static IllegalStateException propagate(IllegalStateException exception) {
    return exception;
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as is, checked or not. The
    // RuntimeException return type lets callers write throw rethrow(x), so the compiler treats
    // that path as ending.
    throw (T) thrown;
  }
}
