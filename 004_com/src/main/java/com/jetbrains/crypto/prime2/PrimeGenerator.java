/*
 * Tests a BigInteger over a number of random rounds and reports the outcome as a PrimeCandidate,
 * building every arithmetic step and every result through ReflectionBridge lookups that combine
 * constant longs with a per-call key. generatePrime derives that key from bitCount and
 * minimalSafety and validates its inputs. It then splits the value kept in minusOne into twos and
 * oddPart. Each round draws a witness with rnd, computes power from it and oddPart, and squares
 * the residue until it matches minusOne, matches a constant field, or runs out of steps; which
 * static call builds the returned PrimeCandidate depends on where a round stops, or on all rounds
 * passing. The static initializer must finish first, because it fills encodedStrings and allocates
 * the decodedStrings cache that decodeString reads for messages, and flags from
 * PrimeCandidate.flags() is read at the start of each method so that every flags != null test
 * sends control down an alternative branch.
 */
package com.jetbrains.crypto.prime2;

import com.intellij.ide.support.Action2;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Abstract, with static members only, so nothing here depends on an instance.
 */
public abstract class PrimeGenerator {
  /**
   * Set once by the static initializer from the static lookup called with argument 1L.
   */
  private static final BigInteger prime;
  /**
   * Set once by the static initializer from the same static lookup called with 3L, after
   * generator.
   */
  private static final BigInteger subgroupOrder;
  /**
   * Set once by the static initializer from the same static lookup called with 2L.
   */
  private static final BigInteger generator;

