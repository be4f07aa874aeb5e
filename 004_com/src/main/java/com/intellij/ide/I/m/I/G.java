/*
 * Stores one current value per sx property in a holder map, keeps a list of listener callbacks for
 * each property, and builds derived subscriptions from those two. Every map access and every
 * callback call goes through reflective handles chosen by a long key, so each public method passes
 * its key argument on to those lookups. Writing a value replaces the holder, compares the old and
 * new values, and runs the property's listeners in order unless the comparison reports them equal.
 * The pair, map and combine methods are built on subscribe, get and set: they attach listeners to
 * input properties that read the other input or write a target, and they return one sA that
 * disposes every inner subscription.
 */
package com.intellij.ide.I.m.I;

import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.a;
import org.jetbrains.annotations.NotNull;

/**
 * Holds values keyed by {@link sx} and notifies the listeners of a key when its value changes.
 * Fields and methods are reached through handles that {@link a} resolves from numeric keys.
 */
public class G implements h {
  /**
   * The constructor rejects a null context before it stores this field.
   */
  @NotNull
  private final com.intellij.ide.I.m.E T;
  /**
   * Listener lists keyed by property. Subscribe creates a list on demand, and set falls back to a
   * default when a property has no list, so a property without subscribers is not an error.
   */
  private final Map<sx<?>, List<Consumer<?>>> s = new HashMap<>();
  /**
   * Current value of each property, wrapped in an sc holder. A missing holder means the property
   * was never written, and set treats that as a first write that skips the equality check. A
   * holder that is present may itself hold null.
   */
  private final Map<sx<?>, sc<?>> q = new HashMap<>();


  /**
   * Rejects a null context through q(0). Any code other than 1 makes q throw
   * IllegalArgumentException, so construction fails before the field is assigned.
   */
  public G(@NotNull long l, @NotNull com.intellij.ide.I.m.E context) {
    if (context == null) q(0);
    this.T = context;
  }


