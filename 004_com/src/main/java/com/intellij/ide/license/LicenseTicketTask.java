/*
 * Runs one license step and reports its outcome: activate reads the current license state from a
 * captured Ref, may fetch a fresh ServerLicense and store it back, builds an error text for trial,
 * offline, session-pair or expired states, then hands the ticket to the Listener, shows or clears
 * notifications, schedules a follow-up on a LicenseManager, or registers two values read from the
 * ticket. Nearly every field read and method call goes through ReflectionBridge handles found by a
 * numeric id and a key, so the key arithmetic has to stay in step with those ids. The static
 * initializer fills both string tables that decodeString reads, so it has to finish before any
 * decode. Every throwable leaves the public methods through sneakyThrow without being wrapped.
 */
package com.intellij.ide.license;

import com.intellij.common.runtime.errors.LookupException;
import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.ActionState;
import com.intellij.ide.dialogs.LicenseAction;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.SessionPair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Implements LicenseAction for one Listener. The constructor captures a Listener, two Ref holders,
 * a boolean and a String, and both action methods read them back only through reflective handles.
 */
class LicenseTicketTask implements LicenseAction {
  // captured state; read through ReflectionBridge handles, not directly
  final Ref val$errorRef;
  /**
   * The only boolean field, so it is the field read by the getBoolean handle in activate. With
   * flag zero, false there skips the server fetch entirely.
   */
  final boolean val$allowOldTicketReuse;
  final String val$serverUrl;
  final Ref val$newLicenseRef;
  /**
   * The only Listener-typed field, so activate's most-used handle reads this field, whose value it
   * casts to Listener. That object receives the fetch, the boolean check, the ticket hand-over,
   * the store and the register calls.
   */
  final Listener this$0;
  /**
   * Holds the three strings left by the static initializer's first pass. decodeString treats them
   * as encrypted input and indexes them by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings. A slot stays null until decodeString first decrypts it,
   * and after that the interned result is returned without recomputing.
   */
  private static final String[] decodedStrings;

