package com.intellij.ide.license;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.common.base.BaseObject;
import com.intellij.ide.license.CheckedFailure;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;

public final class EncryptedLicense extends BaseObject implements LicenseSource {
  @NotNull
  private final String productCode;
  @NotNull
  private final String userName;
  @NotNull
  private final Date expiryDate;
  @NotNull
  private final Date issueDate;
  private final Checksum checksum;
  private static final String[] encodedStrings;
  private static final String[] cachedStrings;

  // Splits the packed string data into the table of encoded strings.
  static {
    String[] decoded = new String[14];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    char chunkLength = '\u0006';
    int pos = -1;
    chunks: while (true) {
      int seedKey = 27;
      pos++;
      String chunk = source.substring(pos, pos + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] work = chars;
        int key = seedKey;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int remaining = limit;
            char[] pendingChars = work;
            int pendingKey = key;
            limit = remaining;
            if (remaining <= index) {
              String value = new String(work).intern();
              int limitSnapshot = limit;
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((pos += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(pos);
                    break;
                  }
                  encodedStrings = decoded;
                  cachedStrings = new String[14];
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((pos += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(pos);
                    continue chunks;
                  }
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u0015';
                  pos = -1;
                  break;
              }
              seedKey = 56;
              pos++;
              chunk = source.substring(pos, pos + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int currentKey = key;
          char[] target = work;
          int position = index;
          while (true) {
            char[] targetRef = target;
            int slot = position;
            int keyValue = currentKey;
            char original = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 48;
                break;
              case 1:
                mask = 29;
                break;
              case 2:
                mask = 123;
                break;
              case 3:
                mask = 16;
                break;
              case 4:
                mask = 37;
                break;
              case 5:
                mask = 84;
                break;
              default:
                mask = 47;
                break;
            }
            targetRef[slot] = (char) (original ^ (keyValue ^ mask));
            index++;
            if (key != 0) {
              pending = 1;
              break;
            }
            currentKey = key;
            target = work;
            position = key;
          }
        }
      }
    }
  }

