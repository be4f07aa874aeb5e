/*
 * Serves nine messages with the same two-stage DES scheme: the static initializer decrypts
 * length-prefixed chunks into strings, and decryptString decrypts one entry on demand, caching the
 * plaintext. lookupMessage builds its 64-bit key input from an int and a long, then picks the
 * table index and key for each selector.
 */
package com.intellij.encstrings;

import com.intellij.ide.enc.keys.KeyChain;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedStringTable9 {
    private static final long seed;
    private static final String[] strings;
    private static final String[] cache;
    private static final Map threadCiphers;

    // Selects one of the encrypted messages; the key comes from the caller's value mixed with the class seed.
    public static String lookupMessage(final int n, final long n2, final int n3) {
        // The int supplies the high 32 bits and the long only its low 32; example: n = 1, n2 =
        // 0xFFFFFFFF00000002 gives 0x0000000100000002 before the XOR with seed.
        final long n4 = seed ^ ((long)n << 32 | n2 << 32 >>> 32);
        // Selectors 0–7 each have a fixed table argument and key constant; any other value,
        // negative included, throws IllegalArgumentException built from a decrypted prefix plus
        // the selector.
        switch (n3) {
            case 0: {
                return decryptString(18705, n4 ^ 0x1D421ABDA3CD00A8L);
            }
            case 1: {
                return decryptString(3696, n4 ^ 0x319D88E71BE747CAL);
            }
            case 2: {
                return decryptString(1203, n4 ^ 0x2C20C80466274D0EL);
            }
            case 3: {
                return decryptString(21897, n4 ^ 0x3E478239B0549C31L);
            }
            case 4: {
                return decryptString(32425, n4 ^ 0x4C95170CC21DB715L);
            }
            case 5: {
                return decryptString(1779, n4 ^ 0x73A69132CE62CF48L);
            }
            case 6: {
                return decryptString(31005, n4 ^ 0x335A8DCEDEC630A2L);
            }
            case 7: {
                return decryptString(20530, n4 ^ 0x141112780BD6198CL);
            }
            default: {
                throw new IllegalArgumentException(decryptString(7570, n4 ^ 0x7CDC1441254CD423L) + n3);
            }
        }
    }

    // Decodes modified UTF-8 bytes into a string.
    private static String decodeModifiedUtf8(final byte[] array) {
        int n = 0;
        final int length = array.length;
        final char[] array2 = new char[length];
        int n2 = 0;
        while (n2 < length) {
            final int n3 = array[n2] & 0xFF;
            if (n3 < 192) {
                array2[n++] = (char)n3;
            }
            else if (n3 < 224) {
                ++n2;
                // Two-byte form keeps five payload bits from the lead and six from the next byte;
                // 0xC3 0xA9 becomes 0xE9.
                array2[n++] = (char)((char)((char)(n3 & 0x1F) << 6) | (char)(array[n2] & 0x3F));
            }
            else if (n2 < length - 2) {
                ++n2;
                ++n2;
                // Three-byte form: four bits from the lead and six from each follower, so E2 82 AC
                // gives 0x20AC.
                array2[n++] = (char)((char)((char)(n3 & 0xF) << 12) | (char)((char)(array[n2 - 1] & 0x3F) << 6) | (char)(array[n2] & 0x3F));
            }
            ++n2;
        }
        return new String(array2, 0, n);
    }

    // Decrypts the table entry at the derived index once and caches it; cipher objects are kept per thread.
    private static String decryptString(final int n, final long n2) {
        try {
            // Only the low 15 bits of the key feed the index; it is 0 exactly when they equal n ^
            // 0x766D, and it must fall in 0–8.
            final int n3 = n ^ 0x766D ^ (int)(n2 & 32767L);
            if (EncryptedStringTable9.cache[n3] == null) {
                Object[] array;
                try {
                    final Long n4 = Thread.currentThread().getId();
                    array = (Object[])EncryptedStringTable9.threadCiphers.get(n4);
                    if (array == null) {
                        array = new Object[] { Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8]) };
                        EncryptedStringTable9.threadCiphers.put(n4, array);
                    }
                }
                catch (Exception cause) {
                    // Failure to obtain DES/CBC/PKCS5Padding or the DES key factory is wrapped
                    // with a fixed message.
                    throw new RuntimeException("com/intellij/s/I/I", cause);
                }
                final byte[] key = new byte[8];
                key[0] = (byte)(n2 >>> 56);
                int i = 1;
                while (i < 8) {
                    key[i] = (byte)(n2 << i * 8 >>> 56);
                    ++i;
                }
                ((Cipher)array[0]).init(2, ((SecretKeyFactory)array[1]).generateSecret(new DESKeySpec(key)), (IvParameterSpec)array[2]);
                EncryptedStringTable9.cache[n3] = decodeModifiedUtf8(((Cipher)array[0]).doFinal(EncryptedStringTable9.strings[n3].getBytes("ISO-8859-1")));
            }
            return EncryptedStringTable9.cache[n3];
        }
        catch (Throwable t) {
            // Checked exceptions such as BadPaddingException from doFinal pass through unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * Erasure makes the cast to T unchecked at run time, so the throwable escapes undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    static {
        seed = KeyChain.create(864864915266073886L, 7732191571955702627L, null).derive(25811529971554L);
        threadCiphers = new HashMap(13);
        try {
            // The bootstrap key is the seed XOR a constant, kept separate from the per-entry keys
            // that decryptString derives.
            final long key = EncryptedStringTable9.seed ^ 0x4360DE55885AL;
            final Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory instance2 = SecretKeyFactory.getInstance("DES");
            final byte[] key2 = new byte[8];
            key2[0] = (byte)(key >>> 56);
            int i = 1;
            while (i < 8) {
                key2[i] = (byte)(key << i * 8 >>> 56);
                ++i;
            }
            instance.init(2, instance2.generateSecret(new DESKeySpec(key2)), new IvParameterSpec(new byte[8]));
            final String[] decoded = new String[9];
            int n = 0;
            final String s = "";
            int n2 = "".length();
            // The first chunk here is 32 chars long; each later chunk's length is read from the
            // char that precedes it.
            char c = ' ';
            int n3 = -1;
            while (true) {
                ++n3;
                decoded[n++] = decodeModifiedUtf8(instance.doFinal(s.substring(n3, n3 + c).getBytes("ISO-8859-1"))).intern();
                if ((n3 += c) >= n2) {
                    break;
                }
                c = s.charAt(n3);
            }
            final String s2 = "";
            int length = "".length();
            char c2 = ' ';
            int n4 = -1;
            while (true) {
                ++n4;
                decoded[n++] = decodeModifiedUtf8(instance.doFinal(s2.substring(n4, n4 + c2).getBytes("ISO-8859-1"))).intern();
                if ((n4 += c2) >= length) {
                    break;
                }
                c2 = s2.charAt(n4);
            }
            // strings and cache both hold nine slots, matching the indexes decryptString may
            // compute.
            strings = decoded;
            cache = new String[9];
        }
        catch (Throwable t) {
            // Failures abort class initialization; the JVM reports non-Error throwables as
            // ExceptionInInitializerError.
            throw sneakyThrow(t);
        }
    }
}
