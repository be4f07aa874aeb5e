package com.intellij.ide.license;

import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.CheckedFailure;
import com.intellij.licensing.model.ComponentTarget;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileStorageImpl implements FileStorage {

  private static final Logger LOG;

  @NotNull
  private final ActionContext context;

  private final String resourcePath;
  private final String mimeType;
  private final Date creationDate;
  private final String displayName;
  private final Date modificationDate;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public FileStorageImpl(@NotNull ActionContext context, Date creationDate,
                         int licenseId, @Nullable long contractId,
                         @NonNls Date aup,
                         @Nullable @NonNls String templateType, @NonNls String contentType, @NonNls String terms) {
    long combinedKey = (long) licenseId << 32 | contractId << 32 >>> 32;
    if (context == null) {
      throwInvalid(0);
    }
    this.context = context;
    this.resourcePath = contentType;
    this.mimeType = terms;
    this.creationDate = creationDate;
    this.modificationDate = aup;
    this.displayName = templateType;
  }

  @Override
  public boolean exists2(int licenseId, long leaseId) {
    try {
      String path = (String) ReflectionBridge.field(-3918484146909502890L,
                                                    (long) licenseId << 32 | leaseId << 32 >>> 32).get(this);
      return new File(path).exists();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean deleteFile(long leaseId) {
    try {
      return FileUtil.delete(new File((String) ReflectionBridge.field(-409567147528318568L, leaseId).get(this)));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void save(int licenseId, ComponentTarget transfer, long leaseId) throws ChangeEvent {
    try {
      long combinedKey = (long) licenseId << 32 | leaseId << 32 >>> 32;
      long getterKey = combinedKey ^ 0x79519abbd9a4L;
      long writeKey = combinedKey ^ 0x4f32c3e14e1dL;
      long encodeKey = combinedKey ^ 0x5ec7569ab943L;
      long serializeKey = combinedKey ^ 0x149ab6125b90L;
      int flag = RuntimeFlags.primaryFlag();
      try {
        try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(
          (String) ReflectionBridge.field(-9205206817870845048L, combinedKey).get(this)))) {
          // two-byte file marker, skipped again when reading
          stream.write(255);
          stream.write(255);
          boolean matches = transfer instanceof Container2;
          if (flag == 0) {
            if (matches) {
              Container2 container = (Container2) transfer;
              Object[] getterArgs = ReflectionBridge.args(getterKey);
              Method getter = ReflectionBridge.method(-9043092922251368449L, combinedKey);
              String value;
              try {
                value = (String) getter.invoke(container, getterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] writeArgs = ReflectionBridge.args(stream, writeKey,
                                                         decryptString(-890751720 - -(char) -6160, -890751720 - -(char) -13053,
                                                                       (int) combinedKey) + value);
              Method writeMethod = ReflectionBridge.method(-9205114269248847230L, combinedKey);
              try {
                writeMethod.invoke(null, writeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            matches = transfer instanceof LicensedAsset;
          }

          if (leaseId >= 0L && flag == 0) {
            if (matches) {
              Object[] prefixArgs = ReflectionBridge.args(stream, writeKey,
                                                          decryptString(-890751720 - -(char) -6159, 890620650 + (char) -11194,
                                                                        (int) combinedKey));
              Method prefixWrite = ReflectionBridge.method(-9205114269248847230L, combinedKey);
              try {
                prefixWrite.invoke(null, prefixArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encoderArgs = ReflectionBridge.noArgs();
              Method encoderFactory = ReflectionBridge.method(-9198032073795816231L, combinedKey);
              Object encoder;
              try {
                encoder = encoderFactory.invoke(null, encoderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] bytesArgs = ReflectionBridge.args((LicensedAsset) transfer, encodeKey);
              Method bytesMethod = ReflectionBridge.method(-9203351417295070454L, combinedKey);
              byte[] bytes;
              try {
                bytes = (byte[]) bytesMethod.invoke(null, bytesArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encodeArgs = ReflectionBridge.args(bytes);
              Method encodeMethod = ReflectionBridge.method(-9205261008212222469L, combinedKey);
              Object encoded;
              try {
                encoded = encodeMethod.invoke(encoder, encodeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] valueArgs = ReflectionBridge.args(stream, writeKey, encoded);
              Method valueWrite = ReflectionBridge.method(-9205114269248847230L, combinedKey);
              try {
                valueWrite.invoke(null, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            matches = transfer instanceof SerializableTarget;
          }

          if (matches) {
            Object[] prefixArgs = ReflectionBridge.args(stream, writeKey,
                                                        decryptString(-890751720 - -(char) -6158, -890620650 + -(char) -10352,
                                                                      (int) combinedKey));
            Method prefixWrite = ReflectionBridge.method(-9205114269248847230L, combinedKey);
            try {
              prefixWrite.invoke(null, prefixArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] serializeArgs = ReflectionBridge.args(serializeKey);
            Method serializeMethod = ReflectionBridge.method(-9127478187122108520L, combinedKey);
            Object serialized;
            try {
              serialized = serializeMethod.invoke(transfer, serializeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] valueArgs = ReflectionBridge.args(stream, writeKey, serialized);
            Method valueWrite = ReflectionBridge.method(-9205114269248847230L, combinedKey);
            try {
              valueWrite.invoke(null, valueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable e) {
        Logger logger = (Logger) ReflectionBridge.field(-9204668188711418204L, combinedKey).get(null);
        String message = e.getMessage();
        logger.info(decryptString(-890751720 - -(char) -6157, -890751720 - -(char) -7177, (int) combinedKey) + message);
        throw new StorageException(this, e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static byte[] toBytes(LicensedAsset asset, long leaseId) throws IOException {
    try {
      long firstKey = leaseId ^ 0x66d4bd88637fL;
      long secondKey = leaseId ^ 0xbd309477639L;
      long thirdKey = leaseId ^ 0x4fbe0e0db3deL;
      int flag = RuntimeFlags.primaryFlag();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (DataOutputStream out = new DataOutputStream(bytes)) {
        Object[] firstArgs = ReflectionBridge.args(firstKey);
        Method firstGetter = ReflectionBridge.method(4323235667943938658L, leaseId);
        String first;
        try {
          first = (String) firstGetter.invoke(asset, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        out.writeUTF(first);

        Object[] secondArgs = ReflectionBridge.args(secondKey);
        Method secondGetter = ReflectionBridge.method(4323408984298710453L, leaseId);
        String second;
        try {
          second = (String) secondGetter.invoke(asset, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag == 0 && second == null) {
          second = "";
        }
        out.writeUTF(second);

        Object[] holderArgs = ReflectionBridge.args(thirdKey);
        Method holderGetter = ReflectionBridge.method(4323318684687496231L, leaseId);
        Object holder;
        try {
          holder = holderGetter.invoke(asset, holderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] thirdArgs = ReflectionBridge.noArgs();
        Method thirdGetter = ReflectionBridge.method(4108465938072172153L, leaseId);
        String third;
        try {
          third = (String) thirdGetter.invoke(holder, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag == 0 && third == null) {
          third = "";
        }
        out.writeUTF(third);
      }
      return bytes.toByteArray();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private ComponentTarget parseEntry(String str, long contractId) {
    try {
      long assetKey = contractId ^ 0x327a50f99611L;
      int assetHigh = (int) (assetKey >>> 32);
      long assetLow = assetKey << 32 >>> 32;
      long snapshotKey = contractId ^ 0x2a3ab5d0b3beL;
      int snapshotHigh = (int) (snapshotKey >>> 32);
      long snapshotLow = snapshotKey << 32 >>> 32;
      int flag = RuntimeFlags.primaryFlag();
      boolean startsWith = str.startsWith(decryptString(1284748140 - 20045, -1284748140 - -25630, (int) contractId));
      if (flag == 0) {
        if (startsWith) {
          Object[] assetArgs = ReflectionBridge.args(
            str.substring(decryptString(1284748140 - 20045, -1284748140 - -25630, (int) contractId).length()),
            ReflectionBridge.field(-552601912100347958L, contractId).get(this), assetHigh, assetLow,
            ReflectionBridge.field(-552488649997980445L, contractId).get(this));
          Method assetReader = ReflectionBridge.method(-552426726001610352L, contractId);
          try {
            return (LicensedAsset) assetReader.invoke(this, assetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        startsWith = str.startsWith(decryptString(1284748140 - 20046, -1284748140 - -32741, (int) contractId));
      }
      if (startsWith) {
        Object[] snapshotArgs = ReflectionBridge.args(
          str.substring(decryptString(1284748140 - 20046, -1284748140 - -32741, (int) contractId).length()),
          snapshotHigh, snapshotLow,
          ReflectionBridge.field(-552601912100347958L, contractId).get(this),
          ReflectionBridge.field(-552488649997980445L, contractId).get(this));
        Method snapshotFactory = ReflectionBridge.method(-552371355538470026L, contractId);
        try {
          return (TargetSnapshot) snapshotFactory.invoke(this, snapshotArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void writeString(OutputStream stream, long mainLicenseId, String str) throws IOException {
    int flag = RuntimeFlags.secondaryFlag();

    for (int index = 0; index < str.length(); ++index) {
      char ch = str.charAt(index);
      byte low = (byte) (ch & 255);
      byte high = (byte) (ch >> 8 & 255);
      stream.write(low);
      stream.write(high);
      if (flag == 0) {
        break;
      }
    }
  }

  @Override
  @Nullable
  public ComponentTarget loadEntry(int mainLicenseId, long entryLicenseId) {
    try {
      long combinedKey = (long) mainLicenseId << 32 | entryLicenseId << 32 >>> 32;
      long readKey = combinedKey ^ 0x440f3732d8a8L;
      int readHigh = (int) (readKey >>> 32);
      long readLow = readKey << 32 >>> 32;
      long parseKey = combinedKey ^ 0x1ca1d9a19418L;

      try {
        Object[] readArgs = ReflectionBridge.args(readHigh, readLow);
        Method readMethod = ReflectionBridge.method(7803065536385904853L, combinedKey);
        Object text;
        try {
          text = readMethod.invoke(this, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArgs = ReflectionBridge.args(text, parseKey);
        Method parseMethod = ReflectionBridge.method(7803798093863543660L, combinedKey);
        try {
          return (ComponentTarget) parseMethod.invoke(this, parseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (FileNotFoundException e) {
        // no stored entry yet
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(7802867027560852143L, combinedKey).get(null)).info(e.getMessage());
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public Container2 loadContainer(long aupId) {
    try {
      long readKey = aupId ^ 0x174f7097ad74L;
      int readHigh = (int) (readKey >>> 32);
      long readLow = readKey << 32 >>> 32;
      long headerKey = aupId ^ 0x6c7eb35b8f5eL;
      long stripKey = aupId ^ 0x677d48d1cdd4L;
      long parseKey = aupId ^ 0x71ecf4334415L;
      int flag = RuntimeFlags.secondaryFlag();
      try {
        Object[] readArgs = ReflectionBridge.args(readHigh, readLow);
        Method readMethod = ReflectionBridge.method(1843763914827531529L, aupId);
        Object text;
        try {
          text = readMethod.invoke(this, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] headerArgs = ReflectionBridge.args(text, headerKey);
        Method headerMethod = ReflectionBridge.method(1843668633808058692L, aupId);
        try {
          return (Container2) headerMethod.invoke(null, headerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        Object[] stripArgs = ReflectionBridge.args(ReflectionBridge.field(1843917526651907401L, aupId).get(this), stripKey);
        Method stripMethod = ReflectionBridge.method(1843863311797828299L, aupId);
        String value;
        try {
          value = (String) stripMethod.invoke(null, stripArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        if (flag != 0 && value == null) {
          Object[] envArgs = ReflectionBridge.args(
            EnvironmentUtil.getValue(decryptString(-761778840 + -(char) -22385, -761778840 + -(char) -31304, (int) aupId)),
            stripKey);
          Method envStrip = ReflectionBridge.method(1843863311797828299L, aupId);
          try {
            value = (String) envStrip.invoke(null, envArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          if (aupId < 0L) {
            return (Container2) (Object) value;
          }
          if (value == null) {
            Object[] propertyArgs = ReflectionBridge.args(
              decryptString(-761778840 + -(char) -22384, -761778840 - 15088, (int) aupId), null);
            Method propertyMethod = ReflectionBridge.method(1947419869844507442L, aupId);
            Object property;
            try {
              property = propertyMethod.invoke(null, propertyArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] propertyStripArgs = ReflectionBridge.args(property, stripKey);
            Method propertyStrip = ReflectionBridge.method(1843863311797828299L, aupId);
            try {
              value = (String) propertyStrip.invoke(null, propertyStripArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
        }
        Object[] parseArgs = ReflectionBridge.args(parseKey, value);
        Method parseMethod = ReflectionBridge.method(1844046996517199658L, aupId);
        Object container;
        try {
          container = parseMethod.invoke(null, parseArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        return (Container2) container;
      } catch (Throwable e) {
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String stripPrefix(String value, long key) {
    int flag = RuntimeFlags.primaryFlag();
    String stripped = value;
    if (flag == 0) {
      if (stripped == null) {
        return null;
      }
      stripped = value.strip();
    }
    int index = flag;
    if (key >= 0L) {
      if (index != 0) {
        return stripped;
      }
      index = -1706662470 - 7351;
    }
    if (StringUtilRt.startsWithIgnoreCase(stripped, decryptString(index, -1706662470 - 12956, (int) key))) {
      return stripped;
    }
    if (flag != 0) {
      return stripped;
    }
    if (StringUtilRt.startsWithIgnoreCase(stripped,
                                          decryptString(-1706662470 - 7352, -1706662470 - -1199, (int) key))) {
      return stripped;
    } else {
      return null;
    }
  }

  @Nullable
  private static Container2 parseHeader(String header, long aupId) {
    try {
      long containerKey = aupId ^ 0x1d924768cb4bL;
      int flag = RuntimeFlags.primaryFlag();
      StringTokenizer tokenizer = new StringTokenizer(header,
                                                      decryptString(1640734260 + 27991, -1640734260 + -(char) -23316, (int) aupId));
      if (flag == 0) {
        Object[] hasMoreArgs = ReflectionBridge.noArgs();
        Method hasMoreTokens = ReflectionBridge.method(-7579617968922066061L, aupId);
        boolean hasMore;
        try {
          hasMore = (Boolean) hasMoreTokens.invoke(tokenizer, hasMoreArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasMore) {
          return null;
        }
      }
      Object[] nextArgs = ReflectionBridge.noArgs();
      Method nextToken = ReflectionBridge.method(-7580626782843475777L, aupId);
      String token;
      try {
        token = (String) nextToken.invoke(tokenizer, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int index = flag;
      if (aupId > 0L) {
        if (flag == 0 && token == null) {
          return null;
        }
        index = 1640734260 + 27990;
      }
      if (aupId >= 0L) {
        String prefix = decryptString(index, -1640734260 - 31475, (int) aupId);
        if (flag == 0) {
          if (!token.startsWith(prefix)) {
            return null;
          }
          prefix = decryptString(1640734260 + 27990, -1640734260 - 31475, (int) aupId);
        }
        index = prefix.length();
      }
      Object[] containerArgs = ReflectionBridge.args(containerKey, token.substring(index));
      Method containerFactory = ReflectionBridge.method(-7581472939819462540L, aupId);
      try {
        return (Container2) containerFactory.invoke(null, containerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private String readText(int licenseId, long leaseId) throws IOException {
    try {
      long combinedKey = (long) licenseId << 32 | leaseId << 32 >>> 32;
      int flag = RuntimeFlags.secondaryFlag();
      String text;
      try (InputStream stream = new BufferedInputStream(new FileInputStream(
        (String) ReflectionBridge.field(-5411599662439473151L, combinedKey).get(this)))) {
        // skip the two-byte file marker
        stream.read();
        stream.read();
        StringBuilder builder = new StringBuilder();
        while (true) {
          int low = stream.read();
          if (low == -1) {
            break;
          }
          int high = stream.read();
          if (licenseId >= 0 && flag != 0) {
            if (high == -1) {
              break;
            }
            builder.append((char) ((high << 8) + low));
          }
          if (flag == 0) {
            break;
          }
        }
        text = builder.toString();
      }
      return text;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private TargetSnapshot createSnapshot(String name, int licenseId, long entryLicenseId, Date startDate, Date loadDate) {
    try {
      long combinedKey = (long) licenseId << 32 | entryLicenseId << 32 >>> 32;
      long lookupKey = combinedKey ^ 0x547388e473bfL;
      int lookupHigh = (int) (lookupKey >>> 32);
      long lookupLow = lookupKey << 32 >>> 32;
      long snapshotKey = combinedKey ^ 0x6be9ac6b4b8fL;
      int snapshotHigh = (int) (snapshotKey >>> 32);
      long snapshotLow = snapshotKey << 32 >>> 32;
      long detailsKey = combinedKey ^ 0x3108f413288cL;
      int flag = RuntimeFlags.primaryFlag();

      try {
        Object source = ReflectionBridge.field(5471769132329824137L, combinedKey).get(this);
        Object[] lookupArgs = ReflectionBridge.args(lookupHigh, lookupLow);
        Method lookup = ReflectionBridge.method(5308179488120383286L, combinedKey);
        String value;
        try {
          value = (String) lookup.invoke(source, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new TargetSnapshot(snapshotHigh, name, value, snapshotLow, startDate, loadDate);
      } catch (CheckedFailure failure) {
        Object[] detailsArgs = ReflectionBridge.args(detailsKey);
        Method details = ReflectionBridge.method(5289290958083738039L, combinedKey);
        String message;
        try {
          message = (String) details.invoke(failure, detailsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        StringBuilder builder = new StringBuilder(failure.getMessage());
        if (flag != 0) {
          return null;
        }
        Object logger = message;
        if (licenseId > 0) {
          if (message != null) {
            builder.append(decryptString(-112982340 - 12307, 112982340 + 24396, (int) combinedKey)).append(message);
          }
          logger = ReflectionBridge.field(5471711520472583433L, combinedKey).get(null);
        }
        ((Logger) logger).info(builder.toString());
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private LicensedAsset readAsset(String encoded, Date startDate, int licenseId, long leaseId, Date endDate) {
    try {
      long combinedKey = (long) licenseId << 32 | leaseId << 32 >>> 32;
      long assetKey = combinedKey ^ 0x118f5a100fa0L;
      int assetHigh = (int) (assetKey >>> 32);
      long assetLow = assetKey << 32 >>> 32;
      long detailsKey = combinedKey ^ 0x2948113a0d23L;
      int flag = RuntimeFlags.primaryFlag();
      try {
        Object[] decoderArgs = ReflectionBridge.noArgs();
        Method decoderFactory = ReflectionBridge.method(8052080733202969652L, combinedKey);
        Object decoder;
        try {
          decoder = decoderFactory.invoke(null, decoderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] decodeArgs = ReflectionBridge.args(encoded);
        Method decodeMethod = ReflectionBridge.method(7944629313753579140L, combinedKey);
        byte[] bytes;
        try {
          bytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicensedAsset asset;
        try (DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes))) {
          String first = stream.readUTF();
          String second = stream.readUTF();
          String third = stream.readUTF();
          Object[] createArgs = ReflectionBridge.args(second, first,
                                                      ReflectionBridge.field(7944553469696690726L, combinedKey).get(this),
                                                      assetHigh, assetLow, startDate, endDate, new EncodedAsset(third));
          Method createMethod = ReflectionBridge.method(8056687370245581485L, combinedKey);
          try {
            asset = (LicensedAsset) createMethod.invoke(null, createArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return asset;
      } catch (CheckedFailure failure) {
        Object[] detailsArgs = ReflectionBridge.args(detailsKey);
        Method details = ReflectionBridge.method(7838601303573752856L, combinedKey);
        String message;
        try {
          message = (String) details.invoke(failure, detailsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        StringBuilder builder = new StringBuilder(failure.getMessage());
        if (flag != 0) {
          return null;
        }
        Object logger = message;
        if (leaseId > 0L) {
          if (message != null) {
            builder.append(decryptString(476832660 - (char) -3955, -476701590 + -(char) -23854, (int) combinedKey))
              .append(message);
          }
          logger = ReflectionBridge.field(7944478264578762918L, combinedKey).get(null);
        }
        ((Logger) logger).info(builder.toString());
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(7944478264578762918L, combinedKey).get(null))
          .info(decryptString(476832660 - (char) -3952, -476701590 + -(char) -4902, (int) combinedKey));
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void throwInvalid(int index) {
    long key = 108421694000413L;
    String message = String.format(decryptString(460448910 - (char) -12008, 460448910 - (char) -22637, (int) key),
                                   decryptString(460448910 - (char) -12009, 460448910 - (char) -25139, (int) key),
                                   decryptString(460448910 - (char) -12006, 460448910 - (char) -19920, (int) key),
                                   decryptString(460448910 - (char) -12007, 460448910 - (char) -17837, (int) key));
    throw new IllegalArgumentException(message);
  }

  private static Throwable wrapError(Throwable exception) {
    return exception;
  }

  // Decodes the table of obfuscated string constants.
  static {
    long seed = 86786150277485L;
    String[] strings = new String[20];
    int count = 0;
    String source = "";
    int length = "".length();
    char segmentLength = '\u0004';
    int position = -1;
    int key = 124;
    int phase = -1;

    while (true) {
      position++;
      char[] chars = source.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 102;
            break;
          case 1:
            mask = 80;
            break;
          case 2:
            mask = 102;
            break;
          case 3:
            mask = 71;
            break;
          case 4:
            mask = 113;
            break;
          case 5:
            mask = 69;
            break;
          default:
            mask = 105;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);

      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < length) {
        segmentLength = source.charAt(position);
        continue;
      }
      if (phase == 0) {
        break;
      }
      source = "";
      length = "".length();
      segmentLength = '\u0017';
      position = -1;
      key = 86;
      phase = 0;
    }

    encodedStrings = strings;
    decodedStrings = new String[20];
    LOG = Logger.getInstance(decryptString(-2041153110 - -(char) -14993, 2041153110 - (char) -8072, (int) seed));
  }

  // Decodes and caches one obfuscated string constant.
  private static String decryptString(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0xffff9e7b) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 80;
          break;
        case 1:
          offset = 248;
          break;
        case 2:
          offset = 213;
          break;
        case 3:
          offset = 61;
          break;
        case 4:
          offset = 130;
          break;
        case 5:
          offset = 46;
          break;
        case 6:
          offset = 123;
          break;
        case 7:
          offset = 217;
          break;
        case 8:
          offset = 35;
          break;
        case 9:
          offset = 139;
          break;
        case 10:
          offset = 11;
          break;
        case 11:
          offset = 154;
          break;
        case 12:
          offset = 15;
          break;
        case 13:
          offset = 33;
          break;
        case 14:
          offset = 115;
          break;
        case 15:
          offset = 57;
          break;
        case 16:
          offset = 193;
          break;
        case 17:
          offset = 145;
          break;
        case 18:
          offset = 138;
          break;
        case 19:
          offset = 141;
          break;
        case 20:
          offset = 119;
          break;
        case 21:
          offset = 17;
          break;
        case 22:
          offset = 19;
          break;
        case 23:
          offset = 202;
          break;
        case 24:
          offset = 116;
          break;
        case 25:
          offset = 110;
          break;
        case 26:
          offset = 120;
          break;
        case 27:
          offset = 200;
          break;
        case 28:
          offset = 89;
          break;
        case 29:
          offset = 163;
          break;
        case 30:
          offset = 28;
          break;
        case 31:
          offset = 41;
          break;
        case 32:
          offset = 104;
          break;
        case 33:
          offset = 71;
          break;
        case 34:
          offset = 2;
          break;
        case 35:
          offset = 185;
          break;
        case 36:
          offset = 161;
          break;
        case 37:
          offset = 195;
          break;
        case 38:
          offset = 34;
          break;
        case 39:
          offset = 174;
          break;
        case 40:
          offset = 229;
          break;
        case 41:
          offset = 39;
          break;
        case 42:
          offset = 125;
          break;
        case 43:
          offset = 148;
          break;
        case 44:
          offset = 1;
          break;
        case 45:
          offset = 65;
          break;
        case 46:
          offset = 151;
          break;
        case 47:
          offset = 231;
          break;
        case 48:
          offset = 183;
          break;
        case 49:
          offset = 44;
          break;
        case 50:
          offset = 219;
          break;
        case 51:
          offset = 192;
          break;
        case 52:
          offset = 235;
          break;
        case 53:
          offset = 16;
          break;
        case 54:
          offset = 135;
          break;
        case 55:
          offset = 254;
          break;
        case 56:
          offset = 152;
          break;
        case 57:
          offset = 78;
          break;
        case 58:
          offset = 159;
          break;
        case 59:
          offset = 37;
          break;
        case 60:
          offset = 233;
          break;
        case 61:
          offset = 92;
          break;
        case 62:
          offset = 207;
          break;
        case 63:
          offset = 112;
          break;
        case 64:
          offset = 160;
          break;
        case 65:
          offset = 54;
          break;
        case 66:
          offset = 12;
          break;
        case 67:
          offset = 70;
          break;
        case 68:
          offset = 99;
          break;
        case 69:
          offset = 38;
          break;
        case 70:
          offset = 176;
          break;
        case 71:
          offset = 36;
          break;
        case 72:
          offset = 166;
          break;
        case 73:
          offset = 155;
          break;
        case 74:
          offset = 52;
          break;
        case 75:
          offset = 23;
          break;
        case 76:
          offset = 142;
          break;
        case 77:
          offset = 212;
          break;
        case 78:
          offset = 239;
          break;
        case 79:
          offset = 247;
          break;
        case 80:
          offset = 43;
          break;
        case 81:
          offset = 224;
          break;
        case 82:
          offset = 26;
          break;
        case 83:
          offset = 218;
          break;
        case 84:
          offset = 121;
          break;
        case 85:
          offset = 177;
          break;
        case 86:
          offset = 86;
          break;
        case 87:
          offset = 14;
          break;
        case 88:
          offset = 73;
          break;
        case 89:
          offset = 85;
          break;
        case 90:
          offset = 178;
          break;
        case 91:
          offset = 127;
          break;
        case 92:
          offset = 167;
          break;
        case 93:
          offset = 108;
          break;
        case 94:
          offset = 40;
          break;
        case 95:
          offset = 68;
          break;
        case 96:
          offset = 53;
          break;
        case 97:
          offset = 8;
          break;
        case 98:
          offset = 62;
          break;
        case 99:
          offset = 170;
          break;
        case 100:
          offset = 90;
          break;
        case 101:
          offset = 109;
          break;
        case 102:
          offset = 165;
          break;
        case 103:
          offset = 228;
          break;
        case 104:
          offset = 245;
          break;
        case 105:
          offset = 168;
          break;
        case 106:
          offset = 225;
          break;
        case 107:
          offset = 153;
          break;
        case 108:
          offset = 74;
          break;
        case 109:
          offset = 250;
          break;
        case 110:
          offset = 220;
          break;
        case 111:
          offset = 206;
          break;
        case 112:
          offset = 162;
          break;
        case 113:
          offset = 252;
          break;
        case 114:
          offset = 226;
          break;
        case 115:
          offset = 237;
          break;
        case 116:
          offset = 42;
          break;
        case 117:
          offset = 221;
          break;
        case 118:
          offset = 189;
          break;
        case 119:
          offset = 150;
          break;
        case 120:
          offset = 88;
          break;
        case 121:
          offset = 83;
          break;
        case 122:
          offset = 114;
          break;
        case 123:
          offset = 132;
          break;
        case 124:
          offset = 25;
          break;
        case 125:
          offset = 249;
          break;
        case 126:
          offset = 5;
          break;
        case 127:
          offset = 6;
          break;
        case 128:
          offset = 55;
          break;
        case 129:
          offset = 182;
          break;
        case 130:
          offset = 241;
          break;
        case 131:
          offset = 190;
          break;
        case 132:
          offset = 49;
          break;
        case 133:
          offset = 66;
          break;
        case 134:
          offset = 31;
          break;
        case 135:
          offset = 149;
          break;
        case 136:
          offset = 205;
          break;
        case 137:
          offset = 143;
          break;
        case 138:
          offset = 106;
          break;
        case 139:
          offset = 222;
          break;
        case 140:
          offset = 9;
          break;
        case 141:
          offset = 164;
          break;
        case 142:
          offset = 48;
          break;
        case 143:
          offset = 199;
          break;
        case 144:
          offset = 128;
          break;
        case 145:
          offset = 27;
          break;
        case 146:
          offset = 77;
          break;
        case 147:
          offset = 242;
          break;
        case 148:
          offset = 136;
          break;
        case 149:
          offset = 243;
          break;
        case 150:
          offset = 72;
          break;
        case 151:
          offset = 22;
          break;
        case 152:
          offset = 201;
          break;
        case 153:
          offset = 98;
          break;
        case 154:
          offset = 156;
          break;
        case 155:
          offset = 210;
          break;
        case 156:
          offset = 230;
          break;
        case 157:
          offset = 67;
          break;
        case 158:
          offset = 20;
          break;
        case 159:
          offset = 51;
          break;
        case 160:
          offset = 21;
          break;
        case 161:
          offset = 179;
          break;
        case 162:
          offset = 238;
          break;
        case 163:
          offset = 181;
          break;
        case 164:
          offset = 105;
          break;
        case 165:
          offset = 134;
          break;
        case 166:
          offset = 107;
          break;
        case 167:
          offset = 140;
          break;
        case 168:
          offset = 122;
          break;
        case 169:
          offset = 173;
          break;
        case 170:
          offset = 82;
          break;
        case 171:
          offset = 56;
          break;
        case 172:
          offset = 131;
          break;
        case 173:
          offset = 124;
          break;
        case 174:
          offset = 30;
          break;
        case 175:
          offset = 253;
          break;
        case 176:
          offset = 103;
          break;
        case 177:
          offset = 4;
          break;
        case 178:
          offset = 63;
          break;
        case 179:
          offset = 94;
          break;
        case 180:
          offset = 18;
          break;
        case 181:
          offset = 194;
          break;
        case 182:
          offset = 100;
          break;
        case 183:
          offset = 240;
          break;
        case 184:
          offset = 32;
          break;
        case 185:
          offset = 137;
          break;
        case 186:
          offset = 211;
          break;
        case 187:
          offset = 10;
          break;
        case 188:
          offset = 69;
          break;
        case 189:
          offset = 255;
          break;
        case 190:
          offset = 79;
          break;
        case 191:
          offset = 175;
          break;
        case 192:
          offset = 227;
          break;
        case 193:
          offset = 126;
          break;
        case 194:
          offset = 113;
          break;
        case 195:
          offset = 180;
          break;
        case 196:
          offset = 215;
          break;
        case 197:
          offset = 234;
          break;
        case 198:
          offset = 7;
          break;
        case 199:
          offset = 196;
          break;
        case 200:
          offset = 216;
          break;
        case 201:
          offset = 251;
          break;
        case 202:
          offset = 146;
          break;
        case 203:
          offset = 203;
          break;
        case 204:
          offset = 246;
          break;
        case 205:
          offset = 169;
          break;
        case 206:
          offset = 75;
          break;
        case 207:
          offset = 186;
          break;
        case 208:
          offset = 208;
          break;
        case 209:
          offset = 232;
          break;
        case 210:
          offset = 91;
          break;
        case 211:
          offset = 223;
          break;
        case 212:
          offset = 144;
          break;
        case 213:
          offset = 93;
          break;
        case 214:
          offset = 95;
          break;
        case 215:
          offset = 236;
          break;
        case 216:
          offset = 187;
          break;
        case 217:
          offset = 172;
          break;
        case 218:
          offset = 60;
          break;
        case 219:
          offset = 184;
          break;
        case 220:
          offset = 191;
          break;
        case 221:
          offset = 171;
          break;
        case 222:
          offset = 81;
          break;
        case 223:
          offset = 50;
          break;
        case 224:
          offset = 111;
          break;
        case 225:
          offset = 84;
          break;
        case 226:
          offset = 204;
          break;
        case 227:
          offset = 64;
          break;
        case 228:
          offset = 129;
          break;
        case 229:
          offset = 3;
          break;
        case 230:
          offset = 76;
          break;
        case 231:
          offset = 47;
          break;
        case 232:
          offset = 13;
          break;
        case 233:
          offset = 59;
          break;
        case 234:
          offset = 29;
          break;
        case 235:
          offset = 158;
          break;
        case 236:
          offset = 244;
          break;
        case 237:
          offset = 198;
          break;
        case 238:
          offset = 188;
          break;
        case 239:
          offset = 102;
          break;
        case 240:
          offset = 101;
          break;
        case 241:
          offset = 117;
          break;
        case 242:
          offset = 197;
          break;
        case 243:
          offset = 157;
          break;
        case 244:
          offset = 97;
          break;
        case 245:
          offset = 209;
          break;
        case 246:
          offset = 133;
          break;
        case 247:
          offset = 118;
          break;
        case 248:
          offset = 147;
          break;
        case 249:
          offset = 0;
          break;
        case 250:
          offset = 58;
          break;
        case 251:
          offset = 24;
          break;
        case 252:
          offset = 214;
          break;
        case 253:
          offset = 45;
          break;
        case 254:
          offset = 96;
          break;
        default:
          offset = 87;
          break;
      }
      int mixed = key ^ seed;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