  public EncryptedLicense(@NotNull int ignoreParam, @NotNull String productCode, @NotNull String userName, long keyLow, @NotNull Date issueDate, Date renewalDate)
      throws CheckedFailure {
    long key = (long) ignoreParam << 32 | keyLow << 32 >>> 32;
    long checksumKey = key ^ 0x35d06ba87d5dL;
    long queryKey = key ^ 0x71bf6211ab46L;
    int queryHigh = (int) (queryKey >>> 32);
    long queryLow = queryKey << 32 >>> 32;
    long failureKey = key ^ 0x5fb3dcd015eL;
    long decodeKey = key ^ 0x78767a7067d7L;
    long charKey = key ^ 0x4890a303851dL;
    long payloadKey = key ^ 0x6e3b56b93d05L;
    int payloadHigh = (int) (payloadKey >>> 32);
    long payloadLow = payloadKey << 32 >>> 32;
    long verifyKey = key ^ 0x23387c0fa11dL;
    int flag = RuntimeFlags.getPrimary();
    try {
      this.productCode = productCode;
      this.userName = userName;
      this.issueDate = issueDate;
      this.expiryDate = renewalDate;
      Object[] seedArgs = ReflectionBridge.noArgs();
      Method seedMethod = ReflectionBridge.method(147661453610047212L, key);
      long seed;
      try {
        seed = (Long) seedMethod.invoke(null, seedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Random random = new Random(seed);
      Object[] coinArgs = ReflectionBridge.noArgs();
      Method coinMethod = ReflectionBridge.method(6080641355990672L, key);
      int randomFlag;
      try {
        randomFlag = ((Boolean) coinMethod.invoke(random, coinArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      precheck: {
        int rejected;
        decide: {
          CheckedFailure failure;
          try {
            if (false) {
              throw (CheckedFailure) null;
            }
            rejected = randomFlag;
            if (ignoreParam <= 0 || flag != 0) {
              break decide;
            }
            if (rejected == 0) {
              break precheck;
            }
          } catch (CheckedFailure caught) {
            try {
              throw wrap(caught);
            } catch (CheckedFailure rethrown) {
              failure = rethrown;
              throw wrap(failure);
            }
          }
          try {
            Boolean expected = Boolean.TRUE;
            Class functionClass = Function.class;
            Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                ReflectionBridge.field(5767016335749470L, key).get(null));
            Method factoryMethod = ReflectionBridge.method(108796013777764561L, key);
            Object created;
            try {
              created = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Function function = (Function) functionClass.cast(created);
            Object[] applyArgs = ReflectionBridge.args(productCode);
            Method applyMethod = ReflectionBridge.method(207747511277400864L, key);
            Object applied;
            try {
              applied = applyMethod.invoke(function, applyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Checksum mapped = new Checksum(checksumKey, applied);
            Object[] checkArgs = ReflectionBridge.args(new KeyCheck(), queryHigh, queryLow);
            Method checkMethod = ReflectionBridge.method(156284436325906809L, key);
            Object checkResult;
            try {
              checkResult = checkMethod.invoke(mapped, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            rejected = expected.equals(checkResult) ? 1 : 0;
            break decide;
          } catch (CheckedFailure caught) {
            failure = caught;
          }
          throw wrap(failure);
        }
        try {
          if (rejected != 0) {
            throw new CheckedFailure("", failureKey);
          }
        } catch (CheckedFailure caught) {
          throw wrap(caught);
        }
      }
      Checksum checksum = new Checksum(checksumKey, productCode);
      Object extracted;
      extract: {
        verified: {
          CheckedFailure failure;
          try {
            Object[] checkArgs = ReflectionBridge.args(new KeyCheck(), queryHigh, queryLow);
            Method checkMethod = ReflectionBridge.method(156284436325906809L, key);
            try {
              extracted = (Object) checkMethod.invoke(checksum, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flag != 0) {
              break extract;
            }
            if (extracted == Boolean.TRUE) {
              break verified;
            }
          } catch (CheckedFailure caught) {
            try {
              throw wrap(caught);
            } catch (CheckedFailure rethrown) {
              failure = rethrown;
              throw wrap(failure);
            }
          }
          try {
            throw new CheckedFailure("", failureKey);
          } catch (CheckedFailure caught) {
            failure = caught;
          }
          throw wrap(failure);
        }
        Object[] formatArgs = ReflectionBridge.args(new Formatter(), queryHigh, queryLow);
        Method formatMethod = ReflectionBridge.method(156284436325906809L, key);
        try {
          extracted = (Object) formatMethod.invoke(checksum, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] decodeArgs = ReflectionBridge.args(String.valueOf(extracted), decodeKey);
      Method decodeMethod = ReflectionBridge.method(5673175825006461L, key);
      Object decoded;
      try {
        decoded = decodeMethod.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionBridge.args(decoded, charKey);
      Method charMethod = ReflectionBridge.method(5857322939928400L, key);
      char keyChar;
      try {
        keyChar = (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accepted: {
        int state;
        finalCheck: {
          CheckedFailure outerFailure;
          CheckedFailure finalFailure;
          rethrowOuter: {
            int gate;
            afterPrimary: {
              skipPrimary: {
                signatureChecked: {
                  CheckedFailure thirdFailure;
                  CheckedFailure fourthFailure;
                  rethrowThird: {
                    CheckedFailure secondFailure;
                    rethrowSecond: {
                      CheckedFailure initialFailure;
                      rethrowInitial: {
                        try {
                          if (false) {
                            throw (CheckedFailure) null;
                          }
                          state = "".charAt(0);
                          gate = flag;
                          if (ignoreParam < 0) {
                            break afterPrimary;
                          }
                          if (gate != 0) {
                            break skipPrimary;
                          }
                          if (state == keyChar) {
                            break signatureChecked;
                          }
                        } catch (CheckedFailure caught) {
                          try {
                            throw wrap(caught);
                          } catch (CheckedFailure rethrown) {
                            initialFailure = rethrown;
                            break rethrowInitial;
                          }
                        }
                        CheckedFailure signatureFailure;
                        rejectSignature: {
                          Object payloadSource;
                          payloadReady: {
                            int extendedState;
                            extendedDone: {
                              try {
                                if (false) {
                                  throw (CheckedFailure) null;
                                }
                                try {
                                  if (false) {
                                    throw (CheckedFailure) null;
                                  }
                                  extendedState = "".charAt(0);
                                  if (keyLow < 0L || flag != 0) {
                                    break extendedDone;
                                  }
                                } catch (CheckedFailure caught) {
                                  initialFailure = caught;
                                  break rethrowInitial;
                                }
                                if (extendedState != keyChar) {
                                  break rejectSignature;
                                }
                              } catch (CheckedFailure caught) {
                                secondFailure = caught;
                                break rethrowSecond;
                              }
                              try {
                                try {
                                  if (false) {
                                    throw (CheckedFailure) null;
                                  }
                                  payloadSource = Boolean.TRUE;
                                  if (flag != 0) {
                                    break payloadReady;
                                  }
                                } catch (CheckedFailure caught) {
                                  thirdFailure = caught;
                                  break rethrowThird;
                                }
                                Object[] extendedArgs = ReflectionBridge.args(new ExtendedCheck(),
                                    queryHigh, queryLow);
                                Method extendedMethod = ReflectionBridge.method(156284436325906809L,
                                    key);
                                Object extendedResult;
                                try {
                                  extendedResult = extendedMethod.invoke(checksum, extendedArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                                extendedState = ((Boolean) payloadSource).equals(extendedResult) ? 1 : 0;
                              } catch (CheckedFailure caught) {
                                fourthFailure = caught;
                                throw wrap(fourthFailure);
                              }
                            }
                            try {
                              if (extendedState == 0) {
                                break rejectSignature;
                              }
                              Object[] payloadArgs = ReflectionBridge.args(new SignedPayloadQuery(),
                                  queryHigh, queryLow);
                              Method payloadMethod = ReflectionBridge.method(156284436325906809L,
                                  key);
                              try {
                                payloadSource = (Object) payloadMethod.invoke(checksum, payloadArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            } catch (CheckedFailure caught) {
                              throw wrap(caught);
                            }
                          }
                          String payloadText = String.valueOf(payloadSource);
                          int separatorIndex;
                          prefixChecked: {
                            prefixMatched: {
                              CheckedFailure prefixFailure;
                              try {
                                if (false) {
                                  throw (CheckedFailure) null;
                                }
                                separatorIndex = payloadText.startsWith(decodeString(1428794070 - (char) -20460,
                                    1428663000 + (char) -3146, (int) key)) ? 1 : 0;
                                if (flag != 0) {
                                  break prefixChecked;
                                }
                                if (separatorIndex != 0) {
                                  break prefixMatched;
                                }
                              } catch (CheckedFailure caught) {
                                try {
                                  throw wrap(caught);
                                } catch (CheckedFailure rethrown) {
                                  prefixFailure = rethrown;
                                  throw wrap(prefixFailure);
                                }
                              }
                              try {
                                throw new CheckedFailure("", failureKey);
                              } catch (CheckedFailure caught) {
                                prefixFailure = caught;
                              }
                              throw wrap(prefixFailure);
                            }
                            separatorIndex = payloadText.indexOf(58,
                                decodeString(1428794070 - (char) -20461,
                                    -1428794070 - -(char) -3511, (int) key).length());
                          }
                          int separator = separatorIndex;
                          try {
                            if (separator <= decodeString(1428794070 - (char) -20461,
                                -1428794070 - -(char) -3511, (int) key).length()) {
                              throw new CheckedFailure("", failureKey);
                            }
                          } catch (CheckedFailure caught) {
                            throw wrap(caught);
                          }
                          Object[] decoderArgs = ReflectionBridge.noArgs();
                          Method decoderMethod = ReflectionBridge.method(5816486438747337L,
                              key);
                          Object decoder;
                          try {
                            decoder = decoderMethod.invoke(null, decoderArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] bytesArgs = ReflectionBridge.args(payloadText.substring(decodeString(1428794070
                              - (char) -20461, -1428794070 - -(char) -3511, (int) key)
                              .length(), separator).getBytes(StandardCharsets.UTF_8));
                          Method bytesMethod = ReflectionBridge.method(161831904118916132L,
                              key);
                          byte[] payloadBytes;
                          try {
                            payloadBytes = (byte[]) bytesMethod.invoke(decoder, bytesArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          final DecryptedPayload payload = new DecryptedPayload(this, payloadHigh, payloadBytes, payloadLow);
                          Object[] certificateArgs = ReflectionBridge.noArgs();
                          Method certificateMethod = ReflectionBridge.method(6609293535451825L,
                              key);
                          String certificate;
                          try {
                            certificate = (String) certificateMethod.invoke(null, certificateArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] verifyArgs = ReflectionBridge.args(payload, verifyKey,
                              certificate.getBytes(StandardCharsets.UTF_8));
                          Method verifyMethod = ReflectionBridge.method(6491870584233662L,
                              key);
                          int checkPassed;
                          try {
                            checkPassed = ((Boolean) verifyMethod.invoke(null, verifyArgs))
                                .booleanValue() ? 1 : 0;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          int verifyGate;
                          verifyDone: {
                            try {
                              verifyGate = checkPassed;
                              if (keyLow <= 0L) {
                                break verifyDone;
                              }
                              if (verifyGate == 0) {
                                throw new CheckedFailure("", failureKey);
                              }
                            } catch (CheckedFailure caught) {
                              throw wrap(caught);
                            }
                            try {
                              if (false) {
                                throw (CheckedFailure) null;
                              }
                              verifyGate = flag;
                            } catch (CheckedFailure caught) {
                              signatureFailure = caught;
                              throw wrap(signatureFailure);
                            }
                          }
                          try {
                            if (false) {
                              throw (CheckedFailure) null;
                            }
                            if (verifyGate == 0) {
                              break signatureChecked;
                            }
                          } catch (CheckedFailure caught) {
                            signatureFailure = caught;
                            throw wrap(signatureFailure);
                          }
                        }
                        try {
                          throw new CheckedFailure("", failureKey);
                        } catch (CheckedFailure caught) {
                          signatureFailure = caught;
                        }
                        throw wrap(signatureFailure);
                      }
                      try {
                        throw wrap(initialFailure);
                      } catch (CheckedFailure caught) {
                        secondFailure = caught;
                      }
                    }
                    try {
                      throw wrap(secondFailure);
                    } catch (CheckedFailure caught) {
                      thirdFailure = caught;
                    }
                  }
                  try {
                    throw wrap(thirdFailure);
                  } catch (CheckedFailure caught) {
                    fourthFailure = caught;
                  }
                  throw wrap(fourthFailure);
                }
                state = randomFlag;
              }
              try {
                if (false) {
                  throw (CheckedFailure) null;
                }
                if (keyLow <= 0L) {
                  break finalCheck;
                }
                gate = flag;
              } catch (CheckedFailure caught) {
                outerFailure = caught;
                break rethrowOuter;
              }
            }
            try {
              if (false) {
                throw (CheckedFailure) null;
              }
              if (gate != 0) {
                break finalCheck;
              }
              if (state != 0) {
                break accepted;
              }
            } catch (CheckedFailure caught) {
              outerFailure = caught;
              break rethrowOuter;
            }
            try {
              Boolean expected = Boolean.TRUE;
              Class functionClass = Function.class;
              Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                  ReflectionBridge.field(5767016335749470L, key).get(null));
              Method factoryMethod = ReflectionBridge.method(108796013777764561L, key);
              Object created;
              try {
                created = factoryMethod.invoke(null, factoryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Function function = (Function) functionClass.cast(created);
              Object[] applyArgs = ReflectionBridge.args(productCode);
              Method applyMethod = ReflectionBridge.method(207747511277400864L, key);
              Object applied;
              try {
                applied = applyMethod.invoke(function, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Checksum mapped = new Checksum(checksumKey, applied);
              Object[] checkArgs = ReflectionBridge.args(new KeyCheck(), queryHigh, queryLow);
              Method checkMethod = ReflectionBridge.method(156284436325906809L, key);
              Object checkResult;
              try {
                checkResult = checkMethod.invoke(mapped, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              state = expected.equals(checkResult) ? 1 : 0;
              break finalCheck;
            } catch (CheckedFailure caught) {
              finalFailure = caught;
              throw wrap(finalFailure);
            }
          }
          try {
            throw wrap(outerFailure);
          } catch (CheckedFailure caught) {
            finalFailure = caught;
          }
          throw wrap(finalFailure);
        }
        try {
          if (state != 0) {
            throw new CheckedFailure("", failureKey);
          }
        } catch (CheckedFailure caught) {
          throw wrap(caught);
        }
      }
      this.checksum = checksum;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public String getUserName(long key) {
    try {
      try {
        String value = (String) ReflectionBridge.field(-2617996771140638188L, key).get(this);
        return value;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Checksum getChecksum(long key) {
    try {
      try {
        Checksum value = (Checksum) ReflectionBridge.field(-8130774908766560019L, key).get(this);
        return value;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public String getProductCode(long key) {
    try {
      try {
        String value = (String) ReflectionBridge.field(6154362630466163124L, key).get(this);
        return value;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Date getIssueDate(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      try {
        Date value = (Date) ReflectionBridge.field(1340658697898707402L, key).get(this);
        return value;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isActive(long key) {
    try {
      Object[] recordArgs = ReflectionBridge.args(true, key ^ 0x491c218abb43L);
      Method recordMethod = ReflectionBridge.method(8416021232180314859L, key);
      try {
        return (Boolean) recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean checkRecord(boolean flag, long key) {
    try {
      long nameKey = key ^ 0x100b0fd99ae0L;
      long recordKey = key ^ 0x23c351a672b0L;
      long queryKey = key ^ 0x2229678f64d7L;
      int queryHigh = (int) (queryKey >>> 32);
      long queryLow = queryKey << 32 >>> 32;
      int runtimeFlag = RuntimeFlags.getPrimary();
      try {
        Boolean expected = Boolean.TRUE;
        Object checksum = ReflectionBridge.field(-3492899837497630654L, key).get(this);
        Object[] nameArgs = ReflectionBridge.args(nameKey);
        Method nameMethod = ReflectionBridge.method(-3492762823453752279L, key);
        String text;
        try {
          text = (String) nameMethod.invoke(this, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] checkArgs = ReflectionBridge.args(new LicenseRecord(text,
            (Date) ReflectionBridge.field(-3492845129071029034L, key).get(this), recordKey,
            (Date) ReflectionBridge.field(-3492737203829484020L, key).get(this), flag), queryHigh, queryLow);
        Method checkMethod = ReflectionBridge.method(-3622468275130173720L, key);
        Object result;
        try {
          result = checkMethod.invoke(checksum, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean equals = expected.equals(result);
        if (runtimeFlag == 0) {
          equals = !equals;
        }
        return equals;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Date getExpiryDate(long key) {
    try {
      long nameKey = key ^ 0x3384fca248a6L;
      long dateKey = key ^ 0x765188cd1d1fL;
      int dateHigh = (int) (dateKey >>> 32);
      long dateLow = dateKey << 32 >>> 32;
      long queryKey = key ^ 0x1a694f4b691L;
      int queryHigh = (int) (queryKey >>> 32);
      long queryLow = queryKey << 32 >>> 32;
      Object checksum = ReflectionBridge.field(2143882289712787972L, key).get(this);
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameMethod = ReflectionBridge.method(2144018229413189231L, key);
      String text;
      try {
        text = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] queryArgs = ReflectionBridge.args(new ParsedDate(dateHigh, dateLow, text), queryHigh, queryLow);
      Method queryMethod = ReflectionBridge.method(2304800414790689966L, key);
      Object result;
      try {
        result = queryMethod.invoke(checksum, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String describeLicense(long key) {
    try {
      Object[] describeArgs = ReflectionBridge.args(key ^ 0x46512d98b858L);
      Method describeMethod = ReflectionBridge.method(2420186334398830856L, key);
      try {
        return (String) describeMethod.invoke(this, describeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private char deriveKeyChar(long key) {
    try {
      long checksumKey = key ^ 0x2b4cc0aa319L;
      long queryKey = key ^ 0x35cba0258761L;
      int queryHigh = (int) (queryKey >>> 32);
      long queryLow = queryKey << 32 >>> 32;
      long decodeKey = key ^ 0x3c02b8444bf0L;
      long charKey = key ^ 0x4aec1a883be2L;
      Object[] checksumArgs = ReflectionBridge.args(checksumKey);
      Method checksumMethod = ReflectionBridge.method(3203579890210728602L, key);
      Object checksum;
      try {
        checksum = checksumMethod.invoke(this, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] formatArgs = ReflectionBridge.args(new Formatter(), queryHigh, queryLow);
      Method formatMethod = ReflectionBridge.method(3318167389913519454L, key);
      Object formatted;
      try {
        formatted = formatMethod.invoke(checksum, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionBridge.args(String.valueOf(formatted), decodeKey);
      Method decodeMethod = ReflectionBridge.method(3184999097626530650L, key);
      Object decoded;
      try {
        decoded = decodeMethod.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionBridge.args(decoded, charKey);
      Method charMethod = ReflectionBridge.method(3184484660575697745L, key);
      try {
        return (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isValid(long key) {
    try {
      long charKey = key ^ 0x3fa0d6fb1bb4L;
      int other = RuntimeFlags.getOther();
      try {
        Object[] charArgs = ReflectionBridge.args(charKey);
        Method charMethod = ReflectionBridge.method(4002410758492606581L, key);
        char keyChar;
        try {
          keyChar = (Character) charMethod.invoke(this, charArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = other;
        if (key >= 0L) {
          if (expected == 0) {
            return (keyChar & 1) != 0;
          }
          expected = 69;
        }
        keyChar = keyChar == expected ? '\u0001' : '\0';
        return (keyChar & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw wrap(e);
        } catch (IllegalArgumentException inner) {
          throw wrap(inner);
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isExpired(long key) {
    try {
      long charKey = key ^ 0x3bb62efae22aL;
      int primary = RuntimeFlags.getPrimary();
      try {
        Object[] charArgs = ReflectionBridge.args(charKey);
        Method charMethod = ReflectionBridge.method(-3596846166582056469L, key);
        char keyChar;
        try {
          keyChar = (Character) charMethod.invoke(this, charArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = primary;
        if (key > 0L) {
          if (expected != 0) {
            return (keyChar & 1) != 0;
          }
          expected = 70;
        }
        keyChar = keyChar == expected ? '\u0001' : '\0';
        return (keyChar & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw wrap(e);
        } catch (IllegalArgumentException inner) {
          throw wrap(inner);
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isEnabled(long key) {
    try {
      long queryKey = key ^ 0x5b89a88d58a1L;
      int queryHigh = (int) (queryKey >>> 32);
      long queryLow = queryKey << 32 >>> 32;
      Boolean expected = Boolean.TRUE;
      Object checksum = ReflectionBridge.field(-868979523059901388L, key).get(this);
      Object[] queryArgs = ReflectionBridge.args(new StateCheck(), queryHigh, queryLow);
      Method queryMethod = ReflectionBridge.method(-1023423313537643874L, key);
      Object result;
      try {
        result = queryMethod.invoke(checksum, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(result);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isSubscription(long key) {
    try {
      long charKey = key ^ 0x1c95b5b39455L;
      int other = RuntimeFlags.getOther();
      try {
        Object[] charArgs = ReflectionBridge.args(charKey);
        Method charMethod = ReflectionBridge.method(-5158230895665094764L, key);
        char keyChar;
        try {
          keyChar = (Character) charMethod.invoke(this, charArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = other;
        if (key >= 0L) {
          if (expected == 0) {
            return (keyChar & 1) != 0;
          }
          expected = 80;
        }
        keyChar = keyChar == expected ? '\u0001' : '\0';
        return (keyChar & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw wrap(e);
        } catch (IllegalArgumentException inner) {
          throw wrap(inner);
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isPerpetual(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long charKey = key ^ 0x34a7f3bb91c2L;
      int primary = RuntimeFlags.getPrimary();
      try {
        Object[] charArgs = ReflectionBridge.args(charKey);
        Method charMethod = ReflectionBridge.method(-4756539639351223805L, key);
        char keyChar;
        try {
          keyChar = (Character) charMethod.invoke(this, charArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = primary;
        if (keyHigh >= 0) {
          if (expected != 0) {
            return (keyChar & 1) != 0;
          }
          expected = 76;
        }
        keyChar = keyChar == expected ? '\u0001' : '\0';
        return (keyChar & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw wrap(e);
        } catch (IllegalArgumentException inner) {
          throw wrap(inner);
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isRevoked(long key) {
    try {
      long charKey = key ^ 0x68d3eb2af4afL;
      int primary = RuntimeFlags.getPrimary();
      try {
        Object[] charArgs = ReflectionBridge.args(charKey);
        Method charMethod = ReflectionBridge.method(-2841705316109336722L, key);
        char keyChar;
        try {
          keyChar = (Character) charMethod.invoke(this, charArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = primary;
        if (key >= 0L) {
          if (expected != 0) {
            return (keyChar & 1) != 0;
          }
          expected = 79;
        }
        keyChar = keyChar == expected ? '\u0001' : '\0';
        return (keyChar & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw wrap(e);
        } catch (IllegalArgumentException inner) {
          throw wrap(inner);
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public int getSeatCount(int keyHigh, long keyLow) {
    return 0;
  }

  @Override
  public Date getRenewalDate(long key) {
    try {
      long queryKey = key ^ 0x72d7d3e20616L;
      int queryHigh = (int) (queryKey >>> 32);
      long queryLow = queryKey << 32 >>> 32;
      long parseKey = key ^ 0x295d0a5365fL;
      int parseHigh = (int) (parseKey >>> 32);
      long parseLow = parseKey << 32 >>> 32;
      int primary = RuntimeFlags.getPrimary();
      Object checksum = ReflectionBridge.field(-5960537316131716477L, key).get(this);
      Object[] formatArgs = ReflectionBridge.args(new Formatter(), queryHigh, queryLow);
      Method formatMethod = ReflectionBridge.method(-5801981343439842263L, key);
      Object formatted;
      try {
        formatted = formatMethod.invoke(checksum, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionBridge.args(String.valueOf(formatted), parseHigh, parseLow);
      Method parseMethod = ReflectionBridge.method(-5960896007144147202L, key);
      Date date;
      int gate;
      try {
        date = (Date) parseMethod.invoke(null, parseArgs);
        gate = primary;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date result;
      try {
        result = date;
        if (gate != 0) {
          return result;
        }
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
      result = result != null ? date : new Date();
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Exception wrap(Exception ex) {
    return ex;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(final int diffHash, final int innerHash, final int seed) {
    int mangledPos = (diffHash ^ seed ^ 0xfffff993) & 0xffff;
    if (cachedStrings[mangledPos] == null) {
      final char[] chars = encodedStrings[mangledPos].toCharArray();
      int key;
      switch (chars[0] & 0xFF) {
        case 0: {
          key = 72;
          break;
        }
        case 1: {
          key = 221;
          break;
        }
        case 2: {
          key = 219;
          break;
        }
        case 3: {
          key = 80;
          break;
        }
        case 4: {
          key = 174;
          break;
        }
        case 5: {
          key = 135;
          break;
        }
        case 6: {
          key = 64;
          break;
        }
        case 7: {
          key = 222;
          break;
        }
        case 8: {
          key = 96;
          break;
        }
        case 9: {
          key = 86;
          break;
        }
        case 10: {
          key = 138;
          break;
        }
        case 11: {
          key = 195;
          break;
        }
        case 12: {
          key = 188;
          break;
        }
        case 13: {
          key = 233;
          break;
        }
        case 14: {
          key = 89;
          break;
        }
        case 15: {
          key = 227;
          break;
        }
        case 16: {
          key = 241;
          break;
        }
        case 17: {
          key = 47;
          break;
        }
        case 18: {
          key = 121;
          break;
        }
        case 19: {
          key = 9;
          break;
        }
        case 20: {
          key = 236;
          break;
        }
        case 21: {
          key = 134;
          break;
        }
        case 22: {
          key = 81;
          break;
        }
        case 23: {
          key = 125;
          break;
        }
        case 24: {
          key = 147;
          break;
        }
        case 25: {
          key = 27;
          break;
        }
        case 26: {
          key = 129;
          break;
        }
        case 27: {
          key = 119;
          break;
        }
        case 28: {
          key = 77;
          break;
        }
        case 29: {
          key = 182;
          break;
        }
        case 30: {
          key = 170;
          break;
        }
        case 31: {
          key = 1;
          break;
        }
        case 32: {
          key = 201;
          break;
        }
        case 33: {
          key = 178;
          break;
        }
        case 34: {
          key = 115;
          break;
        }
        case 35: {
          key = 70;
          break;
        }
        case 36: {
          key = 169;
          break;
        }
        case 37: {
          key = 191;
          break;
        }
        case 38: {
          key = 176;
          break;
        }
        case 39: {
          key = 105;
          break;
        }
        case 40: {
          key = 196;
          break;
        }
        case 41: {
          key = 162;
          break;
        }
        case 42: {
          key = 103;
          break;
        }
        case 43: {
          key = 83;
          break;
        }
        case 44: {
          key = 137;
          break;
        }
        case 45: {
          key = 37;
          break;
        }
        case 46: {
          key = 87;
          break;
        }
        case 47: {
          key = 175;
          break;
        }
        case 48: {
          key = 154;
          break;
        }
        case 49: {
          key = 165;
          break;
        }
        case 50: {
          key = 207;
          break;
        }
        case 51: {
          key = 12;
          break;
        }
        case 52: {
          key = 29;
          break;
        }
        case 53: {
          key = 239;
          break;
        }
        case 54: {
          key = 60;
          break;
        }
        case 55: {
          key = 55;
          break;
        }
        case 56: {
          key = 128;
          break;
        }
        case 57: {
          key = 63;
          break;
        }
        case 58: {
          key = 243;
          break;
        }
        case 59: {
          key = 54;
          break;
        }
        case 60: {
          key = 189;
          break;
        }
        case 61: {
          key = 73;
          break;
        }
        case 62: {
          key = 140;
          break;
        }
        case 63: {
          key = 3;
          break;
        }
        case 64: {
          key = 180;
          break;
        }
        case 65: {
          key = 209;
          break;
        }
        case 66: {
          key = 242;
          break;
        }
        case 67: {
          key = 2;
          break;
        }
        case 68: {
          key = 14;
          break;
        }
        case 69: {
          key = 163;
          break;
        }
        case 70: {
          key = 216;
          break;
        }
        case 71: {
          key = 46;
          break;
        }
        case 72: {
          key = 71;
          break;
        }
        case 73: {
          key = 99;
          break;
        }
        case 74: {
          key = 110;
          break;
        }
        case 75: {
          key = 187;
          break;
        }
        case 76: {
          key = 156;
          break;
        }
        case 77: {
          key = 124;
          break;
        }
        case 78: {
          key = 226;
          break;
        }
        case 79: {
          key = 42;
          break;
        }
        case 80: {
          key = 45;
          break;
        }
        case 81: {
          key = 13;
          break;
        }
        case 82: {
          key = 59;
          break;
        }
        case 83: {
          key = 235;
          break;
        }
        case 84: {
          key = 245;
          break;
        }
        case 85: {
          key = 93;
          break;
        }
        case 86: {
          key = 23;
          break;
        }
        case 87: {
          key = 25;
          break;
        }
        case 88: {
          key = 136;
          break;
        }
        case 89: {
          key = 133;
          break;
        }
        case 90: {
          key = 19;
          break;
        }
        case 91: {
          key = 158;
          break;
        }
        case 92: {
          key = 159;
          break;
        }
        case 93: {
          key = 144;
          break;
        }
        case 94: {
          key = 248;
          break;
        }
        case 95: {
          key = 139;
          break;
        }
        case 96: {
          key = 232;
          break;
        }
        case 97: {
          key = 194;
          break;
        }
        case 98: {
          key = 141;
          break;
        }
        case 99: {
          key = 215;
          break;
        }
        case 100: {
          key = 75;
          break;
        }
        case 101: {
          key = 127;
          break;
        }
        case 102: {
          key = 213;
          break;
        }
        case 103: {
          key = 164;
          break;
        }
        case 104: {
          key = 41;
          break;
        }
        case 105: {
          key = 171;
          break;
        }
        case 106: {
          key = 44;
          break;
        }
        case 107: {
          key = 16;
          break;
        }
        case 108: {
          key = 179;
          break;
        }
        case 109: {
          key = 111;
          break;
        }
        case 110: {
          key = 84;
          break;
        }
        case 111: {
          key = 88;
          break;
        }
        case 112: {
          key = 184;
          break;
        }
        case 113: {
          key = 123;
          break;
        }
        case 114: {
          key = 155;
          break;
        }
        case 115: {
          key = 15;
          break;
        }
        case 116: {
          key = 229;
          break;
        }
        case 117: {
          key = 102;
          break;
        }
        case 118: {
          key = 90;
          break;
        }
        case 119: {
          key = 100;
          break;
        }
        case 120: {
          key = 5;
          break;
        }
        case 121: {
          key = 67;
          break;
        }
        case 122: {
          key = 126;
          break;
        }
        case 123: {
          key = 106;
          break;
        }
        case 124: {
          key = 143;
          break;
        }
        case 125: {
          key = 247;
          break;
        }
        case 126: {
          key = 34;
          break;
        }
        case 127: {
          key = 181;
          break;
        }
        case 128: {
          key = 197;
          break;
        }
        case 129: {
          key = 68;
          break;
        }
        case 130: {
          key = 118;
          break;
        }
        case 131: {
          key = 198;
          break;
        }
        case 132: {
          key = 35;
          break;
        }
        case 133: {
          key = 211;
          break;
        }
        case 134: {
          key = 116;
          break;
        }
        case 135: {
          key = 185;
          break;
        }
        case 136: {
          key = 85;
          break;
        }
        case 137: {
          key = 82;
          break;
        }
        case 138: {
          key = 92;
          break;
        }
        case 139: {
          key = 76;
          break;
        }
        case 140: {
          key = 7;
          break;
        }
        case 141: {
          key = 168;
          break;
        }
        case 142: {
          key = 22;
          break;
        }
        case 143: {
          key = 74;
          break;
        }
        case 144: {
          key = 172;
          break;
        }
        case 145: {
          key = 52;
          break;
        }
        case 146: {
          key = 8;
          break;
        }
        case 147: {
          key = 79;
          break;
        }
        case 148: {
          key = 253;
          break;
        }
        case 149: {
          key = 177;
          break;
        }
        case 150: {
          key = 203;
          break;
        }
        case 151: {
          key = 146;
          break;
        }
        case 152: {
          key = 38;
          break;
        }
        case 153: {
          key = 61;
          break;
        }
        case 154: {
          key = 244;
          break;
        }
        case 155: {
          key = 223;
          break;
        }
        case 156: {
          key = 31;
          break;
        }
        case 157: {
          key = 0;
          break;
        }
        case 158: {
          key = 4;
          break;
        }
        case 159: {
          key = 104;
          break;
        }
        case 160: {
          key = 51;
          break;
        }
        case 161: {
          key = 212;
          break;
        }
        case 162: {
          key = 97;
          break;
        }
        case 163: {
          key = 33;
          break;
        }
        case 164: {
          key = 101;
          break;
        }
        case 165: {
          key = 234;
          break;
        }
        case 166: {
          key = 204;
          break;
        }
        case 167: {
          key = 112;
          break;
        }
        case 168: {
          key = 109;
          break;
        }
        case 169: {
          key = 149;
          break;
        }
        case 170: {
          key = 107;
          break;
        }
        case 171: {
          key = 224;
          break;
        }
        case 172: {
          key = 153;
          break;
        }
        case 173: {
          key = 108;
          break;
        }
        case 174: {
          key = 231;
          break;
        }
        case 175: {
          key = 142;
          break;
        }
        case 176: {
          key = 21;
          break;
        }
        case 177: {
          key = 251;
          break;
        }
        case 178: {
          key = 183;
          break;
        }
        case 179: {
          key = 91;
          break;
        }
        case 180: {
          key = 30;
          break;
        }
        case 181: {
          key = 36;
          break;
        }
        case 182: {
          key = 39;
          break;
        }
        case 183: {
          key = 40;
          break;
        }
        case 184: {
          key = 32;
          break;
        }
        case 185: {
          key = 161;
          break;
        }
        case 186: {
          key = 200;
          break;
        }
        case 187: {
          key = 250;
          break;
        }
        case 188: {
          key = 131;
          break;
        }
        case 189: {
          key = 199;
          break;
        }
        case 190: {
          key = 66;
          break;
        }
        case 191: {
          key = 167;
          break;
        }
        case 192: {
          key = 214;
          break;
        }
        case 193: {
          key = 53;
          break;
        }
        case 194: {
          key = 230;
          break;
        }
        case 195: {
          key = 173;
          break;
        }
        case 196: {
          key = 160;
          break;
        }
        case 197: {
          key = 117;
          break;
        }
        case 198: {
          key = 20;
          break;
        }
        case 199: {
          key = 69;
          break;
        }
        case 200: {
          key = 150;
          break;
        }
        case 201: {
          key = 98;
          break;
        }
        case 202: {
          key = 166;
          break;
        }
        case 203: {
          key = 193;
          break;
        }
        case 204: {
          key = 56;
          break;
        }
        case 205: {
          key = 145;
          break;
        }
        case 206: {
          key = 95;
          break;
        }
        case 207: {
          key = 62;
          break;
        }
        case 208: {
          key = 205;
          break;
        }
        case 209: {
          key = 190;
          break;
        }
        case 210: {
          key = 65;
          break;
        }
        case 211: {
          key = 49;
          break;
        }
        case 212: {
          key = 113;
          break;
        }
        case 213: {
          key = 228;
          break;
        }
        case 214: {
          key = 202;
          break;
        }
        case 215: {
          key = 225;
          break;
        }
        case 216: {
          key = 114;
          break;
        }
        case 217: {
          key = 220;
          break;
        }
        case 218: {
          key = 217;
          break;
        }
        case 219: {
          key = 18;
          break;
        }
        case 220: {
          key = 43;
          break;
        }
        case 221: {
          key = 157;
          break;
        }
        case 222: {
          key = 208;
          break;
        }
        case 223: {
          key = 192;
          break;
        }
        case 224: {
          key = 10;
          break;
        }
        case 225: {
          key = 237;
          break;
        }
        case 226: {
          key = 186;
          break;
        }
        case 227: {
          key = 151;
          break;
        }
        case 228: {
          key = 254;
          break;
        }
        case 229: {
          key = 48;
          break;
        }
        case 230: {
          key = 132;
          break;
        }
        case 231: {
          key = 11;
          break;
        }
        case 232: {
          key = 152;
          break;
        }
        case 233: {
          key = 28;
          break;
        }
        case 234: {
          key = 26;
          break;
        }
        case 235: {
          key = 218;
          break;
        }
        case 236: {
          key = 94;
          break;
        }
        case 237: {
          key = 130;
          break;
        }
        case 238: {
          key = 210;
          break;
        }
        case 239: {
          key = 24;
          break;
        }
        case 240: {
          key = 57;
          break;
        }
        case 241: {
          key = 58;
          break;
        }
        case 242: {
          key = 249;
          break;
        }
        case 243: {
          key = 50;
          break;
        }
        case 244: {
          key = 122;
          break;
        }
        case 245: {
          key = 78;
          break;
        }
        case 246: {
          key = 17;
          break;
        }
        case 247: {
          key = 148;
          break;
        }
        case 248: {
          key = 238;
          break;
        }
        case 249: {
          key = 255;
          break;
        }
        case 250: {
          key = 240;
          break;
        }
        case 251: {
          key = 252;
          break;
        }
        case 252: {
          key = 6;
          break;
        }
        case 253: {
          key = 206;
          break;
        }
        case 254: {
          key = 120;
          break;
        }
        default:
          key = 246;
          break;
      }
      int keyBase = key;
      int mixedKey;
      int key1 = ((mixedKey = innerHash ^ seed) & 0xFF) - keyBase;
      if (key1 < 0) {
        key1 += 256;
      }
      int key2 = ((mixedKey & 0xFFFF) >>> 8) - keyBase;
      if (key2 < 0) {
        key2 += 256;
      }
      for (int outerIter = 0; outerIter < chars.length; outerIter++) {
        int outerIter1 = outerIter % 2;
        int position = outerIter;
        char current = chars[position];
        if (outerIter1 == 0) {
          chars[position] = (char) (current ^ key1);
          key1 = ((key1 >>> 3 | key1 << 5) ^ chars[outerIter]) & 0xFF;
        } else {
          chars[position] = (char) (current ^ key2);
          key2 = ((key2 >>> 3 | key2 << 5) ^ chars[outerIter]) & 0xFF;
        }
      }
      cachedStrings[mangledPos] = new String(chars).intern();
    }
    return cachedStrings[mangledPos];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
