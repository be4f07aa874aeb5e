/*
 * Supplies static BigInteger helpers: a bounded random draw, random bytes and random values of a
 * given bit length, a checked word-array computation against an odd positive first argument, and a
 * comparison test, plus constants fixed when the class loads. Nearly every operation is a method
 * that ReflectionBridge resolves from a numeric id and the caller's mask, then invokes with
 * arguments packed by ReflectionBridge.args. The mask also derives per-call keys, and each public
 * method branches on the mask's sign and on a FlowGuard token. The static block must finish first,
 * because it fills the string tables that restoreMissedBits reads for every error message.
 */
package com.jetbrains.crypto.prime;

import com.intellij.ide.integrity.Action2;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Every member is static. The only state is the constants set by the static block and the two
 * string tables, of which decodedStrings fills in lazily as restoreMissedBits runs.
 */
public final class PrimeUtil {

  /**
   * Set once from the BigInteger that the resolved static method returns for argument 0; primeQ
   * and generatorG come from the same method with arguments 1 and 2.
   */
  public static final BigInteger primeP;
  public static final BigInteger primeQ;
  public static final BigInteger generatorG;
  /**
   * Result of the same reflective call as primeP with argument 3; being private, it is not visible
   * to other classes.
   */
  private static final BigInteger cofactor;
  /**
   * Parsed in base 16 from a string table entry in the static block, so that entry must hold only
   * hex digits and an optional sign, or the NumberFormatException aborts class loading.
   */
  private static final BigInteger primeHex;
  /**
   * An int obtained from a no-argument reflective call on the object that the lookup with argument
   * 743 returns.
   */
  private static final int smallPrimeBits;
  /**
   * Holds the still-encoded strings in the order the static block produced its chunks, at most 8,
   * indexed by restoreMissedBits.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a null slot means that entry has not been decoded yet, and
   * once filled the slot is reused by every later call.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table, then resolves the constants through reflection.
  static {
    // Any failure in this block, including exceptions unwrapped from reflective calls, reaches the
    // catch at the end and is rethrown as is.
    try {
      // Passed as the key to every ReflectionBridge.method lookup in this block, and its low 32
      // bits become the key argument to restoreMissedBits for primeHex.
      long key = 32555964796810L;
      // Collects the chunks of both packed inputs in order; with room for 8, the two inputs
      // together may hold at most 8 chunks or the store overflows.
      String[] strings = new String[8];
      // Next free slot in strings, advanced once per decoded chunk.
      int count = 0;
      String packed = "";
      int packedLength = ""
        .length();
      // Length of the first chunk; each later chunk length is read from the packed input itself.
      // As a char, '#' counts 35.
      char chunkLength = '#';
      // Starts one before the first chunk because the loop increments it first, which also steps
      // past each length character read further down.
      int offset = -1;
      decode: while (true) {
        // Seed for chunks of the first input; chunks of the second input use 11, set further down.
        int seed = 111;
        offset++;
        // substring throws if the declared length runs past the end, so the packed data must be
        // well formed.
        String chunk = packed.substring(offset, offset + chunkLength);
        // Stage -1 marks the first input and routes its decoded chunks to the default branch of
        // the switch below; stage 0 marks the second input.
        int stage = -1;
        while (true) {
          int currentStage = stage;
          int stageAtStart = stage;
          // The chunk's chars are decoded in place in this array, which then becomes the decoded
          // string.
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          // Index of the next character to decode; it only grows, and the chunk is finished once
          // it reaches limit.
          int position = 0;
          int limit = charCount;
          char[] buffer = chars;
          // xorSeed stays fixed for the whole chunk; only the salt changes with position.
          int xorSeed = seed;
          int scrambled;
          // A chunk of one character starts by decoding. Longer chunks first pass the end test,
          // which fails while position is 0, so in both cases every character is decoded exactly
          // once.
          if (charCount <= 1) {
            scrambled = 0;
          } else {
            scrambled = 1;
          }
          while (true) {
            if (scrambled != 0) {
              int limitCopy = limit;
              char[] bufferCopy = buffer;
              int seedCopy = xorSeed;
              limit = limitCopy;
              // Reached after each character: once position meets limit, every character of the
              // chunk has been decoded in place.
              if (limitCopy <= position) {
                // Interning makes equal decoded strings share one instance.
                String decoded = new String(buffer).intern();
                int finalLimit = limit;
                // Dispatches on the stage of the chunk just decoded, not on the stage set for the
                // next one.
                switch (currentStage) {
                  case 0:
                    {
                      // Stores the chunk, then moves offset past it; the character found there
                      // gives the next chunk length.
                      strings[count++] = decoded;
                      if ((offset += chunkLength) < packedLength) {
                        // If data remains, break leaves the switch and the code after it reads the
                        // next chunk of the second input with seed 11.
                        chunkLength = packed.charAt(offset);
                        break;
                      }
                      // Both tables are published before any restoreMissedBits call, since that
                      // method reads them; placing this after the primeHex line would make that
                      // call fail on a null table.
                      encodedStrings = strings;
                      decodedStrings = new String[8];
                      // Each constant follows one pattern: pack the arguments, resolve the method
                      // from the id and key, invoke it statically, and unwrap
                      // InvocationTargetException so the original exception surfaces instead of
                      // the reflection wrapper.
                      Object[] primePArgs = ReflectionBridge.args(0L);
                      Method primePMethod = ReflectionBridge.method(-8317825255375903232L, key);
                      BigInteger primePValue;
                      try {
                        primePValue = (BigInteger) primePMethod.invoke(null, primePArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      primeP = primePValue;
                      Object[] primeQArgs = ReflectionBridge.args(1L);
                      Method primeQMethod = ReflectionBridge.method(-8317825255375903232L, key);
                      BigInteger primeQValue;
                      try {
                        primeQValue = (BigInteger) primeQMethod.invoke(null, primeQArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      primeQ = primeQValue;
                      Object[] generatorArgs = ReflectionBridge.args(2L);
                      Method generatorMethod = ReflectionBridge.method(-8317825255375903232L, key);
                      BigInteger generatorValue;
                      try {
                        generatorValue = (BigInteger) generatorMethod.invoke(null, generatorArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      generatorG = generatorValue;
                      Object[] cofactorArgs = ReflectionBridge.args(3L);
                      Method cofactorMethod = ReflectionBridge.method(-8317825255375903232L, key);
                      BigInteger cofactorValue;
                      try {
                        cofactorValue = (BigInteger) cofactorMethod.invoke(null, cofactorArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      cofactor = cofactorValue;
                      // Decodes one table entry and reads it as a hexadecimal number; the three
                      // int arguments only select the entry and its key stream.
                      primeHex = new BigInteger(restoreMissedBits(-112720200 - -23486, 112720200 - 16779, (int) key), 16);
                      // The object returned for argument 743 serves only as the receiver of the
                      // next call, whose int result becomes smallPrimeBits.
                      Object[] bitsSourceArgs = ReflectionBridge.args(743L);
                      Method bitsSourceMethod = ReflectionBridge.method(-8317825255375903232L, key);
                      Object bitsSource;
                      try {
                        bitsSource = bitsSourceMethod.invoke(null, bitsSourceArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // emptyArgs supplies the argument array for a call that takes no parameters.
                      Object[] noArgs = ReflectionBridge.emptyArgs();
                      Method bitsMethod = ReflectionBridge.method(-8294975301409825821L, key);
                      int bits;
                      try {
                        bits = (Integer) bitsMethod.invoke(bitsSource, noArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      smallPrimeBits = bits;
                      // Leaves the decoding loop for good; every static final field has been set
                      // on the path to this point.
                      break decode;
                    }
                  default:
                    // Chunk of the first input: store it and, while data remains, restart the
                    // outer loop, which resets seed to 111 and stage to -1.
                    strings[count++] = decoded;
                    if ((offset += chunkLength) < packedLength) {
                      chunkLength = packed.charAt(offset);
                      continue decode;
                    }
                    // The first input is used up, so decoding switches to the second input, whose
                    // first chunk is 28 characters long and which starts again at offset -1.
                    packed = "";
                    packedLength = ""
                      .length();
                    chunkLength = '\u001c';
                    offset = -1;
                    break;
                }
                // Setup for a chunk of the second input: seed 11 and stage 0, then break back to
                // the stage loop to decode it.
                seed = 11;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
                break;
              }
              // Not finished yet: clearing the flag makes the next pass decode the character at
              // position.
              scrambled = 0;
              continue;
            }
            int xorValue = xorSeed;
            char[] target = buffer;
            int index = position;
            while (true) {
              char[] output = target;
              int outputIndex = index;
              int currentSeed = xorValue;
              char original = target[index];
              int salt;
              // The salt repeats every 7 characters, so the character at position p is XORed with
              // seed ^ salt[p % 7].
              switch (position % 7) {
                case 0:
                  salt = 99;
                  break;
                case 1:
                  salt = 70;
                  break;
                case 2:
                  salt = 57;
                  break;
                case 3:
                  salt = 9;
                  break;
                case 4:
                  salt = 104;
                  break;
                case 5:
                  salt = 82;
                  break;
                default:
                  salt = 45;
                  break;
              }
              // With seed 111 the character at position 0 is XORed with 111 ^ 99 = 12 and the one
              // at position 1 with 111 ^ 70 = 41; with seed 11 position 0 uses 11 ^ 99 = 104.
              output[outputIndex] = (char) (original ^ (currentSeed ^ salt));
              position++;
              // Both seeds used here are non-zero, so this branch runs after each character and
              // hands control back to the end test.
              if (xorSeed != 0) {
                scrambled = 1;
                break;
              }
              xorValue = xorSeed;
              target = buffer;
              index = xorSeed;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // rethrow passes the original exception on without wrapping; Java reports a non-Error
      // throwable escaping a static initializer as ExceptionInInitializerError, and later uses of
      // the class then fail.
      throw rethrow(thrown);
    }
  }

  /**
   * Picks a value between minimum and maximum by rejection sampling: up to 1000 draws with
   * maximum's bit count, each kept only if it lies within both bounds, then one fallback draw
   * offset from minimum. Comparisons, bit counts, span and offset are all reflective calls; the
   * comments below trace a positive mask with a non-null token.
   */
  public static BigInteger randomInRange(BigInteger minimum, BigInteger maximum, long mask, SecureRandom rnd) {
    try {
      // XOR with 0 leaves the mask unchanged; it is forwarded as the key argument of the static
      // call in the large-minimum branch.
      long bytesKey = mask ^ 0L;
      // Per-call key for every draw call, passed as two separate halves.
      long bitsKey = mask ^ 0x758d71e4b094L;
      int bitsKeyHigh = (int) (bitsKey >>> 32);
      // The shift pair keeps the low 32 bits as a non-negative long: for bitsKey 0x1234_89ABCDEF
      // the high half is 0x1234 and the low half 0x89ABCDEF.
      long bitsKeyLow = bitsKey << 32 >>> 32;
      // Read once per call; every later branch tests this local for null.
      String token = FlowGuard.token();
      Object[] compareArgs = ReflectionBridge.args(maximum);
      Method compareMethod = ReflectionBridge.method(1894085140610261646L, mask);
      int order;
      try {
        // The method resolved from this id is invoked on minimum with maximum as its argument; its
        // int result, kept as order, is compared with 0 below.
        order = (Integer) compareMethod.invoke(minimum, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      guarded: {
        int current;
        Object state;
        measured: {
          tokenCheck: {
            ordered: {
              IllegalArgumentException caught;
              IllegalArgumentException pending;
              invalid: {
                try {
                  // current and state carry several meanings in turn: current holds order and
                  // later minimum's int, state holds the token and later maximum's int.
                  current = order;
                  state = token;
                  // With a positive mask and non-null token, a negative order jumps to the
                  // bit-count check, while zero or positive order takes the next block.
                  if (mask < 0L) {
                    break measured;
                  }
                  if (state == null) {
                    break tokenCheck;
                  }
                  if (current < 0) {
                    break ordered;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw unchanged(e);
                  } catch (IllegalArgumentException inner) {
                    caught = inner;
                    break invalid;
                  }
                }
                try {
                  try {
                    // An order of 0 returns minimum as is; a positive order falls through to the
                    // IllegalArgumentException, whose message comes from the string table.
                    if (order <= 0) {
                      return minimum;
                    }
                  } catch (IllegalArgumentException e) {
                    caught = e;
                    break invalid;
                  }
                  throw new IllegalArgumentException(restoreMissedBits(-547086180 - -(char) -11207,
                    547086180 - (char) -22580, (int) mask));
                } catch (IllegalArgumentException e) {
                  pending = e;
                  // unchanged returns its argument, so the same exception object travels outward
                  // to the final catch and rethrow.
                  throw unchanged(pending);
                }
              }
              try {
                throw unchanged(caught);
              } catch (IllegalArgumentException e) {
                pending = e;
              }
              throw unchanged(pending);
            }
            Object[] noArgs = ReflectionBridge.emptyArgs();
            Method lengthMethod = ReflectionBridge.method(1893261597551922503L, mask);
            try {
              // Negative order: current becomes the int that the no-argument call resolved from
              // this id returns for minimum; the same call is used on maximum below.
              current = (Integer) lengthMethod.invoke(minimum, noArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            state = token;
          } catch (IllegalArgumentException e) {
            failure = e;
            break guarded;
          }
        }
        lengthKnown: {
          smallRange: {
            try {
              InvocationTargetException invocationError;
              if (mask > 0L) {
                if (state == null) {
                  break lengthKnown;
                }
                Object[] noArgs = ReflectionBridge.emptyArgs();
                Method lengthMethod = ReflectionBridge.method(1893261597551922503L, mask);
                try {
                  // state now holds the same int call's result for maximum, replacing the token it
                  // held before.
                  state = lengthMethod.invoke(maximum, noArgs);
                } catch (InvocationTargetException e) {
                  invocationError = e;
                  throw invocationError.getTargetException();
                }
              }
              int maxBitLength;
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                maxBitLength = (Integer) state;
              } catch (InvocationTargetException e) {
                invocationError = e;
                throw invocationError.getTargetException();
              }
              // If minimum's int is at most half of maximum's, sampling runs; for example 40
              // against 128 samples (40 <= 64), while 100 against 128 takes the direct branch
              // below.
              if (current <= maxBitLength / 2) {
                break smallRange;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              break guarded;
            }
            try {
              // Direct branch: reads a static field, gets the span from maximum with minimum,
              // passes field value, span, the unmodified mask and rnd to a static call, then
              // applies the offset call with minimum and returns its result.
              Object staticValue = ReflectionBridge.field(2139158360628362606L, mask).get(null);
              Object[] spanArgs = ReflectionBridge.args(minimum);
              Method spanMethod = ReflectionBridge.method(2139033950591538554L, mask);
              Object span;
              try {
                span = spanMethod.invoke(maximum, spanArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] randomArgs = ReflectionBridge.args(staticValue, span, bytesKey, rnd);
              Method randomMethod = ReflectionBridge.method(2138959275320594370L, mask);
              Object shifted;
              try {
                shifted = randomMethod.invoke(null, randomArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] offsetArgs = ReflectionBridge.args(minimum);
              Method offsetMethod = ReflectionBridge.method(1893464141857911124L, mask);
              try {
                return (BigInteger) offsetMethod.invoke(shifted, offsetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              rethrown = e;
              throw unchanged(rethrown);
            }
          }
          // Sampling starts with zero attempts; current is reused as the counter.
          current = 0;
        }
        int attempts = current;
        InvocationTargetException invocationError;
        retry: while (true) {
          Object value = null;
          int exhausted;
          // 1000 is the attempt cap; once reached, exhausted is set and the loop goes straight to
          // the fallback draw.
          if (attempts < 1000) {
            Object[] noArgs = ReflectionBridge.emptyArgs();
            Method lengthMethod = ReflectionBridge.method(1893261597551922503L, mask);
            try {
              // Each attempt reads maximum's int again and uses it as the candidate's bit count.
              value = lengthMethod.invoke(maximum, noArgs);
            } catch (InvocationTargetException e) {
              invocationError = e;
              break;
            }
            exhausted = 0;
          } else {
            exhausted = 1;
          }
          while (true) {
            int candidateBits;
            drawn: {
              if (exhausted == 0) {
                int bits;
                try {
                  if (false) {
                    throw (InvocationTargetException) null;
                  }
                  bits = (Integer) value;
                } catch (InvocationTargetException e) {
                  invocationError = e;
                  break;
                }
                Object[] randomArgs = ReflectionBridge.args(bits, rnd, bitsKeyHigh, bitsKeyLow);
                Method randomMethod = ReflectionBridge.method(2139076891870607492L, mask);
                BigInteger candidate;
                try {
                  // Draws a candidate through a static call given the bit count, rnd and both key
                  // halves.
                  candidate = (BigInteger) randomMethod.invoke(null, randomArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                String tokenCopy;
                tokenRead: {
                  nextAttempt: {
                    IllegalArgumentException lowError;
                    IllegalArgumentException finalError;
                    aboveFailed: {
                      IllegalArgumentException midError;
                      midFailed: {
                        IllegalArgumentException firstError;
                        firstFailed: {
                          try {
                            tokenCopy = token;
                            if (mask <= 0L) {
                              break tokenRead;
                            }
                            // With a null token the first candidate is never checked: control
                            // reaches the fallback, and the fallback draw is returned.
                            if (tokenCopy == null) {
                              break nextAttempt;
                            }
                            Object[] lowerArgs = ReflectionBridge.args(minimum);
                            Method lowerMethod = ReflectionBridge.method(1894085140610261646L, mask);
                            try {
                              // candidateBits holds the comparison of candidate against minimum,
                              // not a bit count; a negative result rejects the candidate.
                              candidateBits = (Integer) lowerMethod.invoke(candidate, lowerArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            if (token == null) {
                              break drawn;
                            }
                          } catch (IllegalArgumentException e) {
                            try {
                              throw unchanged(e);
                            } catch (IllegalArgumentException inner) {
                              firstError = inner;
                              break firstFailed;
                            }
                          }
                          accepted: {
                            BigInteger result;
                            try {
                              try {
                                if (candidateBits < 0) {
                                  break accepted;
                                }
                              } catch (IllegalArgumentException e) {
                                firstError = e;
                                break firstFailed;
                              }
                              result = candidate;
                              if (token == null) {
                                return result;
                              }
                            } catch (IllegalArgumentException e) {
                              midError = e;
                              break midFailed;
                            }
                            try {
                              try {
                                Object[] upperArgs = ReflectionBridge.args(maximum);
                                Method upperMethod = ReflectionBridge.method(1894085140610261646L, mask);
                                BigInteger compared = result;
                                int upperOrder;
                                try {
                                  // The candidate is also compared against maximum; zero or a
                                  // negative result means it is within range, and it is returned.
                                  upperOrder = (Integer) upperMethod.invoke(compared, upperArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                                if (upperOrder <= 0) {
                                  return candidate;
                                }
                              } catch (IllegalArgumentException e) {
                                lowError = e;
                                break aboveFailed;
                              }
                            } catch (IllegalArgumentException e) {
                              finalError = e;
                              throw unchanged(finalError);
                            }
                          }
                          // Rejected: count the attempt, then continue retry starts the next draw
                          // while the token is non-null.
                          attempts++;
                          break nextAttempt;
                        }
                        try {
                          throw unchanged(firstError);
                        } catch (IllegalArgumentException e) {
                          midError = e;
                        }
                      }
                      try {
                        throw unchanged(midError);
                      } catch (IllegalArgumentException e) {
                        lowError = e;
                      }
                    }
                    try {
                      throw unchanged(lowError);
                    } catch (IllegalArgumentException e) {
                      finalError = e;
                    }
                    throw unchanged(finalError);
                  }
                  tokenCopy = token;
                }
                // A null token ends sampling by jumping to the fallback; otherwise another attempt
                // starts.
                if (tokenCopy == null) {
                  exhausted = 1;
                  continue;
                }
                continue retry;
              }
              // Fallback: value becomes the span call on maximum with minimum.
              Object[] spanArgs = ReflectionBridge.args(minimum);
              Method spanMethod = ReflectionBridge.method(2139033950591538554L, mask);
              try {
                value = spanMethod.invoke(maximum, spanArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (mask <= 0L) {
                exhausted = 0;
                continue;
              }
              Object[] noArgs = ReflectionBridge.emptyArgs();
              Method lengthMethod = ReflectionBridge.method(1893261597551922503L, mask);
              Object span = value;
              try {
                // The fallback draw uses one bit fewer than the span: a span whose int call
                // returns 8 gets a 7-bit draw.
                candidateBits = ((Integer) lengthMethod.invoke(span, noArgs)).intValue() - 1;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] randomArgs = ReflectionBridge.args(candidateBits, rnd, bitsKeyHigh, bitsKeyLow);
            Method randomMethod = ReflectionBridge.method(2139076891870607492L, mask);
            Object drawnValue;
            try {
              drawnValue = randomMethod.invoke(null, randomArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] offsetArgs = ReflectionBridge.args(minimum);
            Method offsetMethod = ReflectionBridge.method(1893464141857911124L, mask);
            try {
              // The drawn value is shifted by the offset call with minimum and returned without
              // further bound checks.
              return (BigInteger) offsetMethod.invoke(drawnValue, offsetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          break;
        }
        // Reached after the reflective call at the top of the loop fails; the original exception
        // inside the InvocationTargetException is thrown.
        throw invocationError.getTargetException();
      }
      try {
        throw unchanged(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      // Paths that captured an IllegalArgumentException into failure end here and rethrow that
      // same object.
      throw unchanged(rethrown);
    } catch (Throwable thrown) {
      // Any exception, checked or not, leaves the method as thrown, with no wrapping.
      throw rethrow(thrown);
    }
  }

  /**
   * Requires the boolean call with argument 0 to return true for bigInteger and its sign call to
   * return 1, reduces exponent against it when needed, converts both to int word arrays of one bit
   * length, and runs a static call that fills a result array; a status of 0 raises
   * ArithmeticException. Comments trace a positive mask with a non-null token.
   */
  public static BigInteger modPow(BigInteger bigInteger, long mask, BigInteger exponent) {
    try {
      // operand starts as exponent and is replaced by its reduced form if a reduction happens.
      Object operand = exponent;
      // Three keys derived from the mask: magKey for both word conversions, inverseKey for the
      // status call, and resultKey, split into halves, for building the result.
      long magKey = mask ^ 0x373d7832662dL;
      long inverseKey = mask ^ 0x3d1a06cadfbeL;
      long resultKey = mask ^ 0x58436ab2f7caL;
      int resultKeyHigh = (int) (resultKey >>> 32);
      long resultKeyLow = resultKey << 32 >>> 32;
      String token = FlowGuard.token();
      int current;
      sized: {
        reduced: {
          Object reducedOperand;
          stored: {
            compared: {
              IllegalArgumentException failure;
              IllegalArgumentException rethrown;
              failed: {
                String tokenCopy;
                signChecked: {
                  tokenSeen: {
                    odd: {
                      IllegalArgumentException pending;
                      try {
                        Object[] bitArgs = ReflectionBridge.args(0);
                        Method bitMethod = ReflectionBridge.method(4307877955191444619L, mask);
                        try {
                          // current is 1 when the boolean call with argument 0 returns true for
                          // bigInteger, and 0 otherwise.
                          current = ((Boolean) bitMethod.invoke(bigInteger, bitArgs)).booleanValue()
                            ? 1 : 0;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        tokenCopy = token;
                        if (mask < 0L) {
                          break signChecked;
                        }
                        if (tokenCopy == null) {
                          break tokenSeen;
                        }
                        // A true result skips the IllegalArgumentException just below; false
                        // throws it with a decoded message.
                        if (current != 0) {
                          break odd;
                        }
                      } catch (IllegalArgumentException e) {
                        try {
                          throw unchanged(e);
                        } catch (IllegalArgumentException inner) {
                          pending = inner;
                          throw unchanged(pending);
                        }
                      }
                      try {
                        throw new IllegalArgumentException(restoreMissedBits(1742706720 + 15669,
                          -1742706720 - 19672, (int) mask));
                      } catch (IllegalArgumentException e) {
                        pending = e;
                      }
                      throw unchanged(pending);
                    }
                    Object[] noArgs = ReflectionBridge.emptyArgs();
                    Method signMethod = ReflectionBridge.method(4382094544145775289L, mask);
                    try {
                      // current now holds the int of a no-argument call on bigInteger, which must
                      // equal 1 to continue.
                      current = (Integer) signMethod.invoke(bigInteger, noArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  try {
                    if (mask <= 0L) {
                      break compared;
                    }
                    tokenCopy = token;
                  } catch (IllegalArgumentException e) {
                    failure = e;
                    break failed;
                  }
                }
                positive: {
                  try {
                    if (tokenCopy == null) {
                      break compared;
                    }
                    // Any value other than 1 throws ArithmeticException; the surrounding catch
                    // takes only IllegalArgumentException, so it passes straight to the outer
                    // handler.
                    if (current == 1) {
                      break positive;
                    }
                  } catch (IllegalArgumentException e) {
                    failure = e;
                    break failed;
                  }
                  try {
                    throw new ArithmeticException(restoreMissedBits(1742706720 + 15670, 1742706720 - 483, (int) mask));
                  } catch (IllegalArgumentException e) {
                    rethrown = e;
                    throw unchanged(rethrown);
                  }
                }
                try {
                  reducedOperand = operand;
                  InvocationTargetException invocationError;
                  if (mask > 0L) {
                    if (token == null) {
                      break stored;
                    }
                    Object[] noArgs = ReflectionBridge.emptyArgs();
                    Method signMethod = ReflectionBridge.method(4382094544145775289L, mask);
                    Object target = reducedOperand;
                    try {
                      // The same no-argument int call, now on the operand; its result decides
                      // below whether the operand is reduced.
                      reducedOperand = signMethod.invoke(target, noArgs);
                    } catch (InvocationTargetException e) {
                      invocationError = e;
                      throw invocationError.getTargetException();
                    }
                  }
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    current = (Integer) reducedOperand;
                    break compared;
                  } catch (InvocationTargetException e) {
                    invocationError = e;
                  }
                  throw invocationError.getTargetException();
                } catch (IllegalArgumentException e) {
                  throw unchanged(e);
                }
              }
              try {
                throw unchanged(failure);
              } catch (IllegalArgumentException e) {
                rethrown = e;
              }
              throw unchanged(rethrown);
            }
            IllegalArgumentException failure;
            reduce: {
              IllegalArgumentException pending;
              reduceFailed: {
                try {
                  if (mask > 0L) {
                    // A negative result forces a reduction; otherwise current becomes the
                    // operand's value of a second int call, compared next with bigInteger's value
                    // of that call.
                    if (current < 0) {
                      break reduce;
                    }
                    Object target = operand;
                    Object[] noArgs = ReflectionBridge.emptyArgs();
                    Method lengthMethod = ReflectionBridge.method(4307545244699962566L, mask);
                    try {
                      current = (Integer) lengthMethod.invoke(target, noArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (token == null) {
                    break sized;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw unchanged(e);
                  } catch (IllegalArgumentException inner) {
                    pending = inner;
                    break reduceFailed;
                  }
                }
                try {
                  try {
                    Object[] noArgs = ReflectionBridge.emptyArgs();
                    Method lengthMethod = ReflectionBridge.method(4307545244699962566L, mask);
                    int modulusLength;
                    try {
                      modulusLength = (Integer) lengthMethod.invoke(bigInteger, noArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // Reduce only when the operand's value exceeds bigInteger's; for example 300
                    // against 256 reduces, while 200 against 256 keeps the operand.
                    if (current > modulusLength) {
                      break reduce;
                    }
                    break reduced;
                  } catch (IllegalArgumentException e) {
                    pending = e;
                  }
                } catch (IllegalArgumentException e) {
                  failure = e;
                  throw unchanged(failure);
                }
              }
              try {
                throw unchanged(pending);
              } catch (IllegalArgumentException e) {
                failure = e;
                throw unchanged(failure);
              }
            }
            try {
              Object target = operand;
              Object[] modArgs = ReflectionBridge.args(bigInteger);
              Method modMethod = ReflectionBridge.method(4307705340912876709L, mask);
              try {
                // Reduction: the call resolved from this id runs on the operand with bigInteger as
                // argument, and its BigInteger result replaces operand.
                reducedOperand = (BigInteger) modMethod.invoke(target, modArgs);
                break stored;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw unchanged(failure);
          }
          operand = reducedOperand;
        }
        Object[] noArgs = ReflectionBridge.emptyArgs();
        Method lengthMethod = ReflectionBridge.method(4307545244699962566L, mask);
        try {
          // Both paths end here: bitLength is bigInteger's value of the second int call, and the
          // same bitLength is passed to both word conversions.
          current = (Integer) lengthMethod.invoke(bigInteger, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int bitLength = current;
      Object[] modulusArgs = ReflectionBridge.args(bitLength, magKey, bigInteger);
      Method modulusMagMethod = ReflectionBridge.method(4382146050692108313L, mask);
      int[] modulusWords;
      try {
        // Static conversion of bigInteger into an int array keyed by magKey; the operand gets the
        // same treatment next.
        modulusWords = (int[]) modulusMagMethod.invoke(null, modulusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int[] modulusMag = modulusWords;
      Object[] operandArgs = ReflectionBridge.args(bitLength, magKey, operand);
      Method operandMagMethod = ReflectionBridge.method(4382146050692108313L, mask);
      int[] operandWords;
      try {
        operandWords = (int[]) operandMagMethod.invoke(null, operandArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int[] operandMag = operandWords;
      // The result array is allocated with the same word count as bigInteger's array.
      int length = modulusMag.length;
      Object[] allocArgs = ReflectionBridge.args(length);
      Method allocMethod = ReflectionBridge.method(4336755396146545398L, mask);
      int[] resultWords;
      try {
        resultWords = (int[]) allocMethod.invoke(null, allocArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int resultLength;
      Object inverseState;
      computed: {
        invertible: {
          IllegalArgumentException pending;
          try {
            // resultLength and inverseState start as 0 and modulusMag; with a positive mask and
            // non-null token both are replaced before use.
            resultLength = 0;
            inverseState = modulusMag;
            InvocationTargetException invocationError;
            if (mask > 0L) {
              if (token == null) {
                break computed;
              }
              Object[] inverseArgs = ReflectionBridge.args(inverseState, operandMag, resultWords, inverseKey);
              Method inverseMethod = ReflectionBridge.method(4336857727256267530L, mask);
              try {
                // Static call given both arrays, the result array and inverseKey; its int result
                // is the status tested next, and resultWords is later used as the result's words.
                inverseState = inverseMethod.invoke(null, inverseArgs);
              } catch (InvocationTargetException e) {
                invocationError = e;
                throw invocationError.getTargetException();
              }
            }
            int status;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              status = (Integer) inverseState;
            } catch (InvocationTargetException e) {
              invocationError = e;
              throw invocationError.getTargetException();
            }
            // A non-zero status accepts the result: resultLength becomes the full word count and
            // the words come from resultWords. A status of 0 throws ArithmeticException.
            if (resultLength != status) {
              break invertible;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unchanged(e);
            } catch (IllegalArgumentException inner) {
              pending = inner;
              throw unchanged(pending);
            }
          }
          try {
            throw new ArithmeticException(restoreMissedBits(1742706720 + 15671, 1742706720 + 4037, (int) mask));
          } catch (IllegalArgumentException e) {
            pending = e;
          }
          throw unchanged(pending);
        }
        resultLength = length;
        inverseState = resultWords;
      }
      Object words = inverseState;
      try {
        Object[] valueArgs = ReflectionBridge.args(resultLength, resultKeyHigh, resultKeyLow, words);
        Method valueMethod = ReflectionBridge.method(4336947818769909484L, mask);
        BigInteger result;
        try {
          // Builds the BigInteger from resultLength, both halves of resultKey and the word array
          // through a static call.
          result = (BigInteger) valueMethod.invoke(null, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Action2.check runs with a zeroed four-int array only when the token is null, before the
        // result is returned.
        if (token == null) {
          Action2.check(new int[4]);
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      // Exceptions leave unchanged through rethrow, checked ones included.
      throw rethrow(thrown);
    }
  }

  /**
   * Requires mm to pass the same bit and sign checks as modPow's first argument, reduces nn
   * against mm when needed, returns true at once if the reduced nn matches a static field value,
   * and otherwise converts both to word arrays and returns the Boolean of a static comparison.
   * Traced for a positive mask and a non-null token.
   */
  public static boolean passesPrimeTest(BigInteger mm, BigInteger nn, long mask) {
    try {
      // operand starts as nn and becomes its reduced form if reduction runs.
      Object operand = nn;
      // magKey keys both word conversions; compareKey goes to the final comparison call.
      long magKey = mask ^ 0x7c66d5c0bd2dL;
      long compareKey = mask ^ 0x19bc28a405d8L;
      String token = FlowGuard.token();
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      guarded: {
        int current;
        String tokenCopy;
        tokenRead: {
          compareDone: {
            reducedDone: {
              Object reducedOperand;
              stored: {
                compared: {
                  IllegalArgumentException caught;
                  IllegalArgumentException pending;
                  failed: {
                    String tokenCheck;
                    signChecked: {
                      tokenSeen: {
                        odd: {
                          IllegalArgumentException oddError;
                          try {
                            Object[] bitArgs = ReflectionBridge.args(0);
                            Method bitMethod = ReflectionBridge.method(-2249297914786558069L, mask);
                            try {
                              // current is 1 if the boolean call with argument 0 returns true for
                              // mm; 0 leads to the IllegalArgumentException below.
                              current = ((Boolean) bitMethod.invoke(mm, bitArgs))
                                .booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            tokenCheck = token;
                            if (mask < 0L) {
                              break signChecked;
                            }
                            if (tokenCheck == null) {
                              break tokenSeen;
                            }
                            if (current != 0) {
                              break odd;
                            }
                          } catch (IllegalArgumentException e) {
                            try {
                              throw unchanged(e);
                            } catch (IllegalArgumentException inner) {
                              oddError = inner;
                              throw unchanged(oddError);
                            }
                          }
                          try {
                            throw new IllegalArgumentException(restoreMissedBits(-903072300 - -(char) -10116,
                              -903072300 - -(char) -5342, (int) mask));
                          } catch (IllegalArgumentException e) {
                            oddError = e;
                          }
                          throw unchanged(oddError);
                        }
                        Object[] noArgs = ReflectionBridge.emptyArgs();
                        Method signMethod = ReflectionBridge.method(-1742865984914546247L, mask);
                        try {
                          // mm's no-argument int result must be exactly 1, or ArithmeticException
                          // is thrown.
                          current = (Integer) signMethod.invoke(mm, noArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      try {
                        if (mask <= 0L) {
                          break compared;
                        }
                        tokenCheck = token;
                      } catch (IllegalArgumentException e) {
                        caught = e;
                        break failed;
                      }
                    }
                    positive: {
                      try {
                        if (tokenCheck == null) {
                          break compared;
                        }
                        if (current == 1) {
                          break positive;
                        }
                      } catch (IllegalArgumentException e) {
                        caught = e;
                        break failed;
                      }
                      try {
                        throw new ArithmeticException(restoreMissedBits(-903072300 - -(char) -10115,
                          903072300 - (char) -1304, (int) mask));
                      } catch (IllegalArgumentException e) {
                        pending = e;
                        throw unchanged(pending);
                      }
                    }
                    try {
                      reducedOperand = operand;
                      InvocationTargetException invocationError;
                      if (mask > 0L) {
                        if (token == null) {
                          break stored;
                        }
                        Object[] noArgs = ReflectionBridge.emptyArgs();
                        Method signMethod = ReflectionBridge.method(-1742865984914546247L, mask);
                        Object target = reducedOperand;
                        try {
                          // The same int call on nn; a negative value forces reduction.
                          reducedOperand = signMethod.invoke(target, noArgs);
                        } catch (InvocationTargetException e) {
                          invocationError = e;
                          throw invocationError.getTargetException();
                        }
                      }
                      try {
                        if (false) {
                          throw (InvocationTargetException) null;
                        }
                        current = (Integer) reducedOperand;
                        break compared;
                      } catch (InvocationTargetException e) {
                        invocationError = e;
                      }
                      throw invocationError.getTargetException();
                    } catch (IllegalArgumentException e) {
                      throw unchanged(e);
                    }
                  }
                  try {
                    throw unchanged(caught);
                  } catch (IllegalArgumentException e) {
                    pending = e;
                  }
                  throw unchanged(pending);
                }
                IllegalArgumentException reduceError;
                reduce: {
                  IllegalArgumentException pending;
                  reduceFailed: {
                    try {
                      // This test uses mask >= 0, unlike the > 0 in modPow, so a zero mask also
                      // takes the length comparison here.
                      if (mask >= 0L) {
                        if (current < 0) {
                          break reduce;
                        }
                        Object target = operand;
                        Object[] noArgs = ReflectionBridge.emptyArgs();
                        Method lengthMethod = ReflectionBridge.method(-2249773653037058106L, mask);
                        try {
                          current = (Integer) lengthMethod.invoke(target, noArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      tokenCopy = token;
                      if (mask < 0L) {
                        break tokenRead;
                      }
                      if (tokenCopy == null) {
                        break compareDone;
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw unchanged(e);
                      } catch (IllegalArgumentException inner) {
                        pending = inner;
                        break reduceFailed;
                      }
                    }
                    try {
                      try {
                        Object[] noArgs = ReflectionBridge.emptyArgs();
                        Method lengthMethod = ReflectionBridge.method(-2249773653037058106L, mask);
                        int candidateLength;
                        try {
                          candidateLength = (Integer) lengthMethod.invoke(mm, noArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        // nn is reduced only when its value of the second int call exceeds mm's;
                        // otherwise it is kept as is.
                        if (current > candidateLength) {
                          break reduce;
                        }
                        break reducedDone;
                      } catch (IllegalArgumentException e) {
                        pending = e;
                      }
                    } catch (IllegalArgumentException e) {
                      reduceError = e;
                      throw unchanged(reduceError);
                    }
                  }
                  try {
                    throw unchanged(pending);
                  } catch (IllegalArgumentException e) {
                    reduceError = e;
                    throw unchanged(reduceError);
                  }
                }
                try {
                  Object target = operand;
                  Object[] modArgs = ReflectionBridge.args(mm);
                  Method modMethod = ReflectionBridge.method(-2249477144229386331L, mask);
                  try {
                    // The reduction call runs on nn with mm as argument; its result replaces
                    // operand.
                    reducedOperand = (BigInteger) modMethod.invoke(target, modArgs);
                    break stored;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException e) {
                  reduceError = e;
                }
                throw unchanged(reduceError);
              }
              operand = reducedOperand;
            }
            Object target = operand;
            Object[] equalsArgs = ReflectionBridge.args(ReflectionBridge.field(-1742751031777864023L, mask).get(null));
            Method equalsMethod = ReflectionBridge.method(-2249037311625043329L, mask);
            try {
              // current is 1 when the boolean call on the operand, given the static field's value,
              // returns true.
              current = ((Boolean) equalsMethod.invoke(target, equalsArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            tokenCopy = token;
          } catch (IllegalArgumentException e) {
            failure = e;
            break guarded;
          }
        }
        lengthRead: {
          mismatch: {
            try {
              if (tokenCopy == null) {
                break lengthRead;
              }
              // A match returns true without building any word arrays; a mismatch goes on to the
              // full comparison.
              if (current == 0) {
                break mismatch;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              break guarded;
            }
            try {
              return true;
            } catch (IllegalArgumentException e) {
              rethrown = e;
              throw unchanged(rethrown);
            }
          }
          Object[] noArgs = ReflectionBridge.emptyArgs();
          Method lengthMethod = ReflectionBridge.method(-2249773653037058106L, mask);
          try {
            // bitLength comes from mm and is used for both conversions.
            current = (Integer) lengthMethod.invoke(mm, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        int bitLength = current;
        Object[] candidateArgs = ReflectionBridge.args(bitLength, magKey, mm);
        Method candidateMagMethod = ReflectionBridge.method(-1742671202535568615L, mask);
        int[] candidateWords;
        try {
          candidateWords = (int[]) candidateMagMethod.invoke(null, candidateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int[] candidateMag = candidateWords;
        Object[] operandArgs = ReflectionBridge.args(bitLength, magKey, operand);
        Method operandMagMethod = ReflectionBridge.method(-1742671202535568615L, mask);
        int[] operandWords;
        try {
          operandWords = (int[]) operandMagMethod.invoke(null, operandArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] compareArgs = ReflectionBridge.args(compareKey, candidateMag, operandWords);
        Method compareMethod = ReflectionBridge.method(-1788099513118836083L, mask);
        try {
          // The answer is the Boolean of a static call given compareKey, mm's array and the
          // operand's array.
          return (Boolean) compareMethod.invoke(null, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        throw unchanged(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      throw unchanged(rethrown);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds a 64-bit key from two halves, obtains random bytes through a static call, and reads
   * them as a non-negative number.
   */
  public static BigInteger randomBigInteger(int bitLength, SecureRandom rnd, int keyHigh, long keyLow) {
    try {
      // keyLow << 32 >>> 32 keeps only its low 32 bits, so keyHigh 0x12 with keyLow 0x1_00000005
      // gives key 0x12_00000005.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      // Arguments are a key derived from key, the bit count and rnd; the call must return a byte
      // array or the cast fails.
      Object[] bytesArgs = ReflectionBridge.args(key ^ 0x72be23585887L, bitLength, rnd);
      Method bytesMethod = ReflectionBridge.method(-5964964961655123257L, key);
      byte[] randomBytes;
      try {
        randomBytes = (byte[]) bytesMethod.invoke(null, bytesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Signum 1 reads the bytes as an unsigned big-endian magnitude, so the result is never
      // negative; all-zero bytes give zero.
      return new BigInteger(1, randomBytes);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Fills a byte array from rnd and clears the surplus high bits so the value fits in numBits.
   * Traced for a positive mask and non-null token.
   */
  private static byte[] randomBytes(long mask, int numBits, SecureRandom rnd) throws IllegalArgumentException {
    try {
      String token = FlowGuard.token();
      int numBytes;
      counted: {
        int divisor;
        divided: {
          valid: {
            IllegalArgumentException pending;
            try {
              numBytes = numBits;
              if (mask <= 0L) {
                break counted;
              }
              divisor = 1;
              if (token == null) {
                break divided;
              }
              // numBits must be at least 1; otherwise the decoded IllegalArgumentException is
              // thrown.
              if (numBytes >= divisor) {
                break valid;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw unchanged(e);
              } catch (IllegalArgumentException inner) {
                pending = inner;
                throw unchanged(pending);
              }
            }
            try {
              throw new IllegalArgumentException(restoreMissedBits(-1915194840 - 21864, -1915194840 - 18841, (int) mask));
            } catch (IllegalArgumentException e) {
              pending = e;
            }
            throw unchanged(pending);
          }
          // Rounds up to whole bytes: 12 bits give (12 + 7) / 8 = 2 bytes, and 16 bits give 23 / 8
          // = 2.
          numBytes = numBits + 7;
          divisor = 8;
        }
        numBytes /= divisor;
      }
      int byteCount = numBytes;
      byte[] randomBytes = new byte[byteCount];
      Object[] fillArgs = ReflectionBridge.args(randomBytes);
      Method fillMethod = ReflectionBridge.method(-760372637837596660L, mask);
      try {
        // The array goes to a reflective call on rnd, which fills it in place; the call's return
        // value is ignored.
        fillMethod.invoke(rnd, fillArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Clears the unused top bits of the first byte: 12 bits in 2 bytes leave 16 - 12 = 4 spare
      // bits, so byte 0 is ANDed with 255 >>> 4 = 15; for a multiple of 8 the shift is 0 and
      // nothing changes.
      randomBytes[0] &= (byte) (255 >>> 8 * byteCount - numBits);
      return randomBytes;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument, so every throw unchanged(e) in this class throws the very exception
   * object it was given.
   */
  private static IllegalArgumentException unchanged(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String restoreMissedBits(int sourceId, int seed, int key) {
    // The slot is the low 16 bits of sourceId ^ key ^ 0xffffedfb; it must land inside the 8-slot
    // tables, or the array access throws.
    int index = (sourceId ^ key ^ 0xffffedfb) & 0xffff;
    // Decoding happens on the first request only; later calls return the cached interned string.
    if (decodedStrings[index] == null) {
      // toCharArray gives a fresh copy, so decoding in place leaves encodedStrings untouched;
      // chars[0] is read next, so the entry must be non-empty.
      char[] chars = encodedStrings[index].toCharArray();
      int salt;
      // The low byte of the first encoded character picks the salt byte; cases 0 to 254 are
      // listed, and 255 lands in default.
      switch (chars[0] & 0xff) {
        case 0:
          salt = 117;
          break;
        case 1:
          salt = 204;
          break;
        case 2:
          salt = 112;
          break;
        case 3:
          salt = 54;
          break;
        case 4:
          salt = 23;
          break;
        case 5:
          salt = 180;
          break;
        case 6:
          salt = 140;
          break;
        case 7:
          salt = 182;
          break;
        case 8:
          salt = 224;
          break;
        case 9:
          salt = 18;
          break;
        case 10:
          salt = 188;
          break;
        case 11:
          salt = 96;
          break;
        case 12:
          salt = 193;
          break;
        case 13:
          salt = 84;
          break;
        case 14:
          salt = 128;
          break;
        case 15:
          salt = 46;
          break;
        case 16:
          salt = 134;
          break;
        case 17:
          salt = 17;
          break;
        case 18:
          salt = 215;
          break;
        case 19:
          salt = 218;
          break;
        case 20:
          salt = 100;
          break;
        case 21:
          salt = 246;
          break;
        case 22:
          salt = 9;
          break;
        case 23:
          salt = 186;
          break;
        case 24:
          salt = 74;
          break;
        case 25:
          salt = 178;
          break;
        case 26:
          salt = 57;
          break;
        case 27:
          salt = 152;
          break;
        case 28:
          salt = 60;
          break;
        case 29:
          salt = 83;
          break;
        case 30:
          salt = 122;
          break;
        case 31:
          salt = 59;
          break;
        case 32:
          salt = 254;
          break;
        case 33:
          salt = 77;
          break;
        case 34:
          salt = 48;
          break;
        case 35:
          salt = 66;
          break;
        case 36:
          salt = 167;
          break;
        case 37:
          salt = 156;
          break;
        case 38:
          salt = 179;
          break;
        case 39:
          salt = 49;
          break;
        case 40:
          salt = 82;
          break;
        case 41:
          salt = 205;
          break;
        case 42:
          salt = 33;
          break;
        case 43:
          salt = 162;
          break;
        case 44:
          salt = 184;
          break;
        case 45:
          salt = 142;
          break;
        case 46:
          salt = 230;
          break;
        case 47:
          salt = 172;
          break;
        case 48:
          salt = 116;
          break;
        case 49:
          salt = 76;
          break;
        case 50:
          salt = 170;
          break;
        case 51:
          salt = 157;
          break;
        case 52:
          salt = 11;
          break;
        case 53:
          salt = 111;
          break;
        case 54:
          salt = 26;
          break;
        case 55:
          salt = 93;
          break;
        case 56:
          salt = 85;
          break;
        case 57:
          salt = 242;
          break;
        case 58:
          salt = 91;
          break;
        case 59:
          salt = 189;
          break;
        case 60:
          salt = 7;
          break;
        case 61:
          salt = 13;
          break;
        case 62:
          salt = 45;
          break;
        case 63:
          salt = 108;
          break;
        case 64:
          salt = 27;
          break;
        case 65:
          salt = 3;
          break;
        case 66:
          salt = 209;
          break;
        case 67:
          salt = 79;
          break;
        case 68:
          salt = 221;
          break;
        case 69:
          salt = 95;
          break;
        case 70:
          salt = 119;
          break;
        case 71:
          salt = 195;
          break;
        case 72:
          salt = 177;
          break;
        case 73:
          salt = 35;
          break;
        case 74:
          salt = 58;
          break;
        case 75:
          salt = 135;
          break;
        case 76:
          salt = 159;
          break;
        case 77:
          salt = 133;
          break;
        case 78:
          salt = 240;
          break;
        case 79:
          salt = 132;
          break;
        case 80:
          salt = 22;
          break;
        case 81:
          salt = 151;
          break;
        case 82:
          salt = 216;
          break;
        case 83:
          salt = 68;
          break;
        case 84:
          salt = 243;
          break;
        case 85:
          salt = 78;
          break;
        case 86:
          salt = 62;
          break;
        case 87:
          salt = 125;
          break;
        case 88:
          salt = 61;
          break;
        case 89:
          salt = 67;
          break;
        case 90:
          salt = 39;
          break;
        case 91:
          salt = 121;
          break;
        case 92:
          salt = 80;
          break;
        case 93:
          salt = 166;
          break;
        case 94:
          salt = 199;
          break;
        case 95:
          salt = 165;
          break;
        case 96:
          salt = 196;
          break;
        case 97:
          salt = 124;
          break;
        case 98:
          salt = 203;
          break;
        case 99:
          salt = 71;
          break;
        case 100:
          salt = 150;
          break;
        case 101:
          salt = 126;
          break;
        case 102:
          salt = 136;
          break;
        case 103:
          salt = 208;
          break;
        case 104:
          salt = 37;
          break;
        case 105:
          salt = 232;
          break;
        case 106:
          salt = 247;
          break;
        case 107:
          salt = 123;
          break;
        case 108:
          salt = 222;
          break;
        case 109:
          salt = 104;
          break;
        case 110:
          salt = 153;
          break;
        case 111:
          salt = 65;
          break;
        case 112:
          salt = 130;
          break;
        case 113:
          salt = 88;
          break;
        case 114:
          salt = 160;
          break;
        case 115:
          salt = 168;
          break;
        case 116:
          salt = 81;
          break;
        case 117:
          salt = 40;
          break;
        case 118:
          salt = 145;
          break;
        case 119:
          salt = 144;
          break;
        case 120:
          salt = 214;
          break;
        case 121:
          salt = 94;
          break;
        case 122:
          salt = 21;
          break;
        case 123:
          salt = 114;
          break;
        case 124:
          salt = 118;
          break;
        case 125:
          salt = 2;
          break;
        case 126:
          salt = 87;
          break;
        case 127:
          salt = 38;
          break;
        case 128:
          salt = 228;
          break;
        case 129:
          salt = 197;
          break;
        case 130:
          salt = 138;
          break;
        case 131:
          salt = 239;
          break;
        case 132:
          salt = 70;
          break;
        case 133:
          salt = 50;
          break;
        case 134:
          salt = 148;
          break;
        case 135:
          salt = 105;
          break;
        case 136:
          salt = 56;
          break;
        case 137:
          salt = 89;
          break;
        case 138:
          salt = 227;
          break;
        case 139:
          salt = 231;
          break;
        case 140:
          salt = 127;
          break;
        case 141:
          salt = 15;
          break;
        case 142:
          salt = 137;
          break;
        case 143:
          salt = 43;
          break;
        case 144:
          salt = 154;
          break;
        case 145:
          salt = 164;
          break;
        case 146:
          salt = 175;
          break;
        case 147:
          salt = 73;
          break;
        case 148:
          salt = 19;
          break;
        case 149:
          salt = 75;
          break;
        case 150:
          salt = 207;
          break;
        case 151:
          salt = 245;
          break;
        case 152:
          salt = 8;
          break;
        case 153:
          salt = 4;
          break;
        case 154:
          salt = 109;
          break;
        case 155:
          salt = 233;
          break;
        case 156:
          salt = 176;
          break;
        case 157:
          salt = 163;
          break;
        case 158:
          salt = 251;
          break;
        case 159:
          salt = 220;
          break;
        case 160:
          salt = 1;
          break;
        case 161:
          salt = 42;
          break;
        case 162:
          salt = 44;
          break;
        case 163:
          salt = 194;
          break;
        case 164:
          salt = 234;
          break;
        case 165:
          salt = 103;
          break;
        case 166:
          salt = 92;
          break;
        case 167:
          salt = 173;
          break;
        case 168:
          salt = 98;
          break;
        case 169:
          salt = 25;
          break;
        case 170:
          salt = 202;
          break;
        case 171:
          salt = 64;
          break;
        case 172:
          salt = 225;
          break;
        case 173:
          salt = 52;
          break;
        case 174:
          salt = 169;
          break;
        case 175:
          salt = 97;
          break;
        case 176:
          salt = 72;
          break;
        case 177:
          salt = 129;
          break;
        case 178:
          salt = 226;
          break;
        case 179:
          salt = 32;
          break;
        case 180:
          salt = 244;
          break;
        case 181:
          salt = 36;
          break;
        case 182:
          salt = 24;
          break;
        case 183:
          salt = 200;
          break;
        case 184:
          salt = 191;
          break;
        case 185:
          salt = 210;
          break;
        case 186:
          salt = 12;
          break;
        case 187:
          salt = 5;
          break;
        case 188:
          salt = 16;
          break;
        case 189:
          salt = 30;
          break;
        case 190:
          salt = 192;
          break;
        case 191:
          salt = 10;
          break;
        case 192:
          salt = 213;
          break;
        case 193:
          salt = 0;
          break;
        case 194:
          salt = 147;
          break;
        case 195:
          salt = 252;
          break;
        case 196:
          salt = 20;
          break;
        case 197:
          salt = 212;
          break;
        case 198:
          salt = 113;
          break;
        case 199:
          salt = 115;
          break;
        case 200:
          salt = 236;
          break;
        case 201:
          salt = 55;
          break;
        case 202:
          salt = 219;
          break;
        case 203:
          salt = 235;
          break;
        case 204:
          salt = 107;
          break;
        case 205:
          salt = 6;
          break;
        case 206:
          salt = 47;
          break;
        case 207:
          salt = 190;
          break;
        case 208:
          salt = 217;
          break;
        case 209:
          salt = 86;
          break;
        case 210:
          salt = 141;
          break;
        case 211:
          salt = 185;
          break;
        case 212:
          salt = 237;
          break;
        case 213:
          salt = 149;
          break;
        case 214:
          salt = 53;
          break;
        case 215:
          salt = 171;
          break;
        case 216:
          salt = 229;
          break;
        case 217:
          salt = 223;
          break;
        case 218:
          salt = 99;
          break;
        case 219:
          salt = 253;
          break;
        case 220:
          salt = 241;
          break;
        case 221:
          salt = 31;
          break;
        case 222:
          salt = 198;
          break;
        case 223:
          salt = 211;
          break;
        case 224:
          salt = 41;
          break;
        case 225:
          salt = 69;
          break;
        case 226:
          salt = 155;
          break;
        case 227:
          salt = 131;
          break;
        case 228:
          salt = 28;
          break;
        case 229:
          salt = 238;
          break;
        case 230:
          salt = 139;
          break;
        case 231:
          salt = 51;
          break;
        case 232:
          salt = 187;
          break;
        case 233:
          salt = 181;
          break;
        case 234:
          salt = 146;
          break;
        case 235:
          salt = 102;
          break;
        case 236:
          salt = 29;
          break;
        case 237:
          salt = 248;
          break;
        case 238:
          salt = 14;
          break;
        case 239:
          salt = 63;
          break;
        case 240:
          salt = 120;
          break;
        case 241:
          salt = 110;
          break;
        case 242:
          salt = 206;
          break;
        case 243:
          salt = 34;
          break;
        case 244:
          salt = 250;
          break;
        case 245:
          salt = 90;
          break;
        case 246:
          salt = 249;
          break;
        case 247:
          salt = 255;
          break;
        case 248:
          salt = 101;
          break;
        case 249:
          salt = 106;
          break;
        case 250:
          salt = 158;
          break;
        case 251:
          salt = 201;
          break;
        case 252:
          salt = 174;
          break;
        case 253:
          salt = 143;
          break;
        case 254:
          salt = 161;
          break;
        default:
          salt = 183;
          break;
      }
      int keyByte = salt;
      int mixed;
      // evenKey is the low byte of seed ^ key minus the salt, wrapped into 0..255: a low byte of
      // 16 with salt 20 gives -4 + 256 = 252.
      int evenKey = ((mixed = seed ^ key) & 0xff) - keyByte;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey does the same with the second byte of seed ^ key.
      int oddKey = ((mixed & 0xffff) >>> 8) - keyByte;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd ones oddKey; the keys are bytes, so only the low 8 bits
      // of each char change and the high byte passes through.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // After decoding, the key is rotated right by 3 within 8 bits and XORed with the decoded
          // char: key 8 rotates to 1, and with decoded char 65 the next key is 1 ^ 65 = 64. Each
          // key depends on the previous decoded char of its parity, so decoding must run left to
          // right.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and cached, so repeated requests for the same slot return one instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Throws any exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time. At call sites with
    // no throws clause, Java infers T as RuntimeException, which lets checked exceptions pass. The
    // method never returns normally; its RuntimeException return type lets callers write throw
    // rethrow(x) so the path visibly ends.
    throw (T) thrown;
  }
}