  /**
   * Returns the context read through a field handle. When l is positive and the read yields null,
   * a static handle is called with the single argument 1 before the method returns. Any exception
   * that handle throws comes out unchanged, because the InvocationTargetException wrapper is
   * stripped.
   */
  @Override
  @NotNull
  public com.intellij.ide.I.m.E s(long l) {
    try {
      try {
        com.intellij.ide.I.m.E context = (com.intellij.ide.I.m.E) a.c(-1987167087149181043L, l).get(this);
        if (l > 0L && context == null) {
          Object[] errorArgs = a.a(1);
          Method errorMethod = a.d(-1986998182826261099L, l);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            // Reflection wraps whatever the target throws in InvocationTargetException. Unwrapping
            // it here lets callers see the original exception, which the outer catch then rethrows
            // unchecked.
            throw e.getTargetException();
          }
        }
        return context;
      } catch (IllegalArgumentException e) {
        // f returns its argument unchanged, so this rethrows the same IllegalArgumentException
        // object.
        throw f(e);
      }
    } catch (Throwable t) {
      // rethrow$ throws its argument itself, so checked Throwables escape without a throws clause.
      // The throw keyword here only satisfies the compiler's flow analysis.
      throw rethrow$(t);
    }
  }


  /**
   * Subscribes listener to property. It gets the property's listener list, creating it if absent,
   * and appends the listener. Then, when l is positive and a holder already exists, it calls the
   * listener once with the holder's value. The returned sA removes this listener from the captured
   * list, so disposal does not look the property up again.
   */
  @Override
  public sA s(sx property, Consumer listener, long l) {
    try {
      Object listenerMap = a.c(2594902683828537589L, l).get(this);
      // The factory ignores its argument and makes a CopyOnWriteArrayList. Its iteration works on
      // a snapshot, so a listener that subscribes or disposes while set is iterating does not
      // disturb that pass.
      Object[] computeArgs = a.a(property, (Function<sx, List>) ignored -> new CopyOnWriteArrayList<>());
      Method computeMethod = a.d(2595177771218710107L, l);
      Object computed;
      try {
        computed = computeMethod.invoke(listenerMap, computeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List list = (List) computed;
      Object[] addArgs = a.a(listener);
      Method addMethod = a.d(2791963214371391913L, l);
      try {
        addMethod.invoke(list, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The holder is looked up after the add, so the listener is already registered when it
      // receives the current value. A set triggered from inside that first call reaches it again.
      Object holderMap = a.c(2594807343683063785L, l).get(this);
      Object[] lookupArgs = a.a(property);
      Method lookupMethod = a.d(2770698826680542013L, l);
      Object found;
      try {
        found = lookupMethod.invoke(holderMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sc holder = (sc) found;
      try {
        // A newly added listener immediately receives the current value.
        if (l > 0L && holder != null) {
          Object[] acceptArgs = a.a(a.c(2595004467472526596L, l).get(holder));
          Method acceptMethod = a.d(2766413818954227848L, l);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw f(e);
      }

      // The removal handle is resolved from a fixed key inside the lambda, independent of the l
      // passed to subscribe.
      return () -> {
        try {
          long lambdaKey = 44941342985977L;
          Object[] removeArgs = a.a(listener);
          Method removeMethod = a.d(-3678341716197381027L, lambdaKey);
          try {
            removeMethod.invoke(list, removeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }


  /**
   * Subscribes to two properties and reports them together as a Pair ordered (first, second),
   * whichever one changed. Each inner listener gets only its own new value and reads the other
   * property's current value through the get method. The Pair therefore joins the fresh value with
   * whatever is stored for the other property at that moment. A property never written contributes
   * the get method's null fallback.
   */
  @Override
  public sA s(sx first, sx second, Consumer listener, long l) {
    try {
      // Both inner subscriptions share one derived key, l XOR a constant, which the subscribe
      // handle receives as its long argument.
      long subscribeKey = l ^ 0x4ee8ed1b9c71L;
      Consumer firstListener = o -> {
        try {
          long lambdaKey = 99884034860478L;
          long getKey = lambdaKey ^ 0x707676d845eaL;
          // The get method takes its key split in two: the high 32 bits as an int and the low 32
          // bits, zero-extended, as a long. For a key of 0x0000123489ABCDEF this gives 0x1234 and
          // 0x89ABCDEF. The unsigned shift keeps the low half positive, and get rejoins the halves
          // into the original value.
          Object[] getArgs = a.a(second, (int) (getKey >>> 32), getKey << 32 >>> 32);
          Method getMethod = a.d(-6345188724532710117L, lambdaKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = a.a(new Pair<>(o, other));
          Method acceptMethod = a.d(-6572353740335930842L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      };
      Consumer secondListener = o -> {
        try {
          long lambdaKey = 95465133606246L;
          long getKey = lambdaKey ^ 0x7c7d53d26532L;
          Object[] getArgs = a.a(first, (int) (getKey >>> 32), getKey << 32 >>> 32);
          Method getMethod = a.d(-8707339953779780157L, lambdaKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The order is swapped relative to the first listener, so the Pair still reads (first,
          // second).
          Object[] acceptArgs = a.a(new Pair<>(other, o));
          Method acceptMethod = a.d(-8930001360290905346L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      };

      // first is subscribed before second. If subscribe delivers a stored value right away,
      // firstListener fires while second has no subscription yet, and it reads second's stored
      // value through get.
      Object[] firstArgs = a.a(first, firstListener, subscribeKey);
      Method subscribeMethod = a.d(-5104393047687436435L, l);
      sA firstSubscription;
      try {
        firstSubscription = (sA) subscribeMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = a.a(second, secondListener, subscribeKey);
      Method secondSubscribeMethod = a.d(-5104393047687436435L, l);
      sA secondSubscription;
      try {
        secondSubscription = (sA) secondSubscribeMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Disposes both inner subscriptions in the order they were made. If the first dispose
      // throws, the second is not attempted.
      return () -> {
        try {
          long lambdaKey = 68138845224498L;
          Object[] disposeArgs = a.d();
          Method disposeMethod = a.d(4406439419400105550L, lambdaKey);
          try {
            disposeMethod.invoke(firstSubscription, disposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = a.d();
          Method secondDisposeMethod = a.d(4406439419400105550L, lambdaKey);
          try {
            secondDisposeMethod.invoke(secondSubscription, secondDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }


  /**
   * Stores value for property and notifies that property's listeners with it. The new holder is
   * written before the comparison, so even an equal value replaces the stored holder. With no
   * previous holder the comparison is skipped and the listeners always run. Listeners run
   * synchronously in list order; one that throws stops the rest, and one that calls set again
   * nests a full notification inside this one.
   */
  @Override
  public void s(long l, sx property, Object value) {
    try {
      int[] flags = sx.s();
      Object holderMap = a.c(466833985456565649L, l).get(this);
      Object[] putArgs = a.a(property, new sc(value));
      Method putMethod = a.d(305956967896871998L, l);
      Object replaced;
      try {
        replaced = putMethod.invoke(holderMap, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sc previous = (sc) replaced;
      Object result;
      collect:
      {
        try {
          result = previous;
          if (flags != null) {
            break collect;
          }
          if (previous != null) {
            // result is reused three times: first for the previous holder, then for its stored
            // value in the comparison, and finally for the listener list that the loop after the
            // block iterates.
            result = a.c(467057553780133756L, l).get(previous);
            if (flags != null) {
              break collect;
            }
            // The equality check is a static two-argument handle called with (old, new). Only a
            // true result suppresses notification.
            Object[] equalsArgs = a.a(result, value);
            Method equalsMethod = a.d(350380133929755351L, l);
            boolean unchanged;
            try {
              unchanged = (Boolean) equalsMethod.invoke(null, equalsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Listeners are not notified when the value stays the same.
            if (unchanged) {
              return;
            }
          }
          // The list lookup is given a default built by a no-argument static handle, and the
          // result is cast to List. A property with no subscribers still yields a list to iterate,
          // and the new value is stored anyway.
          Object listenerMap = a.c(466947954099677837L, l).get(this);
          Object[] fallbackArgs = a.d();
          Method fallbackMethod = a.d(345407847934171553L, l);
          Object fallback;
          try {
            fallback = fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] lookupArgs = a.a(property, fallback);
          Method lookupMethod = a.d(466985892908649210L, l);
          try {
            result = lookupMethod.invoke(listenerMap, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw f(e);
        }
      }
      ((List) result).forEach((Consumer<Consumer>) listener -> {
        try {
          long lambdaKey = 22063593432725L;
          // Every listener receives the value passed to set, not a value read back from the
          // holder.
          Object[] acceptArgs = a.a(value);
          Method acceptMethod = a.d(2873580035839467789L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      });
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }


  /**
   * Reads the current value of property. The holder is wrapped, mapped through sc::s to its stored
   * value, and the last call is given null as its alternative. A property that was never set
   * therefore reads as null.
   */
  @Override
  public Object s(sx property, int i, long l) {
    try {
      // Rejoins the split key: i becomes the high half and only the low 32 bits of l are kept. For
      // example, i = 0x1234 and l = 0xFFFFFFFF89ABCDEF give 0x0000123489ABCDEF.
      long key = (long) i << 32 | l << 32 >>> 32;
      Object holderMap = a.c(-2069718077599446867L, key).get(this);
      Object[] lookupArgs = a.a(property);
      Method lookupMethod = a.d(-2218297423328680839L, key);
      Object found;
      try {
        found = lookupMethod.invoke(holderMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = a.a((sc) found);
      Method wrapMethod = a.d(-2160825874942130026L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = a.a((Function<sc<Object>, Object>) sc::s);
      Method mapMethod = a.d(-2160747224002419176L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = a.a(null);
      Method orElseMethod = a.d(-2069461904614430964L, key);
      try {
        return orElseMethod.invoke(mapped, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }


  /**
   * Derives target from source. Each source value is passed through mapper, and the result is
   * written to target with set, which notifies target's listeners only when the mapped value
   * differs from what is stored. The returned sA is the source subscription itself. Disposing it
   * stops further updates but leaves target's last value in place.
   */
  @Override
  public sA s(int i, sx target, long l, sx source, Function mapper) {
    try {
      // Rebuilds the 64-bit key from i as the high half and the low 32 bits of l, the same way the
      // get method does. The subscribe call receives this key XOR a constant.
      long key = (long) i << 32 | l << 32 >>> 32;

      Object[] subscribeArgs = a.a(source, (Consumer<Object>) o -> {
        try {
          long lambdaKey = 110011858304304L;
          // setKey goes first in the argument array, matching set's (long, sx, Object) parameter
          // order.
          long setKey = lambdaKey ^ 0x2bf6d8423858L;
          Object[] applyArgs = a.a(o);
          Method applyMethod = a.d(4360367855276002625L, lambdaKey);
          Object mapped;
          try {
            mapped = applyMethod.invoke(mapper, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] setArgs = a.a(setKey, target, mapped);
          Method setMethod = a.d(4539644382928975059L, lambdaKey);
          try {
            setMethod.invoke(this, setArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      }, key ^ 0x26ad3ff36c2cL);
      Method subscribeMethod = a.d(5293108164730099504L, key);
      try {
        return (sA) subscribeMethod.invoke(this, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }


  /**
   * Keeps target equal to combiner applied to the values of first and second. A change to either
   * input reads the other input's current value through get, applies combiner with the arguments
   * always in (first, second) order, and writes the result to target through set. An input that
   * was never written reaches combiner as null from get. The returned sA disposes both input
   * subscriptions.
   */
  @Override
  public sA s(sx target, sx first, sx second, long l, BiFunction combiner) {
    try {
      long subscribeKey = l ^ 0x6cee01648bdL;
      Consumer firstListener = o -> {
        try {
          long lambdaKey = 32794894561342L;
          // getKey and setKey both come from one fixed lambda key XORed with different constants.
          // getKey is then split into the int and long halves that get expects.
          long getKey = lambdaKey ^ 0x377dceb8906aL;
          int high = (int) (getKey >>> 32);
          long low = getKey << 32 >>> 32;
          long setKey = lambdaKey ^ 0x522b51f47556L;
          Object[] getArgs = a.a(second, high, low);
          Method getMethod = a.d(8246402571565605019L, lambdaKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] combineArgs = a.a(o, other);
          Method combineMethod = a.d(8298455729683445253L, lambdaKey);
          Object combined;
          try {
            combined = combineMethod.invoke(combiner, combineArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] setArgs = a.a(setKey, target, combined);
          Method setMethod = a.d(8218637616323656157L, lambdaKey);
          try {
            setMethod.invoke(this, setArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      };
      Consumer secondListener = o -> {
        try {
          long lambdaKey = 34489607002398L;
          long getKey = lambdaKey ^ 0x35f05a74f94aL;
          int high = (int) (getKey >>> 32);
          long low = getKey << 32 >>> 32;
          long setKey = lambdaKey ^ 0x50a6c5381c76L;
          Object[] getArgs = a.a(first, high, low);
          Method getMethod = a.d(1968383095241787835L, lambdaKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The arguments are (other, o) here, so combiner still receives first's value before
          // second's.
          Object[] combineArgs = a.a(other, o);
          Method combineMethod = a.d(1876324329996312357L, lambdaKey);
          Object combined;
          try {
            combined = combineMethod.invoke(combiner, combineArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] setArgs = a.a(setKey, target, combined);
          Method setMethod = a.d(1958632440246178045L, lambdaKey);
          try {
            setMethod.invoke(this, setArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      };

      // As in the pair method, first is subscribed before second. Any immediate delivery on the
      // first subscription computes target from first's value and second's stored value.
      Object[] firstArgs = a.a(first, firstListener, subscribeKey);
      Method subscribeMethod = a.d(7918952910435660705L, l);
      sA firstSubscription;
      try {
        firstSubscription = (sA) subscribeMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = a.a(second, secondListener, subscribeKey);
      Method secondSubscribeMethod = a.d(7918952910435660705L, l);
      sA secondSubscription;
      try {
        secondSubscription = (sA) secondSubscribeMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Disposes both input subscriptions in order. The target keeps whatever value was last
      // written to it.
      return () -> {
        try {
          long lambdaKey = 13863214628322L;
          Object[] disposeArgs = a.d();
          Method disposeMethod = a.d(-4686311877451534946L, lambdaKey);
          try {
            disposeMethod.invoke(firstSubscription, disposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = a.d();
          Method secondDisposeMethod = a.d(-4686311877451534946L, lambdaKey);
          try {
            secondDisposeMethod.invoke(secondSubscription, secondDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }


    /**
     * Builds an error message and throws it: code 1 produces an IllegalStateException, and any
     * other code an IllegalArgumentException. The format string and its arguments all come from
     * the string table through c, with two arguments for code 1 and three otherwise, and are
     * joined with String.format. The method never returns normally.
     */
    private static void q(int error) {
        long key = 114478461405254L;
        int[] flags = sx.s();
        RuntimeException failure;
        try {
            String format;
            switch (error) {
              case 1:
                  // Each c call receives a slot, a seed and the fixed key cut to an int. Slot and
                  // key pick the table entry; seed and key set the starting decode state.
                  format = c(403040250 + (char) -12856, 403040250 + (char) -13736, (int) key);
                  break;

              default:
                  format = c(403040250 + (char) -12855, 403040250 + (char) -16618, (int) key);
                  break;
            }
            int length;
            if (flags != null) {
                length = error;
            } else if (error == 1) {
                length = 2;
            } else {
                length = 3;
            }
            Object[] failureArgs = new Object[length];

            if (flags == null) {
                if (error == 1) {
                    failureArgs[0] = c(403040250 + (char) -12858, 403171320 - (char) -510, (int) key);
                } else {
                    failureArgs[0] = c(403040250 + (char) -12857, 403040250 + (char) -16575, (int) key);
                }
            }
            if (error == 1) {
                failureArgs[1] = c(403040250 + (char) -12852, 403040250 + (char) -12208, (int) key);
            } else {
                failureArgs[1] = c(403040250 + (char) -12851, -403040250 + -(char) -17622, (int) key);
                if (flags != null) {
                    failureArgs[1] = c(403040250 + (char) -12852, 403040250 + (char) -12208, (int) key);
                }
            }
            if (error != 1) {
                failureArgs[2] = c(403040250 + (char) -12853, 403040250 + (char) -19042, (int) key);
            }

            // String.format ignores arguments beyond what the format uses. A malformed format
            // throws IllegalFormatException, a subclass of IllegalArgumentException, which the
            // catch rethrows unchanged.
            String message = String.format(format, failureArgs);
            failure = error != 1 ? new IllegalArgumentException(message) : new IllegalStateException(message);
        } catch (IllegalArgumentException e) {
            throw f(e);
        }
        throw failure;
    }

    public static void s(String[] strings) {
        I = strings;
    }

    /**
     * Returns the static array itself; callers share it rather than receiving a copy.
     */
    public static String[] s() {
        return I;
    }

    /**
     * The static initializer sets this to a one-element array before building the string tables.
     */
    private static String[] I;

    /**
     * Table of encoded strings, filled once by the static initializer; c decodes its entries by
     * index.
     */
    private static final String[] g;
    /**
     * Cache parallel to g with the same length. A null entry means that slot has not been decoded
     * yet.
     */
    private static final String[] h;
    // region decoding logic
    private static String c(int slot, int seed, int key) {
        // The index is the low 16 bits of slot XOR key XOR a constant. It must land inside the
        // table, or the array access throws.
        final int index = (slot ^ key ^ 0x7D85) & 0xFFFF;

        if (h[index] == null) {
            final char[] chars = g[index].toCharArray();

            int h1 = switch (chars[0] & 0xFF) {
                case 0 -> 247;
                case 1 -> 216;
                case 2 -> 45;
                case 3 -> 243;
                case 4 -> 72;
                case 5 -> 58;
                case 6 -> 131;
                case 7 -> 207;
                case 8 -> 238;
                case 9 -> 20;
                case 10 -> 167;
                case 11 -> 115;
                case 12 -> 65;
                case 13 -> 85;
                case 14 -> 162;
                case 15 -> 184;
                case 16 -> 174;
                case 17 -> 147;
                case 18 -> 144;
                case 19 -> 201;
                case 20 -> 11;
                case 21 -> 171;
                case 22 -> 221;
                case 23 -> 175;
                case 24 -> 168;
                case 25 -> 117;
                case 26 -> 215;
                case 27 -> 18;
                case 28 -> 224;
                case 29 -> 16;
                case 30 -> 17;
                case 31 -> 60;
                case 32 -> 180;
                case 33 -> 192;
                case 34 -> 104;
                case 35 -> 29;
                case 36 -> 235;
                case 37 -> 92;
                case 38 -> 42;
                case 39 -> 22;
                case 40 -> 91;
                case 41 -> 41;
                case 42 -> 49;
                case 43 -> 155;
                case 44 -> 28;
                case 45 -> 225;
                case 46 -> 81;
                case 47 -> 32;
                case 48 -> 253;
                case 49 -> 250;
                case 50 -> 254;
                case 51 -> 137;
                case 52 -> 157;
                case 53 -> 15;
                case 54 -> 101;
                case 55 -> 163;
                case 56 -> 66;
                case 57 -> 61;
                case 58 -> 228;
                case 59 -> 186;
                case 60 -> 110;
                case 61 -> 114;
                case 62 -> 24;
                case 63 -> 206;
                case 64 -> 143;
                case 65 -> 95;
                case 66 -> 44;
                case 67 -> 246;
                case 68 -> 212;
                case 69 -> 213;
                case 70 -> 39;
                case 71 -> 68;
                case 72 -> 189;
                case 73 -> 208;
                case 74 -> 67;
                case 75 -> 210;
                case 76 -> 120;
                case 77 -> 103;
                case 78 -> 154;
                case 79 -> 136;
                case 80 -> 62;
                case 81 -> 240;
                case 82 -> 23;
                case 83 -> 176;
                case 84 -> 89;
                case 85 -> 130;
                case 86 -> 86;
                case 87 -> 56;
                case 88 -> 48;
                case 89 -> 97;
                case 90 -> 1;
                case 91 -> 134;
                case 92 -> 181;
                case 93 -> 128;
                case 94 -> 161;
                case 95 -> 241;
                case 96 -> 12;
                case 97 -> 99;
                case 98 -> 199;
                case 99 -> 220;
                case 100 -> 50;
                case 101 -> 36;
                case 102 -> 230;
                case 103 -> 82;
                case 104 -> 165;
                case 105 -> 113;
                case 106 -> 35;
                case 107 -> 152;
                case 108 -> 30;
                case 109 -> 118;
                case 110 -> 232;
                case 111 -> 218;
                case 112 -> 198;
                case 113 -> 153;
                case 114 -> 226;
                case 115 -> 251;
                case 116 -> 145;
                case 117 -> 7;
                case 118 -> 139;
                case 119 -> 209;
                case 120 -> 119;
                case 121 -> 205;
                case 122 -> 156;
                case 123 -> 14;
                case 124 -> 129;
                case 125 -> 132;
                case 126 -> 69;
                case 127 -> 111;
                case 128 -> 76;
                case 129 -> 160;
                case 130 -> 51;
                case 131 -> 4;
                case 132 -> 25;
                case 133 -> 63;
                case 134 -> 183;
                case 135 -> 54;
                case 136 -> 87;
                case 137 -> 233;
                case 138 -> 122;
                case 139 -> 140;
                case 140 -> 27;
                case 141 -> 194;
                case 142 -> 146;
                case 143 -> 248;
                case 144 -> 244;
                case 145 -> 80;
                case 146 -> 231;
                case 147 -> 5;
                case 148 -> 142;
                case 149 -> 57;
                case 150 -> 172;
                case 151 -> 90;
                case 152 -> 55;
                case 153 -> 125;
                case 154 -> 255;
                case 155 -> 211;
                case 156 -> 107;
                case 157 -> 179;
                case 158 -> 53;
                case 159 -> 96;
                case 160 -> 74;
                case 161 -> 46;
                case 162 -> 116;
                case 163 -> 40;
                case 164 -> 197;
                case 165 -> 13;
                case 166 -> 173;
                case 167 -> 2;
                case 168 -> 141;
                case 169 -> 52;
                case 170 -> 223;
                case 171 -> 239;
                case 172 -> 10;
                case 173 -> 47;
                case 174 -> 135;
                case 175 -> 102;
                case 176 -> 150;
                case 177 -> 169;
                case 178 -> 166;
                case 179 -> 33;
                case 180 -> 73;
                case 181 -> 227;
                case 182 -> 219;
                case 183 -> 83;
                case 184 -> 77;
                case 185 -> 148;
                case 186 -> 177;
                case 187 -> 38;
                case 188 -> 203;
                case 189 -> 188;
                case 190 -> 124;
                case 191 -> 202;
                case 192 -> 158;
                case 193 -> 204;
                case 194 -> 149;
                case 195 -> 191;
                case 196 -> 127;
                case 197 -> 187;
                case 198 -> 242;
                case 199 -> 43;
                case 200 -> 123;
                case 201 -> 222;
                case 202 -> 229;
                case 203 -> 249;
                case 204 -> 21;
                case 205 -> 59;
                case 206 -> 164;
                case 207 -> 70;
                case 208 -> 106;
                case 209 -> 112;
                case 210 -> 126;
                case 211 -> 6;
                case 212 -> 19;
                case 213 -> 100;
                case 214 -> 170;
                case 215 -> 31;
                case 216 -> 64;
                case 217 -> 185;
                case 218 -> 108;
                case 219 -> 159;
                case 220 -> 8;
                case 221 -> 34;
                case 222 -> 237;
                case 223 -> 121;
                case 224 -> 133;
                case 225 -> 84;
                case 226 -> 151;
                case 227 -> 109;
                case 228 -> 75;
                case 229 -> 105;
                case 230 -> 37;
                case 231 -> 93;
                case 232 -> 94;
                case 233 -> 200;
                case 234 -> 182;
                case 235 -> 190;
                case 236 -> 245;
                case 237 -> 195;
                case 238 -> 26;
                case 239 -> 193;
                case 240 -> 79;
                case 241 -> 78;
                case 242 -> 9;
                case 243 -> 217;
                case 244 -> 236;
                case 245 -> 3;
                case 246 -> 178;
                case 247 -> 138;
                case 248 -> 71;
                case 249 -> 252;
                case 250 -> 98;
                case 251 -> 196;
                case 252 -> 214;
                case 253 -> 0;
                case 254 -> 234;
                default -> 88;
            };
            // Subtraction modulo 256: a low byte of 0x10 with a lookup byte of 0x20 gives -16,
            // which the correction turns into 240.
            int h2 = ((seed ^ key) & 0xFF) - h1;
            if (h2 < 0) h2 += 256;
            // The odd-position state uses the second byte of seed XOR key instead of the first.
            int h3 = (((seed ^ key) & 0xFFFF) >>> 8) - h1;
            if (h3 < 0) h3 += 256;
            // Even and odd positions keep separate states. After a character is XORed, its state
            // becomes that character XOR the state rotated left by five bits within a byte. Each
            // output therefore depends on every earlier character of the same parity.
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] ^= h2;
                    h2 = ((chars[j] ^ ((h2 << 5) | (h2 >>> 3))) & 0xFF);
                } else {
                    chars[j] ^= h3;
                    h3 = ((chars[j] ^ ((h3 << 5) | (h3 >>> 3))) & 0xFF);
                }
            }
            // Interning makes equal decoded strings share one instance.
            h[index] = new String(chars).intern();
        }
        return h[index];
    }

    /**
     * Returns its argument unchanged. Callers throw the result, so a caught
     * IllegalArgumentException is rethrown as the same object.
     */
    private static IllegalArgumentException f(IllegalArgumentException e) {
        return e;
    }

    static {
          // Builds g from packed sources made of length-prefixed chunks. Each chunk's characters
          // are XORed with a mask combined with a key that cycles over seven values by position,
          // and the character after a chunk gives the next chunk's length. Decoding runs over a
          // first source with one mask, then a second source with another, and both append to the
          // same array. When the second source runs out, that array becomes g and h gets one cache
          // slot per entry.
          final String[] decoded = new String[7];
          int count = 0;
          String packed = "";
          int packedLength = packed.length();
          char chunkLength = '>';
          int position = -1;
          s(new String[1]);
          outer:
          while (true) {
            int mask = 123;
            // position starts at -1 and advances before each read, which skips the length
            // character. With a chunk length of 3, the first chunk covers indices 0 to 2, index 3
            // holds the next length, and the next chunk starts at 4.
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            // mode -1 marks the first source and 0 the second. When the first source runs out, the
            // inner loop switches mode, mask and source and continues there.
            int mode = -1;
            while (true) {
              char[] chars = chunk.toCharArray();
              int index = 0;
              do {
                int key;
                switch (index % 7) {
                case 0:
                  key = 56;
                  break;
                case 1:
                  key = 19;
                  break;
                case 2:
                  key = 111;
                  break;
                case 3:
                  key = 52;
                  break;
                case 4:
                  key = 85;
                  break;
                case 5:
                  key = 101;
                  break;
                default:
                  key = 89;
                }
                // Each character is XORed with mask ^ key, where key depends on index mod 7. XOR
                // is its own inverse, so the same mask and key sequence maps the output back to
                // the input.
                chars[index] = (char) (chars[index] ^ (mask ^ key));
                index++;
              } while (index < chars.length);
              String value = new String(chars).intern();

              switch (mode) {
              case 0:
                decoded[count++] = value;
                // position now points at the length character after this chunk. If that is still
                // inside the source, it sets the next chunk length and decoding continues;
                // otherwise the second source is finished.
                if ((position += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(position);
                  break;
                }
                // The table and cache are assigned only after every chunk is decoded, since both
                // are final and can be assigned only once.
                g = decoded;
                h = new String[7];
                break outer;

              default:
                decoded[count++] = value;
                // In the first source, a remaining chunk restarts the outer loop, which resets the
                // mask and advances position past the length character.
                if ((position += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(position);
                  continue outer;
                }
                // The first table is done; continue with the second one.
                packed = "";
                packedLength = packed.length();
                // '\t' read as a number is the first chunk length of the second source, and
                // position goes back to -1 for the pre-increment.
                chunkLength = '\t';
                position = -1;
                break;
              }
              mask = 99;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              mode = 0;
            }
          }
    }

    // endregion

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so any Throwable, checked or not, is thrown as is
        // without wrapping. The declared RuntimeException return is never produced; it only lets
        // callers write throw rethrow$(t).
        throw (T) thrown;
    }
}
