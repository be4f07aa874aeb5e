package com.jetbrains.codewithme.crypto;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.licensing.core.remote.protocol.crypto.CodecException;
import com.jetbrains.licensing.core.remote.protocol.crypto.CurveParams;
import com.jetbrains.licensing.core.remote.protocol.crypto.Packet;
import com.jetbrains.licensing.core.remote.protocol.crypto.keys.Key2;
import com.jetbrains.licensing.core.remote.protocol.crypto.keys.PublicKey2;
import com.jetbrains.licensing.core.remote.protocol.crypto.keys.Request;
import com.jetbrains.licensing.core.remote.protocol.crypto.params.Params;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

/**
 * Block transform that keeps a key and a mode flag and converts between byte arrays and BigIntegers.
 */
class SessionKeyCodec {

  /**
   * Key set by update
   */
  private Key2 sessionKey;

  /**
   * Mode flag set by update
   */
  private boolean mod;

  /**
   * Stores the mode flag and the key taken from the given parameters, then applies the derived settings.
   */
  public void update(boolean mode, Packet request, long seed)
      throws Throwable {
    long unwrapSeed = seed ^ 0x1a75b0ce8650L;
    int unwrapSeedHigh = (int) (unwrapSeed >>> 32);
    long unwrapSeedLow = unwrapSeed << 32 >>> 32;
    long propertySeed = seed ^ 0x6842e1ba9656L;
    long lengthSeed = seed ^ 0x1b9fc5811d9fL;
    long flagSeed = seed ^ 0x1c9ca5b6a89dL;
    long selectSeed = seed ^ 0x3be29ececd9L;
    int selectSeedHigh = (int) (selectSeed >>> 32);
    long selectSeedLow = selectSeed << 32 >>> 32;
    long paramsSeed = seed ^ 0x40adbd80843eL;
    long applySeed = seed ^ 0x49e6cc14d8eL;
    int applySeedHigh = (int) (applySeed >>> 32);
    long applySeedLow = applySeed << 32 >>> 32;
    String flowState = Diagnostics.check();
    Object[] callArgs;
    Method call;
    int keySize;
    boolean isRequest = request instanceof Request;
    if (flowState != null) {
      keySize = isRequest ? 1 : 0;
    } else {
      if (isRequest) {
        Request wrapper = (Request) request;
        callArgs = ReflectionBridge.args(unwrapSeedHigh, unwrapSeedLow);
        call = ReflectionBridge.method(-901954763464416284L, seed);
        try {
          request = (Packet) call.invoke(wrapper, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ReflectionBridge.field(-874902153410053083L, seed).setBoolean(this, mode);
      Key2 key = (Key2) request;
      ReflectionBridge.field(-874843983272629060L, seed).set(this, key);
      Object storedKey = ReflectionBridge.field(-874843983272629060L, seed).get(this);
      callArgs = ReflectionBridge.args(propertySeed);
      call = ReflectionBridge.method(-874988010775190673L, seed);
      Object property;
      try {
        property = call.invoke(storedKey, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = ReflectionBridge.args(lengthSeed, property);
      call = ReflectionBridge.method(-871521612789612856L, seed);
      try {
        keySize = (Integer) call.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }

    Object currentKey = ReflectionBridge.field(-874843983272629060L, seed).get(this);
    callArgs = ReflectionBridge.args(flagSeed);
    call = ReflectionBridge.method(-901896666318027480L, seed);
    boolean keyFlag;
    try {
      keyFlag = (Boolean) call.invoke(currentKey, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    callArgs = ReflectionBridge.args(keyFlag, selectSeedHigh, mode, selectSeedLow);
    call = ReflectionBridge.method(-871514617871031548L, seed);
    CurveParams curveParams;
    try {
      curveParams = (CurveParams) call.invoke(this, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    callArgs = ReflectionBridge.args(new Params(decodeString(619830030 - (char) -2643, 619698960 + (char) -13929,
        (int) seed), keySize, (Key2) ReflectionBridge.field(-874843983272629060L, seed).get(this), paramsSeed, curveParams),
        applySeedHigh, applySeedLow);
    call = ReflectionBridge.method(-871637198554267741L, seed);
    try {
      call.invoke(null, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    if (com.intellij.ide.I.l.s() != null) {
      Diagnostics.setState("");
    }
  }

  /**
   * Byte length derived from the key's bit length; one byte less when the mode flag is set.
   */
  public int getByteLength(long seed) throws Throwable {
    long lengthSeed = seed ^ 0x3e907ab1f087L;
    String flowState = Diagnostics.check();
    Object key = ReflectionBridge.field(-7707144562154747283L, seed).get(this);
    Object[] callArgs = ReflectionBridge.args(lengthSeed);
    Method call = ReflectionBridge.method(-7707279810744056386L, seed);
    Object size;
    try {
      size = call.invoke(key, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    callArgs = ReflectionBridge.noArgs();
    call = ReflectionBridge.method(-7872525405035952706L, seed);
    int bitLength;
    try {
      bitLength = (Integer) call.invoke(size, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    boolean modeSet = ReflectionBridge.field(-7707083985740915980L, seed).getBoolean(this);
    if (flowState != null) {
      return modeSet ? 1 : 0;
    }
    if (modeSet) {
      return (bitLength + 7) / 8 - 1;
    }
    return (bitLength + 7) / 8;
  }

  /**
   * Byte length derived from the key's bit length; one byte less when the mode flag is not set.
   */
  public int getPaddedByteCount(long seed) throws Throwable {
    long lengthSeed = seed ^ 0x1e42082fe049L;
    String flowState = Diagnostics.check();
    Object key = ReflectionBridge.field(-8807747808171861341L, seed).get(this);
    Object[] callArgs = ReflectionBridge.args(lengthSeed);
    Method call = ReflectionBridge.method(-8807883039581301392L, seed);
    Object size;
    try {
      size = call.invoke(key, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    callArgs = ReflectionBridge.noArgs();
    call = ReflectionBridge.method(-9047438044453005968L, seed);
    int bitLength;
    try {
      bitLength = (Integer) call.invoke(size, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    boolean modeSet = ReflectionBridge.field(-8807687232378795462L, seed).getBoolean(this);
    if (flowState != null) {
      return modeSet ? 1 : 0;
    }
    if (modeSet) {
      return (bitLength + 7) / 8;
    }
    return (bitLength + 7) / 8 - 1;
  }

  /**
   * Converts the input bytes to a non-negative BigInteger, checking the length and that the value
   * compares below a value taken from the key.
   */
  public BigInteger fromBytes(long seed, byte[] bytes, int offset, int length)
      throws Throwable {
    long sizeSeed = seed ^ 0x2b676eb00f74L;
    long boundSeed = seed ^ 0x15f71401fff3L;
    String flowState = Diagnostics.check();
    Object[] callArgs = ReflectionBridge.args(sizeSeed);
    Method call = ReflectionBridge.method(-7314325631015096770L, seed);
    int limit;
    try {
      limit = (Integer) call.invoke(this, callArgs) + 1;
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    if (seed > 0L && flowState == null) {
      if (length > limit) {
        throw wrapException(new CodecException(decodeString(-783536460 + -(char) -24081, 783536460 + 29774, (int) seed)));
      }
      callArgs = ReflectionBridge.args(sizeSeed);
      call = ReflectionBridge.method(-7314325631015096770L, seed);
      try {
        limit = (Integer) call.invoke(this, callArgs) + 1;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }

    int selector;
    if (length != limit) {
      selector = offset;
    } else {
      selector = ReflectionBridge.field(-7314192598267095680L, seed).getBoolean(this) ? 1 : 0;
      if (seed > 0L && flowState == null) {
        if (selector == 0) {
          throw wrapException(new CodecException(decodeString(-783536460 + -(char) -24082, 783536460 + 17873, (int) seed)));
        }
        selector = offset;
      }
    }

    byte[] block;
    if (flowState == null && selector == 0 && length == bytes.length) {
      block = bytes;
    } else {
      block = new byte[flowState != null ? selector : length];
      callArgs = ReflectionBridge.args(bytes, offset, block, 0, length);
      call = ReflectionBridge.method(-7288087998703552850L, seed);
      try {
        call.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowState != null) {
        com.intellij.ide.I.l.s(new int[5]);
        block = bytes;
      }
    }

    BigInteger value = new BigInteger(1, block);
    Object bound = flowState;
    if (seed > 0L) {
      if (bound != null) {
        return value;
      }
      Object key = ReflectionBridge.field(-7314246301848255207L, seed).get(this);
      callArgs = ReflectionBridge.args(boundSeed);
      call = ReflectionBridge.method(-7314383732142535990L, seed);
      try {
        bound = call.invoke(key, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    callArgs = ReflectionBridge.args(bound);
    call = ReflectionBridge.method(-7078511000613608189L, seed);
    int comparison;
    try {
      comparison = (Integer) call.invoke(value, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    if (comparison < 0) {
      return value;
    }
    throw wrapException(new CodecException(decodeString(-783536460 + -(char) -24082, 783536460 + 17873, (int) seed)));
  }

  /**
   * Converts a BigInteger to bytes: trimmed or left-padded to the size when the mode flag is set,
   * otherwise without the leading zero byte.
   */
  public byte[] toBytes(long seed, BigInteger bigInteger)
      throws Throwable {
    long sizeSeed = seed ^ 0x428e93d3dae7L;
    String flowState = Diagnostics.check();
    Object[] callArgs = ReflectionBridge.noArgs();
    Method call = ReflectionBridge.method(6855205216494777814L, seed);
    byte[] bytes;
    try {
      bytes = (byte[]) call.invoke(bigInteger, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    boolean modeSet = ReflectionBridge.field(6855478836361056477L, seed).getBoolean(this);
    int selector = modeSet ? 1 : 0;
    if (seed > 0L && flowState == null) {
      if (modeSet) {
        if (bytes[0] == 0) {
          callArgs = ReflectionBridge.args(sizeSeed);
          call = ReflectionBridge.method(6854501062253897857L, seed);
          int limit;
          try {
            limit = (Integer) call.invoke(this, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (bytes.length > limit) {
            byte[] trimmed = new byte[bytes.length - 1];
            callArgs = ReflectionBridge.args(bytes, 1, trimmed, 0, trimmed.length);
            call = ReflectionBridge.method(6883413036426687475L, seed);
            try {
              call.invoke(null, callArgs);
              return trimmed;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        callArgs = ReflectionBridge.args(sizeSeed);
        call = ReflectionBridge.method(6854501062253897857L, seed);
        int size;
        try {
          size = (Integer) call.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (bytes.length < size) {
          callArgs = ReflectionBridge.args(sizeSeed);
          call = ReflectionBridge.method(6854501062253897857L, seed);
          int paddedSize;
          try {
            paddedSize = (Integer) call.invoke(this, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          byte[] padded = new byte[paddedSize];
          callArgs = ReflectionBridge.args(bytes, 0, padded, padded.length - bytes.length, bytes.length);
          call = ReflectionBridge.method(6883413036426687475L, seed);
          try {
            call.invoke(null, callArgs);
            return padded;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return bytes;
      }
      selector = bytes[0];
    }

    byte[] output;
    if (flowState == null && selector == 0) {
      output = new byte[bytes.length - 1];
      callArgs = ReflectionBridge.args(bytes, 1, output, 0, output.length);
      call = ReflectionBridge.method(6883413036426687475L, seed);
      try {
        call.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (seed <= 0L) {
        return output;
      }
    } else {
      output = new byte[flowState != null ? selector : bytes.length];
      callArgs = ReflectionBridge.args(bytes, 0, output, 0, output.length);
      call = ReflectionBridge.method(6883413036426687475L, seed);
      try {
        call.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }

    // Clear the intermediate array before returning the copy
    callArgs = ReflectionBridge.args(bytes, (byte) 0);
    call = ReflectionBridge.method(6883146679141165294L, seed);
    try {
      call.invoke(null, callArgs);
      return output;
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Transforms the value with the stored key; with the extended key type the component values are
   * used and the result is verified before it is returned.
   */
  public BigInteger multiplyPoint(BigInteger bigInteger, long seed)
      throws Throwable {
    long checkExponentSeed = seed ^ 0x5c04dea55226L;
    long firstModulusSeed = seed ^ 0x5211b0a47f75L;
    int firstModulusSeedHigh = (int) (firstModulusSeed >>> 32);
    long firstModulusSeedLow = firstModulusSeed << 32 >>> 32;
    long secondModulusSeed = seed ^ 0x1d3a4fd736b5L;
    long firstExponentSeed = seed ^ 0x5c3fac6c33e6L;
    int firstExponentSeedHigh = (int) (firstExponentSeed >>> 32);
    long firstExponentSeedLow = firstExponentSeed << 32 >>> 32;
    long secondExponentSeed = seed ^ 0x4fb510d779efL;
    int secondExponentSeedHigh = (int) (secondExponentSeed >>> 32);
    long secondExponentSeedLow = secondExponentSeed << 32 >>> 32;
    long coefficientSeed = seed ^ 0x9aefd2dc930L;
    long modulusSeed = seed ^ 0x774083c3c15L;
    long exponentSeed = seed ^ 0x48044a3acfc0L;
    String flowState = Diagnostics.check();
    Object[] callArgs;
    Method call;

    Key2 key = (Key2) ReflectionBridge.field(6456052172053481215L, seed).get(this);
    if (flowState != null || key instanceof PublicKey2) {
      if (flowState == null) {
        key = (Key2) ReflectionBridge.field(6456052172053481215L, seed).get(this);
      }
      PublicKey2 fullKey = (PublicKey2) key;
      callArgs = ReflectionBridge.args(checkExponentSeed);
      call = ReflectionBridge.method(6456765420317972681L, seed);
      BigInteger checkExponent;
      try {
        checkExponent = (BigInteger) call.invoke(fullKey, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowState != null) {
        return checkExponent;
      }
      if (checkExponent != null) {
        callArgs = ReflectionBridge.args(firstModulusSeedHigh, firstModulusSeedLow);
        call = ReflectionBridge.method(6457034749471881969L, seed);
        BigInteger firstModulus;
        try {
          firstModulus = (BigInteger) call.invoke(fullKey, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(secondModulusSeed);
        call = ReflectionBridge.method(6456939728552773478L, seed);
        BigInteger secondModulus;
        try {
          secondModulus = (BigInteger) call.invoke(fullKey, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(firstExponentSeedHigh, firstExponentSeedLow);
        call = ReflectionBridge.method(6456601704446576607L, seed);
        BigInteger firstExponent;
        try {
          firstExponent = (BigInteger) call.invoke(fullKey, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(secondExponentSeedHigh, secondExponentSeedLow);
        call = ReflectionBridge.method(6456479166011300015L, seed);
        BigInteger secondExponent;
        try {
          secondExponent = (BigInteger) call.invoke(fullKey, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(coefficientSeed);
        call = ReflectionBridge.method(6456722887096246706L, seed);
        BigInteger coefficient;
        try {
          coefficient = (BigInteger) call.invoke(fullKey, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(firstModulus);
        call = ReflectionBridge.method(6456618377737063137L, seed);
        Object firstReduced;
        try {
          firstReduced = call.invoke(bigInteger, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(firstExponent, firstModulus);
        call = ReflectionBridge.method(6786228990065854372L, seed);
        BigInteger firstPart;
        try {
          firstPart = (BigInteger) call.invoke(firstReduced, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(secondModulus);
        call = ReflectionBridge.method(6456618377737063137L, seed);
        Object secondReduced;
        try {
          secondReduced = call.invoke(bigInteger, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(secondExponent, secondModulus);
        call = ReflectionBridge.method(6786228990065854372L, seed);
        BigInteger secondPart;
        try {
          secondPart = (BigInteger) call.invoke(secondReduced, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(secondPart);
        call = ReflectionBridge.method(6468371180858315025L, seed);
        BigInteger difference;
        try {
          difference = (BigInteger) call.invoke(firstPart, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(coefficient);
        call = ReflectionBridge.method(6783157767527648371L, seed);
        BigInteger scaled;
        try {
          scaled = (BigInteger) call.invoke(difference, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(firstModulus);
        call = ReflectionBridge.method(6783090101971605839L, seed);
        BigInteger reduced;
        try {
          reduced = (BigInteger) call.invoke(scaled, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(secondModulus);
        call = ReflectionBridge.method(6783157767527648371L, seed);
        Object product;
        try {
          product = call.invoke(reduced, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(secondPart);
        call = ReflectionBridge.method(6786303139760583999L, seed);
        BigInteger combined;
        try {
          combined = (BigInteger) call.invoke(product, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(modulusSeed);
        call = ReflectionBridge.method(6455914724440820012L, seed);
        Object keyModulus;
        try {
          keyModulus = call.invoke(fullKey, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionBridge.args(checkExponent, keyModulus);
        call = ReflectionBridge.method(6786228990065854372L, seed);
        BigInteger verification;
        try {
          verification = (BigInteger) call.invoke(combined, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object matches = verification;
        if (seed >= 0L) {
          callArgs = ReflectionBridge.args(bigInteger);
          call = ReflectionBridge.method(6783529955777698965L, seed);
          try {
            matches = call.invoke(matches, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if ((Boolean) matches) {
          return combined;
        }
        throw new IllegalStateException(decodeString(-847891830 - -7319, -847891830 - -17951, (int) seed));
      }
    }

    Object storedKey = ReflectionBridge.field(6456052172053481215L, seed).get(this);
    callArgs = ReflectionBridge.args(exponentSeed);
    call = ReflectionBridge.method(6459685112376605528L, seed);
    Object exponent;
    try {
      exponent = call.invoke(storedKey, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object storedKeyAgain = ReflectionBridge.field(6456052172053481215L, seed).get(this);
    callArgs = ReflectionBridge.args(modulusSeed);
    call = ReflectionBridge.method(6455914724440820012L, seed);
    Object modulus;
    try {
      modulus = call.invoke(storedKeyAgain, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    callArgs = ReflectionBridge.args(exponent, modulus);
    call = ReflectionBridge.method(6786228990065854372L, seed);
    try {
      return (BigInteger) call.invoke(bigInteger, callArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Picks one of four static parameter values from the two flags.
   */
  private CurveParams selectParams(boolean client, int keys, boolean mode, long primes) throws IllegalAccessException {
    long combinedSeed = (long) keys << 32 | primes << 32 >>> 32;
    String flowState = Diagnostics.check();

    boolean bothSet = flowState != null ? client : client && mode;
    boolean onlyMode = keys >= 0 && flowState == null ? !client && mode : client;
    boolean neitherSet;
    if (flowState != null) {
      neitherSet = client;
    } else if (keys >= 0) {
      neitherSet = !client && !mode;
    } else {
      neitherSet = !client;
    }

    boolean choice = bothSet;
    if (flowState == null) {
      if (primes > 0L) {
        if (bothSet) {
          return (CurveParams) ReflectionBridge.field(2251781003953475152L, combinedSeed).get(null);
        }
        choice = onlyMode;
      }
      if (choice) {
        return (CurveParams) ReflectionBridge.field(2251635026651892364L, combinedSeed).get(null);
      }
      choice = neitherSet;
    }

    if (choice) {
      return (CurveParams) ReflectionBridge.field(2251303085943505804L, combinedSeed).get(null);
    }
    return (CurveParams) ReflectionBridge.field(2251685994182255864L, combinedSeed).get(null);
  }

  private static CodecException wrapException(CodecException cause) {
    return cause;
  }

  /**
   * Decodes and caches the string at the index derived from the arguments.
   */
  private static String decodeString(int n, int t, int b) {
    int n2 = (n ^ b ^ 0x1267) & 0xffff;
    if (decodedStrings[n2] == null) {
      char[] chars = encodedStrings[n2].toCharArray();
      int sa;
      switch (chars[0] & 0xff) {
        case 0: {
          sa = 83;
          break;
        }
        case 1: {
          sa = 78;
          break;
        }
        case 2: {
          sa = 144;
          break;
        }
        case 3: {
          sa = 56;
          break;
        }
        case 4: {
          sa = 236;
          break;
        }
        case 5: {
          sa = 109;
          break;
        }
        case 6: {
          sa = 99;
          break;
        }
        case 7: {
          sa = 96;
          break;
        }
        case 8: {
          sa = 64;
          break;
        }
        case 9: {
          sa = 170;
          break;
        }
        case 10: {
          sa = 46;
          break;
        }
        case 11: {
          sa = 237;
          break;
        }
        case 12: {
          sa = 70;
          break;
        }
        case 13: {
          sa = 172;
          break;
        }
        case 14: {
          sa = 86;
          break;
        }
        case 15: {
          sa = 211;
          break;
        }
        case 16: {
          sa = 145;
          break;
        }
        case 17: {
          sa = 16;
          break;
        }
        case 18: {
          sa = 173;
          break;
        }
        case 19: {
          sa = 249;
          break;
        }
        case 20: {
          sa = 166;
          break;
        }
        case 21: {
          sa = 134;
          break;
        }
        case 22: {
          sa = 94;
          break;
        }
        case 23: {
          sa = 203;
          break;
        }
        case 24: {
          sa = 178;
          break;
        }
        case 25: {
          sa = 116;
          break;
        }
        case 26: {
          sa = 242;
          break;
        }
        case 27: {
          sa = 174;
          break;
        }
        case 28: {
          sa = 151;
          break;
        }
        case 29: {
          sa = 252;
          break;
        }
        case 30: {
          sa = 217;
          break;
        }
        case 31: {
          sa = 135;
          break;
        }
        case 32: {
          sa = 180;
          break;
        }
        case 33: {
          sa = 30;
          break;
        }
        case 34: {
          sa = 228;
          break;
        }
        case 35: {
          sa = 100;
          break;
        }
        case 36: {
          sa = 122;
          break;
        }
        case 37: {
          sa = 80;
          break;
        }
        case 38: {
          sa = 230;
          break;
        }
        case 39: {
          sa = 253;
          break;
        }
        case 40: {
          sa = 101;
          break;
        }
        case 41: {
          sa = 205;
          break;
        }
        case 42: {
          sa = 22;
          break;
        }
        case 43: {
          sa = 193;
          break;
        }
        case 44: {
          sa = 38;
          break;
        }
        case 45: {
          sa = 235;
          break;
        }
        case 46: {
          sa = 110;
          break;
        }
        case 47: {
          sa = 71;
          break;
        }
        case 48: {
          sa = 41;
          break;
        }
        case 49: {
          sa = 13;
          break;
        }
        case 50: {
          sa = 210;
          break;
        }
        case 51: {
          sa = 119;
          break;
        }
        case 52: {
          sa = 73;
          break;
        }
        case 53: {
          sa = 12;
          break;
        }
        case 54: {
          sa = 2;
          break;
        }
        case 55: {
          sa = 66;
          break;
        }
        case 56: {
          sa = 244;
          break;
        }
        case 57: {
          sa = 123;
          break;
        }
        case 58: {
          sa = 76;
          break;
        }
        case 59: {
          sa = 18;
          break;
        }
        case 60: {
          sa = 95;
          break;
        }
        case 61: {
          sa = 81;
          break;
        }
        case 62: {
          sa = 254;
          break;
        }
        case 63: {
          sa = 129;
          break;
        }
        case 64: {
          sa = 156;
          break;
        }
        case 65: {
          sa = 164;
          break;
        }
        case 66: {
          sa = 37;
          break;
        }
        case 67: {
          sa = 221;
          break;
        }
        case 68: {
          sa = 209;
          break;
        }
        case 69: {
          sa = 250;
          break;
        }
        case 70: {
          sa = 191;
          break;
        }
        case 71: {
          sa = 186;
          break;
        }
        case 72: {
          sa = 206;
          break;
        }
        case 73: {
          sa = 51;
          break;
        }
        case 74: {
          sa = 251;
          break;
        }
        case 75: {
          sa = 47;
          break;
        }
        case 76: {
          sa = 213;
          break;
        }
        case 77: {
          sa = 154;
          break;
        }
        case 78: {
          sa = 125;
          break;
        }
        case 79: {
          sa = 162;
          break;
        }
        case 80: {
          sa = 39;
          break;
        }
        case 81: {
          sa = 82;
          break;
        }
        case 82: {
          sa = 65;
          break;
        }
        case 83: {
          sa = 55;
          break;
        }
        case 84: {
          sa = 28;
          break;
        }
        case 85: {
          sa = 200;
          break;
        }
        case 86: {
          sa = 15;
          break;
        }
        case 87: {
          sa = 239;
          break;
        }
        case 88: {
          sa = 204;
          break;
        }
        case 89: {
          sa = 160;
          break;
        }
        case 90: {
          sa = 143;
          break;
        }
        case 91: {
          sa = 241;
          break;
        }
        case 92: {
          sa = 90;
          break;
        }
        case 93: {
          sa = 1;
          break;
        }
        case 94: {
          sa = 243;
          break;
        }
        case 95: {
          sa = 227;
          break;
        }
        case 96: {
          sa = 45;
          break;
        }
        case 97: {
          sa = 121;
          break;
        }
        case 98: {
          sa = 106;
          break;
        }
        case 99: {
          sa = 218;
          break;
        }
        case 100: {
          sa = 115;
          break;
        }
        case 101: {
          sa = 223;
          break;
        }
        case 102: {
          sa = 104;
          break;
        }
        case 103: {
          sa = 53;
          break;
        }
        case 104: {
          sa = 152;
          break;
        }
        case 105: {
          sa = 43;
          break;
        }
        case 106: {
          sa = 36;
          break;
        }
        case 107: {
          sa = 208;
          break;
        }
        case 108: {
          sa = 48;
          break;
        }
        case 109: {
          sa = 248;
          break;
        }
        case 110: {
          sa = 79;
          break;
        }
        case 111: {
          sa = 188;
          break;
        }
        case 112: {
          sa = 54;
          break;
        }
        case 113: {
          sa = 171;
          break;
        }
        case 114: {
          sa = 128;
          break;
        }
        case 115: {
          sa = 19;
          break;
        }
        case 116: {
          sa = 168;
          break;
        }
        case 117: {
          sa = 189;
          break;
        }
        case 118: {
          sa = 7;
          break;
        }
        case 119: {
          sa = 195;
          break;
        }
        case 120: {
          sa = 0;
          break;
        }
        case 121: {
          sa = 27;
          break;
        }
        case 122: {
          sa = 113;
          break;
        }
        case 123: {
          sa = 198;
          break;
        }
        case 124: {
          sa = 197;
          break;
        }
        case 125: {
          sa = 132;
          break;
        }
        case 126: {
          sa = 5;
          break;
        }
        case 127: {
          sa = 146;
          break;
        }
        case 128: {
          sa = 92;
          break;
        }
        case 129: {
          sa = 25;
          break;
        }
        case 130: {
          sa = 44;
          break;
        }
        case 131: {
          sa = 88;
          break;
        }
        case 132: {
          sa = 231;
          break;
        }
        case 133: {
          sa = 72;
          break;
        }
        case 134: {
          sa = 58;
          break;
        }
        case 135: {
          sa = 169;
          break;
        }
        case 136: {
          sa = 194;
          break;
        }
        case 137: {
          sa = 98;
          break;
        }
        case 138: {
          sa = 157;
          break;
        }
        case 139: {
          sa = 240;
          break;
        }
        case 140: {
          sa = 215;
          break;
        }
        case 141: {
          sa = 233;
          break;
        }
        case 142: {
          sa = 103;
          break;
        }
        case 143: {
          sa = 192;
          break;
        }
        case 144: {
          sa = 74;
          break;
        }
        case 145: {
          sa = 10;
          break;
        }
        case 146: {
          sa = 222;
          break;
        }
        case 147: {
          sa = 220;
          break;
        }
        case 148: {
          sa = 229;
          break;
        }
        case 149: {
          sa = 107;
          break;
        }
        case 150: {
          sa = 84;
          break;
        }
        case 151: {
          sa = 118;
          break;
        }
        case 152: {
          sa = 63;
          break;
        }
        case 153: {
          sa = 3;
          break;
        }
        case 154: {
          sa = 23;
          break;
        }
        case 155: {
          sa = 207;
          break;
        }
        case 156: {
          sa = 137;
          break;
        }
        case 157: {
          sa = 4;
          break;
        }
        case 158: {
          sa = 112;
          break;
        }
        case 159: {
          sa = 50;
          break;
        }
        case 160: {
          sa = 52;
          break;
        }
        case 161: {
          sa = 147;
          break;
        }
        case 162: {
          sa = 142;
          break;
        }
        case 163: {
          sa = 69;
          break;
        }
        case 164: {
          sa = 181;
          break;
        }
        case 165: {
          sa = 234;
          break;
        }
        case 166: {
          sa = 149;
          break;
        }
        case 167: {
          sa = 11;
          break;
        }
        case 168: {
          sa = 17;
          break;
        }
        case 169: {
          sa = 120;
          break;
        }
        case 170: {
          sa = 49;
          break;
        }
        case 171: {
          sa = 187;
          break;
        }
        case 172: {
          sa = 60;
          break;
        }
        case 173: {
          sa = 140;
          break;
        }
        case 174: {
          sa = 212;
          break;
        }
        case 175: {
          sa = 150;
          break;
        }
        case 176: {
          sa = 165;
          break;
        }
        case 177: {
          sa = 224;
          break;
        }
        case 178: {
          sa = 183;
          break;
        }
        case 179: {
          sa = 159;
          break;
        }
        case 180: {
          sa = 199;
          break;
        }
        case 181: {
          sa = 62;
          break;
        }
        case 182: {
          sa = 9;
          break;
        }
        case 183: {
          sa = 175;
          break;
        }
        case 184: {
          sa = 255;
          break;
        }
        case 185: {
          sa = 131;
          break;
        }
        case 186: {
          sa = 190;
          break;
        }
        case 187: {
          sa = 89;
          break;
        }
        case 188: {
          sa = 35;
          break;
        }
        case 189: {
          sa = 29;
          break;
        }
        case 190: {
          sa = 14;
          break;
        }
        case 191: {
          sa = 8;
          break;
        }
        case 192: {
          sa = 21;
          break;
        }
        case 193: {
          sa = 153;
          break;
        }
        case 194: {
          sa = 148;
          break;
        }
        case 195: {
          sa = 26;
          break;
        }
        case 196: {
          sa = 24;
          break;
        }
        case 197: {
          sa = 114;
          break;
        }
        case 198: {
          sa = 108;
          break;
        }
        case 199: {
          sa = 59;
          break;
        }
        case 200: {
          sa = 141;
          break;
        }
        case 201: {
          sa = 85;
          break;
        }
        case 202: {
          sa = 238;
          break;
        }
        case 203: {
          sa = 20;
          break;
        }
        case 204: {
          sa = 61;
          break;
        }
        case 205: {
          sa = 167;
          break;
        }
        case 206: {
          sa = 111;
          break;
        }
        case 207: {
          sa = 130;
          break;
        }
        case 208: {
          sa = 139;
          break;
        }
        case 209: {
          sa = 202;
          break;
        }
        case 210: {
          sa = 87;
          break;
        }
        case 211: {
          sa = 214;
          break;
        }
        case 212: {
          sa = 127;
          break;
        }
        case 213: {
          sa = 245;
          break;
        }
        case 214: {
          sa = 219;
          break;
        }
        case 215: {
          sa = 68;
          break;
        }
        case 216: {
          sa = 75;
          break;
        }
        case 217: {
          sa = 161;
          break;
        }
        case 218: {
          sa = 182;
          break;
        }
        case 219: {
          sa = 155;
          break;
        }
        case 220: {
          sa = 105;
          break;
        }
        case 221: {
          sa = 184;
          break;
        }
        case 222: {
          sa = 225;
          break;
        }
        case 223: {
          sa = 185;
          break;
        }
        case 224: {
          sa = 34;
          break;
        }
        case 225: {
          sa = 232;
          break;
        }
        case 226: {
          sa = 57;
          break;
        }
        case 227: {
          sa = 32;
          break;
        }
        case 228: {
          sa = 67;
          break;
        }
        case 229: {
          sa = 201;
          break;
        }
        case 230: {
          sa = 93;
          break;
        }
        case 231: {
          sa = 246;
          break;
        }
        case 232: {
          sa = 216;
          break;
        }
        case 233: {
          sa = 163;
          break;
        }
        case 234: {
          sa = 136;
          break;
        }
        case 235: {
          sa = 247;
          break;
        }
        case 236: {
          sa = 102;
          break;
        }
        case 237: {
          sa = 33;
          break;
        }
        case 238: {
          sa = 91;
          break;
        }
        case 239: {
          sa = 133;
          break;
        }
        case 240: {
          sa = 177;
          break;
        }
        case 241: {
          sa = 40;
          break;
        }
        case 242: {
          sa = 179;
          break;
        }
        case 243: {
          sa = 158;
          break;
        }
        case 244: {
          sa = 97;
          break;
        }
        case 245: {
          sa = 117;
          break;
        }
        case 246: {
          sa = 138;
          break;
        }
        case 247: {
          sa = 126;
          break;
        }
        case 248: {
          sa = 77;
          break;
        }
        case 249: {
          sa = 124;
          break;
        }
        case 250: {
          sa = 226;
          break;
        }
        case 251: {
          sa = 6;
          break;
        }
        case 252: {
          sa = 176;
          break;
        }
        case 253: {
          sa = 31;
          break;
        }
        case 254: {
          sa = 196;
          break;
        }
        default: {
          sa = 42;
          break;
        }
      }
      int state0 = sa;
      int transformState1;
      int transformState2 = ((transformState1 = t ^ b) & 0xff) - state0;
      if (transformState2 < 0) {
        transformState2 += 256;
      }
      int transformState3 = ((transformState1 & 0xffff) >>> 8) - state0;
      if (transformState3 < 0) {
        transformState3 += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= transformState2;
          transformState2 = (chars[i] ^ (transformState2 >>> 3 | transformState2 << 5)) & 0xff;
        } else {
          chars[i] ^= transformState3;
          transformState3 = (chars[i] ^ (transformState3 >>> 3 | transformState3 << 5)) & 0xff;
        }
      }
      decodedStrings[n2] = new String(chars).intern();
    }
    return decodedStrings[n2];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: length-prefixed parts, each XOR-masked with a key and a 7-entry pattern
  static {
    String[] decoded = new String[4];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char partLength = '\u0003';
    int position = -1;
    main0:
    while (true) {
      int key = 4;
      position++;
      String part = data.substring(position, position + partLength);
      int stage = -1;
      while (true) {
        final char[] charArray = part.toCharArray();
        final int n3 = charArray.length;
        int i = 0;
        do {
          int mask = (i % 7) != 0
              ? ((i % 7) != 1
              ? ((i % 7) != 2
              ? ((i % 7) != 3
              ? ((i % 7) != 4
              ? ((i % 7) != 5
              ? 56
              : 51)
              : 91)
              : 30)
              : 45)
              : 74)
              : 73;
          charArray[i] ^= key ^ mask;
          i++;
        } while (i < n3);
        final String s2 = new String(charArray).intern();
        if (stage == 0) {
          decoded[count++] = s2;
          if ((position += partLength) < dataLength) {
            partLength = data.charAt(position);
          } else {
            break main0;
          }
        } else {
          decoded[count++] = s2;
          if ((position += partLength) < dataLength) {
            partLength = data.charAt(position);
            continue main0;
          }
          data = "";
          dataLength = "".length();
          partLength = '\u001f';
          position = -1;
        }
        key = 30;
        position++;
        part = data.substring(position, position + partLength);
        stage = 0;
      }
    }
    encodedStrings = decoded;
    decodedStrings = new String[4];
  }

}
