/*
 * Wires a component to an owner, a service, a shared sw state object and a map from J items to h
 * handlers, and routes most of its work through methods and values fetched by numeric ids and
 * called with java.lang.reflect. The constructor stores the four collaborators and then runs two
 * reflective steps on the new instance. The overridden O, y, d, B and U each run a short sequence
 * of reflective calls, and B and U end in BrowserUtil.browse. The private s(int, long) turns two
 * settings values into properties, registers a factory that builds an h per J, attaches listeners
 * to the selected item's model, publishes an item list and a preferred item, and subscribes a
 * consumer that passes an ss subscriber to every value of a map read from this object. The static
 * s(J, long) and the instance I(J, long) answer yes/no questions about an item, while a and
 * rethrow handle string lookup and exception passing.
 */
package com.intellij.ide.I.m.I;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.I.m.ss;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.s.q.s;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Reflective calls in this class catch InvocationTargetException and throw its target, so callers
 * see the exception raised by the called method rather than the reflection wrapper. The outer
 * catch then passes any Throwable through rethrow, so checked exceptions escape without a throws
 * clause.
 */
public class V extends G implements x {

  /**
   * Set at the very end of the static initializer, after the string table has been filled.
   */
  private static final Logger x;
  /**
   * Owner given to the constructor, non-null per the annotated parameter.
   */
  @NotNull private final com.intellij.ide.I.l e;
  /**
   * Handlers keyed by J item, passed in as a raw Map and stored by reference.
   */
  private final Map<com.intellij.ide.I.J, h> P;
  /**
   * Shared state object given to the constructor.
   */
  private final com.intellij.ide.I.m.sw F;
  private final com.intellij.ide.I.D.w w;
  /**
   * Application-wide pooled executor from the platform, fetched when each instance is created.
   */
  private final Executor X = AppExecutorUtil.getAppExecutorService();
  /**
   * Table of 12 transformed strings filled by the static initializer and read by a(int, int, int).
   */
  private static final String[] a_2;
  /**
   * Cache with the same length as a_2, filled lazily by a(int, int, int) so later calls for a slot
   * return the stored string.
   */
  private static final String[] b;

