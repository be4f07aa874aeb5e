/*
 * Builds the failure objects for license and trial responses, attaching a reason text when one can
 * be derived from the response. create reads the response's message, asks resolveReason for a
 * reason, and returns a LicenseStatus carrying that text or a plain CheckedFailure without it.
 * resolveReason, checkLicense and describe reach methods and a field through ReflectionBridge
 * lookups keyed by numbers, and the reason text for a license response comes from a string table
 * that the static initializer fills and decode reads lazily. Each public entry takes a long hash
 * that is XORed with fixed constants to derive the keys for these lookups. Null checks report
 * through throwFormatted, which never returns normally.
 */
package com.intellij.ide.license;

import com.intellij.ide.license.CheckedFailure;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A CheckedFailure that also carries a status text, set once in the constructor and read through
 * getStatusText.
 */
public final class LicenseStatus extends CheckedFailure {

  /**
   * Holds the text from resolveReason: either the name of a trial rejection reason or a string
   * table entry; checkArguments refuses null before it is stored.
   */
  private final @NotNull String statusText;
  /**
   * Raw entries produced by the static initializer, indexed by the slot that decode computes.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache with the same slots as encodedStrings; a null slot means that entry has
   * not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table used by decode(int, int, int).
  static {
    // Thirteen entries, the same size as decodedStrings created when unpacking ends.
    String[] strings = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Length of the first chunk; after each chunk the char that follows it is read as the next
    // chunk's length, so the blob is a sequence of length-prefixed chunks.
    char chunkLength = '\u001e';
    int position = -1;
    nextChunk:
    while (true) {
      // First-pass key; each character is XORed with key ^ shift, where shift cycles through seven
      // values by position modulo 7.
      int key = 22;
      position++;
      String chunk = blob.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        // the first character is always transformed, even for an empty chunk
        do {
          int shift;
          switch (i % 7) {
            case 0:
              shift = 17;
              break;
            case 1:
              shift = 21;
              break;
            case 2:
              shift = 51;
              break;
            case 3:
              shift = 26;
              break;
            case 4:
              shift = 1;
              break;
            case 5:
              shift = 87;
              break;
            default:
              shift = 82;
              break;
          }
          // Example: with key 22, position 0 uses mask 22 ^ 17 = 7 and position 1 uses 22 ^ 21 =
          // 3; position 7 starts the cycle again with 17.
          chars[i] = (char) (chars[i] ^ (key ^ shift));
          i++;
        } while (i < chars.length);
        String decoded = new String(chars).intern();
        strings[count++] = decoded;
        // stage is -1 while the first blob is read and 0 while the second is read, so running out
        // of data either ends the initializer or moves to the second blob.
        if (stage == 0) {
          if ((position += chunkLength) < blobLength) {
            chunkLength = blob.charAt(position);
          } else {
            // Reached only once the second blob is exhausted, so both static final tables are
            // assigned exactly once.
            encodedStrings = strings;
            decodedStrings = new String[13];
            break nextChunk;
          }
        } else {
          if ((position += chunkLength) < blobLength) {
            chunkLength = blob.charAt(position);
            continue nextChunk;
          }
          // First blob finished: position and length are reset for the second blob, and the code
          // below switches the key to 90 and sets stage to 0.
          blob = "";
          blobLength = blob.length();
          chunkLength = '\u0011';
          position = -1;
        }
        key = 90;
        position++;
        chunk = blob.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  public LicenseStatus(@NlsContexts.DetailedDescription int errorCode,
                       @NlsContexts.DetailedDescription @NotNull @Nullable String shortMessage,
                       @NlsContexts.DetailedDescription @Nullable @NotNull String detailedMessage,
                       long prefix,
                       @NotNull String statusText) {
    // checkArguments runs inside the super call, so nulls are rejected before CheckedFailure is
    // built. The third argument puts errorCode in the upper 32 bits and the low 32 bits of prefix
    // in the lower half before the XOR; casting to long before shifting keeps all 32 bits of a
    // negative code. Example: errorCode 1 and prefix 5 give 0x100000005, which is then XORed with
    // 0x46589af1b666.
    super(checkArguments(shortMessage, statusText), detailedMessage, ((long) errorCode << 32 | prefix << 32 >>> 32) ^ 0x46589af1b666L);
    this.statusText = statusText;
  }

  // Runs the argument checks before the superclass sees the values.
  private static String checkArguments(String shortMessage, String statusText) {
    // throwFormatted never returns normally, so the return below is reached only when both values
    // are non-null; kind 0 reports shortMessage and kind 1 reports statusText.
    if (shortMessage == null) {
      throwFormatted(0);
    }
    if (statusText == null) {
      throwFormatted(1);
    }
    return shortMessage;
  }

  public @NotNull String getStatusText(long hash) {
    String statusText = this.statusText;
    // The null check runs only for a non-negative hash; a negative hash returns the field without
    // it.
    if (hash >= 0L && statusText == null) {
      throwFormatted(2);
    }
    return statusText;
  }

  @NlsContexts.DetailedDescription
  public @Nullable String describe(long hash) {
    try {
      // the target method is resolved through a keyed lookup
      Object[] args = ReflectionBridge.args(hash ^ 0x13db82e95b44L);
      // The method is found from a fixed key plus the caller's hash and invoked on this instance
      // with arguments derived from hash ^ 0x13db82e95b44.
      Method method = ReflectionBridge.method(4228726982981859967L, hash);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        // Unwrapping lets the called method's own exception reach the caller instead of the
        // reflection wrapper; the outer catch passes it on unchanged through sneakyThrow.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static @NotNull CheckedFailure create(@NlsContexts.DetailedDescription @NotNull String shortMessage, @NotNull AbstractResponse response, long hash) {
    // One hash yields three keys: reasonKey for resolveReason, statusKey split for the
    // LicenseStatus constructor, and failureKey for a plain CheckedFailure.
    long reasonKey = hash ^ 0x2250d12fabccL;
    long statusKey = hash ^ 0x21c036a1fafcL;
    // The upper 32 bits become errorCode and the lower 32 become prefix; the constructor
    // reassembles them, so the LicenseStatus receives statusKey ^ 0x46589af1b666. Example:
    // statusKey 0x200000007 gives errorCode 2 and prefix 7.
    int errorCode = (int) (statusKey >>> 32);
    long prefix = statusKey << 32 >>> 32;
    long failureKey = hash ^ 0x6798ac504c9aL;
    // When FlowGuard.state() returns nonzero, the response null check and the blank-message
    // normalization below are skipped.
    int flag = FlowGuard.state();
    if (shortMessage == null) {
      throwFormatted(3);
    }

    // The response check applies only for a non-negative hash with flag 0; in other cases a null
    // response reaches getMessage below and fails there with a NullPointerException.
    if (hash >= 0L && flag == 0 && response == null) {
      throwFormatted(4);
    }

    String detailedMessage = response.getMessage();
    if (flag == 0) {
      // A blank or whitespace-only message such as "  " becomes null, so the failure carries no
      // detailed message.
      if (StringUtil.isEmptyOrSpaces(detailedMessage)) {
        detailedMessage = null;
      } else {
        detailedMessage = response.getMessage();
      }
    }

    // A non-null reason selects LicenseStatus; null means the response gave no trial reason and no
    // license match, so a plain CheckedFailure is returned.
    String statusText = resolveReason(response, reasonKey);
    if (statusText != null) {
      return new LicenseStatus(errorCode, shortMessage, detailedMessage, prefix, statusText);
    } else {
      return new CheckedFailure(shortMessage, detailedMessage, failureKey);
    }
  }

  private static @Nullable String resolveReason(@NotNull AbstractResponse response, long hash) {
    try {
      // Derived key handed to checkLicense as its hash.
      long licenseKey = hash ^ 0x12315048b7d3L;
      int flag = FlowGuard.state();
      if (flag == 0 && response == null) {
        throwFormatted(5);
      }

      // matched first holds a type test and later the checkLicense result, which finally chooses
      // the table index.
      boolean matched = response instanceof ObtainTrialResponse;
      // The trial branch runs only for a positive hash with flag 0.
      if (hash > 0L && flag == 0) {
        if (matched) {
          ObtainTrialResponse trialResponse = (ObtainTrialResponse) response;
          Object[] args = ReflectionBridge.noArgs();
          Method method = ReflectionBridge.method(-5949823462313623463L, hash);
          TrialRejectedReason reason;
          try {
            reason = (TrialRejectedReason) method.invoke(trialResponse, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A trial response without a rejection reason yields null, so create builds a plain
          // CheckedFailure.
          if (reason == null) {
            return null;
          }
          // The enum constant's name becomes the status text.
          return reason.name();
        }
        // For a non-trial response, matched now records whether it is a license response.
        matched = response instanceof ObtainLicenseResponse;
      }

      if (flag == 0) {
        // A response of neither type returns null here, so the cast below only sees license
        // responses.
        if (!matched) {
          return null;
        }
        matched = checkLicense(licenseKey, (ObtainLicenseResponse) response);
      }

      // For a positive hash a failed check returns null and a passing one swaps in a fixed table
      // index; for a non-positive hash the 0 or 1 goes to decode directly.
      int index = matched ? 1 : 0;
      if (hash > 0L) {
        if (index == 0) {
          return null;
        }
        index = 556392150 - (char) -7660;
      }
      return decode(index, -556261080 + -(char) -20519, (int) hash);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs three reflective calls in a chain: a static factory called with a decoded table string, a
   * method on its result called with the response's message, and a boolean-returning method on
   * that second result.
   */
  private static boolean checkLicense(long hash, ObtainLicenseResponse response) {
    try {
      try {
        Object[] factoryArgs = ReflectionBridge.args(decode(1902087840 + (char) -17296, 1902087840 + (char) -3938, (int) hash));
        Method factory = ReflectionBridge.method(1923595295883362379L, hash);
        Object target;
        try {
          // The receiver is null because the factory is invoked as a static method.
          target = factory.invoke(null, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] messageArgs = ReflectionBridge.args(response.getMessage());
        Method apply = ReflectionBridge.method(2292802863610291296L, hash);
        Object applied;
        try {
          applied = apply.invoke(target, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resultArgs = ReflectionBridge.noArgs();
        Method result = ReflectionBridge.method(2292835240561405456L, hash);
        try {
          // The Boolean is unboxed on return; a null result throws NullPointerException, which the
          // catch below logs and turns into false.
          return (Boolean) result.invoke(applied, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(2278724184817093644L, hash).get(null)).error(e);
        // Any failure in the chain is logged through a Logger read reflectively from a static
        // field and counted as no match, so for a positive key resolveReason returns null and
        // create falls back to a plain CheckedFailure.
        return false;
      }
    } catch (Throwable thrown) {
      // The outer catch also covers the logging step itself failing.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * kind names the failed check: 0 and 1 come from the constructor, 2 from getStatusText, 3 and 4
   * from create, 5 from resolveReason. The format and its arguments are table strings, and the
   * method ends by throwing IllegalStateException for kind 2 and IllegalArgumentException for the
   * rest.
   */
  private static void throwFormatted(int kind) {
    long key = 73232697082854L;
    int flag = FlowGuard.state();
    String format;
    // Kind 2 has its own format; all other kinds share one.
    if (kind == 2) {
      format = decode(-790352100 - -(char) -6218, -790221030 + -(char) -3797, (int) key);
    } else {
      format = decode(-790352100 - -(char) -6217, -790352100 - -(char) -2447, (int) key);
    }

    int size;
    // With flag 0, kind 2 gets two format arguments and every other kind three.
    if (flag != 0) {
      size = kind;
    } else if (kind == 2) {
      size = 2;
    } else {
      size = 3;
    }

    Object[] args = new Object[size];
    // The first argument depends on kind: 1 and 2 each have their own, 4 and 5 share one, and 0
    // and 3 use the default.
    if (flag == 0) {
      switch (kind) {
        case 1:
          args[0] = decode(-790352100 - -(char) -6216, -790352100 - -(char) -7032, (int) key);
          break;
        case 2:
          args[0] = decode(-790352100 - -(char) -6213, -790221030 + -(char) -9033, (int) key);
          break;
        case 4:
        case 5:
          args[0] = decode(-790352100 - -(char) -6214, -790352100 - -(char) -7211, (int) key);
          break;
        default:
          args[0] = decode(-790352100 - -(char) -6215, -790352100 - -(char) -21, (int) key);
          break;
      }
    }

    // Kinds other than 2 share one second argument; kind 2, or any kind when flag is nonzero, gets
    // a different one.
    if (kind != 2) {
      args[1] = decode(-790352100 - -(char) -6211, -790221030 + -(char) -10608, (int) key);
    }
    if (kind == 2 || flag != 0) {
      args[1] = decode(-790352100 - -(char) -6212, 790221030 + (char) -18293, (int) key);
    }

    // Third argument: none for kind 2, one shared by 3 and 4, its own for 5, and the default for 0
    // and 1.
    switch (kind) {
      case 2:
        break;
      case 3:
      case 4:
        args[2] = decode(-790352100 - -(char) -6210, 790221030 + (char) -20157, (int) key);
        break;
      case 5:
        args[2] = decode(-790352100 - -(char) -6207, -790221030 + -(char) -5439, (int) key);
        break;
      default:
        args[2] = decode(-790352100 - -(char) -6209, -790221030 + -(char) -2304, (int) key);
        break;
    }
    if (flag != 0) {
      args[2] = decode(-790352100 - -(char) -6207, -790221030 + -(char) -5439, (int) key);
    }

    String message = String.format(format, args);
    if (kind == 2) {
      // Kind 2 comes from getStatusText and reports the object's state; every other kind reports a
      // bad argument.
      throw new IllegalStateException(message);
    }
    throw new IllegalArgumentException(message);
  }

  // Decodes and caches an entry of the string table.
  private static String decode(int index, int keyBits, int hash) {
    // The slot mixes index, hash and 0x5537 and keeps the low 16 bits, so identical index and hash
    // always reach the same entry; for example index ^ hash equal to 0x5536 gives slot 1.
    int slot = (index ^ hash ^ 0x5537) & 0xffff;
    // Each slot is decoded once; later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      // The low byte of the first encoded char picks a seed from a 256-case table.
      switch (chars[0] & 0xff) {
        case 0: seed = 223; break;
        case 1: seed = 71; break;
        case 2: seed = 17; break;
        case 3: seed = 46; break;
        case 4: seed = 22; break;
        case 5: seed = 250; break;
        case 6: seed = 146; break;
        case 7: seed = 172; break;
        case 8: seed = 181; break;
        case 9: seed = 203; break;
        case 10: seed = 219; break;
        case 11: seed = 150; break;
        case 12: seed = 200; break;
        case 13: seed = 155; break;
        case 14: seed = 70; break;
        case 15: seed = 45; break;
        case 16: seed = 136; break;
        case 17: seed = 66; break;
        case 18: seed = 183; break;
        case 19: seed = 208; break;
        case 20: seed = 160; break;
        case 21: seed = 209; break;
        case 22: seed = 60; break;
        case 23: seed = 112; break;
        case 24: seed = 206; break;
        case 25: seed = 117; break;
        case 26: seed = 157; break;
        case 27: seed = 92; break;
        case 28: seed = 233; break;
        case 29: seed = 163; break;
        case 30: seed = 142; break;
        case 31: seed = 244; break;
        case 32: seed = 75; break;
        case 33: seed = 83; break;
        case 34: seed = 93; break;
        case 35: seed = 165; break;
        case 36: seed = 32; break;
        case 37: seed = 207; break;
        case 38: seed = 204; break;
        case 39: seed = 126; break;
        case 40: seed = 186; break;
        case 41: seed = 173; break;
        case 42: seed = 169; break;
        case 43: seed = 127; break;
        case 44: seed = 213; break;
        case 45: seed = 254; break;
        case 46: seed = 96; break;
        case 47: seed = 16; break;
        case 48: seed = 110; break;
        case 49: seed = 158; break;
        case 50: seed = 80; break;
        case 51: seed = 31; break;
        case 52: seed = 255; break;
        case 53: seed = 147; break;
        case 54: seed = 167; break;
        case 55: seed = 49; break;
        case 56: seed = 39; break;
        case 57: seed = 234; break;
        case 58: seed = 252; break;
        case 59: seed = 153; break;
        case 60: seed = 54; break;
        case 61: seed = 61; break;
        case 62: seed = 23; break;
        case 63: seed = 81; break;
        case 64: seed = 133; break;
        case 65: seed = 191; break;
        case 66: seed = 128; break;
        case 67: seed = 140; break;
        case 68: seed = 251; break;
        case 69: seed = 67; break;
        case 70: seed = 88; break;
        case 71: seed = 243; break;
        case 72: seed = 51; break;
        case 73: seed = 90; break;
        case 74: seed = 196; break;
        case 75: seed = 44; break;
        case 76: seed = 4; break;
        case 77: seed = 148; break;
        case 78: seed = 246; break;
        case 79: seed = 236; break;
        case 80: seed = 175; break;
        case 81: seed = 143; break;
        case 82: seed = 94; break;
        case 83: seed = 105; break;
        case 84: seed = 237; break;
        case 85: seed = 87; break;
        case 86: seed = 55; break;
        case 87: seed = 124; break;
        case 88: seed = 77; break;
        case 89: seed = 226; break;
        case 90: seed = 41; break;
        case 91: seed = 113; break;
        case 92: seed = 72; break;
        case 93: seed = 48; break;
        case 94: seed = 180; break;
        case 95: seed = 168; break;
        case 96: seed = 201; break;
        case 97: seed = 164; break;
        case 98: seed = 197; break;
        case 99: seed = 248; break;
        case 100: seed = 156; break;
        case 101: seed = 152; break;
        case 102: seed = 25; break;
        case 103: seed = 144; break;
        case 104: seed = 74; break;
        case 105: seed = 151; break;
        case 106: seed = 131; break;
        case 107: seed = 78; break;
        case 108: seed = 12; break;
        case 109: seed = 145; break;
        case 110: seed = 230; break;
        case 111: seed = 238; break;
        case 112: seed = 109; break;
        case 113: seed = 184; break;
        case 114: seed = 239; break;
        case 115: seed = 190; break;
        case 116: seed = 120; break;
        case 117: seed = 108; break;
        case 118: seed = 123; break;
        case 119: seed = 210; break;
        case 120: seed = 26; break;
        case 121: seed = 187; break;
        case 122: seed = 176; break;
        case 123: seed = 121; break;
        case 124: seed = 194; break;
        case 125: seed = 159; break;
        case 126: seed = 215; break;
        case 127: seed = 102; break;
        case 128: seed = 134; break;
        case 129: seed = 56; break;
        case 130: seed = 235; break;
        case 131: seed = 14; break;
        case 132: seed = 225; break;
        case 133: seed = 221; break;
        case 134: seed = 177; break;
        case 135: seed = 232; break;
        case 136: seed = 129; break;
        case 137: seed = 118; break;
        case 138: seed = 162; break;
        case 139: seed = 50; break;
        case 140: seed = 231; break;
        case 141: seed = 116; break;
        case 142: seed = 62; break;
        case 143: seed = 198; break;
        case 144: seed = 6; break;
        case 145: seed = 104; break;
        case 146: seed = 174; break;
        case 147: seed = 205; break;
        case 148: seed = 18; break;
        case 149: seed = 241; break;
        case 150: seed = 107; break;
        case 151: seed = 217; break;
        case 152: seed = 179; break;
        case 153: seed = 3; break;
        case 154: seed = 58; break;
        case 155: seed = 76; break;
        case 156: seed = 42; break;
        case 157: seed = 21; break;
        case 158: seed = 103; break;
        case 159: seed = 79; break;
        case 160: seed = 2; break;
        case 161: seed = 189; break;
        case 162: seed = 137; break;
        case 163: seed = 43; break;
        case 164: seed = 141; break;
        case 165: seed = 139; break;
        case 166: seed = 27; break;
        case 167: seed = 247; break;
        case 168: seed = 24; break;
        case 169: seed = 249; break;
        case 170: seed = 40; break;
        case 171: seed = 82; break;
        case 172: seed = 214; break;
        case 173: seed = 211; break;
        case 174: seed = 89; break;
        case 175: seed = 135; break;
        case 176: seed = 171; break;
        case 177: seed = 227; break;
        case 178: seed = 161; break;
        case 179: seed = 119; break;
        case 180: seed = 212; break;
        case 181: seed = 114; break;
        case 182: seed = 11; break;
        case 183: seed = 178; break;
        case 184: seed = 7; break;
        case 185: seed = 47; break;
        case 186: seed = 228; break;
        case 187: seed = 192; break;
        case 188: seed = 166; break;
        case 189: seed = 100; break;
        case 190: seed = 37; break;
        case 191: seed = 30; break;
        case 192: seed = 59; break;
        case 193: seed = 69; break;
        case 194: seed = 36; break;
        case 195: seed = 229; break;
        case 196: seed = 33; break;
        case 197: seed = 182; break;
        case 198: seed = 65; break;
        case 199: seed = 85; break;
        case 200: seed = 240; break;
        case 201: seed = 52; break;
        case 202: seed = 28; break;
        case 203: seed = 188; break;
        case 204: seed = 106; break;
        case 205: seed = 224; break;
        case 206: seed = 53; break;
        case 207: seed = 245; break;
        case 208: seed = 38; break;
        case 209: seed = 34; break;
        case 210: seed = 222; break;
        case 211: seed = 218; break;
        case 212: seed = 97; break;
        case 213: seed = 111; break;
        case 214: seed = 68; break;
        case 215: seed = 115; break;
        case 216: seed = 149; break;
        case 217: seed = 57; break;
        case 218: seed = 73; break;
        case 219: seed = 195; break;
        case 220: seed = 10; break;
        case 221: seed = 20; break;
        case 222: seed = 242; break;
        case 223: seed = 64; break;
        case 224: seed = 19; break;
        case 225: seed = 5; break;
        case 226: seed = 125; break;
        case 227: seed = 202; break;
        case 228: seed = 8; break;
        case 229: seed = 1; break;
        case 230: seed = 86; break;
        case 231: seed = 122; break;
        case 232: seed = 95; break;
        case 233: seed = 99; break;
        case 234: seed = 132; break;
        case 235: seed = 130; break;
        case 236: seed = 9; break;
        case 237: seed = 91; break;
        case 238: seed = 138; break;
        case 239: seed = 101; break;
        case 240: seed = 29; break;
        case 241: seed = 98; break;
        case 242: seed = 35; break;
        case 243: seed = 185; break;
        case 244: seed = 63; break;
        case 245: seed = 253; break;
        case 246: seed = 220; break;
        case 247: seed = 199; break;
        case 248: seed = 84; break;
        case 249: seed = 193; break;
        case 250: seed = 13; break;
        case 251: seed = 0; break;
        case 252: seed = 15; break;
        case 253: seed = 170; break;
        case 254: seed = 154; break;
        default: seed = 216; break;
      }
      // The low byte and the second byte of mixed give the starting keys for even and odd
      // positions. Example: mixed 0x1234 with seed 0x20 gives evenKey 0x34 - 0x20 = 0x14 and
      // oddKey 0x12 - 0x20 = -14, wrapped to 242.
      int mixed = keyBits ^ hash;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The next key is the old one rotated right by 3 within a byte, XORed with the char just
          // decoded and masked to 8 bits; for example 0x14 rotates to 0x82. Each char therefore
          // depends on every earlier char at the same parity.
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
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so any Throwable, checked or not, propagates as is; the
    // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler sees
    // the branch end.
    throw (T) thrown;
  }
}
