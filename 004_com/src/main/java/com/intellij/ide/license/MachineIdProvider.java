/*
 * Builds a machine identifier string from a product code and a seed. getMachineId anonymizes the
 * code through MachineIdManager, turns it into a string through two reflective calls, and puts in
 * front of it one of two decoded prefixes, chosen by the Boolean result of a third reflective
 * call. The private helpers read a pair of hardware strings per operating system (IOKit on macOS,
 * two files, or a WMI query) and compare the strings against sets of decoded names. Every literal
 * string comes from decodeString, which decodes entries of the table built by the static
 * initializer and caches them in a parallel array. Most methods read FlowGuard.state() once and
 * take a shorter path when it returns zero; reflective InvocationTargetExceptions are unwrapped
 * and rethrown unchanged through sneakyThrow.
 */
package com.intellij.ide.license;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Has only static members and a package-private entry point, so it is never instantiated and keeps
 * no per-call state beyond the shared decode cache.
 */
final class MachineIdProvider {
  /**
   * Assigned as the last step of the static initializer, after both string tables exist.
   */
  private static final Logger LOG;

  /**
   * Retrieves the machine identifier.
   *
   * @param productCode must not be empty unless the flow state is zero
   * @return the hashed machine identifier with a type prefix.
   */
  static String getMachineId(String productCode, long seed) {
    try {
      // Derived from the caller's seed so the later reflective call receives a different value for
      // each distinct seed.
      long vmCheckSeed = seed ^ 0x655e89facfe4L;
      // Read once up front; every later branch in this method tests this same snapshot, so a
      // changed state mid-call does not mix the two paths.
      int flowState = FlowGuard.state();

      final String anonymizedId;
      // When the state is zero the product code is used untouched, even if empty, which is why the
      // empty check only applies on the other branch.
      if (flowState == 0) {
        anonymizedId = productCode;
      }
      else if (productCode.isEmpty()) {
        // Only reached with a nonzero state, so an empty product code is rejected before
        // MachineIdManager sees it.
        throw new IllegalArgumentException(decodeString(-1180668222, -1180666648, (int)seed));
      }
      else {
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(productCode);
      }

      final String hash;

      // With a zero state the raw product code doubles as the hash, skipping both reflective
      // calls.
      if (flowState == 0) {
        hash = anonymizedId;
      }
      else if (anonymizedId != null) {
        // The id is encoded as UTF-8 bytes before being handed to the first reflective call, whose
        // result becomes the receiver of the second.
        Object[] digestArgs = ReflectionBridge.a(anonymizedId.getBytes(StandardCharsets.UTF_8));
        Method digestMethod = ReflectionBridge.d(3976125844134076789L, seed);
        Object sha256;
        try {
          sha256 = digestMethod.invoke(null, digestArgs);
        }
        catch (InvocationTargetException e) {
          // Rethrows the exception raised inside the invoked method rather than the reflection
          // wrapper; the outer catch then passes it to the caller unchanged.
          throw e.getTargetException();
        }
        Object[] hashArgs = ReflectionBridge.d();
        Method hashMethod = ReflectionBridge.d(3852068288818162554L, seed);
        try {
          // The second call is an instance call on the object produced above, and its result is
          // cast straight to String.
          hash = (String)hashMethod.invoke(sha256, hashArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        hash = decodeString(-1180668221, -1180668324, (int)seed);
      }

      Object[] vmCheckArgs = ReflectionBridge.a(vmCheckSeed);
      Method vmCheckMethod = ReflectionBridge.d(3976220084971617260L, seed);
      final boolean virtual;
      try {
        // The result is unboxed from Boolean, so a null return would fail here and surface through
        // sneakyThrow.
        virtual = (Boolean)vmCheckMethod.invoke(null, vmCheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final String type;
      if (virtual) {
        type = decodeString(-1180668224, 1180696567, (int)seed);
      }
      else {
        type = decodeString(-1180668223, 1180670887, (int)seed);
      }

      // The prefix always comes first, for example prefix P and hash H give PH.
      return type + hash;
    }
    catch (Throwable thrown) {
      // Any checked or unchecked Throwable leaves the method as itself, without wrapping, even
      // though the signature declares none.
      throw sneakyThrow(thrown);
    }
  }

  private static boolean isVirtualMachine(long seed) {
    try {
      // The helper that supplies the hardware pair gets its own seed variant, XORed with a
      // different constant than the one getMachineId uses.
      long infoSeed = seed ^ 0x11b3baaecad6L;
      int flowState = FlowGuard.state();

      Object[] infoArgs = ReflectionBridge.a(infoSeed);
      Method infoMethod = ReflectionBridge.d(-519280781612130406L, seed);
      Pair<String, String> systemInfo;
      try {
        systemInfo = (Pair<String, String>)infoMethod.invoke(null, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A missing pair yields false only on the nonzero-state path; with a zero state execution
      // continues with the null value.
      if (flowState != 0 && systemInfo == null) {
        return false;
      }

      // With a zero state the returned object itself is treated as the vendor string; otherwise
      // the pair's first element is the vendor and its second element is the product.
      String systemVendor = flowState == 0 ? (String)(Object)systemInfo : systemInfo.first;
      String systemProduct = systemInfo.second;

      // Six decoded names are passed as the varargs of one reflective call, whose result serves
      // below as a collection queried for membership.
      Object[] vendorNames = ReflectionBridge.a(decodeString(811245858, 811246615, (int)seed),
                                                decodeString(811245859, -811241218, (int)seed),
                                                decodeString(811245856, 811260991, (int)seed),
                                                decodeString(811245857, -811267501, (int)seed),
                                                decodeString(811245870, -811248909, (int)seed),
                                                decodeString(811245871, -811266598, (int)seed));
      Method vendorSetMethod = ReflectionBridge.d(-519090821294937571L, seed);
      Object knownVendors;
      try {
        knownVendors = vendorSetMethod.invoke(null, vendorNames);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] vendorArgs = ReflectionBridge.a(systemVendor);
      // The same handle constant is used again at the product lookup, so both membership tests go
      // through one reflective method.
      Method containsMethod = ReflectionBridge.d(-474041126494264990L, seed);
      final boolean knownVendor;
      try {
        knownVendor = (Boolean)containsMethod.invoke(knownVendors, vendorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A vendor match, or any result on the zero-state path, ends the check here, so product
      // lists and prefix rules are never consulted in those cases.
      if (flowState == 0 || knownVendor) {
        return knownVendor;
      }

      // A second set, of four decoded names, is tested against the product string exactly as the
      // vendor set was.
      Object[] productNames = ReflectionBridge.a(decodeString(811245868, -811249494, (int)seed),
                                                 decodeString(811245869, 811245149, (int)seed),
                                                 decodeString(811245866, 811242069, (int)seed),
                                                 decodeString(811245867, 811256622, (int)seed));
      Method productSetMethod = ReflectionBridge.d(-519133338071666990L, seed);
      Object knownProducts;
      try {
        knownProducts = productSetMethod.invoke(null, productNames);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productArgs = ReflectionBridge.a(systemProduct);
      Method productContainsMethod = ReflectionBridge.d(-474041126494264990L, seed);
      final boolean knownProduct;
      try {
        knownProduct = (Boolean)productContainsMethod.invoke(knownProducts, productArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An exact product match is enough on its own, whatever the vendor.
      if (knownProduct) {
        return true;
      }

      boolean vendorMatch = systemVendor.startsWith(decodeString(811245864, 811266823, (int)seed));
      // For a seed of zero or below, only the first vendor prefix decides the answer and the
      // remaining rules are skipped.
      if (seed <= 0) {
        return vendorMatch;
      }
      // Needs both the vendor prefix and a product prefix; the vendor prefix alone is not enough
      // on this positive-seed path.
      if (vendorMatch &&
          systemProduct.startsWith(decodeString(811245865, -811262995, (int)seed))) {
        return true;
      }
      // This vendor rule accepts a product that either starts with one decoded string or contains
      // another anywhere.
      if (systemVendor.startsWith(decodeString(811245878, 811237984, (int)seed)) &&
          (systemProduct.startsWith(decodeString(811245879, -811260066, (int)seed)) ||
           systemProduct.contains(decodeString(811245876, 811262745, (int)seed)))) {
        return true;
      }

      // The final rule looks at the product alone, so an unmatched vendor can still yield true
      // here.
      return systemProduct.startsWith(decodeString(811245877, 811249114, (int)seed));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Pair<String, String> getPlatformHardwareInfo(long seed) {
    try {
      // Each platform branch gets its own seed variant so the per-platform helpers receive
      // different values.
      long darwinSeed = seed ^ 0x793324b3033fL;
      long linuxSeed = seed ^ 0x5310ef6364fL;
      // Splits the 64-bit variant into an int for the upper 32 bits and a long holding only the
      // lower 32 bits, so that a callee taking (int, long) can rejoin them.
      int linuxSeedHigh = (int) (linuxSeed >>> 32);
      long linuxSeedLow = (linuxSeed << 32) >>> 32;
      long windowsSeed = seed ^ 0x68c7920250a2L;

      try {
        // Maps the current OS enum through a reflectively read int array indexed by ordinal; only
        // the values 1, 2 and 3 lead to a helper, and any other value returns null.
        switch (((int[])ReflectionBridge.c(3611005208793856477L, seed)
                   .get(null))[(OS.CURRENT).ordinal()]) {
          case 1 -> {
            Object[] args = ReflectionBridge.a(darwinSeed);
            Method method = ReflectionBridge.d(3610917840640485596L, seed);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2 -> {
            // Only this branch passes two arguments, matching the int-plus-long split made above.
            Object[] args = ReflectionBridge.a(linuxSeedHigh, linuxSeedLow);
            Method method = ReflectionBridge.d(3610580665537131500L, seed);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3 -> {
            Object[] args = ReflectionBridge.a(windowsSeed);
            Method method = ReflectionBridge.d(3610481449157122485L, seed);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default -> {
            return null;
          }
        }
      }
      catch (Throwable t) {
        ((Logger)ReflectionBridge.c(3610710769328789816L, seed).get(null)).debug(t);
        return null;
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Pair<String, String> readLinuxHardwareInfo(long seed) throws Exception {
    // Both entries are resolved against one decoded base directory; an unreadable file throws to
    // the caller, since this method catches nothing.
    final Path baseDir = Path.of(decodeString(418790218, -418801203, (int)seed));
    // Trimming drops the trailing newline and surrounding spaces, so the values can be matched by
    // prefix and equality.
    String firstEntry = Files.readString(baseDir.resolve(decodeString(418790219, -418806912, (int)seed))).trim();
    String secondEntry = Files.readString(baseDir.resolve(decodeString(418790216, 418780641, (int)seed))).trim();
    return new Pair<>(firstEntry, secondEntry);
  }

  private static Pair<String, String> getMacHardwareInfo(int flags, long seed) {
    // Rebuilds one 64-bit seed with flags in the upper half and the lower 32 bits of seed in the
    // lower half; for example flags 5 and seed 0x100000007 give 0x500000007, because the shifts
    // bind tighter than the OR.
    seed = ((long)flags << 32) | (seed << 32) >>> 32;
    int flowState = FlowGuard.state();

    IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(-2080219734, 2080218823, (int)seed));
    // A missing service gives null only on the nonzero-state path.
    if (flowState != 0 && service == null) {
      return null;
    }

    byte[] modelBytes = service.getByteArrayProperty(decodeString(-2080219735, 2080228249, (int)seed));

    // Both property reads follow the same rule: absent bytes become a null string on the
    // nonzero-state path, and otherwise the bytes are decoded as UTF-8.
    String model = flowState != 0 && modelBytes == null ? null : Native.toString(modelBytes, StandardCharsets.UTF_8);

    byte[] nameBytes = service.getByteArrayProperty(decodeString(-2080219736, 2080213572, (int)seed));

    String manufacturer = flowState != 0 && nameBytes == null ? null : Native.toString(nameBytes, StandardCharsets.UTF_8);

    // The service handle is released once both properties are read and before either return, so
    // every path past the null check frees it exactly once.
    service.release();
    // A non-negative flags value with a nonzero state demands both strings; otherwise only the
    // model must be present and the second element may be null.
    if (flags >= 0 && flowState != 0) {
      return model == null || manufacturer == null ? null : new Pair<>(model, manufacturer);
    }
    else {
      return model == null ? null : new Pair<>(model, manufacturer);
    }
  }

  private static Pair<String, String> queryWindowsWmi(long seed) throws Exception {
    int flowState = FlowGuard.state();
    // 2 = COINIT_APARTMENTTHREADED
    Ole32.INSTANCE.CoInitializeEx(null, 2);

    WbemcliUtil.WmiQuery<WmiKeys> modelQuery = new WbemcliUtil.WmiQuery<>(decodeString(-1371051813, 1371046305, (int)seed),
                                                                          WmiKeys.class);

    // Runs the query with a 2000 millisecond timeout, the argument JNA's execute takes in
    // milliseconds.
    WbemcliUtil.WmiResult<WmiKeys> modelResult = modelQuery.execute(2000);

    Object modelObj;
    if (flowState == 0) {
      modelObj = modelResult;
    }
    else if (modelResult.getResultCount() <= 0) {
      return null;
    }
    else {
      // Both column keys are WmiKeys constants fetched reflectively, and both values come from the
      // first result row only.
      modelObj = modelResult.getValue((WmiKeys)ReflectionBridge.c(3541218183999743862L, seed)
                                        .get(null), 0);
    }

    Object manufacturerObj = modelResult.getValue((WmiKeys)ReflectionBridge.c(3541270256775746476L, seed)
                                                    .get(null), 0);

    // Each value must be a String, or the pair is abandoned as null; with a zero state the casts
    // below run regardless of type.
    if (flowState != 0 && !(modelObj instanceof String)) {
      return null;
    }

    String model = (String)modelObj;

    if (flowState != 0 && !(manufacturerObj instanceof String)) {
      return null;
    }

    String manufacturer = (String)manufacturerObj;

    return new Pair<>(model, manufacturer);
  }

  /**
   * Decodes and caches the string at the index derived from {@code idx} and {@code masterSeed}.
   * The key depends on the first char of the encoded string and on both seeds.
   */
  private static String decodeString(int idx, int seed, int masterSeed) {
    // Folds the caller's index with the master seed and a constant, then keeps the low 16 bits;
    // for example when the low 16 bits of idx XOR masterSeed equal 0x5a47 the index is 0.
    idx = (idx ^ masterSeed ^ 0x5a47) & 0xFFFF;

    if (DECODED_STRINGS[idx] == null) {
      final char[] data = ENCODED_STRINGS[idx].toCharArray();
      // The key is picked by the low byte of the first encoded char, read before the loop below
      // decodes that char.
      final int key = switch (data[0] & 0xFF) {
        case 0 -> 0xDD;
        case 1 -> 0x5E;
        case 2 -> 0xF8;
        case 3 -> 0x4C;
        case 4 -> 0x26;
        case 5 -> 0x3E;
        case 6 -> 0x32;
        case 7 -> 0xE2;
        case 8 -> 0x9C;
        case 9 -> 0x59;
        case 10 -> 0xFA;
        case 11 -> 0xEF;
        case 12 -> 0xA0;
        case 13 -> 0x5C;
        case 14 -> 0xC4;
        case 15 -> 0x40;
        case 16 -> 0xB4;
        case 17 -> 0x09;
        case 18 -> 0xE4;
        case 19 -> 0xB0;
        case 20 -> 0x08;
        case 21 -> 0x42;
        case 22 -> 0x15;
        case 23 -> 0xF4;
        case 24 -> 0x82;
        case 25 -> 0x67;
        case 26 -> 0xE5;
        case 27 -> 0xFC;
        case 28 -> 0xF9;
        case 29 -> 0x36;
        case 30 -> 0xCC;
        case 31 -> 0x1E;
        case 32 -> 0xAD;
        case 33 -> 0xC3;
        case 34 -> 0x21;
        case 35 -> 0x7D;
        case 36 -> 0xDB;
        case 37 -> 0xF2;
        case 38 -> 0x5D;
        case 39 -> 0xE1;
        case 40 -> 0xA7;
        case 41 -> 0xA5;
        case 42 -> 0x41;
        case 43 -> 0x8F;
        case 44 -> 0x74;
        case 45 -> 0x57;
        case 46 -> 0xFD;
        case 47 -> 0x73;
        case 48 -> 0xC0;
        case 49 -> 0xCB;
        case 50 -> 0x6E;
        case 51 -> 0x34;
        case 52 -> 0x6B;
        case 53 -> 0x9D;
        case 54 -> 0xE8;
        case 55 -> 0x2B;
        case 56 -> 0x3D;
        case 57 -> 0x45;
        case 58 -> 0x52;
        case 59 -> 0xD0;
        case 60 -> 0x47;
        case 61 -> 0x6D;
        case 62 -> 0x1D;
        case 63 -> 0x0A;
        case 64 -> 0x3C;
        case 65 -> 0x6A;
        case 66 -> 0x4A;
        case 67 -> 0x0E;
        case 68 -> 0x94;
        case 69 -> 0x99;
        case 70 -> 0xEB;
        case 71 -> 0xA6;
        case 72 -> 0x2E;
        case 73 -> 0x07;
        case 74 -> 0xBE;
        case 75 -> 0x17;
        case 76 -> 0x1B;
        case 77 -> 0x33;
        case 78 -> 0x77;
        case 79 -> 0x9A;
        case 80 -> 0x60;
        case 81 -> 0x58;
        case 82 -> 0x05;
        case 83 -> 0x35;
        case 84 -> 0x24;
        case 85 -> 0x90;
        case 86 -> 0x56;
        case 87 -> 0x62;
        case 88 -> 0x8B;
        case 89 -> 0xE3;
        case 90 -> 0xB6;
        case 91 -> 0x50;
        case 92 -> 0x5B;
        case 93 -> 0xF1;
        case 94 -> 0x01;
        case 95 -> 0xCA;
        case 96 -> 0x69;
        case 97 -> 0x70;
        case 98 -> 0x43;
        case 99 -> 0x8D;
        case 100 -> 0xD8;
        case 101 -> 0x98;
        case 102 -> 0xDC;
        case 103 -> 0xE9;
        case 104 -> 0x0D;
        case 105 -> 0xD4;
        case 106 -> 0x00;
        case 107 -> 0x76;
        case 108 -> 0xA4;
        case 109 -> 0x71;
        case 110 -> 0xAB;
        case 111 -> 0x3A;
        case 112 -> 0x66;
        case 113 -> 0xB8;
        case 114 -> 0x53;
        case 115 -> 0x3B;
        case 116 -> 0x84;
        case 117 -> 0xC5;
        case 118 -> 0x29;
        case 119 -> 0x7E;
        case 120 -> 0x79;
        case 121 -> 0x02;
        case 122 -> 0xA3;
        case 123 -> 0xD7;
        case 124 -> 0x9B;
        case 125 -> 0x80;
        case 126 -> 0x11;
        case 127 -> 0xC9;
        case 128 -> 0x6F;
        case 129 -> 0x86;
        case 130 -> 0x28;
        case 131 -> 0x54;
        case 132 -> 0x2A;
        case 133 -> 0xF6;
        case 134 -> 0x18;
        case 135 -> 0x4E;
        case 136 -> 0xD6;
        case 137 -> 0x0B;
        case 138 -> 0xB2;
        case 139 -> 0x12;
        case 140 -> 0x65;
        case 141 -> 0x4D;
        case 142 -> 0xE0;
        case 143 -> 0xDF;
        case 144 -> 0xBF;
        case 145 -> 0xC2;
        case 146 -> 0x1F;
        case 147 -> 0xB3;
        case 148 -> 0x48;
        case 149 -> 0xB1;
        case 150 -> 0xFF;
        case 151 -> 0xD3;
        case 152 -> 0x30;
        case 153 -> 0x3F;
        case 154 -> 0xE7;
        case 155 -> 0x4F;
        case 156 -> 0x14;
        case 157 -> 0x9E;
        case 158 -> 0x04;
        case 159 -> 0xA9;
        case 160 -> 0xAF;
        case 161 -> 0x85;
        case 162 -> 0x8E;
        case 163 -> 0x91;
        case 164 -> 0xC1;
        case 165 -> 0xFB;
        case 166 -> 0xD2;
        case 167 -> 0x81;
        case 168 -> 0x27;
        case 169 -> 0x9F;
        case 170 -> 0xF5;
        case 171 -> 0x10;
        case 172 -> 0xBA;
        case 173 -> 0x2F;
        case 174 -> 0xA1;
        case 175 -> 0xEA;
        case 176 -> 0x16;
        case 177 -> 0xEE;
        case 178 -> 0x44;
        case 179 -> 0x55;
        case 180 -> 0x75;
        case 181 -> 0x87;
        case 182 -> 0x5F;
        case 183 -> 0xD1;
        case 184 -> 0x0C;
        case 185 -> 0x37;
        case 186 -> 0x2C;
        case 187 -> 0x31;
        case 188 -> 0x7A;
        case 189 -> 0x49;
        case 190 -> 0xAA;
        case 191 -> 0x72;
        case 192 -> 0xB5;
        case 193 -> 0xB7;
        case 194 -> 0xC6;
        case 195 -> 0x46;
        case 196 -> 0x22;
        case 197 -> 0x03;
        case 198 -> 0x64;
        case 199 -> 0xEC;
        case 200 -> 0x7C;
        case 201 -> 0xDE;
        case 202 -> 0xCE;
        case 203 -> 0x39;
        case 204 -> 0xED;
        case 205 -> 0x96;
        case 206 -> 0x19;
        case 207 -> 0x25;
        case 208 -> 0xA2;
        case 209 -> 0x92;
        case 210 -> 0xCF;
        case 211 -> 0x8A;
        case 212 -> 0x88;
        case 213 -> 0xC7;
        case 214 -> 0xB9;
        case 215 -> 0x8C;
        case 216 -> 0xFE;
        case 217 -> 0x23;
        case 218 -> 0x78;
        case 219 -> 0x93;
        case 220 -> 0x51;
        case 221 -> 0x1C;
        case 222 -> 0x95;
        case 223 -> 0x4B;
        case 224 -> 0x61;
        case 225 -> 0xC8;
        case 226 -> 0x83;
        case 227 -> 0x06;
        case 228 -> 0xAC;
        case 229 -> 0x5A;
        case 230 -> 0x0F;
        case 231 -> 0x20;
        case 232 -> 0xBD;
        case 233 -> 0xD9;
        case 234 -> 0xBB;
        case 235 -> 0x7F;
        case 236 -> 0xF3;
        case 237 -> 0xDA;
        case 238 -> 0xCD;
        case 239 -> 0xE6;
        case 240 -> 0xF0;
        case 241 -> 0x38;
        case 242 -> 0xBC;
        case 243 -> 0x68;
        case 244 -> 0x63;
        case 245 -> 0xA8;
        case 246 -> 0x7B;
        case 247 -> 0xAE;
        case 248 -> 0x2D;
        case 249 -> 0x6C;
        case 250 -> 0x13;
        case 251 -> 0x1A;
        case 252 -> 0x97;
        case 253 -> 0xD5;
        case 254 -> 0xF7;
        default -> 0x89;
      };
      // Starts from the low byte of seed XOR masterSeed minus the key, wrapped into 0 to 255; for
      // example 0x10 minus 0x20 gives -16, then 240.
      int rotation = ((seed ^ masterSeed) & 0xFF) - key;
      if (rotation < 0) {
        rotation += 256;
      }
      // Takes the second byte of seed XOR masterSeed instead, minus the same key, with the same
      // wrap into 0 to 255.
      int stateStride = (((seed ^ masterSeed) & 0xFFFF) >>> 8) - key;
      if (stateStride < 0) {
        stateStride += 256;
      }
      // Even positions use rotation and odd positions use stateStride, so the two running values
      // evolve independently along the string.
      for (int i = 0; i < data.length; ++i) {
        if (i % 2 == 0) {
          data[i] ^= rotation;
          // Rotates the 8-bit value right by three, so 0x01 becomes 0x20, then mixes in the char
          // just decoded; decoding therefore depends on every earlier char of the same parity.
          rotation = ((rotation >>> 3 | rotation << 5) ^ data[i]) & 0xFF;
        }
        else {
          data[i] ^= stateStride;
          stateStride = ((stateStride >>> 3 | stateStride << 5) ^ data[i]) & 0xFF;
        }
      }
      // Interning makes equal decoded strings share one instance; the cache slot is set once, and
      // later calls with the same folded index return it without decoding.
      String res = new String(data).intern();
      DECODED_STRINGS[idx] = res;
    }
    return DECODED_STRINGS[idx];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Filled once by the static initializer in chunk order; decodeString only reads it.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Same length as ENCODED_STRINGS; each slot starts null and holds the decoded form once
   * decodeString has computed it.
   */
  private static final String[] DECODED_STRINGS;
  // The encoded table is read in two segments; each chunk is preceded by its length.
  static {
    // The table has a fixed size, so the two segments together must yield no more chunks than
    // this.
    final String[] strings = new String[27];
    int string_idx = 0;
    String string = "";
    int string_len = string.length();
    char ch = 25;
    // Starts at -1 because each loop pass first increments the offset, stepping over the length
    // char that precedes every chunk.
    int offset = -1;
    int key = 111;
    boolean lastSegment = false;
    while (true) {
      offset++;
      final var chunk = string.substring(offset, offset + ch);
      final char[] chData = chunk.toCharArray();
      int i = 0;
      do {
        // Each char is XORed with the segment key combined with one of seven values cycling by
        // position, so positions 0 and 7 use the same mask.
        chData[i] ^= (char)(key ^ switch (i % 7) {
          case 0 -> 106;
          case 1 -> 90;
          case 2 -> 107;
          case 3 -> 56;
          case 4 -> 23;
          case 5 -> 46;
          default -> 84;
        });
        i++;
      }
      while (i < chData.length);
      strings[string_idx++] = new String(chData).intern();
      // After the chunk, the offset points at the next chunk's length char, which is read only if
      // it lies inside the current segment.
      offset = offset + ch;
      if (offset < string_len) {
        ch = string.charAt(offset);
      }
      else if (!lastSegment) {
        string = "";
        string_len = string.length();
        ch = 10;
        offset = -1;
        key = 38;
        lastSegment = true;
      }
      else {
        break;
      }
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[27];
    LOG = Logger.getInstance(MachineIdProvider.class);
  }
}
