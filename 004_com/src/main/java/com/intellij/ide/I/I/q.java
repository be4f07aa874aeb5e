/*
 * Builds a holder of values read from a source object `s` and a directory, and returns an
 * item-checking lambda of type K. The constructor reads each value by invoking reflectively found
 * methods on `source`, keeps the results in final fields, and derives a formatted date, a vendor
 * flag, a number with a fallback, and an absolute file path. The one-argument getters read those
 * fields back by reflection, keyed by the long they receive. Each reflective call unwraps
 * InvocationTargetException so the target's own exception surfaces. Text constants come from a
 * 14-entry table that the static initializer fills and `decrypt` decodes lazily per entry.
 */
package com.intellij.ide.I.I;

import com.intellij.ide.I.J;
import com.intellij.ide.I.K;
import com.intellij.ide.I.a;
import com.intellij.ide.I.s.I8;
import com.intellij.ide.I.s.IM;
import com.intellij.ide.I.s.IX;
import com.intellij.ide.I.s.IZ;
import com.intellij.ide.I.s.Ip;
import com.intellij.ide.I.s.Ir;
import com.intellij.ide.I.s.Ix;
import com.intellij.ide.I.s.Iz;
import com.intellij.ide.I.s.sW;
import com.intellij.ide.I.s.s_;
import com.intellij.ide.I.s.si;
import com.intellij.ide.I.s.sm;
import com.intellij.ide.plugins.PluginManagerCore;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements `a`. Every field is final and set once in the constructor. The getters read fields
 * through `this`, so they must not be called on an instance whose constructor failed.
 */
public final class q implements a {
   /**
    * Set from the static reflective call in the constructor. The field lookups later in the
    * constructor read it back by casting to J, the type of this field.
    */
   private final J W;
   /**
    * Never null: it holds the date from `source`, or the construction time when `source` gives
    * null.
    */
   private final Date q;
   private final int m_2;
   /**
    * Built last in the constructor, from values already stored in this object's fields.
    */
   private final I8 T;
   /**
    * Empty string when `source` gave no date; otherwise that date formatted with a pattern from
    * the string table and Locale.US.
    */
   private final String I;
   /**
    * Copied from a Boolean result read from `source`. Unboxing it throws if the call returns null.
    */
   private final boolean s;
   /**
    * True when PluginManagerCore.isDevelopedByJetBrains accepts the vendor string read from
    * `source`.
    */
   private final boolean D;
   /**
    * Filled by the static initializer with 14 entries, in the order the chunks are read. `decrypt`
    * turns them into plain text.
    */
   private static final String[] encryptedStrings;
   /**
    * Cache that runs parallel to encryptedStrings. Each slot stays null until `decrypt` first
    * decodes that index, and then holds the interned result.
    */
   private static final String[] decryptedStrings;

