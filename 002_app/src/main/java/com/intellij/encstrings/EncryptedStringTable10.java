/*
 * Serves ten messages stored as DES ciphertext and decrypted in two stages. The static initializer
 * decrypts length-prefixed chunks of embedded text with a key derived from a KeyChain seed, which
 * fills strings with a second layer of ciphertext. Later, decryptString decrypts one entry with a
 * per-call key and keeps the plaintext in cache. lookupMessage turns a caller's long and a
 * selector into the index and key that decryptString needs.
 */
package com.intellij.encstrings;

import com.intellij.ide.enc.keys.KeyChain;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedStringTable10 {
    private static final long seed;
    private static final String[] strings;
    private static final String[] cache;
    private static final Map threadCiphers;

    // Selects one of the encrypted messages; the key comes from the caller's value mixed with the class seed.
    public static String lookupMessage(final long n, final int n2) {
        // Every key is seed ^ n ^ a per-case constant, so the result depends on the exact long
        // passed in; selectors 0, 2, 3 and anything outside 1–11 reach default, which throws with
        // a decrypted message followed by the selector.
        final long n3 = seed ^ n;
        switch (n2) {
            case 1: {
                return decryptString(17325, n3 ^ 0x385510E70EE2B358L);
            }
            case 4: {
                return decryptString(27448, n3 ^ 0x4DC9F3E222FD1BCCL);
            }
            case 5: {
                return decryptString(25385, n3 ^ 0xEBE662F74B213DEL);
            }
            case 6: {
                return decryptString(6325, n3 ^ 0x35FB8045DB66E843L);
            }
            case 7: {
                return decryptString(31144, n3 ^ 0x6C969661F0670959L);
            }
            case 8: {
                return decryptString(4051, n3 ^ 0x4C5ACFF6D017FF23L);
            }
            case 9: {
                return decryptString(29188, n3 ^ 0x56A0123EF41E82F7L);
            }
            case 10: {
                return decryptString(29825, n3 ^ 0x2D75B571B46D0473L);
            }
            case 11: {
                return decryptString(3188, n3 ^ 0x6E08B0166DF37C89L);
            }
            default: {
                throw new IllegalArgumentException(decryptString(2960, n3 ^ 0xDFFDBF15B527B6CL) + n2);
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
                array2[n++] = (char)((char)((char)(n3 & 0x1F) << 6) | (char)(array[n2] & 0x3F));
            }
            else if (n2 < length - 2) {
                ++n2;
                ++n2;
                array2[n++] = (char)((char)((char)(n3 & 0xF) << 12) | (char)((char)(array[n2 - 1] & 0x3F) << 6) | (char)(array[n2] & 0x3F));
            }
            ++n2;
        }
        return new String(array2, 0, n);
    }

    // Decrypts the table entry at the derived index once and caches it; cipher objects are kept per thread.
    private static String decryptString(final int n, final long n2) {
        try {
            // XOR cancels, so the index is 0 exactly when the key's low 15 bits equal n ^ 0xC5E;
            // it must land in 0–9 to address strings and cache.
            final int n3 = n ^ 0xC5E ^ (int)(n2 & 32767L);
            if (EncryptedStringTable10.cache[n3] == null) {
                Object[] array;
                try {
                    final Long n4 = Thread.currentThread().getId();
                    // Each thread ID owns one {Cipher, SecretKeyFactory, IV} triple, created on
                    // that thread's first miss and reused afterwards.
                    array = (Object[])EncryptedStringTable10.threadCiphers.get(n4);
                    if (array == null) {
                        array = new Object[] { Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8]) };
                        EncryptedStringTable10.threadCiphers.put(n4, array);
                    }
                }
                catch (Exception cause) {
                    throw new RuntimeException("com/intellij/s/I/T", cause);
                }
                final byte[] key = new byte[8];
                // Big-endian split: byte i holds bits 63−8i down to 56−8i, so 0x0102030405060708
                // yields bytes 01 through 08.
                key[0] = (byte)(n2 >>> 56);
                int i = 1;
                while (i < 8) {
                    key[i] = (byte)(n2 << i * 8 >>> 56);
                    ++i;
                }
                ((Cipher)array[0]).init(2, ((SecretKeyFactory)array[1]).generateSecret(new DESKeySpec(key)), (IvParameterSpec)array[2]);
                // Mode 2 in the preceding init is DECRYPT_MODE with an all-zero IV, re-keyed for
                // this entry on every miss; ISO-8859-1 turns each char 0–255 into one byte, so the
                // stored entry is raw ciphertext.
                EncryptedStringTable10.cache[n3] = decodeModifiedUtf8(((Cipher)array[0]).doFinal(EncryptedStringTable10.strings[n3].getBytes("ISO-8859-1")));
            }
            return EncryptedStringTable10.cache[n3];
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    static {
        seed = KeyChain.create(2810400700704140432L, 5255617068667834481L, null).derive(2027236980004L);
        threadCiphers = new HashMap(13);
        try {
            final long key = EncryptedStringTable10.seed ^ 0x3DEE10424EC2L;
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
            final String[] decoded = new String[10];
            int n = 0;
            final String s = "";
            // Chunks are length-prefixed: the first length is the initial c, and n3 starts at -1
            // so each ++n3 steps over a length char. Example: a 25-char blob of 16 bytes, a length
            // char 8, then 8 bytes decrypts [0,16), reads c = 8 at index 16, decrypts [17,25), and
            // stops as n3 = 25 reaches the end.
            int n2 = "".length();
            char c = '\u0010';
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
            char c2 = '\u0010';
            int n4 = -1;
            while (true) {
                ++n4;
                // n keeps counting from the first blob, so both blobs together must yield exactly
                // ten chunks.
                decoded[n++] = decodeModifiedUtf8(instance.doFinal(s2.substring(n4, n4 + c2).getBytes("ISO-8859-1"))).intern();
                if ((n4 += c2) >= length) {
                    break;
                }
                c2 = s2.charAt(n4);
            }
            strings = decoded;
            cache = new String[10];
        }
        catch (Throwable t) {
            // Failures here abort class initialization; later uses of the class then fail with
            // NoClassDefFoundError.
            throw sneakyThrow(t);
        }
    }
}