  // decodes the string table
  static {
    // One slot per chunk of the source text. index advances once per chunk, so the source may hold
    // at most three chunks.
    String[] decoded = new String[3];
    int index = 0;
    String source = "";
    int length = ""
        .length();
    // Length of the first chunk. 'P' is char value 80, so the first chunk spans source positions 0
    // to 79. Each later chunk length is the char that follows the previous chunk.
    char chunkLength = 'P';
    // Starts at -1 because the loop increments before slicing, and the same increment steps over
    // each length char that sits between chunks.
    int offset = -1;
    chunks: while (true) {
      offset++;
      // On the first pass offset is 0 and the slice is [0, 80). After it, offset becomes 80 and
      // the char at 80 gives the next length. The next pass increments offset to 81, so that slice
      // starts just past the length char.
      char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
      int charCount = chars.length;
      int position = 0;
      int limit = charCount;
      char[] buffer = chars;
      // Fixed mix value that is never reassigned, so the inner loop below always exits after one
      // character.
      int seed = 96;
      int state;
      // The loop is a small state machine: state 1 tests whether the chunk is finished and state 0
      // transforms one character. A single-character chunk starts in state 0, so its character is
      // transformed before the first test.
      if (charCount <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int roundSeed = seed;
          char[] target = buffer;
          int at = position;
          while (true) {
            char[] out = target;
            int outIndex = at;
            int mixSeed = roundSeed;
            char original = target[at];
            int mask;
            // The mask cycles with period seven over the position in the chunk. Position 8 (8 % 7
            // = 1) uses 112, and position 14 wraps back to 116.
            switch (position % 7) {
              case 0:
                mask = 116;
                break;
              case 1:
                mask = 112;
                break;
              case 2:
                mask = 104;
                break;
              case 3:
                mask = 32;
                break;
              case 4:
                mask = 74;
                break;
              case 5:
                mask = 71;
                break;
              default:
                mask = 26;
                break;
            }
            // Each char is XORed with seed ^ mask. XOR is its own inverse, so the same step maps
            // text either way.
            out[outIndex] = (char) (original ^ (mixSeed ^ mask));
            position++;
            // seed is always 96 here, so this exit is always taken and exactly one character is
            // transformed per visit to state 0.
            if (seed != 0) {
              break;
            }
            roundSeed = seed;
            target = buffer;
            at = seed;
          }
          state = 1;
          continue;
        }
        int currentLimit = limit;
        char[] target = buffer;
        int seedCopy = seed;
        limit = currentLimit;
        // Once position reaches the chunk length, the whole buffer has been transformed. It is
        // interned and stored in the next slot.
        if (currentLimit <= position) {
          String text = new String(buffer).intern();
          int limitCopy = limit;
          decoded[index++] = text;
          // Moves past the chunk. If source text remains, the char there becomes the next chunk
          // length and the outer loop restarts with a fresh buffer and position 0.
          if ((offset += chunkLength) < length) {
            chunkLength = source.charAt(offset);
            break;
          }
          // After the last chunk, the transformed strings become decodeString's input. A
          // same-sized cache array starts empty, so each entry is decrypted only on first use.
          encodedStrings = decoded;
          decodedStrings = new String[3];
          break chunks;
        }
        state = 0;
      }
    }
  }

  /**
   * Only stores the five arguments. No lookups or reflective calls happen until activate or
   * onTicketExpired runs.
   */
  LicenseTicketTask(Listener listener, Ref errorRef, boolean allowOldTicketReuse,
                    String serverUrl, Ref newLicense) {
    this$0 = listener;
    val$errorRef = errorRef;
    val$allowOldTicketReuse = allowOldTicketReuse;
    val$serverUrl = serverUrl;
    val$newLicenseRef = newLicense;
  }

  @Override
  public void activate(Application application) {
    // One try spans the whole method, so any throwable, checked or not, is rethrown through
    // sneakyThrow at the end without wrapping.
    try {
      // keys for the reflective calls below
      long key = 59026504955241L;
      long fetchKey = key ^ 0xbfa2a7cb8f6L;
      long describeKey = key ^ 0x620a26d5a5bbL;
      long bundleKey = key ^ 0xebfcd693dd9L;
      long expiryKey = key ^ 0x7b6741e23266L;
      long formatKey = key ^ 0x6098bb78666bL;
      long checkKey = key ^ 0x6f15fe6c0677L;
      long applyKey = key ^ 0x2274ddbf6ffL;
      long resetKey = key ^ 0x3145e6f1d5c5L;
      long storePacked = key ^ 0xeb186f29c41L;
      // Packed values carry two arguments: the high 32 bits become an int and the low 32 bits a
      // long. For example, 0x0000000100000002 splits into int 1 and long 2.
      int storeInt = (int) (storePacked >>> 32);
      // Shifting left and then unsigned right by 32 clears the upper half, leaving only the low 32
      // bits as a non-negative long.
      long storeKey = storePacked << 32 >>> 32;
      long notifyKey = key ^ 0x624aa7813671L;
      long expirePacked = key ^ 0x7fce978ab3c6L;
      int expireInt = (int) (expirePacked >>> 32);
      long expireKey = expirePacked << 32 >>> 32;
      long contextPacked = key ^ 0x436c193e6725L;
      int contextInt = (int) (contextPacked >>> 32);
      long contextKey = contextPacked << 32 >>> 32;
      long stateKey = key ^ 0x71319d39ec2cL;
      long scheduleKey = key ^ 0x4b22cabdace4L;
      long firstGetterKey = key ^ 0x6e8382716fbeL;
      long secondGetterPacked = key ^ 0x63b93524ce0bL;
      int secondGetterInt = (int) (secondGetterPacked >>> 32);
      long secondGetterKey = secondGetterPacked << 32 >>> 32;
      long registerKey = key ^ 0x5113ab76aae5L;
      // Reads the Listener field, then a field of that Listener, and invokes a method on the
      // latter with the single argument false before any license logic runs.
      Object outer = ReflectionBridge.field(3941122745682804334L, key).get(this);
      Object outerState = ReflectionBridge.field(3784672597220902766L, key).get(outer);
      Object[] args = ReflectionBridge.args(false);
      Method method = ReflectionBridge.method(3813268924348950821L, key);
      try {
        method.invoke(outerState, args);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException lets the callee's own exception surface. This is
        // what lets the ServerException and NetworkException handlers further down see the real
        // type, and the same pattern follows every reflective call in this class.
        throw e.getTargetException();
      }
      // flag chooses between two routes through the labelled blocks below. When it is zero the
      // checks run as written, and a nonzero value takes the alternate break at each flag test.
      // The comments below trace the zero route.
      int flow = LicenseManager.flowState();
      // Current license state, taken from a Ref held in a captured field. It stays fixed for the
      // rest of the method, while the fetched ticket is kept in a separate Ref.
      LicenseState license = (LicenseState) ((Ref) ReflectionBridge.field(3941156321704845778L, key).get(this)).get();
      int flag = flow;
      String errorText = null;
      // Labelled blocks act as jump targets: break label resumes right after that block. Leaving
      // reuse skips both the server fetch and the error text built from its failure.
      reuse: {
        boolean matches;
        trialCheck: {
          ServerException caught;
          try {
            if (false) {
              throw (ServerException) null;
            }
            // With flag zero, false leaves reuse at once. True continues only for a TrialLicense,
            // and otherwise the ExpiredLicense test below decides.
            matches = ReflectionBridge.field(3940688874476798459L, key).getBoolean(this);
            if (flag != 0) {
              break trialCheck;
            }
            try {
              if (false) {
                throw (ServerException) null;
              }
              if (matches) {
                matches = license instanceof TrialLicense;
                break trialCheck;
              }
              break reuse;
            } catch (ServerException thrown) {
              caught = thrown;
            }
          } catch (ServerException thrown) {
            try {
              throw passThrough(thrown);
            } catch (ServerException raised) {
              caught = raised;
            }
          }
          throw passThrough(caught);
        }
        expiredDone: {
          expiredCheck: {
            ServerException caught;
            try {
              if (false) {
                throw (ServerException) null;
              }
              if (flag != 0) {
                break expiredCheck;
              }
              try {
                if (false) {
                  throw (ServerException) null;
                }
                // Reached with matches holding the trial result: a trial goes straight to the
                // fetch, and anything else is retested as an ExpiredLicense. For example, true
                // with an ExpiredLicense gives matches false, then true, so the fetch runs.
                if (!matches) {
                  matches = license instanceof ExpiredLicense;
                  break expiredCheck;
                }
                break expiredDone;
              } catch (ServerException thrown) {
                caught = thrown;
              }
            } catch (ServerException thrown) {
              try {
                throw passThrough(thrown);
              } catch (ServerException raised) {
                caught = raised;
              }
            }
            throw passThrough(caught);
          }
          // Neither trial nor expired, so the fetch is skipped.
          if (!matches) {
            break reuse;
          }
        }
        // Both stay null unless the fetch sets one. Success fills fetched and leaves failure null,
        // while either handled exception leaves fetched null and fills failure.
        ServerLicense fetched = null;
        String failure = null;
        try {
          Object owner = ReflectionBridge.field(3941122745682804334L, key).get(this);
          Object[] callArgs = ReflectionBridge.args(fetchKey,
              ReflectionBridge.field(3940732110080477089L, key).get(this));
          Method call = ReflectionBridge.method(3790726003981101168L, key);
          try {
            // The fetch is a reflective call on the Listener with fetchKey and a value read from
            // another captured field.
            fetched = (ServerLicense) call.invoke(owner, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (ServerException caught) {
          // A ServerException turns into a failure text through a reflective call on the exception
          // itself. The method then continues, so a failed fetch does not end activate.
          Object[] callArgs = ReflectionBridge.noArgs();
          Method call = ReflectionBridge.method(3940806268619657085L, key);
          try {
            failure = (String) call.invoke(caught, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (NetworkException networkError) {
          failure = networkError.getMessage();
        }
        LicenseState current;
        describe: {
          ServerException caught;
          ServerException thrown;
          describeFailure: {
            try {
              ((Ref) ReflectionBridge.field(3940876619053824876L, key).get(this)).set(fetched);
              if (fetched != null) {
                break reuse;
              }
              current = license;
              if (flag != 0) {
                break describe;
              }
            } catch (ServerException raised) {
              try {
                throw passThrough(raised);
              } catch (ServerException signal) {
                caught = signal;
                break describeFailure;
              }
            }
            try {
              if (false) {
                throw (ServerException) null;
              }
              try {
                if (false) {
                  throw (ServerException) null;
                }
                // With no ticket fetched, only a TrialLicense gets a failure text. Any other state
                // leaves errorText null for the type chain below.
                if (!(current instanceof TrialLicense)) {
                  break reuse;
                }
                current = license;
                break describe;
              } catch (ServerException raised) {
                caught = raised;
              }
            } catch (ServerException raised) {
              thrown = raised;
              throw passThrough(thrown);
            }
          }
          try {
            throw passThrough(caught);
          } catch (ServerException raised) {
            thrown = raised;
          }
          throw passThrough(thrown);
        }
        // Builds the error text through a static call from the license, the failure message (which
        // may be null) and describeKey. The same static handle is reused below with a null or
        // bundled message.
        Object[] callArgs = ReflectionBridge.args(current, failure, describeKey);
        Method call = ReflectionBridge.method(3790828651519325891L, key);
        try {
          errorText = (String) call.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result;
      resolved: {
        fallback: {
          ServerException caught;
          ServerException thrown;
          resultFailure: {
            try {
              if (false) {
                throw (ServerException) null;
              }
              // With flag zero, a text built above jumps straight to the fallback. Only a null
              // errorText walks the type chain that follows.
              result = errorText;
              if (flag != 0) {
                break resolved;
              }
              if (result != null) {
                break fallback;
              }
            } catch (ServerException raised) {
              try {
                throw passThrough(raised);
              } catch (ServerException signal) {
                caught = signal;
                break resultFailure;
              }
            }
            boolean matches;
            offlineCheck: {
              ServerException raised;
              trialMessage: {
                try {
                  if (false) {
                    throw (ServerException) null;
                  }
                  try {
                    if (false) {
                      throw (ServerException) null;
                    }
                    // The first match wins, in this order: TrialLicense, OfflineLicense,
                    // SessionPairMarker, then ExpiredLicense. Each matching branch sets errorText
                    // and breaks to the fallback, so a license that is both trial and offline gets
                    // only the trial text.
                    matches = license instanceof TrialLicense;
                    if (flag != 0) {
                      break offlineCheck;
                    }
                  } catch (ServerException signal) {
                    caught = signal;
                    break resultFailure;
                  }
                  if (!matches) {
                    break trialMessage;
                  }
                } catch (ServerException signal) {
                  thrown = signal;
                  throw passThrough(thrown);
                }
                // A trial with no earlier text is described with a null message; this includes a
                // trial whose fetch just succeeded.
                Object[] callArgs = ReflectionBridge.args(license, null, describeKey);
                Method call = ReflectionBridge.method(3790828651519325891L, key);
                try {
                  errorText = (String) call.invoke(null, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                try {
                  if (false) {
                    throw (ServerException) null;
                  }
                  if (flag == 0) {
                    break fallback;
                  }
                } catch (ServerException signal) {
                  raised = signal;
                  throw passThrough(raised);
                }
              }
              try {
                if (false) {
                  throw (ServerException) null;
                }
                matches = license instanceof OfflineLicense;
                break offlineCheck;
              } catch (ServerException signal) {
                raised = signal;
              }
              throw passThrough(raised);
            }
            sessionCheck: {
              ServerException raised;
              offlineMessage: {
                try {
                  if (false) {
                    throw (ServerException) null;
                  }
                  if (flag != 0) {
                    break sessionCheck;
                  }
                  if (!matches) {
                    break offlineMessage;
                  }
                } catch (ServerException signal) {
                  throw passThrough(signal);
                }
                // The message is a bundle string looked up from a decoded key with bundleKey and
                // an empty parameter array. It is then passed to the same describe call as the
                // trial case.
                Object[] callArgs = ReflectionBridge.args(decodeString(769380900 + 20154,
                    -769380900 - 21765, (int) key), bundleKey, new Object[0]);
                Method call = ReflectionBridge.method(3750663618918574925L, key);
                Object value;
                try {
                  value = call.invoke(null, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] nextArgs = ReflectionBridge.args(license, value, describeKey);
                Method nextCall = ReflectionBridge.method(3790828651519325891L, key);
                try {
                  errorText = (String) nextCall.invoke(null, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                try {
                  if (false) {
                    throw (ServerException) null;
                  }
                  if (flag == 0) {
                    break fallback;
                  }
                } catch (ServerException signal) {
                  raised = signal;
                  throw passThrough(raised);
                }
              }
              try {
                if (false) {
                  throw (ServerException) null;
                }
                // Reached only when the license is neither trial nor offline.
                matches = license instanceof SessionPairMarker;
                break sessionCheck;
              } catch (ServerException signal) {
                raised = signal;
              }
              throw passThrough(raised);
            }
            expiredLicenseCheck: {
              ServerException raised;
              ServerException signal;
              sessionFailure: {
                sessionMessage: {
                  try {
                    if (false) {
                      throw (ServerException) null;
                    }
                    if (flag != 0) {
                      break expiredLicenseCheck;
                    }
                    if (!matches) {
                      break sessionMessage;
                    }
                  } catch (ServerException fault) {
                    throw passThrough(fault);
                  }
                  // Same shape as the offline branch, with a different decoded bundle key.
                  Object[] callArgs = ReflectionBridge.args(decodeString(769380900 + 20155,
                      769380900 + 12713, (int) key), bundleKey, new Object[0]);
                  Method call = ReflectionBridge.method(3750663618918574925L, key);
                  Object value;
                  try {
                    value = call.invoke(null, callArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] nextArgs = ReflectionBridge.args(license, value, describeKey);
                  Method nextCall = ReflectionBridge.method(3790828651519325891L, key);
                  try {
                    errorText = (String) nextCall.invoke(null, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  try {
                    if (false) {
                      throw (ServerException) null;
                    }
                    if (flag == 0) {
                      break fallback;
                    }
                  } catch (ServerException fault) {
                    raised = fault;
                    break sessionFailure;
                  }
                }
                try {
                  if (false) {
                    throw (ServerException) null;
                  }
                  try {
                    if (false) {
                      throw (ServerException) null;
                    }
                    result = license;
                    if (flag != 0) {
                      break resolved;
                    }
                  } catch (ServerException fault) {
                    raised = fault;
                    break sessionFailure;
                  }
                  // Last type test. If nothing matched, errorText stays null and control reaches
                  // the fallback with no text.
                  matches = result instanceof ExpiredLicense;
                  break expiredLicenseCheck;
                } catch (ServerException fault) {
                  signal = fault;
                  throw passThrough(signal);
                }
              }
              try {
                throw passThrough(raised);
              } catch (ServerException fault) {
                signal = fault;
              }
              throw passThrough(signal);
            }
            if (matches) {
              // The expired text is built from the license's own message, formatKey, and a value
              // from a reflective call on the license with expiryKey, through a static formatting
              // call.
              ExpiredLicense expired = (ExpiredLicense) license;
              String message = expired.getMessage();
              Object[] callArgs = ReflectionBridge.args(expiryKey);
              Method call = ReflectionBridge.method(3789865364418127737L, key);
              Object value;
              try {
                value = call.invoke(expired, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] nextArgs = ReflectionBridge.args(message, formatKey, value);
              Method nextCall = ReflectionBridge.method(3941557816545955804L, key);
              try {
                errorText = (String) nextCall.invoke(null, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            break fallback;
          }
          try {
            throw passThrough(caught);
          } catch (ServerException raised) {
            thrown = raised;
          }
          throw passThrough(thrown);
        }
        // Every flag-zero path ends here, so the ticket is whatever the captured Ref holds. That
        // is the ServerLicense fetched above, null after a failed fetch, or the Ref's earlier
        // contents when no fetch ran.
        result = ((Ref) ReflectionBridge.field(3940876619053824876L, key).get(this)).get();
      }
      // May be null. Both the store step and registration test it before use.
      ServerLicense ticket = (ServerLicense) result;
      ServerException caught;
      ServerException thrown;
      finishFailure: {
        register: {
          Listener outerInstance;
          outerResolved: {
            ServerException raised;
            try {
              // With flag zero, a boolean call on the Listener chooses the route. False skips the
              // whole notification stage and goes to registration. True hands the ticket over with
              // applyKey, runs the reset, notify and schedule steps, and returns without
              // registering.
              outerInstance = (Listener) ReflectionBridge.field(3941122745682804334L, key).get(this);
              if (flag != 0) {
                break outerResolved;
              }
              Object[] callArgs = ReflectionBridge.args(checkKey);
              Method call = ReflectionBridge.method(3941595755336830118L, key);
              Listener outerRef = outerInstance;
              boolean booleanValue;
              try {
                booleanValue = (Boolean) call.invoke(outerRef, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!booleanValue) {
                break register;
              }
            } catch (ServerException signal) {
              try {
                throw passThrough(signal);
              } catch (ServerException fault) {
                raised = fault;
                throw passThrough(raised);
              }
            }
            try {
              Object value = ReflectionBridge.field(3941122745682804334L, key).get(this);
              Object[] callArgs = ReflectionBridge.args(ticket, applyKey);
              Method call = ReflectionBridge.method(3804804522563474945L, key);
              try {
                call.invoke(value, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Re-read after the hand-over, so the field read that follows uses the Listener
              // reference then held in the captured field.
              outerInstance = (Listener) ReflectionBridge.field(3941122745682804334L, key).get(this);
              break outerResolved;
            } catch (ServerException signal) {
              raised = signal;
            }
            throw passThrough(raised);
          }
          // The same handle later yields the LicenseManager. Here it receives a call with resetKey
          // before the title is built.
          Object value = ReflectionBridge.field(3783697722784409587L, key).get(outerInstance);
          Object[] callArgs = ReflectionBridge.args(resetKey);
          Method call = ReflectionBridge.method(3801492459961524446L, key);
          try {
            call.invoke(value, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The title is a bundle string keyed by a decoded entry. It serves both as the
          // notification title and as the match criterion when earlier notifications are dropped.
          Object[] nextArgs = ReflectionBridge.args(decodeString(769380900 + 20152, 769380900 + 27171, (int) key),
              bundleKey, new Object[0]);
          Method nextCall = ReflectionBridge.method(3750663618918574925L, key);
          String title;
          try {
            title = (String) nextCall.invoke(null, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          notified: {
            ServerException raised;
            ServerException signal;
            contextFailure: {
              ServerException fault;
              outerFailure: {
                ServerException issue;
                lookupFailure: {
                  ServerException problem;
                  checkFailure: {
                    scheduled: {
                      stored: {
                        ServerException error;
                        try {
                          if (false) {
                            throw (ServerException) null;
                          }
                          // A null ticket skips storing and notifying and goes straight to
                          // scheduling. A non-null ticket is stored on the Listener with the split
                          // storeInt and storeKey values, and then the notify step runs.
                          if (flag != 0) {
                            break stored;
                          }
                          if (ticket == null) {
                            break scheduled;
                          }
                        } catch (ServerException cause) {
                          try {
                            throw passThrough(cause);
                          } catch (ServerException trouble) {
                            error = trouble;
                            throw passThrough(error);
                          }
                        }
                        try {
                          Object target = ReflectionBridge.field(3941122745682804334L,
                              key).get(this);
                          Object[] lastArgs = ReflectionBridge.args(storeInt, ticket, storeKey);
                          Method lastCall = ReflectionBridge.method(3791825057767932002L,
                              key);
                          try {
                            lastCall.invoke(target, lastArgs);
                            break stored;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        } catch (ServerException cause) {
                          error = cause;
                        }
                        throw passThrough(error);
                      }
                      // Every notification shown or cleared in this stage uses ERROR, and the
                      // removal predicate compares against this same value.
                      NotificationType type = NotificationType.ERROR;
                      notifyDone: {
                        LicenseState current;
                        currentLicense: {
                          ServerException error;
                          skipNotify: {
                            ServerException cause;
                            notifyFailure: {
                              ServerException trouble;
                              notifyError: {
                                try {
                                  if (false) {
                                    throw (ServerException) null;
                                  }
                                  // No error text means nothing to show, so control moves to the
                                  // branch that may clear earlier notifications.
                                  if (errorText == null) {
                                    break skipNotify;
                                  }
                                  current = license;
                                  if (flag != 0) {
                                    break currentLicense;
                                  }
                                } catch (ServerException slip) {
                                  try {
                                    throw passThrough(slip);
                                  } catch (ServerException glitch) {
                                    trouble = glitch;
                                    break notifyError;
                                  }
                                }
                                try {
                                  try {
                                    if (false) {
                                      throw (ServerException) null;
                                    }
                                    // An ExpiredLicense also skips showing the text, even when one
                                    // was built.
                                    if (current instanceof ExpiredLicense) {
                                      break skipNotify;
                                    }
                                  } catch (ServerException slip) {
                                    trouble = slip;
                                    break notifyError;
                                  }
                                  // Title, text, notifyKey and the ERROR type go to a static call.
                                  // On the flag-zero route, control then leaves the stage without
                                  // the clearing step.
                                  Object[] lastArgs = ReflectionBridge.args(title,
                                      errorText, notifyKey, type);
                                  Method lastCall = ReflectionBridge.method(4011459901417443785L,
                                      key);
                                  try {
                                    lastCall.invoke(null, lastArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                  if (flag != 0) {
                                    break skipNotify;
                                  }
                                  break notifyDone;
                                } catch (ServerException slip) {
                                  cause = slip;
                                  break notifyFailure;
                                }
                              }
                              try {
                                throw passThrough(trouble);
                              } catch (ServerException slip) {
                                cause = slip;
                              }
                            }
                            try {
                              throw passThrough(cause);
                            } catch (ServerException trouble) {
                              error = trouble;
                              throw passThrough(error);
                            }
                          }
                          try {
                            if (false) {
                              throw (ServerException) null;
                            }
                            current = license;
                            break currentLicense;
                          } catch (ServerException cause) {
                            error = cause;
                          }
                          throw passThrough(error);
                        }
                        try {
                          // The clearing call runs only when the license read at the start is
                          // null. A non-null license on this branch makes the step do nothing.
                          if (current == null) {
                            // drops earlier notifications of the same type and title
                            Object[] lastArgs = ReflectionBridge.args(expireInt, expireKey,
                                (Predicate<Notification>) notification -> matchesNotification(type, title, notification));
                            Method lastCall = ReflectionBridge.method(3985005976827905533L,
                                key);
                            try {
                              lastCall.invoke(null, lastArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                        } catch (ServerException error) {
                          throw passThrough(error);
                        }
                      }
                      try {
                        if (false) {
                          throw (ServerException) null;
                        }
                        // After notifying, flag zero ends the stage. The scheduling block below is
                        // reached only through the null-ticket path.
                        if (flag == 0) {
                          break notified;
                        }
                      } catch (ServerException error) {
                        problem = error;
                        break checkFailure;
                      }
                    }
                    Listener outerRef;
                    outerReady: {
                      contextCheck: {
                        try {
                          if (false) {
                            throw (ServerException) null;
                          }
                          try {
                            if (false) {
                              throw (ServerException) null;
                            }
                            outerRef = (Listener) ReflectionBridge.field(3941122745682804334L,
                                key).get(this);
                            if (flag != 0) {
                              break outerReady;
                            }
                          } catch (ServerException error) {
                            problem = error;
                            break checkFailure;
                          }
                          // Scheduling first checks whether a field of the Listener is an
                          // ActionContext. If so, a boolean call on it with contextInt and
                          // contextKey ends the stage early when it returns true.
                          if (!(ReflectionBridge.field(3783587871685687558L, key)
                              .get(outerRef) instanceof ActionContext)) {
                            break contextCheck;
                          }
                        } catch (ServerException error) {
                          issue = error;
                          break lookupFailure;
                        }
                        try {
                          try {
                            if (false) {
                              throw (ServerException) null;
                            }
                            outerRef = (Listener) ReflectionBridge.field(3941122745682804334L,
                                key).get(this);
                            if (flag != 0) {
                              break outerReady;
                            }
                          } catch (ServerException error) {
                            fault = error;
                            break outerFailure;
                          }
                          ActionContext context = (ActionContext) ReflectionBridge.field(3783587871685687558L,
                              key).get(outerRef);
                          Object[] lastArgs = ReflectionBridge.args(contextInt, contextKey);
                          Method lastCall = ReflectionBridge.method(3941685879950855469L,
                              key);
                          boolean booleanValue;
                          try {
                            booleanValue = (Boolean) lastCall.invoke(context, lastArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (booleanValue) {
                            break notified;
                          }
                        } catch (ServerException error) {
                          raised = error;
                          break contextFailure;
                        }
                      }
                      try {
                        if (false) {
                          throw (ServerException) null;
                        }
                        // Reached when that field is not an ActionContext or its check returned
                        // false. The Listener is re-read before the manager field is taken from
                        // it.
                        outerRef = (Listener) ReflectionBridge.field(3941122745682804334L, key)
                            .get(this);
                      } catch (ServerException error) {
                        signal = error;
                        throw passThrough(signal);
                      }
                    }
                    LicenseManager manager;
                    ActionState actionState;
                    SessionPair details;
                    try {
                      manager = (LicenseManager) ReflectionBridge.field(3783697722784409587L, key)
                          .get(outerRef);
                      Object target = ReflectionBridge.field(3941122745682804334L, key)
                          .get(this);
                      Object member = ReflectionBridge.field(3783587871685687558L, key)
                          .get(target);
                      // The action state comes from a call with stateKey on the same Listener
                      // field tested above.
                      Object[] lastArgs = ReflectionBridge.args(stateKey);
                      Method lastCall = ReflectionBridge.method(3754877612213988262L, key);
                      try {
                        actionState = (ActionState) lastCall.invoke(member, lastArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // A title and text pair is sent only when an error text exists; otherwise
                      // the scheduling call gets null details.
                      details = errorText != null ? new SessionPair<>(title, errorText) : null;
                    } catch (ServerException error) {
                      throw passThrough(error);
                    }
                    // The manager receives the application passed to activate, scheduleKey, the
                    // action state and the optional pair.
                    Object[] lastArgs = ReflectionBridge.args(application, scheduleKey, actionState, details);
                    Method lastCall = ReflectionBridge.method(3798805026864154948L, key);
                    try {
                      lastCall.invoke(manager, lastArgs);
                      break notified;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  try {
                    throw passThrough(problem);
                  } catch (ServerException error) {
                    issue = error;
                  }
                }
                try {
                  throw passThrough(issue);
                } catch (ServerException problem) {
                  fault = problem;
                }
              }
              try {
                throw passThrough(fault);
              } catch (ServerException issue) {
                raised = issue;
              }
            }
            try {
              throw passThrough(raised);
            } catch (ServerException fault) {
              signal = fault;
            }
            throw passThrough(signal);
          }
          try {
            if (false) {
              throw (ServerException) null;
            }
            // With flag zero, the hand-over path ends here, so registration below runs only when
            // the Listener's boolean check returned false.
            if (flag == 0) {
              return;
            }
          } catch (ServerException raised) {
            caught = raised;
            break finishFailure;
          }
        }
        try {
          try {
            if (false) {
              throw (ServerException) null;
            }
            // With no ticket there is nothing to register.
            if (ticket == null) {
              return;
            }
          } catch (ServerException raised) {
            caught = raised;
            break finishFailure;
          }
          Object receiver = ReflectionBridge.field(3941122745682804334L, key).get(this);
          Object[] callArgs = ReflectionBridge.args(firstGetterKey);
          Method call = ReflectionBridge.method(3790462107876659685L, key);
          Object firstValue;
          try {
            // Two values are read from the ticket, the second with a split int and long, and both
            // go with registerKey to a method on the Listener. onTicketExpired repeats the same
            // three calls.
            firstValue = call.invoke(ticket, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] nextArgs = ReflectionBridge.args(secondGetterInt, secondGetterKey);
          Method nextCall = ReflectionBridge.method(3790526032532926961L, key);
          Object secondValue;
          try {
            secondValue = nextCall.invoke(ticket, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] lastArgs = ReflectionBridge.args(firstValue, registerKey, secondValue);
          Method lastCall = ReflectionBridge.method(3788032954758596669L, key);
          try {
            lastCall.invoke(receiver, lastArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (ServerException raised) {
          thrown = raised;
          throw passThrough(thrown);
        }
      }
      try {
        throw passThrough(caught);
      } catch (ServerException raised) {
        thrown = raised;
      }
      throw passThrough(thrown);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void onTicketExpired(long currentTimeMillis) {
    // The argument is the lookup key for every handle here and the base for the three derived
    // keys, just as the fixed key is in activate.
    try {
      long firstGetterKey = currentTimeMillis ^ 0x85b6ecb6076L;
      long secondGetterPacked = currentTimeMillis ^ 0x561d99ec1c3L;
      int secondGetterInt = (int) (secondGetterPacked >>> 32);
      long secondGetterKey = secondGetterPacked << 32 >>> 32;
      long registerKey = currentTimeMillis ^ 0x37cb47cca52dL;
      // Same opening step as activate: a field of a captured object receives a call with false
      // before the ticket is read.
      Object outer = ReflectionBridge.field(4141561893747208614L, currentTimeMillis).get(this);
      Object outerState = ReflectionBridge.field(4273279928301766822L, currentTimeMillis).get(outer);
      Object[] args = ReflectionBridge.args(false);
      Method method = ReflectionBridge.method(4261273015442007789L, currentTimeMillis);
      try {
        method.invoke(outerState, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The ticket is read from a captured Ref and may be null.
      ServerLicense ticket = (ServerLicense) ((Ref) ReflectionBridge.field(4141245396378875044L, currentTimeMillis).get(this)).get();
      try {
        Object target = ticket;
        // For a positive argument, a null ticket returns early, and the final call targets an
        // object read from a captured field. For zero or a negative argument, the ticket itself
        // stays the receiver.
        if (currentTimeMillis > 0L) {
          if (target == null) {
            return;
          }
          target = ReflectionBridge.field(4141561893747208614L, currentTimeMillis).get(this);
        }
        // Same getter pair as activate's registration: the first getter takes firstGetterKey and
        // the second takes the split secondGetterInt and secondGetterKey. Both values then go with
        // registerKey to the last call.
        Object[] callArgs = ReflectionBridge.args(firstGetterKey);
        Method call = ReflectionBridge.method(4274492107758706221L, currentTimeMillis);
        Object firstValue;
        try {
          firstValue = call.invoke(ticket, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nextArgs = ReflectionBridge.args(secondGetterInt, secondGetterKey);
        Method nextCall = ReflectionBridge.method(4274691816726789689L, currentTimeMillis);
        Object secondValue;
        try {
          secondValue = nextCall.invoke(ticket, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] lastArgs = ReflectionBridge.args(firstValue, registerKey, secondValue);
        Method lastCall = ReflectionBridge.method(4276639811108210677L, currentTimeMillis);
        Object receiver = target;
        try {
          lastCall.invoke(receiver, lastArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (LookupException lookupError) {
        throw passThrough(lookupError);
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Body of the predicate used when clearing notifications. It returns true only when the
   * notification has the given type and a static comparison of the second parameter against the
   * notification title returns true.
   */
  private static boolean matchesNotification(NotificationType type, String ticket, Notification notification) {
    try {
      long key = 23045744366385L;
      // flow only chooses which return statement produces the result. When the types match, both
      // routes return the value of the static comparison.
      int flow = LicenseManager.flowMode();
      boolean matches;
      LookupException lookupError;
      try {
        // Types are compared by reference. A mismatch returns false without making the comparison
        // call.
        if (type != notification.getType()) {
          matches = false;
          return matches;
        }
        // The comparison is a static call with the second parameter and the notification's title,
        // found through a handle using this method's fixed key.
        Object[] args = ReflectionBridge.args(ticket, notification.getTitle());
        Method method = ReflectionBridge.method(1334639909346653326L, key);
        try {
          matches = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flow == 0) {
          return matches;
        }
      } catch (LookupException caught) {
        try {
          throw passThrough(caught);
        } catch (LookupException rethrown) {
          lookupError = rethrown;
          throw passThrough(lookupError);
        }
      }
      try {
        if (!matches) {
          matches = false;
          return matches;
        }
        return true;
      } catch (LookupException caught) {
        lookupError = caught;
      }
      throw passThrough(lookupError);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns its argument unchanged, so each throw passThrough(x) rethrows x itself. The nested
   * catch-and-rethrow chains throughout the class therefore pass the same exception object
   * outward.
   */
  private static Exception passThrough(Exception exception) {
    return exception;
  }

  // decrypts and caches one entry of the string table
  private static String decodeString(int slotKey, int maskKey, int seed) {
    // The slot mixes slotKey, seed and a fixed constant, keeping the low 16 bits. The result has
    // to fall in 0 to 2, since both tables hold three entries.
    int slot = (slotKey ^ seed ^ 0x15b7) & 0xFFFF;
    // The first call for a slot does the work, and later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] array = encodedStrings[slot].toCharArray();

      // The low byte of the first char picks key1 from a 256-entry substitution table; the default
      // case covers 255.
      char c = array[0];

      int key = 0;
      switch (c & 0xFF) {
      case 0: key = 67; break;
      case 1: key = 0;  break;
      case 2: key = 152;break;
      case 3: key = 135;break;
      case 4: key = 50; break;
      case 5: key = 158;break;
      case 6: key = 167;break;
      case 7: key = 197;break;
      case 8: key = 183;break;
      case 9: key = 240;break;
      case 10: key = 71;break;
      case 11: key = 54;break;
      case 12: key = 198;break;
      case 13: key = 161;break;
      case 14: key = 35;break;
      case 15: key = 172;break;
      case 16: key = 189;break;
      case 17: key = 23;break;
      case 18: key = 113;break;
      case 19: key = 59;break;
      case 20: key = 245;break;
      case 21: key = 229;break;
      case 22: key = 128;break;
      case 23: key = 101;break;
      case 24: key = 203;break;
      case 25: key = 83;break;
      case 26: key = 185;break;
      case 27: key = 182;break;
      case 28: key = 131;break;
      case 29: key = 82;break;
      case 30: key = 148;break;
      case 31: key = 181;break;
      case 32: key = 62;break;
      case 33: key = 48;break;
      case 34: key = 100;break;
      case 35: key = 146;break;
      case 36: key = 73;break;
      case 37: key = 27;break;
      case 38: key = 224;break;
      case 39: key = 78;break;
      case 40: key = 165;break;
      case 41: key = 196;break;
      case 42: key = 125;break;
      case 43: key = 108;break;
      case 44: key = 238;break;
      case 45: key = 95;break;
      case 46: key = 216;break;
      case 47: key = 94;break;
      case 48: key = 102;break;
      case 49: key = 168;break;
      case 50: key = 96;break;
      case 51: key = 89;break;
      case 52: key = 220;break;
      case 53: key = 124;break;
      case 54: key = 206;break;
      case 55: key = 56;break;
      case 56: key = 132;break;
      case 57: key = 77;break;
      case 58: key = 139;break;
      case 59: key = 201;break;
      case 60: key = 155;break;
      case 61: key = 205;break;
      case 62: key = 226;break;
      case 63: key = 138;break;
      case 64: key = 1;break;
      case 65: key = 154;break;
      case 66: key = 215;break;
      case 67: key = 147;break;
      case 68: key = 63;break;
      case 69: key = 74;break;
      case 70: key = 236;break;
      case 71: key = 207;break;
      case 72: key = 200;break;
      case 73: key = 202;break;
      case 74: key = 242;break;
      case 75: key = 255;break;
      case 76: key = 250;break;
      case 77: key = 195;break;
      case 78: key = 235;break;
      case 79: key = 45;break;
      case 80: key = 17;break;
      case 81: key = 75;break;
      case 82: key = 97;break;
      case 83: key = 251;break;
      case 84: key = 91;break;
      case 85: key = 173;break;
      case 86: key = 68;break;
      case 87: key = 115;break;
      case 88: key = 19;break;
      case 89: key = 18;break;
      case 90: key = 190;break;
      case 91: key = 16;break;
      case 92: key = 212;break;
      case 93: key = 122;break;
      case 94: key = 187;break;
      case 95: key = 141;break;
      case 96: key = 44;break;
      case 97: key = 34;break;
      case 98: key = 208;break;
      case 99: key = 234;break;
      case 100: key = 60;break;
      case 101: key = 129;break;
      case 102: key = 204;break;
      case 103: key = 52;break;
      case 104: key = 33;break;
      case 105: key = 142;break;
      case 106: key = 9;break;
      case 107: key = 169;break;
      case 108: key = 88;break;
      case 109: key = 231;break;
      case 110: key = 123;break;
      case 111: key = 222;break;
      case 112: key = 24;break;
      case 113: key = 20;break;
      case 114: key = 188;break;
      case 115: key = 177;break;
      case 116: key = 178;break;
      case 117: key = 176;break;
      case 118: key = 156;break;
      case 119: key = 247;break;
      case 120: key = 47;break;
      case 121: key = 10;break;
      case 122: key = 58;break;
      case 123: key = 69;break;
      case 124: key = 30;break;
      case 125: key = 134;break;
      case 126: key = 42;break;
      case 127: key = 149;break;
      case 128: key = 4;break;
      case 129: key = 86;break;
      case 130: key = 186;break;
      case 131: key = 126;break;
      case 132: key = 192;break;
      case 133: key = 157;break;
      case 134: key = 227;break;
      case 135: key = 3;break;
      case 136: key = 243;break;
      case 137: key = 55;break;
      case 138: key = 53;break;
      case 139: key = 230;break;
      case 140: key = 72;break;
      case 141: key = 140;break;
      case 142: key = 29;break;
      case 143: key = 175;break;
      case 144: key = 93;break;
      case 145: key = 2;break;
      case 146: key = 209;break;
      case 147: key = 221;break;
      case 148: key = 130;break;
      case 149: key = 137;break;
      case 150: key = 40;break;
      case 151: key = 217;break;
      case 152: key = 70;break;
      case 153: key = 164;break;
      case 154: key = 7;break;
      case 155: key = 64;break;
      case 156: key = 66;break;
      case 157: key = 211;break;
      case 158: key = 199;break;
      case 159: key = 127;break;
      case 160: key = 180;break;
      case 161: key = 237;break;
      case 162: key = 193;break;
      case 163: key = 111;break;
      case 164: key = 162;break;
      case 165: key = 85;break;
      case 166: key = 57;break;
      case 167: key = 32;break;
      case 168: key = 133;break;
      case 169: key = 21;break;
      case 170: key = 254;break;
      case 171: key = 5;break;
      case 172: key = 119;break;
      case 173: key = 61;break;
      case 174: key = 80;break;
      case 175: key = 239;break;
      case 176: key = 143;break;
      case 177: key = 14;break;
      case 178: key = 79;break;
      case 179: key = 213;break;
      case 180: key = 49;break;
      case 181: key = 118;break;
      case 182: key = 253;break;
      case 183: key = 166;break;
      case 184: key = 225;break;
      case 185: key = 214;break;
      case 186: key = 171;break;
      case 187: key = 99;break;
      case 188: key = 8;break;
      case 189: key = 223;break;
      case 190: key = 84;break;
      case 191: key = 241;break;
      case 192: key = 248;break;
      case 193: key = 110;break;
      case 194: key = 13;break;
      case 195: key = 117;break;
      case 196: key = 104;break;
      case 197: key = 246;break;
      case 198: key = 159;break;
      case 199: key = 103;break;
      case 200: key = 121;break;
      case 201: key = 153;break;
      case 202: key = 26;break;
      case 203: key = 219;break;
      case 204: key = 252;break;
      case 205: key = 170;break;
      case 206: key = 194;break;
      case 207: key = 112;break;
      case 208: key = 136;break;
      case 209: key = 244;break;
      case 210: key = 232;break;
      case 211: key = 179;break;
      case 212: key = 25;break;
      case 213: key = 120;break;
      case 214: key = 109;break;
      case 215: key = 22;break;
      case 216: key = 15;break;
      case 217: key = 210;break;
      case 218: key = 65;break;
      case 219: key = 76;break;
      case 220: key = 81;break;
      case 221: key = 28;break;
      case 222: key = 151;break;
      case 223: key = 114;break;
      case 224: key = 92;break;
      case 225: key = 160;break;
      case 226: key = 46;break;
      case 227: key = 184;break;
      case 228: key = 39;break;
      case 229: key = 233;break;
      case 230: key = 41;break;
      case 231: key = 107;break;
      case 232: key = 6;break;
      case 233: key = 90;break;
      case 234: key = 105;break;
      case 235: key = 106;break;
      case 236: key = 51;break;
      case 237: key = 228;break;
      case 238: key = 38;break;
      case 239: key = 36;break;
      case 240: key = 150;break;
      case 241: key = 31;break;
      case 242: key = 37;break;
      case 243: key = 12;break;
      case 244: key = 11;break;
      case 245: key = 191;break;
      case 246: key = 145;break;
      case 247: key = 98;break;
      case 248: key = 116;break;
      case 249: key = 249;break;
      case 250: key = 87;break;
      case 251: key = 43;break;
      case 252: key = 144;break;
      case 253: key = 218;break;
      case 254: key = 163;break;
      default: key = 174;
      }

      int key1 = key;

      // key2 is the low byte of maskKey ^ seed minus key1, kept in 0 to 255 by adding 256 when
      // negative. For example, low byte 10 with key1 30 gives -20, then 236.
      int key2 = (maskKey ^ seed) & 0xFF;
      key2 -= key1;
      if (key2 < 0) key2 += 256;

      // key3 comes from the next byte up, the low 16 bits shifted right by 8 (0 to 255), minus
      // key1 modulo 256.
      int key3 = ((maskKey ^ seed) & 0xFFFF) >>> 8;
      key3 -= key1;
      if (key3 < 0) key3 += 256;
      // Even positions use key2 and odd positions key3, so the two streams advance independently.
      // Position 0, the char that chose key1, is decrypted too.
      for (int pos = 0; pos < array.length; pos++)
        if (pos % 2 == 0) {
          // After each char, the stream key is rotated right by 3 within 8 bits and XORed with the
          // decrypted char, so each output depends on all earlier chars of the same parity. For
          // example, key 0x01 rotates to 0x20.
          array[pos] = ((char)(array[pos] ^ key2)); key2 = ((key2 >>> 3 | key2 << 5 & 0xFF) ^ array[pos]) & 0xFF;
        } else {
          // Odd positions apply the same update to key3.
          array[pos] = ((char)(array[pos] ^ key3)); key3 = ((key3 >>> 3 | key3 << 5 & 0xFF) ^ array[pos]) & 0xFF;
        }
      // Interning means repeated lookups of a slot return the identical String instance.
      decodedStrings[slot] = new String(array).intern();
    }
    return decodedStrings[slot];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable propagates even when it is
    // checked. This method never returns normally.
    throw (T) thrown;
  }
}