   // Decodes the string table from two chunked parts, each chunk xor-ed with a per-part mask.
   static {
      // Its size of 14 matches decryptedStrings; decrypt's index must fall within 0..13.
      String[] table = new String[14];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      // Length of the first chunk. Each later length is read from the char that follows the
      // previous chunk.
      int chunkLength = 8;
      int position = -1;
      int mask = 22;
      boolean secondPart = false;
      while (true) {
         // Pre-incremented from -1, so the first chunk starts at 0 and each later chunk starts one
         // past the length char.
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int offset;
            // The XOR key for each char is mask ^ offset, and offset cycles through seven values
            // by position. With mask 22, position 0 uses 22^78 = 88, and position 3 uses 22^69 =
            // 83.
            switch (index % 7) {
               case 0:
                  offset = 78;
                  break;
               case 1:
                  offset = 17;
                  break;
               case 2:
                  offset = 78;
                  break;
               case 3:
                  offset = 69;
                  break;
               case 4:
                  offset = 31;
                  break;
               case 5:
                  offset = 93;
                  break;
               default:
                  offset = 46;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ offset));
            index++;
         } while (index < chars.length);
         // Chunks are stored in read order, so a decrypt index points at the n-th chunk across
         // both parts.
         table[count++] = new String(chars).intern();
         // While chunks remain in the current part, the char at the new position gives the next
         // chunk's length, and the pre-increment at the loop top skips over it.
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (secondPart) {
            break;
         }
         data = "";
         dataLength = "".length();
         // The second part starts with its own first chunk length and mask (14 instead of 22). The
         // offsets cycle the same way.
         chunkLength = 21;
         position = -1;
         mask = 14;
         secondPart = true;
      }
      encryptedStrings = table;
      decryptedStrings = new String[14];
   }

   /**
    * Runs a fixed sequence of reflective reads on `source`. Each key passed to the helpers is
    * `key` XORed with a constant, so a different `key` selects different targets. Any Throwable,
    * checked or not, leaves through sneakyThrow unchanged.
    */
   public q(long key, @NotNull s source, @Nullable String detail, @NotNull File directory) {
      try {
         // The argument array is built from `key` mixed with a constant and passed as-is to the
         // method invoked next.
         Object[] args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x7b5b754de92aL);
         Method method = com.jetbrains.codeWithMe.model.a.d(6163332439420964724L, key);
         Object firstPart;
         try {
            firstPart = method.invoke(source, args);
         } catch (InvocationTargetException e) {
            // Rethrows the exception the invoked method itself threw, so callers never see the
            // reflection wrapper.
            throw e.getTargetException();
         }
         args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x612a797d518dL);
         method = com.jetbrains.codeWithMe.model.a.d(5769526780613444823L, key);
         Object secondPart;
         try {
            secondPart = method.invoke(source, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Packs the two values read from `source` with the high 32 bits and the low 32 bits of
         // key ^ constant. For example, for 0x0000001200000034L, `>>> 32` gives 0x12, and `<< 32
         // >>> 32` gives 0x34 as a long.
         args = com.jetbrains.codeWithMe.model.a.a(firstPart, secondPart,
                 (int) ((key ^ 0x6623a5edfcL) >>> 32), (key ^ 0x6623a5edfcL) << 32 >>> 32);
         method = com.jetbrains.codeWithMe.model.a.d(6265863120961850155L, key);
         J info;
         try {
            // Invoked with a null receiver, so the target here is a static method.
            info = (J) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         W = info;
         args = com.jetbrains.codeWithMe.model.a.a(key ^ 0xc7b3821ddfaL);
         method = com.jetbrains.codeWithMe.model.a.d(5769599111827372837L, key);
         Date date;
         try {
            date = (Date) method.invoke(source, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         q = date != null ? date : new Date();
         // Builds a new SimpleDateFormat on each construction, so no shared formatter is touched.
         I = date != null
                 ? new SimpleDateFormat(decrypt(-189396150 - 25466, -189396150 - 19471, (int) key), Locale.US)
                 .format(date) : "";
         args = com.jetbrains.codeWithMe.model.a.a((int) ((key ^ 0x3ea1704f1d43L) >>> 32),
                 (key ^ 0x3ea1704f1d43L) << 32 >>> 32);
         method = com.jetbrains.codeWithMe.model.a.d(6163958020183509180L, key);
         boolean flag;
         try {
            // The cast and unboxing throw if the invoked method returns null. sneakyThrow then
            // passes that exception on to the caller.
            flag = (Boolean) method.invoke(source, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         s = flag;
         args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x26798d00e3c0L);
         method = com.jetbrains.codeWithMe.model.a.d(5767198397064307863L, key);
         String vendor;
         try {
            vendor = (String) method.invoke(source, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         D = PluginManagerCore.isDevelopedByJetBrains(vendor);
         args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x79c41ac1ba1fL);
         method = com.jetbrains.codeWithMe.model.a.d(5769646830154203243L, key);
         int number;
         try {
            number = (Integer) method.invoke(source, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (number == 0) {
            // Falls back to a value derived from the date; any failure keeps 0.
            try {
               args = com.jetbrains.codeWithMe.model.a.a((int) ((key ^ 0x583931baab4eL) >>> 32),
                       com.jetbrains.codeWithMe.model.a.c(5769152227314556019L, key).get(this),
                       (key ^ 0x583931baab4eL) << 32 >>> 32);
               method = com.jetbrains.codeWithMe.model.a.d(6168305267184265791L, key);
               try {
                  number = (Integer) method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable ignored) {
            }
         }
         m_2 = number;
         Object infoField = com.jetbrains.codeWithMe.model.a.c(5769891710124182047L, key).get(this);
         args = com.jetbrains.codeWithMe.model.a.a((int) ((key ^ 0x5d3885126f42L) >>> 32),
                 (key ^ 0x5d3885126f42L) << 32 >>> 32);
         method = com.jetbrains.codeWithMe.model.a.d(6149516126232001483L, key);
         String namePart;
         try {
            namePart = (String) method.invoke(infoField, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The path is directory + a table prefix + namePart + a table suffix, made absolute. It
         // does not check whether the file exists.
         String absolutePath = new File(directory,
                 decrypt(-189396150 - 25465, 189396150 + 32283, (int) key) + namePart
                 + decrypt(-189396150 - 25464, -189396150 - 23859, (int) key)).getAbsolutePath();
         // Each value read from `this` must already be assigned above. Moving the assignments of
         // `W` or `q` below this line would make these reads return null. The same absolute path
         // is passed twice.
         T = new sm((J) com.jetbrains.codeWithMe.model.a.c(5769891710124182047L, key).get(this),
                 (Date) com.jetbrains.codeWithMe.model.a.c(5769152227314556019L, key).get(this),
                 (int) ((key ^ 0x7d61815c4e15L) >>> 32), (key ^ 0x7d61815c4e15L) << 32 >>> 32,
                 (Date) com.jetbrains.codeWithMe.model.a.c(5769152227314556019L, key).get(this), detail, absolutePath,
                 absolutePath);
      } catch (Throwable thrown) {
         // sneakyThrow never returns. The `throw` keyword only satisfies the compiler's check that
         // every path ends.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean s(int keyHigh, long keyLow) {
      try {
         return com.jetbrains.codeWithMe.model.a.c(6232947917063799361L, (long) keyHigh << 32 | keyLow << 32 >>> 32)
                 .getBoolean(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean I_3(long key) {
      try {
         return com.jetbrains.codeWithMe.model.a.c(3254582560838422352L, key).getBoolean(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public com.intellij.s.q.s s(String value, long key) {
      try {
         Object infoField = com.jetbrains.codeWithMe.model.a.c(-5453898265444503998L, key).get(this);
         Object[] args = com.jetbrains.codeWithMe.model.a.a((int) ((key ^ 0x44a444718b1fL) >>> 32),
                 (key ^ 0x44a444718b1fL) << 32 >>> 32);
         Method method = com.jetbrains.codeWithMe.model.a.d(-5689627662944051306L, key);
         String resolved;
         try {
            resolved = (String) method.invoke(infoField, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The same Date field is read twice and passed as two separate arguments.
         return new Ix((int) ((key ^ 0x7b3e60feb32fL) >>> 32), value, resolved, (key ^ 0x7b3e60feb32fL) << 32 >>> 32,
                 (Date) com.jetbrains.codeWithMe.model.a.c(-5454636509147744210L, key).get(this),
                 (Date) com.jetbrains.codeWithMe.model.a.c(-5454636509147744210L, key).get(this));
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public IZ s(String value, int keyHigh, long number, String firstText, String secondText, int amount, long keyLow,
               String thirdText, String fourthText, String fifthText) {
      // The key halves are joined as in the boolean `s(int, long)` above, then XORed with a
      // constant before they reach IZ.
      return new IZ(value, number, firstText, secondText, amount, thirdText, fourthText,
              ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x79b14cc95811L, fifthText);
   }

   @Override
   public K s() {
      return item -> {
         try {
            long key = 79588549837106L;
            // IX items: returns true when the Boolean read from the item is false, and throws si
            // when it is true.
            if (item instanceof IX) {
               Object[] args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x4d229feb6b1L);
               Method method = com.jetbrains.codeWithMe.model.a.d(-4591213587002703336L, key);
               boolean flag;
               try {
                  flag = (Boolean) method.invoke(item, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (!flag) {
                  return true;
               }
               throw new si();
            }
            // IM items: first checks the item's container against an Iz built from a string
            // derived from the stored J. A mismatch throws s_ before the Boolean flag is even
            // read.
            if (item instanceof IM) {
               IM im = (IM) item;
               Object[] args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x589803d44d5dL);
               Method method = com.jetbrains.codeWithMe.model.a.d(-4591320427761606563L, key);
               Object container;
               try {
                  container = method.invoke(im, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object infoField = com.jetbrains.codeWithMe.model.a.c(-4250350170671423730L, key).get(this);
               args = com.jetbrains.codeWithMe.model.a.a((int) ((key ^ 0x21c22965fa53L) >>> 32),
                       (key ^ 0x21c22965fa53L) << 32 >>> 32);
               method = com.jetbrains.codeWithMe.model.a.d(-4591977618362880294L, key);
               String code;
               try {
                  code = (String) method.invoke(infoField, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               args = com.jetbrains.codeWithMe.model.a.a(new Iz(code), (int) ((key ^ 0x6fe76ffb6925L) >>> 32),
                       (key ^ 0x6fe76ffb6925L) << 32 >>> 32);
               method = com.jetbrains.codeWithMe.model.a.d(-4591378563004204262L, key);
               Object matched;
               try {
                  matched = method.invoke(container, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // Boolean.TRUE.equals treats a null or non-Boolean result as a mismatch instead of
               // failing on unboxing.
               if (!Boolean.TRUE.equals(matched)) {
                  throw new s_(decrypt(1489086270 + (char) -29820, 1489086270 + (char) -11567, (int) key));
               }
               args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x4d229feb6b1L);
               method = com.jetbrains.codeWithMe.model.a.d(-4591213587002703336L, key);
               boolean flag;
               try {
                  flag = (Boolean) method.invoke(item, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // This flag is the same one tested in the IX branch. False ends the check with
               // true.
               if (!flag) {
                  return true;
               }
               // The container is fetched again rather than reused, and this time it is matched
               // against an Ir instead of an Iz.
               args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x589803d44d5dL);
               method = com.jetbrains.codeWithMe.model.a.d(-4591320427761606563L, key);
               try {
                  container = method.invoke(im, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               args = com.jetbrains.codeWithMe.model.a.a(new Ir(), (int) ((key ^ 0x6fe76ffb6925L) >>> 32),
                       (key ^ 0x6fe76ffb6925L) << 32 >>> 32);
               method = com.jetbrains.codeWithMe.model.a.d(-4591378563004204262L, key);
               try {
                  matched = method.invoke(container, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // When the flag is set, an IM item never returns normally. It throws si when the Ir
               // match holds, and otherwise throws sW carrying the item's date.
               if (Boolean.TRUE.equals(matched)) {
                  throw new si();
               }
               args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x6e41fb0fdfb4L);
               method = com.jetbrains.codeWithMe.model.a.d(-4377887080910531900L, key);
               Date date;
               try {
                  date = (Date) method.invoke(item, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               throw new sW(date, key ^ 0x40a8be291063L);
            }
            // Any item that is not IX, IM or IZ, including null, gives false without any
            // reflective call.
            if (!(item instanceof IZ)) {
               return false;
            }
            IZ iz = (IZ) item;
            Object[] args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x55b46b324e2dL);
            Method method = com.jetbrains.codeWithMe.model.a.d(-4566185530822633287L, key);
            boolean valid;
            try {
               valid = (Boolean) method.invoke(iz, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // An IZ whose validity check is false gives false without its text being parsed.
            if (!valid) {
               return false;
            }
            args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x6748205d2750L);
            method = com.jetbrains.codeWithMe.model.a.d(-4557267522761593922L, key);
            String text;
            try {
               text = (String) method.invoke(iz, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The item's text is parsed into Ip, and the string read from the result is compared
            // with one computed from this object's state.
            Ip parsed = new Ip(text);
            args = com.jetbrains.codeWithMe.model.a.a(key ^ 0x7ea997ed9e0eL);
            method = com.jetbrains.codeWithMe.model.a.d(-4402820095143806241L, key);
            String actual;
            try {
               actual = (String) method.invoke(parsed, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // A null result skips the comparison and reaches the s_ throw below, the same as a
            // mismatch.
            if (actual != null) {
               args = com.jetbrains.codeWithMe.model.a.a(key ^ 0xcfc17d81877L);
               method = com.jetbrains.codeWithMe.model.a.d(-4251264802279054859L, key);
               Object owner;
               try {
                  // Invokes a method on this instance to get the receiver for the next call.
                  owner = method.invoke(this, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               args = com.jetbrains.codeWithMe.model.a.a((int) ((key ^ 0x21c22965fa53L) >>> 32),
                       (key ^ 0x21c22965fa53L) << 32 >>> 32);
               method = com.jetbrains.codeWithMe.model.a.d(-4591977618362880294L, key);
               Object code;
               try {
                  code = method.invoke(owner, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               args = com.jetbrains.codeWithMe.model.a.a(code, (int) ((key ^ 0x5ad9636f7439L) >>> 32),
                       (key ^ 0x5ad9636f7439L) << 32 >>> 32);
               method = com.jetbrains.codeWithMe.model.a.d(-4385661610364481923L, key);
               String expected;
               try {
                  // Static method invoked with the code and the key halves. It produces the string
                  // that `actual` must equal.
                  expected = (String) method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // A match returns false. That is the only path by which a valid IZ item completes
               // without throwing.
               if (actual.equals(expected)) {
                  return false;
               }
            }
            // Reached on a null or non-matching value. The message text comes from the string
            // table.
            throw new s_(decrypt(1489086270 + (char) -29817, 1489086270 + 31766, (int) key));
         } catch (Throwable thrown) {
            // Rethrows si, s_, sW and reflection failures alike, unchanged, through the K
            // interface.
            throw sneakyThrow(thrown);
         }
      };
   }

   @Override
   public I8 s_3(long key) {
      try {
         return (I8) com.jetbrains.codeWithMe.model.a.c(-8677208888035722983L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public int s_4(long key) {
      try {
         return com.jetbrains.codeWithMe.model.a.c(-1589123272413411950L, key).getInt(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   @NotNull
   public J s_5(long key) {
      try {
         return (J) com.jetbrains.codeWithMe.model.a.c(-2489164625497307271L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   @NotNull
   public Date I(long key) {
      try {
         return (Date) com.jetbrains.codeWithMe.model.a.c(6108413738697349286L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Decrypts and caches an entry of the string table.
   private static String decrypt(int indexKey, int seed, int key) {
      int index = (indexKey ^ key ^ 0xfffff3f3) & 0xffff;
      // A slot is decoded only while it is still null, so each entry's chars are processed once.
      if (decryptedStrings[index] == null) {
         char[] chars = encryptedStrings[index].toCharArray();
         int shift;
         // The low byte of the entry's first char picks a value from a 256-way table. The default
         // branch covers byte 255.
         switch (chars[0] & 0xff) {
            case 0: shift = 172; break;
            case 1: shift = 114; break;
            case 2: shift = 113; break;
            case 3: shift = 183; break;
            case 4: shift = 84; break;
            case 5: shift = 177; break;
            case 6: shift = 247; break;
            case 7: shift = 179; break;
            case 8: shift = 203; break;
            case 9: shift = 138; break;
            case 10: shift = 29; break;
            case 11: shift = 211; break;
            case 12: shift = 8; break;
            case 13: shift = 88; break;
            case 14: shift = 192; break;
            case 15: shift = 40; break;
            case 16: shift = 238; break;
            case 17: shift = 219; break;
            case 18: shift = 87; break;
            case 19: shift = 228; break;
            case 20: shift = 202; break;
            case 21: shift = 240; break;
            case 22: shift = 50; break;
            case 23: shift = 159; break;
            case 24: shift = 63; break;
            case 25: shift = 11; break;
            case 26: shift = 210; break;
            case 27: shift = 23; break;
            case 28: shift = 133; break;
            case 29: shift = 196; break;
            case 30: shift = 195; break;
            case 31: shift = 145; break;
            case 32: shift = 168; break;
            case 33: shift = 30; break;
            case 34: shift = 110; break;
            case 35: shift = 95; break;
            case 36: shift = 20; break;
            case 37: shift = 181; break;
            case 38: shift = 65; break;
            case 39: shift = 174; break;
            case 40: shift = 171; break;
            case 41: shift = 194; break;
            case 42: shift = 227; break;
            case 43: shift = 17; break;
            case 44: shift = 43; break;
            case 45: shift = 217; break;
            case 46: shift = 130; break;
            case 47: shift = 169; break;
            case 48: shift = 7; break;
            case 49: shift = 248; break;
            case 50: shift = 185; break;
            case 51: shift = 5; break;
            case 52: shift = 190; break;
            case 53: shift = 18; break;
            case 54: shift = 69; break;
            case 55: shift = 144; break;
            case 56: shift = 137; break;
            case 57: shift = 236; break;
            case 58: shift = 72; break;
            case 59: shift = 173; break;
            case 60: shift = 56; break;
            case 61: shift = 158; break;
            case 62: shift = 109; break;
            case 63: shift = 191; break;
            case 64: shift = 16; break;
            case 65: shift = 0; break;
            case 66: shift = 60; break;
            case 67: shift = 96; break;
            case 68: shift = 147; break;
            case 69: shift = 4; break;
            case 70: shift = 170; break;
            case 71: shift = 44; break;
            case 72: shift = 70; break;
            case 73: shift = 132; break;
            case 74: shift = 162; break;
            case 75: shift = 197; break;
            case 76: shift = 74; break;
            case 77: shift = 99; break;
            case 78: shift = 249; break;
            case 79: shift = 143; break;
            case 80: shift = 213; break;
            case 81: shift = 201; break;
            case 82: shift = 165; break;
            case 83: shift = 146; break;
            case 84: shift = 149; break;
            case 85: shift = 28; break;
            case 86: shift = 188; break;
            case 87: shift = 1; break;
            case 88: shift = 122; break;
            case 89: shift = 94; break;
            case 90: shift = 134; break;
            case 91: shift = 118; break;
            case 92: shift = 36; break;
            case 93: shift = 47; break;
            case 94: shift = 148; break;
            case 95: shift = 102; break;
            case 96: shift = 235; break;
            case 97: shift = 225; break;
            case 98: shift = 59; break;
            case 99: shift = 156; break;
            case 100: shift = 54; break;
            case 101: shift = 82; break;
            case 102: shift = 10; break;
            case 103: shift = 104; break;
            case 104: shift = 62; break;
            case 105: shift = 71; break;
            case 106: shift = 150; break;
            case 107: shift = 85; break;
            case 108: shift = 184; break;
            case 109: shift = 86; break;
            case 110: shift = 223; break;
            case 111: shift = 175; break;
            case 112: shift = 128; break;
            case 113: shift = 97; break;
            case 114: shift = 131; break;
            case 115: shift = 64; break;
            case 116: shift = 15; break;
            case 117: shift = 77; break;
            case 118: shift = 25; break;
            case 119: shift = 24; break;
            case 120: shift = 53; break;
            case 121: shift = 80; break;
            case 122: shift = 81; break;
            case 123: shift = 98; break;
            case 124: shift = 199; break;
            case 125: shift = 180; break;
            case 126: shift = 129; break;
            case 127: shift = 89; break;
            case 128: shift = 14; break;
            case 129: shift = 32; break;
            case 130: shift = 234; break;
            case 131: shift = 52; break;
            case 132: shift = 127; break;
            case 133: shift = 37; break;
            case 134: shift = 220; break;
            case 135: shift = 115; break;
            case 136: shift = 243; break;
            case 137: shift = 206; break;
            case 138: shift = 103; break;
            case 139: shift = 42; break;
            case 140: shift = 119; break;
            case 141: shift = 232; break;
            case 142: shift = 90; break;
            case 143: shift = 78; break;
            case 144: shift = 48; break;
            case 145: shift = 12; break;
            case 146: shift = 93; break;
            case 147: shift = 49; break;
            case 148: shift = 166; break;
            case 149: shift = 252; break;
            case 150: shift = 244; break;
            case 151: shift = 31; break;
            case 152: shift = 79; break;
            case 153: shift = 124; break;
            case 154: shift = 46; break;
            case 155: shift = 2; break;
            case 156: shift = 250; break;
            case 157: shift = 245; break;
            case 158: shift = 76; break;
            case 159: shift = 34; break;
            case 160: shift = 33; break;
            case 161: shift = 207; break;
            case 162: shift = 230; break;
            case 163: shift = 121; break;
            case 164: shift = 218; break;
            case 165: shift = 153; break;
            case 166: shift = 55; break;
            case 167: shift = 255; break;
            case 168: shift = 246; break;
            case 169: shift = 125; break;
            case 170: shift = 68; break;
            case 171: shift = 27; break;
            case 172: shift = 107; break;
            case 173: shift = 111; break;
            case 174: shift = 57; break;
            case 175: shift = 151; break;
            case 176: shift = 178; break;
            case 177: shift = 254; break;
            case 178: shift = 140; break;
            case 179: shift = 9; break;
            case 180: shift = 83; break;
            case 181: shift = 126; break;
            case 182: shift = 123; break;
            case 183: shift = 155; break;
            case 184: shift = 239; break;
            case 185: shift = 41; break;
            case 186: shift = 209; break;
            case 187: shift = 3; break;
            case 188: shift = 66; break;
            case 189: shift = 205; break;
            case 190: shift = 222; break;
            case 191: shift = 120; break;
            case 192: shift = 193; break;
            case 193: shift = 215; break;
            case 194: shift = 91; break;
            case 195: shift = 75; break;
            case 196: shift = 92; break;
            case 197: shift = 117; break;
            case 198: shift = 214; break;
            case 199: shift = 182; break;
            case 200: shift = 160; break;
            case 201: shift = 161; break;
            case 202: shift = 108; break;
            case 203: shift = 100; break;
            case 204: shift = 51; break;
            case 205: shift = 251; break;
            case 206: shift = 208; break;
            case 207: shift = 101; break;
            case 208: shift = 67; break;
            case 209: shift = 231; break;
            case 210: shift = 142; break;
            case 211: shift = 157; break;
            case 212: shift = 216; break;
            case 213: shift = 229; break;
            case 214: shift = 187; break;
            case 215: shift = 176; break;
            case 216: shift = 26; break;
            case 217: shift = 38; break;
            case 218: shift = 19; break;
            case 219: shift = 242; break;
            case 220: shift = 105; break;
            case 221: shift = 136; break;
            case 222: shift = 164; break;
            case 223: shift = 58; break;
            case 224: shift = 6; break;
            case 225: shift = 226; break;
            case 226: shift = 200; break;
            case 227: shift = 253; break;
            case 228: shift = 198; break;
            case 229: shift = 61; break;
            case 230: shift = 204; break;
            case 231: shift = 116; break;
            case 232: shift = 73; break;
            case 233: shift = 167; break;
            case 234: shift = 224; break;
            case 235: shift = 106; break;
            case 236: shift = 135; break;
            case 237: shift = 212; break;
            case 238: shift = 112; break;
            case 239: shift = 22; break;
            case 240: shift = 189; break;
            case 241: shift = 39; break;
            case 242: shift = 139; break;
            case 243: shift = 163; break;
            case 244: shift = 141; break;
            case 245: shift = 154; break;
            case 246: shift = 221; break;
            case 247: shift = 241; break;
            case 248: shift = 45; break;
            case 249: shift = 237; break;
            case 250: shift = 21; break;
            case 251: shift = 186; break;
            case 252: shift = 152; break;
            case 253: shift = 35; break;
            case 254: shift = 13; break;
            default: shift = 233; break;
         }
         // The two starting masks come from seed ^ key: the low byte for even positions and the
         // second byte for odd ones. Each has `shift` subtracted and is wrapped into 0..255.
         int mixed = seed ^ key;
         int evenMask = (mixed & 0xff) - shift;
         // Adding 256 undoes a negative difference. For example, a low byte of 0x34 (52) with
         // shift 64 gives -12, which becomes 244.
         if (evenMask < 0) {
            evenMask += 256;
         }
         int oddMask = ((mixed & 0xffff) >>> 8) - shift;
         if (oddMask < 0) {
            oddMask += 256;
         }
         // Even and odd positions use separate masks, so each char depends only on the earlier
         // chars of the same parity.
         for (int n = 0; n < chars.length; n++) {
            if (n % 2 == 0) {
               chars[n] = (char) (chars[n] ^ evenMask);
               // The mask is rotated right by 3 within 8 bits and then XORed with the char just
               // decoded. For example, 244 (11110100) rotates to 158 (10011110). The chars must
               // therefore be decoded in order from index 0.
               evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[n]) & 0xff;
            } else {
               chars[n] = (char) (chars[n] ^ oddMask);
               oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[n]) & 0xff;
            }
         }
         // Interning lets equal decoded strings share one instance. The cached value is what every
         // later call for this index returns.
         decryptedStrings[index] = new String(chars).intern();
      }
      return decryptedStrings[index];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