  /**
   * Проверяет число {@code product} за {@code iteration} раундов со случайными основаниями из {@code rnd}.
   * Все вызовы выполняются через рефлексию по ключам, выведенным из {@code bitCount} и {@code minimalSafety}.
   */
  public static PrimeCandidate generatePrime(int bitCount, BigInteger product, SecureRandom rnd, long minimalSafety, int iteration) throws Throwable {
    // Packs bitCount into the high 32 bits and the low 32 bits of minimalSafety into the low half.
    // Shifts bind tighter than |, and << 32 >>> 32 clears the upper half of minimalSafety.
    // Example: bitCount 512 and minimalSafety 5 give 0x20000000005, whose (int) cast, used for
    // decodeString, is 5; minimalSafety -1 contributes 0xFFFFFFFF, so the int cast is -1.
    long key = (long) bitCount << 32 | minimalSafety << 32 >>> 32;
    // Each derived key differs from key only in the bits of its constant, so the check call and
    // the witness draw get values distinct from key and from each other while still fixed by
    // bitCount and minimalSafety.
    long checkKey = key ^ 0x449c7736dac6L;
    long sampleKey = key ^ 0x77fbc9f686d5L;
    // Read once and reused by every branch test below, so all flags != null decisions in one call
    // agree.
    String[] flags = PrimeCandidate.flags();
    try {
      // The arguments have the shape (long, BigInteger, String), the same as validateNumber's
      // parameters. The String is a decoded table entry whose slot depends on the low 32 bits of
      // key.
      Object[] args = ReflectionBridge.args(checkKey, product, decodeString(-378661230 + -(char) -32733, -378661230 - 24902, (int) key));
      // The lookup itself uses key, while checkKey only travels as the first argument; invoke gets
      // a null target, so the resolved method is called as static.
      Method method = ReflectionBridge.method(-7294667506001478237L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException lets the invoked method's own exception, checked or
        // not, leave generatePrime unchanged, which is why the method declares throws Throwable;
        // every reflective call below follows the same pattern.
        throw e.getTargetException();
      }
      // rnd is checked only after the first validation call, so a rejected product is reported
      // before a null rnd.
      if (rnd == null) {
        throw new IllegalArgumentException(decodeString(-378661230 + -(char) -32732, 378661230 + 9609, (int) key));
      }
    } catch (IllegalArgumentException e) {
      // passThrough returns its argument, so this rethrows the same IllegalArgumentException with
      // its original stack trace rather than a new one.
      throw passThrough(e);
    }
    BigInteger current;
    prepared: {
      int state;
      parityChecked: {
        int limit;
        sizeChecked: {
          lengthChecked: {
            IllegalArgumentException error;
            try {
              // state and limit start as iteration and 1. A bitCount of 0 or below, or non-null
              // flags, skips both the iteration check and the call on product and goes straight to
              // the state == limit test, so bitCount 0 with iteration 1 returns at once.
              state = iteration;
              limit = 1;
              if (bitCount <= 0 || flags != null) {
                break sizeChecked;
              }
              // iteration must be at least 1. Example: iteration 3 against limit 1 passes and
              // checking continues with the call on product, while iteration 0 or a negative value
              // falls through to the exception below.
              if (state >= limit) {
                break lengthChecked;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              } catch (IllegalArgumentException ex2) {
                error = ex2;
                throw passThrough(error);
              }
            }
            // Reached only when iteration is below 1; the message is a decoded table entry chosen
            // by key.
            try {
              throw new IllegalArgumentException(decodeString(-378661230 + -(char) -32731, 378661230 + 18053,
                  (int) key));
            } catch (IllegalArgumentException ex) {
              error = ex;
            }
            throw passThrough(error);
          }
          try {
            Object[] args = ReflectionBridge.noArgs();
            Method method = ReflectionBridge.method(-7164311528071623790L, key);
            try {
              // state is replaced by the int that a no-argument instance call returns for product.
              // limit then becomes 2, so the test below compares that int with 2 instead of
              // comparing iteration with 1.
              state = (Integer) method.invoke(product, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags != null) {
              break parityChecked;
            }
            limit = 2;
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
        }
        try {
          // An equal state ends generatePrime early with a PrimeCandidate from a no-argument
          // static call. The same lookup constant is used when all rounds pass, so both exits go
          // through one lookup.
          if (state == limit) {
            Object[] args = ReflectionBridge.noArgs();
            Method method = ReflectionBridge.method(-7294616845987129742L, key);
            try {
              return (PrimeCandidate) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        try {
          // With minimalSafety above 0, the boolean call gets the single argument 0, unless flags
          // is non-null, which skips both the call and the state == 0 exit. Otherwise args is
          // flags, and Method.invoke treats a null array as no arguments.
          current = product;
          Object[] args = flags;
          if (minimalSafety > 0L) {
            if (args != null) {
              break prepared;
            }
            args = ReflectionBridge.args(0);
          }
          Method method = ReflectionBridge.method(-7161689734767332385L, key);
          BigInteger target = current;
          Object[] callArgs = args;
          try {
            // The boolean answer becomes 1 or 0 so the shared state variable can carry it into the
            // next block.
            state = ((Boolean) method.invoke(target, callArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }
      try {
        // A false answer (state 0) ends the test with the one-argument static call, passing the
        // field read with -7294518212684433542L (the second constant below). The later exits that
        // pass gcd use the same lookup.
        if (state == 0) {
          Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7294518212684433542L, key).get(null));
          Method method = ReflectionBridge.method(-7294439718124460651L, key);
          try {
            return (PrimeCandidate) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // Both routes into the arithmetic below leave current equal to product, so number always
      // refers to the tested value.
      current = product;
    }
    BigInteger number = current;
    // The field read with -7294518212684433542L's sibling constant -7297201394054663255L (the
    // first constant below) is the argument of the call whose result is kept as minusOne. The same
    // field later seeds exponent and is the value each residue is compared with for a pass.
    Object[] oneArgs = ReflectionBridge.args(ReflectionBridge.field(-7297201394054663255L, key).get(null));
    Method subtractOne = ReflectionBridge.method(-7243450729863261265L, key);
    BigInteger minusOneResult;
    try {
      minusOneResult = (BigInteger) subtractOne.invoke(product, oneArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    BigInteger minusOne = minusOneResult;
    // The same instance method, now given the second constant, yields minusTwo. The second
    // constant is also the first argument of every witness draw and the exponent argument of every
    // squaring step.
    Object[] twoArgs = ReflectionBridge.args(ReflectionBridge.field(-7294518212684433542L, key).get(null));
    Method subtractTwo = ReflectionBridge.method(-7243450729863261265L, key);
    BigInteger minusTwoResult;
    try {
      minusTwoResult = (BigInteger) subtractTwo.invoke(product, twoArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    BigInteger minusTwo = minusTwoResult;
    Object[] noArgs = ReflectionBridge.noArgs();
    // twos is an int from a no-argument call on minusOne, and oddPart comes from calling minusOne
    // again with twos. twos bounds the squaring loop: twos 1 allows no squaring inside the loop,
    // and twos 4 allows three.
    Method lowestSetBit = ReflectionBridge.method(-7297165800714879922L, key);
    int lowestBit;
    try {
      lowestBit = (Integer) lowestSetBit.invoke(minusOne, noArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int twos = lowestBit;
    Object[] shiftArgs = ReflectionBridge.args(twos);
    Method shiftRight = ReflectionBridge.method(-7164314465015200846L, key);
    BigInteger oddPart;
    int round;
    try {
      oddPart = (BigInteger) shiftRight.invoke(minusOne, shiftArgs);
      round = 0;
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // failure is assigned only when drawing a witness throws; the break that follows leaves rounds
    // so that its cause is rethrown at the end of the method.
    InvocationTargetException failure;
    // Each pass draws one witness and tests it. A round that ends in the passed block increments
    // round and loops, and every other outcome returns or throws from inside.
    rounds: while (true) {
      Object drawn = null;
      int finished;
      if (round < iteration) {
        // The draw is a static call given the second constant, minusTwo, sampleKey and rnd, so rnd
        // supplies the randomness and sampleKey, not key, travels as an argument.
        Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7294518212684433542L, key).get(null), minusTwo, sampleKey, rnd);
        Method method = ReflectionBridge.method(-7243358461869405929L, key);
        try {
          drawn = method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          failure = ex;
          break;
        }
        // finished 0 sends the inner loop to test drawn; finished 1, set once round reaches
        // iteration, sends it to the all-passed exit.
        finished = 0;
      } else {
        finished = 1;
      }
      while (true) {
        if (finished != 0) {
          Object[] args = ReflectionBridge.noArgs();
          // Looked up with the same constant as the early exit taken when state equals limit.
          Method method = ReflectionBridge.method(-7294616845987129742L, key);
          try {
            drawn = (PrimeCandidate) method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // A minimalSafety of 0 or more returns this result; a negative value clears finished and
          // goes round the inner loop again.
          if (minimalSafety >= 0L) {
            return (PrimeCandidate) drawn;
          }
          finished = 0;
          continue;
        }
        BigInteger witnessValue;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          witnessValue = (BigInteger) drawn;
        } catch (InvocationTargetException ex) {
          failure = ex;
          break;
        }
        BigInteger witness = witnessValue;
        Object[] gcdArgs = ReflectionBridge.args(number);
        Method gcdMethod = ReflectionBridge.method(-7297072949321880233L, key);
        BigInteger gcd;
        try {
          // gcd is the result of an instance call on witness with number as argument, and it
          // decides whether the round goes on to test witness.
          gcd = (BigInteger) gcdMethod.invoke(witness, gcdArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        BigInteger power;
        powered: {
          BigInteger exponent;
          exponentChosen: {
            coprime: {
              IllegalArgumentException error;
              try {
                power = gcd;
                // With bitCount below 0, the comparison and the exponent call are both skipped and
                // power is gcd itself.
                if (bitCount < 0) {
                  break powered;
                }
                // exponent starts as the first constant. With non-null flags it stays so, and
                // power stays gcd, for the two-argument call below.
                exponent = (BigInteger) ReflectionBridge.field(-7297201394054663255L, key).get(null);
                if (flags != null) {
                  break exponentChosen;
                }
                Object[] args = ReflectionBridge.args(exponent);
                Method method = ReflectionBridge.method(-7161757370872421285L, key);
                BigInteger target = power;
                int comparison;
                try {
                  comparison = (Integer) method.invoke(target, args);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // A comparison of 0 or below keeps the round going with witness and oddPart. A
                // positive one ends generatePrime here, handing gcd to the one-argument static
                // call.
                if (comparison <= 0) {
                  break coprime;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw passThrough(ex);
                } catch (IllegalArgumentException ex2) {
                  error = ex2;
                  throw passThrough(error);
                }
              }
              try {
                Object[] args = ReflectionBridge.args(gcd);
                Method method = ReflectionBridge.method(-7294439718124460651L, key);
                try {
                  return (PrimeCandidate) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (IllegalArgumentException ex) {
                error = ex;
              }
              throw passThrough(error);
            }
            // On the default path, power starts at witness and is combined with oddPart and number
            // by the two-argument call.
            power = witness;
            exponent = oddPart;
          }
          Object[] args = ReflectionBridge.args(exponent, number);
          Method method = ReflectionBridge.method(-7164147361465334502L, key);
          BigInteger target = power;
          try {
            // The same two-argument lookup serves each later squaring, with the second constant in
            // place of oddPart.
            power = (BigInteger) method.invoke(target, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        BigInteger residue = power;
        String[] roundFlags;
        roundDone: {
          flagged: {
            passed: {
              IllegalArgumentException error;
              IllegalArgumentException nested;
              failed: {
                try {
                  roundFlags = flags;
                  // A bitCount of 0 or below skips every residue check and leaves round unchanged
                  // before the next pass of rounds.
                  if (bitCount <= 0) {
                    break roundDone;
                  }
                  if (roundFlags != null) {
                    break flagged;
                  }
                  BigInteger target = residue;
                  Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7297201394054663255L, key).get(null));
                  Method method = ReflectionBridge.method(-7161389518337991125L, key);
                  boolean isOne;
                  try {
                    isOne = (Boolean) method.invoke(target, args);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  // The round passes at once when residue equals the first constant, as reported
                  // by the boolean instance call used for every equality test in this method.
                  if (isOne) {
                    break passed;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw passThrough(ex);
                  } catch (IllegalArgumentException ex2) {
                    error = ex2;
                    break failed;
                  }
                }
                int matches;
                compared: {
                  try {
                    try {
                      BigInteger target = residue;
                      Object[] args = ReflectionBridge.args(minusOne);
                      Method method = ReflectionBridge.method(-7161389518337991125L, key);
                      try {
                        // A residue equal to minusOne passes the round when bitCount is positive.
                        // Non-null flags keep matches as computed; otherwise a residue that did
                        // not pass leaves matches 0 at the end of this block.
                        matches = ((Boolean) method.invoke(target, args)).booleanValue()
                            ? 1 : 0;
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      if (flags != null) {
                        break compared;
                      }
                    } catch (IllegalArgumentException ex) {
                      error = ex;
                      break failed;
                    }
                    if (matches != 0 && bitCount > 0) {
                      break passed;
                    }
                  } catch (IllegalArgumentException ex) {
                    nested = ex;
                    throw passThrough(nested);
                  }
                  matches = 0;
                }
                // sawMinusOne records whether any residue has equalled minusOne, and only a 1 here
                // lets the final check pass the round.
                int sawMinusOne = matches;
                // previous holds the residue before the latest squaring, so when a square first
                // equals the first constant, previous is the value that was squared.
                BigInteger previous = residue;
                int step = 1;
                while (true) {
                  int squaringDone;
                  // Squares while step < twos. Reaching twos sets squaringDone to 1, which skips
                  // the per-step tests and goes to the final checks with test taken from
                  // sawMinusOne.
                  if (step < twos) {
                    BigInteger before = residue;
                    Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7294518212684433542L, key).get(null), number);
                    Method method = ReflectionBridge.method(-7164147361465334502L, key);
                    try {
                      // Each squaring is the two-argument call with the second constant and
                      // number, applied to the current residue.
                      residue = (BigInteger) method.invoke(before, args);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    squaringDone = 0;
                  } else {
                    squaringDone = 1;
                  }
                  while (true) {
                    IllegalArgumentException caught;
                    IllegalArgumentException rethrown;
                    squareFailed: {
                      int test;
                      String[] stepFlags;
                      squareChecked: {
                        squareFlagged: {
                          if (squaringDone == 0) {
                            stepDone: {
                              BigInteger before;
                              stepKept: {
                                stepTested: {
                                  IllegalArgumentException inner;
                                  try {
                                    BigInteger checked = residue;
                                    Object[] args = ReflectionBridge.args(minusOne);
                                    Method method = ReflectionBridge.method(-7161389518337991125L, key);
                                    try {
                                      // Every squared residue is first compared with minusOne. A
                                      // bitCount of 0 or below, or non-null flags, keep that
                                      // result in test and skip ahead.
                                      test = ((Boolean) method.invoke(checked,
                                          args)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException ex) {
                                      throw ex.getTargetException();
                                    }
                                    stepFlags = flags;
                                    if (bitCount <= 0) {
                                      break squareChecked;
                                    }
                                    if (stepFlags != null) {
                                      break squareFlagged;
                                    }
                                    if (flags != null) {
                                      break stepTested;
                                    }
                                  } catch (IllegalArgumentException ex) {
                                    try {
                                      throw passThrough(ex);
                                    } catch (IllegalArgumentException ex2) {
                                      inner = ex2;
                                      throw passThrough(inner);
                                    }
                                  }
                                  notMinusOne: {
                                    try {
                                      // A miss falls through to the test against the first
                                      // constant further down.
                                      if (test == 0) {
                                        break notMinusOne;
                                      }
                                    } catch (IllegalArgumentException ex) {
                                      inner = ex;
                                      throw passThrough(inner);
                                    }
                                    // Hitting minusOne sets sawMinusOne and ends squaring, so the
                                    // final check finds test 1 and the round passes. Example: with
                                    // twos 3, a residue equal to minusOne after step 1 passes the
                                    // round without step 2.
                                    sawMinusOne = 1;
                                    try {
                                      if (bitCount >= 0) {
                                        if (flags == null) {
                                          squaringDone = 1;
                                          continue;
                                        }
                                        // Only on the flagged branch does Action2.setState get a
                                        // fresh int array of length 4; control then continues
                                        // below.
                                        Action2.setState(new int[4]);
                                      }
                                    } catch (IllegalArgumentException ex) {
                                      throw passThrough(ex);
                                    }
                                  }
                                  try {
                                    if (bitCount >= 0) {
                                      before = residue;
                                      // A residue equal to the first constant also ends squaring,
                                      // but with sawMinusOne still 0, so the final checks send it
                                      // to the gcd step while previous still holds the residue it
                                      // was squared from.
                                      if (flags == null) {
                                        Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7297201394054663255L,
                                            key).get(null));
                                        Method method = ReflectionBridge.method(-7161389518337991125L, key);
                                        BigInteger checked = before;
                                        try {
                                          test = ((Boolean) method.invoke(checked,
                                              args)).booleanValue() ? 1 : 0;
                                          break stepTested;
                                        } catch (InvocationTargetException ex) {
                                          throw ex.getTargetException();
                                        }
                                      }
                                      break stepKept;
                                    }
                                    break stepDone;
                                  } catch (IllegalArgumentException ex) {
                                    throw passThrough(ex);
                                  }
                                }
                                if (test != 0) {
                                  squaringDone = 1;
                                  continue;
                                }
                                // Neither value matched, so previous advances to this residue and
                                // step grows by one.
                                before = residue;
                              }
                              previous = before;
                              step++;
                            }
                            // With flags null, this break leaves only the inner while and returns
                            // to the step < twos test.
                            if (flags != null) {
                              squaringDone = 1;
                              continue;
                            }
                            break;
                          }
                          // When squaring has ended and minimalSafety is negative, squaringDone is
                          // reset to 0, so the per-step tests run again on the same residue
                          // without another squaring.
                          if (minimalSafety < 0L) {
                            squaringDone = 0;
                            continue;
                          }
                          // Otherwise test carries sawMinusOne into the final checks.
                          test = sawMinusOne;
                        }
                        try {
                          stepFlags = flags;
                        } catch (IllegalArgumentException ex) {
                          caught = ex;
                          break squareFailed;
                        }
                      }
                      IllegalArgumentException inner;
                      resultChecked: {
                        resultFlagged: {
                          try {
                            if (bitCount <= 0) {
                              break resultChecked;
                            }
                            if (stepFlags != null) {
                              break resultFlagged;
                            }
                            // A set sawMinusOne passes the round here.
                            if (test != 0) {
                              break passed;
                            }
                          } catch (IllegalArgumentException ex) {
                            caught = ex;
                            break squareFailed;
                          }
                          try {
                            // Otherwise test is recomputed as whether residue equals the first
                            // constant.
                            BigInteger checked = residue;
                            Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7297201394054663255L, key).get(null));
                            Method method = ReflectionBridge.method(-7161389518337991125L, key);
                            try {
                              test = ((Boolean) method.invoke(checked, args))
                                  .booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                          } catch (IllegalArgumentException ex) {
                            rethrown = ex;
                            throw passThrough(rethrown);
                          }
                        }
                        try {
                          stepFlags = flags;
                        } catch (IllegalArgumentException ex) {
                          inner = ex;
                          throw passThrough(inner);
                        }
                      }
                      Object outcome;
                      InvocationTargetException invokeFailure;
                      factorFound: {
                        factorTested: {
                          gcdReady: {
                            stillSquaring: {
                              try {
                                if (stepFlags != null) {
                                  break gcdReady;
                                }
                                // A residue equal to the first constant goes straight to the gcd
                                // step with previous unchanged; any other residue is squared once
                                // more first.
                                if (test != 0) {
                                  break stillSquaring;
                                }
                              } catch (IllegalArgumentException ex) {
                                inner = ex;
                                throw passThrough(inner);
                              }
                              // previous takes residue. If the extra square does not equal the
                              // first constant, previous moves on to that square, so the gcd step
                              // uses the square's base only when the square matched.
                              previous = residue;
                              BigInteger before = residue;
                              Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7294518212684433542L, key).get(null),
                                  number);
                              Method method = ReflectionBridge.method(-7164147361465334502L, key);
                              BigInteger squaredValue;
                              try {
                                squaredValue = (BigInteger) method.invoke(before, args);
                              } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                              }
                              try {
                                Object[] testArgs = ReflectionBridge.args(ReflectionBridge.field(-7297201394054663255L, key)
                                    .get(null));
                                Method testMethod = ReflectionBridge.method(-7161389518337991125L, key);
                                try {
                                  test = ((Boolean) testMethod.invoke(squaredValue,
                                      testArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException ex) {
                                  throw ex.getTargetException();
                                }
                                if (flags != null) {
                                  break gcdReady;
                                }
                                if (test == 0) {
                                  previous = squaredValue;
                                }
                              } catch (IllegalArgumentException ex) {
                                throw passThrough(ex);
                              }
                            }
                            // gcd is recomputed from previous. previous is combined with the first
                            // constant by the lookup that produced minusOne, and that result is
                            // then combined with number by the lookup that produced the witness
                            // gcd.
                            BigInteger before = previous;
                            Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7297201394054663255L, key).get(null));
                            Method method = ReflectionBridge.method(-7243450729863261265L, key);
                            Object reduced;
                            try {
                              reduced = method.invoke(before, args);
                            } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                            Object[] modArgs = ReflectionBridge.args(number);
                            Method modMethod = ReflectionBridge.method(-7297072949321880233L, key);
                            try {
                              gcd = (BigInteger) modMethod.invoke(reduced, modArgs);
                            } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                            try {
                              outcome = gcd;
                              // A negative minimalSafety skips the comparison and goes straight to
                              // the final return, with outcome holding gcd.
                              if (minimalSafety < 0L) {
                                break factorFound;
                              }
                              if (flags != null) {
                                break factorTested;
                              }
                              // test becomes the int that compares gcd with the first constant,
                              // the same comparison the witness gcd went through.
                              Object[] compareArgs = ReflectionBridge.args(ReflectionBridge.field(-7297201394054663255L, key).get(null));
                              Method compareMethod = ReflectionBridge.method(-7161757370872421285L, key);
                              Object outcomeValue = outcome;
                              try {
                                test = (Integer) compareMethod.invoke(outcomeValue, compareArgs);
                              } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                              }
                            } catch (IllegalArgumentException ex) {
                              throw passThrough(ex);
                            }
                          }
                          // A comparison of 0 or below returns a PrimeCandidate from another
                          // no-argument static call, distinct from the all-passed one; a positive
                          // one goes on to pass gcd to the one-argument static call.
                          if (test <= 0) {
                            Object[] args = ReflectionBridge.noArgs();
                            Method method = ReflectionBridge.method(-7297002508987983397L, key);
                            try {
                              return (PrimeCandidate) method.invoke(null, args);
                            } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                          }
                          outcome = gcd;
                        }
                        // The witness-gcd and state == 0 exits use this same lookup, so every
                        // result built from a BigInteger comes from it.
                        Object[] args = ReflectionBridge.args(outcome);
                        Method method = ReflectionBridge.method(-7294439718124460651L, key);
                        try {
                          outcome = method.invoke(null, args);
                        } catch (InvocationTargetException ex) {
                          invokeFailure = ex;
                          throw invokeFailure.getTargetException();
                        }
                      }
                      try {
                        if (false) {
                          throw (InvocationTargetException) null;
                        }
                        return (PrimeCandidate) outcome;
                      } catch (InvocationTargetException ex) {
                        invokeFailure = ex;
                      }
                      throw invokeFailure.getTargetException();
                    }
                    try {
                      throw passThrough(caught);
                    } catch (IllegalArgumentException ex) {
                      rethrown = ex;
                    }
                    throw passThrough(rethrown);
                  }
                }
              }
              try {
                throw passThrough(error);
              } catch (IllegalArgumentException ex) {
                nested = ex;
              }
              throw passThrough(nested);
            }
            // round advances only here, after a pass, and the top of rounds compares it with
            // iteration.
            round++;
          }
          roundFlags = flags;
        }
        // With flags null, control returns to rounds for the next witness; non-null flags set
        // finished and lead to the all-passed exit.
        if (roundFlags == null) {
          continue rounds;
        }
        finished = 1;
      }
      break;
    }
    // Reached only from the break after a failed witness draw, so the draw's own exception is
    // rethrown.
    throw failure.getTargetException();
  }

  // Проверяет переданное число через два рефлективных вызова и бросает IllegalArgumentException с именем параметра.
  private static void validateNumber(long key, BigInteger value, String name) throws Throwable {
    // Rejects value in three steps, each leading to the same IllegalArgumentException built from
    // name: a null value, then a first int measure below 1, then a second int measure below 2.
    // Both measures are no-argument instance calls looked up with key; the first runs on target
    // and the second on value.
    String[] flags = PrimeCandidate.flags();
    IllegalArgumentException error;
    invalid: {
      IllegalArgumentException caught;
      IllegalArgumentException rethrown;
      failed: {
        BigInteger target;
        Object[] args;
        prepared: {
          try {
            target = value;
            args = flags;
            // A negative key skips the null check and the early comparison, so only the later
            // measure < minimum test applies, with minimum 1, and args stays whatever flags holds.
            if (key < 0L) {
              break prepared;
            }
            if (args == null) {
              // A null value is rejected before any reflective call is made.
              if (target == null) {
                break invalid;
              }
              target = value;
            }
          } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
          try {
            args = ReflectionBridge.noArgs();
          } catch (IllegalArgumentException ex) {
            caught = ex;
            break failed;
          }
        }
        int measure;
        int minimum;
        measured: {
          try {
            Method method = ReflectionBridge.method(4702371904701794091L, key);
            BigInteger receiver = target;
            Object[] callArgs = args;
            try {
              measure = (Integer) method.invoke(receiver, callArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            minimum = 1;
            if (key < 0L || flags != null) {
              break measured;
            }
            // Example: a first measure of 0 is below 1 and goes to the exception, while a measure
            // of 1 moves on to the second call.
            if (measure < minimum) {
              break invalid;
            }
          } catch (IllegalArgumentException ex) {
            caught = ex;
            break failed;
          }
          try {
            Object[] moreArgs = ReflectionBridge.noArgs();
            Method method = ReflectionBridge.method(5067961370402148692L, key);
            try {
              measure = (Integer) method.invoke(value, moreArgs);
              // minimum rises to 2 with the second measure, so that measure must be at least 2.
              // Example: 1 fails, and 2 returns normally.
              minimum = 2;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            rethrown = ex;
            throw passThrough(rethrown);
          }
        }
        try {
          // This is the only normal return.
          if (measure < minimum) {
            break invalid;
          }
          return;
        } catch (IllegalArgumentException ex) {
          error = ex;
          throw passThrough(error);
        }
      }
      try {
        throw passThrough(caught);
      } catch (IllegalArgumentException ex) {
        rethrown = ex;
      }
      throw passThrough(rethrown);
    }
    try {
      // The message is name followed by a decoded table entry whose slot depends on the low 32
      // bits of key.
      throw new IllegalArgumentException("" + name
          + decodeString(-1638243930 - -(char) -5372, -1638243930 - -(char) -21654, (int) key));
    } catch (IllegalArgumentException ex) {
      error = ex;
    }
    throw passThrough(error);
  }

  // Расшифровка таблицы строк и получение констант через рефлексию.
  static {
    // Unpacks the string table into encodedStrings, then fills prime, generator and subgroupOrder.
    // Any Throwable, checked or not, leaves through rethrow. All three finals are assigned only
    // when the last chunk of the second source is done, so class initialization depends on this
    // loop reaching that point.
    try {
      long key = 80283015224104L;
      String[] strings = new String[4];
      int count = 0;
      String packed = "";
      int packedLength = ""
          .length();
      // chunkLength is the length of the next chunk. After each chunk, the char at the new offset
      // supplies the following length, so the packed text puts one length char before every chunk
      // except the first.
      char chunkLength = '\t';
      int offset = -1;
      decode: while (true) {
        // salt is the per-source XOR value: 3 for the first packed source and 14 for the second.
        int salt = 3;
        offset++;
        String chunk = packed.substring(offset, offset + chunkLength);
        // stage -1 marks the first source and sends finished chunks to the default case; stage 0
        // marks the second source and its own case.
        int stage = -1;
        while (true) {
          int mode = stage;
          int stageCopy = stage;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int position = 0;
          int end = charCount;
          char[] buffer = chars;
          int xorKey = salt;
          int checkEnd;
          // Chunks longer than one char begin with an end check, which finds work left and clears
          // checkEnd; a one-char chunk starts transforming at once.
          if (charCount <= 1) {
            checkEnd = 0;
          } else {
            checkEnd = 1;
          }
          while (true) {
            if (checkEnd != 0) {
              int endCopy = end;
              char[] bufferCopy = buffer;
              int xorKeyCopy = xorKey;
              end = endCopy;
              // Once position reaches the chunk's length, the whole buffer has been transformed
              // and is interned as one table entry.
              if (endCopy <= position) {
                String decoded = new String(buffer).intern();
                int finalEnd = end;
                switch (mode) {
                  case 0:
                    {
                      // Second-source entries also go into strings. When offset passes the end of
                      // that source, the table is complete and the constants are computed.
                      strings[count++] = decoded;
                      if ((offset += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(offset);
                        break;
                      }
                      // encodedStrings is published and decodedStrings is allocated with the same
                      // size of 4, so any decodeString slot must stay below 4.
                      encodedStrings = strings;
                      decodedStrings = new String[4];
                      // Three calls to one static lookup, given 1L, 2L and 3L, fill prime,
                      // generator and subgroupOrder, in that order.
                      Object[] primeArgs = ReflectionBridge.args(1L);
                      Method primeMethod = ReflectionBridge.method(-7479509866191064414L, key);
                      BigInteger primeValue;
                      try {
                        primeValue = (BigInteger) primeMethod.invoke(null, primeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      prime = primeValue;
                      Object[] generatorArgs = ReflectionBridge.args(2L);
                      Method generatorMethod = ReflectionBridge.method(-7479509866191064414L, key);
                      BigInteger generatorValue;
                      try {
                        generatorValue = (BigInteger) generatorMethod.invoke(null, generatorArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      generator = generatorValue;
                      Object[] orderArgs = ReflectionBridge.args(3L);
                      Method orderMethod = ReflectionBridge.method(-7479509866191064414L, key);
                      BigInteger orderValue;
                      try {
                        orderValue = (BigInteger) orderMethod.invoke(null, orderArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      subgroupOrder = orderValue;
                      break decode;
                    }
                  // First-source entries are stored here. When that source is used up, the loop
                  // switches to the second source, with first chunk length 24 and offset -1, and
                  // falls through to the reset below.
                  default:
                    strings[count++] = decoded;
                    if ((offset += chunkLength) < packedLength) {
                      chunkLength = packed.charAt(offset);
                      continue decode;
                    }
                    packed = "";
                    packedLength = ""
                        .length();
                    chunkLength = '\u0018';
                    offset = -1;
                    break;
                }
                // Both the switch to the second source and each later second-source chunk arrive
                // here. salt 14 and stage 0 apply to the next chunk, which starts just past its
                // length char.
                salt = 14;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
                break;
              }
              checkEnd = 0;
              continue;
            }
            int keyCopy = xorKey;
            char[] target = buffer;
            int index = position;
            while (true) {
              char[] out = target;
              int at = index;
              int mix = keyCopy;
              char original = target[index];
              int shift;
              // The XOR mask for each char is salt ^ a shift picked by position % 7, so the mask
              // repeats every 7 chars. Example with salt 3: position 0 uses 3 ^ 105 = 106,
              // position 1 uses 3 ^ 55 = 52, and position 7 uses 106 again.
              switch (position % 7) {
                case 0:
                  shift = 105;
                  break;
                case 1:
                  shift = 55;
                  break;
                case 2:
                  shift = 80;
                  break;
                case 3:
                  shift = 48;
                  break;
                case 4:
                  shift = 99;
                  break;
                case 5:
                  shift = 26;
                  break;
                default:
                  shift = 113;
                  break;
              }
              out[at] = (char) (original ^ (mix ^ shift));
              position++;
              // xorKey is the salt, 3 or 14, never 0, so each char is XORed once before control
              // returns to the end check.
              if (xorKey != 0) {
                checkEnd = 1;
                break;
              }
              keyCopy = xorKey;
              target = buffer;
              index = xorKey;
            }
          }
        }
      }
    } catch (Throwable e) {
      // rethrow lets any Throwable, checked ones included, be thrown from the initializer, which
      // the compiler would otherwise reject for checked types; the JVM wraps anything that is not
      // an Error in ExceptionInInitializerError.
      throw rethrow(e);
    }
  }

  /**
   * Entries unpacked by the static initializer, which decodeString transforms on first use.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of transformed entries, parallel to encodedStrings, where null means a slot has not been
   * transformed yet.
   */
  private static final String[] decodedStrings;
  /**
   * Returns its argument unchanged, so throw passThrough(e) rethrows e itself.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException ex) {
    return ex;
  }
  /**
   * Casts to a type parameter, which erasure leaves unchecked, so any Throwable is thrown without
   * a checked-exception declaration. The RuntimeException return type lets callers write throw
   * rethrow(e), and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
  // Расшифровывает строку из таблицы по индексу и кэширует результат.
  private static String decodeString(int indexKey, int seedKey, int key) {
    // index is the low 16 bits of indexKey ^ key ^ 2452 and must fall below the table size of 4.
    // Because XOR is reversible, the same indexKey selects different slots for keys that differ in
    // their low 16 bits.
    int index = (indexKey ^ key ^ 2452) & 0xFFFF;
    // A cached entry is returned as is, so the transform below runs only on the first request for
    // each slot.
    String result = decodedStrings[index];
    if (result == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first char selects one of 256 table values as shift; the first char is
      // then XORed like every other char.
      switch ((int) (chars[0]) & 0xff) {
        case 0:
          shift = 64;
          break;
        case 1:
          shift = 0;
          break;
        case 2:
          shift = 245;
          break;
        case 3:
          shift = 57;
          break;
        case 4:
          shift = 203;
          break;
        case 5:
          shift = 89;
          break;
        case 6:
          shift = 80;
          break;
        case 7:
          shift = 74;
          break;
        case 8:
          shift = 95;
          break;
        case 9:
          shift = 175;
          break;
        case 10:
          shift = 205;
          break;
        case 11:
          shift = 59;
          break;
        case 12:
          shift = 185;
          break;
        case 13:
          shift = 149;
          break;
        case 14:
          shift = 76;
          break;
        case 15:
          shift = 167;
          break;
        case 16:
          shift = 9;
          break;
        case 17:
          shift = 39;
          break;
        case 18:
          shift = 220;
          break;
        case 19:
          shift = 225;
          break;
        case 20:
          shift = 31;
          break;
        case 21:
          shift = 21;
          break;
        case 22:
          shift = 63;
          break;
        case 23:
          shift = 36;
          break;
        case 24:
          shift = 99;
          break;
        case 25:
          shift = 208;
          break;
        case 26:
          shift = 82;
          break;
        case 27:
          shift = 254;
          break;
        case 28:
          shift = 206;
          break;
        case 29:
          shift = 214;
          break;
        case 30:
          shift = 207;
          break;
        case 31:
          shift = 70;
          break;
        case 32:
          shift = 5;
          break;
        case 33:
          shift = 138;
          break;
        case 34:
          shift = 250;
          break;
        case 35:
          shift = 197;
          break;
        case 36:
          shift = 7;
          break;
        case 37:
          shift = 188;
          break;
        case 38:
          shift = 158;
          break;
        case 39:
          shift = 50;
          break;
        case 40:
          shift = 219;
          break;
        case 41:
          shift = 102;
          break;
        case 42:
          shift = 46;
          break;
        case 43:
          shift = 108;
          break;
        case 44:
          shift = 176;
          break;
        case 45:
          shift = 156;
          break;
        case 46:
          shift = 62;
          break;
        case 47:
          shift = 187;
          break;
        case 48:
          shift = 130;
          break;
        case 49:
          shift = 255;
          break;
        case 50:
          shift = 132;
          break;
        case 51:
          shift = 162;
          break;
        case 52:
          shift = 87;
          break;
        case 53:
          shift = 148;
          break;
        case 54:
          shift = 153;
          break;
        case 55:
          shift = 111;
          break;
        case 56:
          shift = 129;
          break;
        case 57:
          shift = 101;
          break;
        case 58:
          shift = 249;
          break;
        case 59:
          shift = 93;
          break;
        case 60:
          shift = 173;
          break;
        case 61:
          shift = 126;
          break;
        case 62:
          shift = 54;
          break;
        case 63:
          shift = 68;
          break;
        case 64:
          shift = 30;
          break;
        case 65:
          shift = 251;
          break;
        case 66:
          shift = 144;
          break;
        case 67:
          shift = 11;
          break;
        case 68:
          shift = 215;
          break;
        case 69:
          shift = 8;
          break;
        case 70:
          shift = 42;
          break;
        case 71:
          shift = 13;
          break;
        case 72:
          shift = 45;
          break;
        case 73:
          shift = 154;
          break;
        case 74:
          shift = 100;
          break;
        case 75:
          shift = 182;
          break;
        case 76:
          shift = 232;
          break;
        case 77:
          shift = 160;
          break;
        case 78:
          shift = 90;
          break;
        case 79:
          shift = 165;
          break;
        case 80:
          shift = 14;
          break;
        case 81:
          shift = 61;
          break;
        case 82:
          shift = 113;
          break;
        case 83:
          shift = 178;
          break;
        case 84:
          shift = 211;
          break;
        case 85:
          shift = 209;
          break;
        case 86:
          shift = 143;
          break;
        case 87:
          shift = 164;
          break;
        case 88:
          shift = 136;
          break;
        case 89:
          shift = 135;
          break;
        case 90:
          shift = 96;
          break;
        case 91:
          shift = 204;
          break;
        case 92:
          shift = 223;
          break;
        case 93:
          shift = 252;
          break;
        case 94:
          shift = 229;
          break;
        case 95:
          shift = 110;
          break;
        case 96:
          shift = 69;
          break;
        case 97:
          shift = 218;
          break;
        case 98:
          shift = 117;
          break;
        case 99:
          shift = 105;
          break;
        case 100:
          shift = 55;
          break;
        case 101:
          shift = 12;
          break;
        case 102:
          shift = 233;
          break;
        case 103:
          shift = 193;
          break;
        case 104:
          shift = 118;
          break;
        case 105:
          shift = 34;
          break;
        case 106:
          shift = 231;
          break;
        case 107:
          shift = 194;
          break;
        case 108:
          shift = 131;
          break;
        case 109:
          shift = 6;
          break;
        case 110:
          shift = 186;
          break;
        case 111:
          shift = 190;
          break;
        case 112:
          shift = 67;
          break;
        case 113:
          shift = 247;
          break;
        case 114:
          shift = 191;
          break;
        case 115:
          shift = 151;
          break;
        case 116:
          shift = 79;
          break;
        case 117:
          shift = 52;
          break;
        case 118:
          shift = 236;
          break;
        case 119:
          shift = 119;
          break;
        case 120:
          shift = 253;
          break;
        case 121:
          shift = 10;
          break;
        case 122:
          shift = 47;
          break;
        case 123:
          shift = 213;
          break;
        case 124:
          shift = 198;
          break;
        case 125:
          shift = 195;
          break;
        case 126:
          shift = 244;
          break;
        case 127:
          shift = 242;
          break;
        case 128:
          shift = 128;
          break;
        case 129:
          shift = 181;
          break;
        case 130:
          shift = 51;
          break;
        case 131:
          shift = 147;
          break;
        case 132:
          shift = 85;
          break;
        case 133:
          shift = 98;
          break;
        case 134:
          shift = 77;
          break;
        case 135:
          shift = 152;
          break;
        case 136:
          shift = 83;
          break;
        case 137:
          shift = 183;
          break;
        case 138:
          shift = 43;
          break;
        case 139:
          shift = 37;
          break;
        case 140:
          shift = 32;
          break;
        case 141:
          shift = 28;
          break;
        case 142:
          shift = 237;
          break;
        case 143:
          shift = 137;
          break;
        case 144:
          shift = 174;
          break;
        case 145:
          shift = 133;
          break;
        case 146:
          shift = 139;
          break;
        case 147:
          shift = 81;
          break;
        case 148:
          shift = 184;
          break;
        case 149:
          shift = 159;
          break;
        case 150:
          shift = 56;
          break;
        case 151:
          shift = 35;
          break;
        case 152:
          shift = 16;
          break;
        case 153:
          shift = 97;
          break;
        case 154:
          shift = 114;
          break;
        case 155:
          shift = 169;
          break;
        case 156:
          shift = 120;
          break;
        case 157:
          shift = 103;
          break;
        case 158:
          shift = 78;
          break;
        case 159:
          shift = 168;
          break;
        case 160:
          shift = 177;
          break;
        case 161:
          shift = 189;
          break;
        case 162:
          shift = 180;
          break;
        case 163:
          shift = 179;
          break;
        case 164:
          shift = 53;
          break;
        case 165:
          shift = 228;
          break;
        case 166:
          shift = 22;
          break;
        case 167:
          shift = 72;
          break;
        case 168:
          shift = 88;
          break;
        case 169:
          shift = 239;
          break;
        case 170:
          shift = 122;
          break;
        case 171:
          shift = 18;
          break;
        case 172:
          shift = 240;
          break;
        case 173:
          shift = 48;
          break;
        case 174:
          shift = 127;
          break;
        case 175:
          shift = 241;
          break;
        case 176:
          shift = 125;
          break;
        case 177:
          shift = 4;
          break;
        case 178:
          shift = 15;
          break;
        case 179:
          shift = 216;
          break;
        case 180:
          shift = 3;
          break;
        case 181:
          shift = 23;
          break;
        case 182:
          shift = 115;
          break;
        case 183:
          shift = 166;
          break;
        case 184:
          shift = 33;
          break;
        case 185:
          shift = 124;
          break;
        case 186:
          shift = 235;
          break;
        case 187:
          shift = 201;
          break;
        case 188:
          shift = 146;
          break;
        case 189:
          shift = 86;
          break;
        case 190:
          shift = 1;
          break;
        case 191:
          shift = 161;
          break;
        case 192:
          shift = 58;
          break;
        case 193:
          shift = 24;
          break;
        case 194:
          shift = 200;
          break;
        case 195:
          shift = 155;
          break;
        case 196:
          shift = 202;
          break;
        case 197:
          shift = 170;
          break;
        case 198:
          shift = 227;
          break;
        case 199:
          shift = 92;
          break;
        case 200:
          shift = 163;
          break;
        case 201:
          shift = 224;
          break;
        case 202:
          shift = 84;
          break;
        case 203:
          shift = 38;
          break;
        case 204:
          shift = 140;
          break;
        case 205:
          shift = 116;
          break;
        case 206:
          shift = 20;
          break;
        case 207:
          shift = 123;
          break;
        case 208:
          shift = 222;
          break;
        case 209:
          shift = 121;
          break;
        case 210:
          shift = 192;
          break;
        case 211:
          shift = 142;
          break;
        case 212:
          shift = 234;
          break;
        case 213:
          shift = 2;
          break;
        case 214:
          shift = 66;
          break;
        case 215:
          shift = 217;
          break;
        case 216:
          shift = 150;
          break;
        case 217:
          shift = 91;
          break;
        case 218:
          shift = 210;
          break;
        case 219:
          shift = 65;
          break;
        case 220:
          shift = 171;
          break;
        case 221:
          shift = 49;
          break;
        case 222:
          shift = 172;
          break;
        case 223:
          shift = 44;
          break;
        case 224:
          shift = 106;
          break;
        case 225:
          shift = 71;
          break;
        case 226:
          shift = 104;
          break;
        case 227:
          shift = 112;
          break;
        case 228:
          shift = 196;
          break;
        case 229:
          shift = 75;
          break;
        case 230:
          shift = 248;
          break;
        case 231:
          shift = 73;
          break;
        case 232:
          shift = 238;
          break;
        case 233:
          shift = 243;
          break;
        case 234:
          shift = 17;
          break;
        case 235:
          shift = 107;
          break;
        case 236:
          shift = 60;
          break;
        case 237:
          shift = 145;
          break;
        case 238:
          shift = 212;
          break;
        case 239:
          shift = 29;
          break;
        case 240:
          shift = 141;
          break;
        case 241:
          shift = 40;
          break;
        case 242:
          shift = 230;
          break;
        case 243:
          shift = 246;
          break;
        case 244:
          shift = 25;
          break;
        case 245:
          shift = 19;
          break;
        case 246:
          shift = 109;
          break;
        case 247:
          shift = 94;
          break;
        case 248:
          shift = 134;
          break;
        case 249:
          shift = 157;
          break;
        case 250:
          shift = 221;
          break;
        case 251:
          shift = 226;
          break;
        case 252:
          shift = 199;
          break;
        case 253:
          shift = 27;
          break;
        case 254:
          shift = 26;
          break;
        default:
          shift = 41;
          break;
      }
      // mixed combines seedKey with key. Its low byte minus shift gives the key for even
      // positions, and its second byte minus shift gives the key for odd positions, each wrapped
      // into 0..255. Example: a low byte of 16 with shift 64 gives 16 - 64 = -48, wrapped to 208.
      int mixed = seedKey ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0)
        evenKey = evenKey + 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0)
        oddKey = oddKey + 256;
      // After each char, its key is rotated left by 5 within 8 bits and XORed with the char just
      // produced, so each key depends on every earlier output in its half. Example: 208 gives 208
      // << 5 = 6656 and 208 >>> 3 = 26, OR 6682, low byte 26, then 26 ^ the new char masked to
      // 0..255.
      for (int i = 0; i < chars.length; i++) {
        if (i%2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey << 5) | (evenKey >>> 3));
          evenKey = ((evenKey ^ chars[i]) & 255);
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey << 5) | (oddKey >>> 3));
          oddKey = ((oddKey ^ chars[i]) & 255);
        }
      }
      // The result is interned and stored, so later calls for the same slot return it without
      // repeating the transform.
      result = new String(chars).intern();
      decodedStrings[index] = result;
    }
    return result;
  }
}