  // Unpacks the encoded string table and sets up the logger.
  static {
    // Twelve entries, matching the size of b, so that a later lookup can index both arrays with
    // the same slot.
    String[] table = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk; each later chunk length is read from the packed text at the
    // position just past the previous chunk.
    char chunkLength = '+';
    // Starts at -1 so that the increment below moves it onto the first character.
    int offset = -1;
    outer:
    while (true) {
      // Seed for the first segment; the code near the end of the loop switches to a second seed
      // for the second segment.
      int seed = 10;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 sends the finished chunk to the default branch below, which handles the first segment;
      // 0 marks the second segment, whose completion ends the initializer.
      int nextMode = -1;
      while (true) {
        int mode = nextMode;
        char[] chars = chunk.toCharArray();
        int position = 0;
        int limit = chars.length;
        int step = seed;
        int checkDone;
        // Either way the first pass transforms position 0; the flag only decides whether the limit
        // is tested before or after that first character.
        if (chars.length <= 1) {
          checkDone = 0;
        } else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            // When position reaches the chunk length, every character has been transformed, so the
            // chunk is interned and stored, and the mode decides whether to read another chunk or
            // finish the segment.
            if (limit <= position) {
              String decoded = new String(chars).intern();
              switch (mode) {
                // Second segment: store the string, then either read the next chunk or, when the
                // text is used up, publish the table, create the empty cache and the logger, and
                // leave the initializer.
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    // Leaving the switch here takes control to the code that cuts the next
                    // second-segment chunk with the second seed.
                    break;
                  }
                  a_2 = table;
                  b = new String[12];
                  x = Logger.getInstance(V.class);
                  break outer;
                // First segment: store the string and restart the outer loop for the next chunk,
                // which also resets the seed to the first-segment value.
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // First segment used up: switch to the second segment's text, length and first
                  // chunk length, then fall out of the switch to the seed change below.
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0010';
                  offset = -1;
                  break;
              }
              // offset points at the length character at this point, so the increment moves past
              // it before the next chunk is cut.
              seed = 92;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              nextMode = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          // Transforms the character at position using the current step and a salt picked from
          // seven fixed values by position modulo 7.
          int keyBase = step;
          char[] target = chars;
          int index = position;
          while (true) {
            char current = target[index];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 94;
                break;
              case 1:
                salt = 3;
                break;
              case 2:
                salt = 115;
                break;
              case 3:
                salt = 24;
                break;
              case 4:
                salt = 32;
                break;
              case 5:
                salt = 41;
                break;
              default:
                salt = 127;
                break;
            }
            // XOR with step ^ salt undoes itself: applying the same step and salt twice gives back
            // the original character.
            target[index] = (char) (current ^ (keyBase ^ salt));
            position++;
            // A nonzero step ends this pass after one character and returns control to the limit
            // check, which either stores the chunk or transforms the next position.
            if (step != 0) {
              checkDone = 1;
              break;
            }
            keyBase = step;
            target = chars;
            index = step;
          }
        }
      }
    }
  }

  /**
   * Takes the collaborators and a 64-bit modifiers value. modifiers is passed to the lookups
   * directly and XORed with constants to form the other keys used during construction.
   */
  V(@NotNull com.intellij.ide.I.l owner,
    @NotNull com.intellij.ide.I.D.w service,
    @NotNull com.intellij.ide.I.m.sw state,
    @NotNull Map handlers, long modifiers) throws IllegalAccessException {
    // The superclass gets its own derived key and an E obtained from a static lookup, so G is
    // constructed before any field of this class is set.
    super(modifiers ^ 0x4e4b4347f0dfL,
          (com.intellij.ide.I.m.E) com.jetbrains.codeWithMe.model.a.c(4124707028638943216L, modifiers).get(null));
    long initKey = modifiers ^ 0x3a4a551706e6L;
    long setupKey = modifiers ^ 0x5054def280efL;
    // Splits setupKey into its upper 32 bits and a long holding the lower 32 bits. For setupKey
    // 0x0000123400000005 this gives setupHigh 0x1234 and setupLow 5, the same split that B and
    // s(int, long) reverse when they rebuild a key.
    int setupHigh = (int) (setupKey >>> 32);
    long setupLow = setupKey << 32 >>> 32;
    try {
      // The fields are assigned before the reflective steps so that the methods invoked on this
      // already see them set.
      e = owner;
      P = handlers;
      F = state;
      w = service;

      Object[] initArgs = com.jetbrains.codeWithMe.model.a.a(initKey);
      Method init = com.jetbrains.codeWithMe.model.a.d(4071565158700179076L, modifiers);
      try {
        // The first step runs on this with arguments built from initKey; an exception it raises is
        // unwrapped and reaches the outer catch.
        init.invoke(this, initArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] setupArgs = com.jetbrains.codeWithMe.model.a.a(setupHigh, setupLow);
      Method setup = com.jetbrains.codeWithMe.model.a.d(4071635020149987695L, modifiers);
      try {
        // Construction finishes once this second step returns, and a failure in either step aborts
        // construction through rethrow.
        setup.invoke(this, setupArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a value from this by id and invokes a looked-up method on it with a null first argument
   * and a key derived from modifiers.
   */
  @Override
  public void O(long modifiers) {
    try {
      long derivedKey = modifiers ^ 0x6a90f0fce287L;
      Object target = com.jetbrains.codeWithMe.model.a.c(2614491790036892667L, modifiers).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.a.a(null, derivedKey);
      Method method = com.jetbrains.codeWithMe.model.a.d(2678613799188574256L, modifiers);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The null target makes this a static call. Its arguments, in order, are a value read from this,
   * a derived key, true and null.
   */
  @Override
  public void y(long modifiers) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.a.a(
        com.jetbrains.codeWithMe.model.a.c(-6422768746142140050L, modifiers).get(this),
        modifiers ^ 0x1100a08034f9L, true, null);
      Method method = com.jetbrains.codeWithMe.model.a.d(-6359312342025066396L, modifiers);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the sw presenter from this. If sx.s() returned null, it first asks the presenter a
   * yes/no check: a false answer returns with no further calls, and a true answer runs a refresh
   * on another value from this and reads the presenter again. The apply step then runs on the
   * presenter. If sx.s() returned non-null, the check and refresh are skipped and apply runs on
   * the first value read.
   */
  @Override
  public void d(long modifiers) {
    try {
      long checkKey = modifiers ^ 0x673aaf7d4942L;
      long refreshKey = modifiers ^ 0x95f3a880fa9L;
      long applyKey = modifiers ^ 0x77e68def6d0dL;
      // Used here only in a null test that chooses between the full path and a direct jump to
      // apply.
      int[] flags = sx.s();
      com.intellij.ide.I.m.sw presenter;
      resolved:
      {
        IllegalStateException failure;
        try {
          presenter = (com.intellij.ide.I.m.sw) com.jetbrains.codeWithMe.model.a.c(5007690377213476099L, modifiers)
            .get(this);
          if (flags != null) {
            break resolved;
          }
          Object[] checkArgs = com.jetbrains.codeWithMe.model.a.a(checkKey);
          Method check = com.jetbrains.codeWithMe.model.a.d(5004255438819953409L, modifiers);
          boolean passed;
          try {
            passed = (Boolean) check.invoke(presenter, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // A false check ends d before refresh or apply.
          if (!passed) {
            return;
          }
        } catch (IllegalStateException ex) {
          try {
            throw a(ex);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw a(failure);
          }
        }
        try {
          Object target = com.jetbrains.codeWithMe.model.a.c(5007592755269245645L, modifiers).get(this);
          Object[] refreshArgs = com.jetbrains.codeWithMe.model.a.a(refreshKey);
          Method refresh = com.jetbrains.codeWithMe.model.a.d(4907615810038946203L, modifiers);
          try {
            refresh.invoke(target, refreshArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // Read again after the refresh so that apply acts on whatever presenter the field holds
          // at that point, not on the value read before.
          presenter = (com.intellij.ide.I.m.sw) com.jetbrains.codeWithMe.model.a.c(5007690377213476099L, modifiers)
            .get(this);
          break resolved;
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw a(failure);
      }
      // Final stage, reached either directly or after a successful check and refresh.
      Object[] applyArgs = com.jetbrains.codeWithMe.model.a.a(applyKey);
      Method apply = com.jetbrains.codeWithMe.model.a.d(5004328387059137277L, modifiers);
      try {
        apply.invoke(presenter, applyArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds a 64-bit key and hands a Runnable to a method invoked on a value read from this. The
   * Runnable fetches a URL from a static method and opens it with BrowserUtil.browse. Any
   * Exception raised inside it is logged at error level through a Logger fetched by id, instead of
   * propagating to whatever code runs the Runnable.
   */
  @Override
  public void B(int keyHigh, long keyLow) {
    try {
      // Masks keyLow to its low 32 bits before the OR so that stray upper bits cannot disturb the
      // high part. For keyHigh 1 and keyLow 0x200000005 the key is 0x100000005.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      Object target = com.jetbrains.codeWithMe.model.a.c(-1290202265495003876L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.a.a((Runnable) () -> {
        try {
          // The lambda uses a fixed key of its own instead of the key of the enclosing call.
          long lambdaKey = 1035690274196L;
          long urlKey = lambdaKey ^ 0x2cf607b26b89L;
          try {
            Object[] urlArgs = com.jetbrains.codeWithMe.model.a.a(urlKey);
            Method urlMethod = com.jetbrains.codeWithMe.model.a.d(8053272892860043114L, lambdaKey);
            String url;
            try {
              url = (String) urlMethod.invoke(null, urlArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // The catch below covers both the URL lookup and this call.
            BrowserUtil.browse(url);
          } catch (Exception ex) {
            ((Logger) com.jetbrains.codeWithMe.model.a.c(7975457691840320994L, lambdaKey).get(null)).error(ex);
          }
        } catch (Throwable thrown) {
          // Errors that are not Exceptions, and failures of the logger lookup inside the catch,
          // still escape the Runnable.
          throw rethrow(thrown);
        }
      });
      Method method = com.jetbrains.codeWithMe.model.a.d(-1199381017926324078L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the selected J from a value held by this. For positive modifiers, a null selection
   * returns quietly, and otherwise a registry read from this answers whether that item is present.
   * A true answer returns, and a false one throws an IllegalStateException whose message comes
   * from the string table.
   */
  private void q(long modifiers) {
    try {
      long selectionKey = modifiers ^ 0x748855b7821aL;
      Object source = com.jetbrains.codeWithMe.model.a.c(4497908686134576662L, modifiers).get(this);
      Object[] selectionArgs = com.jetbrains.codeWithMe.model.a.a(selectionKey);
      Method selection = com.jetbrains.codeWithMe.model.a.d(4559002197827344128L, modifiers);
      com.intellij.ide.I.J selected;
      try {
        selected = (com.intellij.ide.I.J) selection.invoke(source, selectionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      IllegalStateException failure;
      try {
        Object result = selected;
        // The registry lookup runs only for positive modifiers.
        if (modifiers > 0L) {
          if (result == null) {
            // No selection means there is nothing to validate.
            return;
          }
          Object registry = com.jetbrains.codeWithMe.model.a.c(4495733380084233994L, modifiers).get(this);
          Object[] lookupArgs = com.jetbrains.codeWithMe.model.a.a(selected);
          Method lookup = com.jetbrains.codeWithMe.model.a.d(4386401303883250204L, modifiers);
          try {
            result = lookup.invoke(registry, lookupArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // true returns; false falls through to the throw below.
        boolean present = (Boolean) result;
        if (present) {
          return;
        }
      } catch (IllegalStateException ex) {
        try {
          throw a(ex);
        } catch (IllegalStateException rethrown) {
          failure = rethrown;
          throw a(failure);
        }
      }
      try {
        // The message text comes from a(int, int, int), keyed by two fixed values and the low 32
        // bits of modifiers.
        throw new IllegalStateException(a(2129363220 - (char) -7456, -2129363220 - -(char) -10638, (int) modifiers));
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw a(failure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sets up the component in a fixed order. Two settings values become properties, a factory for h
   * handlers is registered, listeners go onto the selected item's model, and the item list and the
   * preferred item are published. The mode is then pushed to the current model, a subscriber
   * consumer is registered, and a static attach call receives this and the settings. All five
   * property writes use the setter looked up by one id with propertyKey. A non-null sx.s() result
   * or a non-positive keyLow skips several of these steps, as noted at each branch.
   */
  private void s(int keyHigh, long keyLow) {
    try {
      // Same reassembly as in B: keyHigh supplies the upper half and the low 32 bits of keyLow the
      // lower half.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long firstQueryKey = key ^ 0x1f5fff37d160L;
      long propertyKey = key ^ 0x73df30ebe3dL;
      long secondQueryKey = key ^ 0x5b08773119b1L;
      long registerKey = key ^ 0x3d1e6007f069L;
      int registerHigh = (int) (registerKey >>> 32);
      long registerLow = registerKey << 32 >>> 32;
      long selectionKey = key ^ 0x1e96de520413L;
      long pairListenerKey = key ^ 0x555bb2ef0034L;
      long changeListenerKey = key ^ 0x1bb35ff49c45L;
      long preferredKey = key ^ 0x663cab65afc0L;
      long pluginCheckKey = key ^ 0x17541e254cc8L;
      long modeKey = key ^ 0x71fe18cd7f8dL;
      int modeHigh = (int) (modeKey >>> 32);
      long modeLow = modeKey << 32 >>> 32;
      long lookupKey = key ^ 0x626b6c425b01L;
      int lookupHigh = (int) (lookupKey >>> 32);
      long lookupLow = lookupKey << 32 >>> 32;
      // This uses the same constant as propertyKey, so the two keys are equal; changeListenerKey
      // and subscriptionKey are also equal for the same reason.
      long updateKey = key ^ 0x73df30ebe3dL;
      long subscriptionKey = key ^ 0x1bb35ff49c45L;
      long attachKey = key ^ 0x733a731df601L;
      int attachHigh = (int) (attachKey >>> 32);
      long attachLow = attachKey << 32 >>> 32;
      // Tested for null at several branches below, and a non-null value moves the method onto
      // shorter paths.
      int[] flags = sx.s();

      // First setting: read the property id statically, query the settings object read from this,
      // wrap the answer with a static method, and store the result on this as a property.
      Object firstProperty = com.jetbrains.codeWithMe.model.a.c(-5104687110771846948L, key).get(null);
      Object settings = com.jetbrains.codeWithMe.model.a.c(-5160339258015193135L, key).get(this);
      Object[] firstQueryArgs = com.jetbrains.codeWithMe.model.a.a(firstQueryKey);
      Method firstQuery = com.jetbrains.codeWithMe.model.a.d(-5108511439699846052L, key);
      Object firstValue;
      try {
        firstValue = firstQuery.invoke(settings, firstQueryArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstWrapArgs = com.jetbrains.codeWithMe.model.a.a(firstValue);
      Method firstWrap = com.jetbrains.codeWithMe.model.a.d(-5105502218606836955L, key);
      Object firstWrapped;
      try {
        firstWrapped = firstWrap.invoke(null, firstWrapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstSetArgs = com.jetbrains.codeWithMe.model.a.a(propertyKey, firstProperty, firstWrapped);
      Method firstSet = com.jetbrains.codeWithMe.model.a.d(-5087622509124603210L, key);
      try {
        firstSet.invoke(this, firstSetArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The second setting follows the same three steps with another property and query; the wrap
      // method has the same id as above.
      Object secondProperty = com.jetbrains.codeWithMe.model.a.c(-5105598600925827407L, key).get(null);
      Object secondSettings = com.jetbrains.codeWithMe.model.a.c(-5160339258015193135L, key).get(this);
      Object[] secondQueryArgs = com.jetbrains.codeWithMe.model.a.a(secondQueryKey);
      Method secondQuery = com.jetbrains.codeWithMe.model.a.d(-5081531799872678800L, key);
      Object secondValue;
      try {
        secondValue = secondQuery.invoke(secondSettings, secondQueryArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondWrapArgs = com.jetbrains.codeWithMe.model.a.a(secondValue);
      Method secondWrap = com.jetbrains.codeWithMe.model.a.d(-5105502218606836955L, key);
      Object secondWrapped;
      try {
        secondWrapped = secondWrap.invoke(null, secondWrapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondSetArgs = com.jetbrains.codeWithMe.model.a.a(propertyKey, secondProperty, secondWrapped);
      Method secondSet = com.jetbrains.codeWithMe.model.a.d(-5087622509124603210L, key);
      try {
        secondSet.invoke(this, secondSetArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Registers a function that builds the h handler for a J item. The register call receives
      // the two halves of registerKey interleaved with two static values, and then the function.
      Object[] registerArgs = com.jetbrains.codeWithMe.model.a.a(registerHigh,
        com.jetbrains.codeWithMe.model.a.c(-5157413621019215647L, key).get(null), registerLow,
        com.jetbrains.codeWithMe.model.a.c(-5157188436864501343L, key).get(null),
        (Function<com.intellij.ide.I.J, h>) item -> {
          try {
            long lambdaKey = 89384605042805L;
            long prepareKey = lambdaKey ^ 0x14592e1a7476L;
            int[] lambdaFlags = sx.s();
            // A factory read from this creates the handler for the item.
            Object factory = com.jetbrains.codeWithMe.model.a.c(-3797240233079242205L, lambdaKey).get(this);
            Object[] createArgs = com.jetbrains.codeWithMe.model.a.a(item);
            Method create = com.jetbrains.codeWithMe.model.a.d(-3956836847287055272L, lambdaKey);
            Object created;
            try {
              created = create.invoke(factory, createArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            h createdModel = (h) created;
            h result;
            prepared:
            {
              try {
                result = createdModel;
                // When sx.s() returned non-null, the new handler is returned without the prepare
                // call.
                if (lambdaFlags != null) {
                  return result;
                }
                // Only handlers that are instances of a get the prepare call; others are returned
                // exactly as created.
                if (!(result instanceof a)) {
                  break prepared;
                }
              } catch (IllegalStateException ex) {
                throw a(ex);
              }
              a preparedModel = (a) createdModel;
              Object[] prepareArgs = com.jetbrains.codeWithMe.model.a.a(prepareKey);
              Method prepare = com.jetbrains.codeWithMe.model.a.d(-3797490791767444888L, lambdaKey);
              try {
                prepare.invoke(preparedModel, prepareArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            // The same created object is returned whether or not it was prepared.
            result = createdModel;
            return result;
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      Method register = com.jetbrains.codeWithMe.model.a.d(-5060135315251319990L, key);
      try {
        register.invoke(this, registerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The selected item decides whether listeners are attached and whether the default property
      // is written.
      Object selectionSource = com.jetbrains.codeWithMe.model.a.c(-5160384097988149217L, key).get(this);
      Object[] selectionArgs = com.jetbrains.codeWithMe.model.a.a(selectionKey);
      Method selection = com.jetbrains.codeWithMe.model.a.d(-5094206392804519671L, key);
      com.intellij.ide.I.J selected;
      try {
        selected = (com.intellij.ide.I.J) selection.invoke(selectionSource, selectionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object items;
      collected:
      {
        defaultsApplied:
        {
          IllegalStateException defaultFailure;
          noSelection:
          {
            Object modelSource;
            modelResolved:
            {
              IllegalStateException modelFailure;
              try {
                modelSource = selected;
                if (flags != null) {
                  break modelResolved;
                }
                // With no selection, listener setup is skipped and control goes straight to the
                // default property write.
                if (modelSource == null) {
                  break noSelection;
                }
              } catch (IllegalStateException ex) {
                try {
                  throw a(ex);
                } catch (IllegalStateException rethrown) {
                  modelFailure = rethrown;
                  throw a(modelFailure);
                }
              }
              try {
                // The model comes from a lookup keyed by the selected item on a value read from
                // this. It is then cast to a, so that lookup must return an a here or the cast
                // fails.
                Object handlerSource = com.jetbrains.codeWithMe.model.a.c(-5157352000724340477L, key).get(this);
                Object[] handlerArgs = com.jetbrains.codeWithMe.model.a.a(selected);
                Method handler = com.jetbrains.codeWithMe.model.a.d(-5028721620092043400L, key);
                try {
                  modelSource = handler.invoke(handlerSource, handlerArgs);
                  break modelResolved;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (IllegalStateException ex) {
                modelFailure = ex;
              }
              throw a(modelFailure);
            }
            a selectedModel = (a) modelSource;
            try {
              // Pair listener: receives (e, s) pairs and recomputes an availability flag from them
              // each time it is called.
              Object[] pairArgs = com.jetbrains.codeWithMe.model.a.a(
                com.jetbrains.codeWithMe.model.a.c(-5099499416456530955L, key).get(null),
                com.jetbrains.codeWithMe.model.a.c(-5102736881410071094L, key).get(null),
                (Consumer<Pair>) pair -> {
                  try {
                    long lambdaKey = 40616558954783L;
                    long emptyCheckKey = lambdaKey ^ 0x3d0a43208234L;
                    long valueKey = lambdaKey ^ 0x41beb4d325acL;
                    long stateKey = lambdaKey ^ 0x6b083e6f8c77L;
                    int[] lambdaFlags = sx.s();
                    // pair.first and pair.second are cast without checks, so the pairs delivered
                    // must hold an e and an s.
                    e entry = (e) pair.first;
                    s component = (s) pair.second;
                    sx state;
                    boolean available;
                    // available becomes true when the entry is not empty and yields a non-null
                    // value, or when the component is non-null, and false otherwise. For example,
                    // an empty entry with a null component gives false, while an empty entry with
                    // any component gives true.
                    decided:
                    {
                      IllegalStateException pairFailure;
                      present:
                      {
                        IllegalStateException presenceFailure;
                        presenceFailed:
                        {
                          checkComponent:
                          {
                            Object value;
                            valueResolved:
                            {
                              IllegalStateException valueFailure;
                              try {
                                state = (sx) com.jetbrains.codeWithMe.model.a.c(-8396334213375588326L, lambdaKey)
                                  .get(null);
                                value = entry;
                                // With a non-null sx.s() result the emptiness test is skipped and
                                // the entry itself counts as the value.
                                if (lambdaFlags != null) {
                                  break valueResolved;
                                }
                                Object[] emptyArgs = com.jetbrains.codeWithMe.model.a.a(emptyCheckKey);
                                Method isEmpty = com.jetbrains.codeWithMe.model.a.d(-8399624723825076073L, lambdaKey);
                                boolean empty;
                                try {
                                  empty = (Boolean) isEmpty.invoke(value, emptyArgs);
                                } catch (InvocationTargetException ex) {
                                  throw ex.getTargetException();
                                }
                                // An empty entry skips the value lookup and leaves the decision to
                                // the component.
                                if (empty) {
                                  break checkComponent;
                                }
                              } catch (IllegalStateException ex) {
                                try {
                                  throw a(ex);
                                } catch (IllegalStateException rethrown) {
                                  valueFailure = rethrown;
                                  throw a(valueFailure);
                                }
                              }
                              try {
                                Object[] valueArgs = com.jetbrains.codeWithMe.model.a.a(valueKey);
                                Method getValue = com.jetbrains.codeWithMe.model.a.d(-8398935376284068071L, lambdaKey);
                                try {
                                  value = getValue.invoke(entry, valueArgs);
                                  break valueResolved;
                                } catch (InvocationTargetException ex) {
                                  throw ex.getTargetException();
                                }
                              } catch (IllegalStateException ex) {
                                valueFailure = ex;
                              }
                              throw a(valueFailure);
                            }
                            try {
                              // A non-null value is enough; the component is not consulted.
                              if (value != null) {
                                break present;
                              }
                            } catch (IllegalStateException ex) {
                              presenceFailure = ex;
                              break presenceFailed;
                            }
                          }
                          try {
                            try {
                              // Reached for an empty entry or a null value.
                              if (component != null) {
                                break present;
                              }
                              available = false;
                              break decided;
                            } catch (IllegalStateException ex) {
                              presenceFailure = ex;
                            }
                          } catch (IllegalStateException ex) {
                            pairFailure = ex;
                            throw a(pairFailure);
                          }
                        }
                        try {
                          throw a(presenceFailure);
                        } catch (IllegalStateException ex) {
                          pairFailure = ex;
                          throw a(pairFailure);
                        }
                      }
                      try {
                        available = true;
                        break decided;
                      } catch (IllegalStateException ex) {
                        pairFailure = ex;
                      }
                      throw a(pairFailure);
                    }
                    // The flag is written to this together with the state value read statically at
                    // the start of the lambda.
                    Object[] stateArgs = com.jetbrains.codeWithMe.model.a.a(stateKey, state, Boolean.valueOf(available));
                    Method updateState = com.jetbrains.codeWithMe.model.a.d(-8417422878592892676L, lambdaKey);
                    try {
                      updateState.invoke(this, stateArgs);
                      return;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                }, pairListenerKey);
              Method addPairListener = com.jetbrains.codeWithMe.model.a.d(-5058516653060703847L, key);
              try {
                addPairListener.invoke(selectedModel, pairArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              // Change listener: forwards every T.D change it receives to a method on this,
              // together with a static value.
              Object[] changeArgs = com.jetbrains.codeWithMe.model.a.a(
                com.jetbrains.codeWithMe.model.a.c(-5102521041855837767L, key).get(null),
                (Consumer<com.intellij.ide.I.T.D>) change -> {
                  try {
                    long lambdaKey = 83920125570640L;
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.a.a(lambdaKey ^ 0x3abd4b82b38L,
                      com.jetbrains.codeWithMe.model.a.c(3185505859854441660L, lambdaKey).get(null), change);
                    Method applyChange = com.jetbrains.codeWithMe.model.a.d(3197598473309267891L, lambdaKey);
                    try {
                      applyChange.invoke(this, applyArgs);
                      return;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                }, changeListenerKey);
              Method addChangeListener = com.jetbrains.codeWithMe.model.a.d(-5101892469710286012L, key);
              try {
                addChangeListener.invoke(selectedModel, changeArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              items = flags;
              // A non-positive keyLow skips both the default write and the handler-values read and
              // goes straight to the list step.
              if (keyLow <= 0L) {
                break collected;
              }
              // A selection present with a null sx.s() result skips the default write and goes
              // directly to reading the handler values.
              if (items == null) {
                break defaultsApplied;
              }
            } catch (IllegalStateException ex) {
              defaultFailure = ex;
              throw a(defaultFailure);
            }
          }
          // Default write: sets a statically identified property to true. It is reached when
          // nothing is selected, or after listener setup when sx.s() returned non-null.
          try {
            Object[] defaultArgs = com.jetbrains.codeWithMe.model.a.a(propertyKey,
              com.jetbrains.codeWithMe.model.a.c(-5102483059447743920L, key).get(null),
              Boolean.valueOf(true));
            Method setDefault = com.jetbrains.codeWithMe.model.a.d(-5087622509124603210L, key);
            try {
              setDefault.invoke(this, defaultArgs);
              break defaultsApplied;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException ex) {
            defaultFailure = ex;
          }
          throw a(defaultFailure);
        }
        // The items are the values of a handler container read from this, fetched with no
        // arguments.
        Object handlerSource = com.jetbrains.codeWithMe.model.a.c(-5157352000724340477L, key).get(this);
        Object[] noArgs = com.jetbrains.codeWithMe.model.a.d();
        Method values = com.jetbrains.codeWithMe.model.a.d(-4973808968119063093L, key);
        try {
          items = values.invoke(handlerSource, noArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      // A static call turns the collected items into a List. That list is stored as a property and
      // then used to validate the preferred item.
      Object[] listArgs = com.jetbrains.codeWithMe.model.a.a(items);
      Method toList = com.jetbrains.codeWithMe.model.a.d(-5157261688441509477L, key);
      List list;
      try {
        list = (List) toList.invoke(null, listArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] listSetArgs = com.jetbrains.codeWithMe.model.a.a(propertyKey,
        com.jetbrains.codeWithMe.model.a.c(-5157637762684082778L, key).get(null), list);
      Method setList = com.jetbrains.codeWithMe.model.a.d(-5087622509124603210L, key);
      try {
        setList.invoke(this, listSetArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // With a null sx.s() result and positive keyLow, a preferred value from the same source as
      // the selection is kept if the list contains it. If the list lacks it, the check below
      // either replaces it with a static default or keeps it. Without a preferred value the
      // selection is used; with neither, the first list entry is used, or null for an empty list.
      Object preferredSource = com.jetbrains.codeWithMe.model.a.c(-5160384097988149217L, key).get(this);
      Object[] preferredArgs = com.jetbrains.codeWithMe.model.a.a(preferredKey);
      Method preferredMethod = com.jetbrains.codeWithMe.model.a.d(-5094755848884236508L, key);
      com.intellij.ide.I.J preferred;
      try {
        preferred = (com.intellij.ide.I.J) preferredMethod.invoke(preferredSource, preferredArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      selectionDone:
      {
        storeSelection:
        {
          IllegalStateException checkFailure;
          IllegalStateException pluginFailure;
          failedCheck:
          {
            IllegalStateException lookupFailure;
            failedLookup:
            {
              IllegalStateException containsFailure;
              failedContains:
              {
                validate:
                {
                  com.intellij.ide.I.J candidate;
                  int[] candidateFlags;
                  IllegalStateException fallbackFailure;
                  fallback:
                  {
                    try {
                      candidate = preferred;
                      candidateFlags = flags;
                      // For non-positive keyLow the candidate handling below takes shorter exits,
                      // some of which leave selectionDone without storing anything.
                      if (keyLow <= 0L) {
                        break fallback;
                      }
                      if (candidateFlags == null) {
                        // A preferred value goes straight to the list membership check.
                        if (candidate != null) {
                          break validate;
                        }
                        // No preferred value: fall back to the selection, which is then stored
                        // without the membership check.
                        candidate = selected;
                      }
                    } catch (IllegalStateException ex) {
                      throw a(ex);
                    }
                    try {
                      candidateFlags = flags;
                    } catch (IllegalStateException ex) {
                      fallbackFailure = ex;
                      throw a(fallbackFailure);
                    }
                  }
                  IllegalStateException emptyFailure;
                  IllegalStateException itemFailure;
                  failedEmpty:
                  {
                    IllegalStateException resolveFailure;
                    failedFallback:
                    {
                      noFallback:
                      {
                        try {
                          if (candidateFlags == null) {
                            if (candidate == null) {
                              break noFallback;
                            }
                            candidate = selected;
                          }
                        } catch (IllegalStateException ex) {
                          fallbackFailure = ex;
                          throw a(fallbackFailure);
                        }
                        preferred = candidate;
                        try {
                          if (keyLow <= 0L) {
                            break selectionDone;
                          }
                          if (flags == null) {
                            break storeSelection;
                          }
                        } catch (IllegalStateException ex) {
                          resolveFailure = ex;
                          break failedFallback;
                        }
                      }
                      firstItem:
                      {
                        Object item;
                        itemResolved:
                        {
                          try {
                            try {
                              if (keyLow <= 0L) {
                                break firstItem;
                              }
                              // The list is the source for the last fallback.
                              item = list;
                              if (flags != null) {
                                break itemResolved;
                              }
                            } catch (IllegalStateException ex) {
                              resolveFailure = ex;
                              break failedFallback;
                            }
                            Object[] emptyArgs = com.jetbrains.codeWithMe.model.a.d();
                            Method isEmpty = com.jetbrains.codeWithMe.model.a.d(-4987206342397333269L, key);
                            boolean empty;
                            try {
                              empty = (Boolean) isEmpty.invoke(item, emptyArgs);
                            } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                            // Empty list: store the still-null preferred value.
                            if (empty) {
                              break storeSelection;
                            }
                          } catch (IllegalStateException ex) {
                            emptyFailure = ex;
                            break failedEmpty;
                          }
                          try {
                            // The first list entry becomes the preferred item.
                            Object[] firstArgs = com.jetbrains.codeWithMe.model.a.a(0);
                            Method getFirst = com.jetbrains.codeWithMe.model.a.d(-5084356638428862806L, key);
                            try {
                              item = getFirst.invoke(list, firstArgs);
                            } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                          } catch (IllegalStateException ex) {
                            itemFailure = ex;
                            throw a(itemFailure);
                          }
                        }
                        preferred = (com.intellij.ide.I.J) item;
                      }
                      try {
                        // Positive keyLow with a null sx.s() result stores the first entry
                        // directly, without the membership check.
                        if (keyLow >= 0L) {
                          if (flags != null) {
                            break validate;
                          }
                          break storeSelection;
                        }
                        break selectionDone;
                      } catch (IllegalStateException ex) {
                        containsFailure = ex;
                        break failedContains;
                      }
                    }
                    try {
                      throw a(resolveFailure);
                    } catch (IllegalStateException ex) {
                      emptyFailure = ex;
                    }
                  }
                  try {
                    throw a(emptyFailure);
                  } catch (IllegalStateException ex) {
                    itemFailure = ex;
                  }
                  throw a(itemFailure);
                }
                com.intellij.ide.I.J replacement;
                replaced:
                {
                  boolean matches;
                  checked:
                  {
                    try {
                      try {
                        // Membership test on the published list; a preferred item found there is
                        // stored unchanged.
                        Object[] containsArgs = com.jetbrains.codeWithMe.model.a.a(preferred);
                        Method contains = com.jetbrains.codeWithMe.model.a.d(-5089132044831137450L, key);
                        try {
                          matches = (Boolean) contains.invoke(list, containsArgs);
                        } catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        if (flags != null) {
                          break checked;
                        }
                      } catch (IllegalStateException ex) {
                        containsFailure = ex;
                        break failedContains;
                      }
                      if (matches) {
                        break storeSelection;
                      }
                    } catch (IllegalStateException ex) {
                      lookupFailure = ex;
                      break failedLookup;
                    }
                    try {
                      try {
                        replacement = preferred;
                        if (flags != null) {
                          break replaced;
                        }
                      } catch (IllegalStateException ex) {
                        checkFailure = ex;
                        break failedCheck;
                      }
                      // Not in the list: a static check on the preferred item and pluginCheckKey
                      // decides whether it is replaced.
                      Object[] pluginArgs = com.jetbrains.codeWithMe.model.a.a(replacement, pluginCheckKey);
                      Method hasPlugin = com.jetbrains.codeWithMe.model.a.d(-5157736109506670382L, key);
                      try {
                        matches = (Boolean) hasPlugin.invoke(null, pluginArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                    } catch (IllegalStateException ex) {
                      pluginFailure = ex;
                      throw a(pluginFailure);
                    }
                  }
                  // A false answer keeps the preferred item even though the list does not contain
                  // it.
                  if (!matches) {
                    break storeSelection;
                  }
                  // The replacement is a static value read by id.
                  replacement = (com.intellij.ide.I.J) com.jetbrains.codeWithMe.model.a.c(-5095733648002089388L, key)
                    .get(null);
                }
                preferred = replacement;
                break storeSelection;
              }
              // The handlers from here on pass a caught IllegalStateException along through a,
              // which returns it unchanged, until the last one throws it.
              try {
                throw a(containsFailure);
              } catch (IllegalStateException ex) {
                lookupFailure = ex;
              }
            }
            try {
              throw a(lookupFailure);
            } catch (IllegalStateException ex) {
              checkFailure = ex;
            }
          }
          try {
            throw a(checkFailure);
          } catch (IllegalStateException ex) {
            pluginFailure = ex;
          }
          throw a(pluginFailure);
        }
        // Publishes the resolved preferred item under a static property id.
        Object[] storeArgs = com.jetbrains.codeWithMe.model.a.a(propertyKey,
          com.jetbrains.codeWithMe.model.a.c(-5157188436864501343L, key).get(null), preferred);
        Method store = com.jetbrains.codeWithMe.model.a.d(-5087622509124603210L, key);
        try {
          store.invoke(this, storeArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      // The mode comes from the same source as the selection, called with the two halves of
      // modeKey.
      Object modeSource = com.jetbrains.codeWithMe.model.a.c(-5160384097988149217L, key).get(this);
      Object[] modeArgs = com.jetbrains.codeWithMe.model.a.a(modeHigh, modeLow);
      Method modeMethod = com.jetbrains.codeWithMe.model.a.d(-5157529501297952744L, key);
      com.intellij.ide.I.m.k mode;
      try {
        mode = (com.intellij.ide.I.m.k) modeMethod.invoke(modeSource, modeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Looks up the current h model on this with a static id and the split lookupKey.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.a.a(
        com.jetbrains.codeWithMe.model.a.c(-5157413621019215647L, key).get(null), lookupHigh, lookupLow);
      Method lookup = com.jetbrains.codeWithMe.model.a.d(-5108684635023086608L, key);
      Object lookedUp;
      try {
        lookedUp = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      h model = (h) lookedUp;
      subscribed:
      {
        modeApplied:
        {
          try {
            // A non-null sx.s() result ends the method here, so neither the subscription nor the
            // attach step runs.
            if (flags != null) {
              return;
            }
            // A non-positive keyLow skips the mode write and the subscription but still reaches
            // attach.
            if (keyLow <= 0L) {
              break subscribed;
            }
            // Only models that are instances of a receive the mode.
            if (!(model instanceof a)) {
              break modeApplied;
            }
          } catch (IllegalStateException ex) {
            throw a(ex);
          }
          a activeModel = (a) model;
          Object[] modeSetArgs = com.jetbrains.codeWithMe.model.a.a(updateKey,
            com.jetbrains.codeWithMe.model.a.c(-5061130585602095935L, key).get(null), mode);
          Method setMode = com.jetbrains.codeWithMe.model.a.d(-5098654507193047393L, key);
          try {
            setMode.invoke(activeModel, modeSetArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // Subscribes a consumer of ss. It first gives the subscriber a supplier of a static E,
        // then passes the subscriber to every value of a map read from this.
        Object[] subscribeArgs = com.jetbrains.codeWithMe.model.a.a(
          com.jetbrains.codeWithMe.model.a.c(-5102404983675237603L, key).get(null),
          (Consumer<ss>) subscriber -> {
            try {
              long lambdaKey = 70285067390209L;
              Object[] supplierArgs = com.jetbrains.codeWithMe.model.a.a(lambdaKey ^ 0x41929e3e9e48L,
                com.jetbrains.codeWithMe.model.a.c(-8104392962229128909L, lambdaKey).get(null),
                (Supplier<com.intellij.ide.I.m.E>) () -> {
                  try {
                    // The supplier reads the static E each time it is called rather than capturing
                    // it once.
                    return (com.intellij.ide.I.m.E) com.jetbrains.codeWithMe.model.a.c(-6048073382417706275L,
                      20804987891351L).get(null);
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              Method setSupplier = com.jetbrains.codeWithMe.model.a.d(-8113437814723354852L, lambdaKey);
              try {
                setSupplier.invoke(subscriber, supplierArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object handlerMap = com.jetbrains.codeWithMe.model.a.c(-8198503472201087145L, lambdaKey).get(this);
              Object[] valuesArgs = com.jetbrains.codeWithMe.model.a.d();
              Method valuesMethod = com.jetbrains.codeWithMe.model.a.d(-8331981933322180655L, lambdaKey);
              Collection collection;
              try {
                collection = (Collection) valuesMethod.invoke(handlerMap, valuesArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              // Handlers are notified in the collection's iteration order with a static id
              // alongside the subscriber; an exception from one stops the rest.
              collection.forEach((Consumer<h>) handler -> {
                try {
                  long innerKey = 41392708046610L;
                  Object[] notifyArgs = com.jetbrains.codeWithMe.model.a.a(innerKey ^ 0x6a5d8456ca7aL,
                    com.jetbrains.codeWithMe.model.a.c(-3641176984668422310L, innerKey).get(null), subscriber);
                  Method notifyMethod = com.jetbrains.codeWithMe.model.a.d(-3640423775641005352L, innerKey);
                  try {
                    notifyMethod.invoke(handler, notifyArgs);
                    return;
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, subscriptionKey);
        Method subscribe = com.jetbrains.codeWithMe.model.a.d(-5107688037916940455L, key);
        try {
          subscribe.invoke(this, subscribeArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // The final static call receives the split attachKey, this, and the settings object read
      // again from this.
      Object[] attachArgs = com.jetbrains.codeWithMe.model.a.a(attachHigh, attachLow, this,
        com.jetbrains.codeWithMe.model.a.c(-5160339258015193135L, key).get(this));
      Method attach = com.jetbrains.codeWithMe.model.a.d(-5160506733574304048L, key);
      try {
        attach.invoke(null, attachArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns true when at least one plugin in a list from a static method has a product code that a
   * static comparison matches against a code taken from the item, and false for an empty list.
   * ContainerUtil.exists stops at the first match.
   */
  private static boolean s(@NotNull com.intellij.ide.I.J item, long modifiers) {
    try {
      long pluginsKey = modifiers ^ 0x4ea57cb473caL;
      Object[] pluginsArgs = com.jetbrains.codeWithMe.model.a.a(pluginsKey);
      Method pluginsMethod = com.jetbrains.codeWithMe.model.a.d(-756149412215379794L, modifiers);
      List plugins;
      try {
        plugins = (List) pluginsMethod.invoke(null, pluginsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return ContainerUtil.exists(plugins, plugin -> {
        try {
          long lambdaKey = 103673797353300L;
          long codeKey = lambdaKey ^ 0x37eae1852435L;
          // Same split scheme as the other keys, applied to a fixed key inside the lambda.
          int codeHigh = (int) (codeKey >>> 32);
          long codeLow = codeKey << 32 >>> 32;
          // Read before the item's code is fetched; both values go unchanged to the comparison.
          String productCode = ((IdeaPluginDescriptor) plugin).getProductCode();
          Object[] codeArgs = com.jetbrains.codeWithMe.model.a.a(codeHigh, codeLow);
          Method codeMethod = com.jetbrains.codeWithMe.model.a.d(2170755394376265916L, lambdaKey);
          Object code;
          try {
            code = codeMethod.invoke(item, codeArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] compareArgs = com.jetbrains.codeWithMe.model.a.a(productCode, code);
          Method compare = com.jetbrains.codeWithMe.model.a.d(2225021562545748203L, lambdaKey);
          try {
            // The Boolean is unboxed, so the comparison must not return null.
            return (Boolean) compare.invoke(null, compareArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Opens a URL built by a U holder from the looked-up item and a flag derived from a yes/no call
   * on this with that item. Failures propagate to the caller through rethrow, unlike in B's
   * Runnable, which logs them.
   */
  @Override
  public void U(long modifiers) {
    try {
      long holderKey = modifiers ^ 0x38c380c4eeacL;
      long lookupKey = modifiers ^ 0x1cb8972d797bL;
      int lookupHigh = (int) (lookupKey >>> 32);
      long lookupLow = lookupKey << 32 >>> 32;
      long currentKey = modifiers ^ 0x1b7fbde9bff0L;
      long urlKey = modifiers ^ 0x59f108965d9fL;
      int[] flags = sx.s();
      // The holder comes from a method on a value read from this.
      Object holderSource = com.jetbrains.codeWithMe.model.a.c(-7343915348113348482L, modifiers).get(this);
      Object[] holderArgs = com.jetbrains.codeWithMe.model.a.a(holderKey);
      Method holderMethod = com.jetbrains.codeWithMe.model.a.d(-7445829640629229481L, modifiers);
      com.intellij.ide.I.U holder;
      try {
        holder = (com.intellij.ide.I.U) holderMethod.invoke(holderSource, holderArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The item is looked up on this with a static id and the two halves of lookupKey.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.a.a(
        com.jetbrains.codeWithMe.model.a.c(-7343257029879833637L, modifiers).get(null), lookupHigh, lookupLow);
      Method lookup = com.jetbrains.codeWithMe.model.a.d(-7250741834163631734L, modifiers);
      Object found;
      try {
        found = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.I.J item = (com.intellij.ide.I.J) found;
      boolean other;
      try {
        Object[] currentArgs = com.jetbrains.codeWithMe.model.a.a(item, currentKey);
        Method isCurrent = com.jetbrains.codeWithMe.model.a.d(-7343882470580848744L, modifiers);
        try {
          other = (Boolean) isCurrent.invoke(this, currentArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // With a null sx.s() result the answer is inverted before it reaches the URL call;
        // otherwise it is passed on as returned.
        if (flags == null) {
          other = !other;
        }
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
      // Arguments are passed in the order item, flag, key.
      Object[] urlArgs = com.jetbrains.codeWithMe.model.a.a(item, other, urlKey);
      Method urlMethod = com.jetbrains.codeWithMe.model.a.d(-7446181640980223687L, modifiers);
      String url;
      try {
        url = (String) urlMethod.invoke(holder, urlArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns true when the item equals the value returned by a method on a source read from this.
   * Because the call is item.equals(current), a null current value gives false under the equals
   * contract, and item itself must be non-null.
   */
  private boolean I(@NotNull com.intellij.ide.I.J item, long modifiers) {
    try {
      long currentKey = modifiers ^ 0x7b3a98d49999L;
      Object source = com.jetbrains.codeWithMe.model.a.c(2731652718506614165L, modifiers).get(this);
      Object[] currentArgs = com.jetbrains.codeWithMe.model.a.a(currentKey);
      Method currentMethod = com.jetbrains.codeWithMe.model.a.d(2650328707806940291L, modifiers);
      com.intellij.ide.I.J current;
      try {
        current = (com.intellij.ide.I.J) currentMethod.invoke(source, currentArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return item.equals(current);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged; the catch blocks above pass caught IllegalStateExceptions
   * through it before throwing them again.
   */
  private static IllegalStateException a(IllegalStateException failure) {
    return failure;
  }

  // Decodes the string stored under the given key, caching the result.
  private static String a(int first, int second, int third) {
    // slot indexes both a_2 and b. The masks keep it within 0 to 65535, but it must also be below
    // 12, the length of both arrays, or the array access throws.
    int slot = (first ^ third ^ 0xffffa368) & 0xffff;
    // The string is computed on first use; later calls with the same slot return the cached
    // interned string.
    if (b[slot] == null) {
      char[] chars = a_2[slot].toCharArray();
      int base;
      // The first character's low byte selects a base value from a fixed 256-entry mapping, so
      // characters above 255 are reduced to their low byte first.
      switch (chars[0] & 0xff) {
        case 0: base = 185; break;
        case 1: base = 159; break;
        case 2: base = 16; break;
        case 3: base = 65; break;
        case 4: base = 41; break;
        case 5: base = 151; break;
        case 6: base = 8; break;
        case 7: base = 148; break;
        case 8: base = 160; break;
        case 9: base = 102; break;
        case 10: base = 84; break;
        case 11: base = 206; break;
        case 12: base = 100; break;
        case 13: base = 205; break;
        case 14: base = 111; break;
        case 15: base = 155; break;
        case 16: base = 110; break;
        case 17: base = 172; break;
        case 18: base = 22; break;
        case 19: base = 21; break;
        case 20: base = 61; break;
        case 21: base = 5; break;
        case 22: base = 208; break;
        case 23: base = 125; break;
        case 24: base = 74; break;
        case 25: base = 72; break;
        case 26: base = 146; break;
        case 27: base = 137; break;
        case 28: base = 27; break;
        case 29: base = 90; break;
        case 30: base = 195; break;
        case 31: base = 250; break;
        case 32: base = 0; break;
        case 33: base = 25; break;
        case 34: base = 20; break;
        case 35: base = 255; break;
        case 36: base = 180; break;
        case 37: base = 59; break;
        case 38: base = 174; break;
        case 39: base = 246; break;
        case 40: base = 139; break;
        case 41: base = 215; break;
        case 42: base = 235; break;
        case 43: base = 133; break;
        case 44: base = 143; break;
        case 45: base = 40; break;
        case 46: base = 77; break;
        case 47: base = 199; break;
        case 48: base = 156; break;
        case 49: base = 191; break;
        case 50: base = 240; break;
        case 51: base = 2; break;
        case 52: base = 79; break;
        case 53: base = 57; break;
        case 54: base = 118; break;
        case 55: base = 247; break;
        case 56: base = 127; break;
        case 57: base = 119; break;
        case 58: base = 15; break;
        case 59: base = 238; break;
        case 60: base = 190; break;
        case 61: base = 183; break;
        case 62: base = 122; break;
        case 63: base = 220; break;
        case 64: base = 135; break;
        case 65: base = 48; break;
        case 66: base = 66; break;
        case 67: base = 43; break;
        case 68: base = 26; break;
        case 69: base = 168; break;
        case 70: base = 129; break;
        case 71: base = 73; break;
        case 72: base = 54; break;
        case 73: base = 14; break;
        case 74: base = 242; break;
        case 75: base = 124; break;
        case 76: base = 23; break;
        case 77: base = 51; break;
        case 78: base = 207; break;
        case 79: base = 237; break;
        case 80: base = 42; break;
        case 81: base = 13; break;
        case 82: base = 76; break;
        case 83: base = 175; break;
        case 84: base = 35; break;
        case 85: base = 221; break;
        case 86: base = 217; break;
        case 87: base = 211; break;
        case 88: base = 121; break;
        case 89: base = 209; break;
        case 90: base = 198; break;
        case 91: base = 141; break;
        case 92: base = 147; break;
        case 93: base = 165; break;
        case 94: base = 11; break;
        case 95: base = 96; break;
        case 96: base = 210; break;
        case 97: base = 187; break;
        case 98: base = 120; break;
        case 99: base = 107; break;
        case 100: base = 157; break;
        case 101: base = 75; break;
        case 102: base = 3; break;
        case 103: base = 45; break;
        case 104: base = 46; break;
        case 105: base = 4; break;
        case 106: base = 245; break;
        case 107: base = 104; break;
        case 108: base = 56; break;
        case 109: base = 142; break;
        case 110: base = 68; break;
        case 111: base = 97; break;
        case 112: base = 244; break;
        case 113: base = 163; break;
        case 114: base = 130; break;
        case 115: base = 145; break;
        case 116: base = 81; break;
        case 117: base = 50; break;
        case 118: base = 60; break;
        case 119: base = 140; break;
        case 120: base = 69; break;
        case 121: base = 85; break;
        case 122: base = 18; break;
        case 123: base = 186; break;
        case 124: base = 7; break;
        case 125: base = 30; break;
        case 126: base = 136; break;
        case 127: base = 92; break;
        case 128: base = 109; break;
        case 129: base = 10; break;
        case 130: base = 103; break;
        case 131: base = 188; break;
        case 132: base = 33; break;
        case 133: base = 234; break;
        case 134: base = 113; break;
        case 135: base = 170; break;
        case 136: base = 93; break;
        case 137: base = 171; break;
        case 138: base = 101; break;
        case 139: base = 224; break;
        case 140: base = 196; break;
        case 141: base = 99; break;
        case 142: base = 213; break;
        case 143: base = 182; break;
        case 144: base = 138; break;
        case 145: base = 80; break;
        case 146: base = 192; break;
        case 147: base = 241; break;
        case 148: base = 95; break;
        case 149: base = 226; break;
        case 150: base = 194; break;
        case 151: base = 55; break;
        case 152: base = 78; break;
        case 153: base = 62; break;
        case 154: base = 254; break;
        case 155: base = 115; break;
        case 156: base = 214; break;
        case 157: base = 179; break;
        case 158: base = 164; break;
        case 159: base = 229; break;
        case 160: base = 228; break;
        case 161: base = 24; break;
        case 162: base = 173; break;
        case 163: base = 231; break;
        case 164: base = 193; break;
        case 165: base = 153; break;
        case 166: base = 219; break;
        case 167: base = 233; break;
        case 168: base = 116; break;
        case 169: base = 19; break;
        case 170: base = 204; break;
        case 171: base = 162; break;
        case 172: base = 223; break;
        case 173: base = 232; break;
        case 174: base = 31; break;
        case 175: base = 134; break;
        case 176: base = 52; break;
        case 177: base = 32; break;
        case 178: base = 44; break;
        case 179: base = 128; break;
        case 180: base = 144; break;
        case 181: base = 227; break;
        case 182: base = 47; break;
        case 183: base = 225; break;
        case 184: base = 36; break;
        case 185: base = 71; break;
        case 186: base = 176; break;
        case 187: base = 67; break;
        case 188: base = 98; break;
        case 189: base = 112; break;
        case 190: base = 114; break;
        case 191: base = 87; break;
        case 192: base = 89; break;
        case 193: base = 152; break;
        case 194: base = 88; break;
        case 195: base = 39; break;
        case 196: base = 167; break;
        case 197: base = 184; break;
        case 198: base = 117; break;
        case 199: base = 248; break;
        case 200: base = 197; break;
        case 201: base = 106; break;
        case 202: base = 251; break;
        case 203: base = 29; break;
        case 204: base = 212; break;
        case 205: base = 166; break;
        case 206: base = 83; break;
        case 207: base = 34; break;
        case 208: base = 236; break;
        case 209: base = 12; break;
        case 210: base = 216; break;
        case 211: base = 58; break;
        case 212: base = 126; break;
        case 213: base = 86; break;
        case 214: base = 94; break;
        case 215: base = 154; break;
        case 216: base = 178; break;
        case 217: base = 169; break;
        case 218: base = 243; break;
        case 219: base = 9; break;
        case 220: base = 230; break;
        case 221: base = 17; break;
        case 222: base = 38; break;
        case 223: base = 149; break;
        case 224: base = 105; break;
        case 225: base = 181; break;
        case 226: base = 249; break;
        case 227: base = 37; break;
        case 228: base = 123; break;
        case 229: base = 131; break;
        case 230: base = 218; break;
        case 231: base = 91; break;
        case 232: base = 53; break;
        case 233: base = 200; break;
        case 234: base = 108; break;
        case 235: base = 161; break;
        case 236: base = 222; break;
        case 237: base = 64; break;
        case 238: base = 158; break;
        case 239: base = 239; break;
        case 240: base = 63; break;
        case 241: base = 203; break;
        case 242: base = 253; break;
        case 243: base = 70; break;
        case 244: base = 177; break;
        case 245: base = 6; break;
        case 246: base = 201; break;
        case 247: base = 252; break;
        case 248: base = 189; break;
        case 249: base = 49; break;
        case 250: base = 132; break;
        case 251: base = 1; break;
        case 252: base = 28; break;
        case 253: base = 150; break;
        case 254: base = 202; break;
        default: base = 82; break;
      }
      int mixed;
      // Two 8-bit keys come from second ^ third: its low byte for even positions and its next byte
      // for odd ones, each minus base and wrapped into 0 to 255. For a low byte of 10 and a base
      // of 20, the even key is 10 - 20 + 256 = 246.
      int evenKey = ((mixed = second ^ third) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within 8 bits and XORed with the character just produced, so each output
      // depends on the earlier ones of the same parity. For example, rotating 0x81 gives 0x30
      // before the XOR.
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned so that repeated callers share one instance.
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original Throwable is thrown as is. The
    // RuntimeException return type never yields a value; it only lets callers write throw
    // rethrow(t), so that statement ends the path.
    throw (T) thrown;
  }
}
