/*
 * Produces Date values at midnight in a time zone whose ID is DES-decrypted once, at class load,
 * with a key derived from a KeyChain seed. The static initializer fills seed and timeZoneId before
 * createDate can run; createDate builds a US-locale calendar in that zone and hands it to dateOf.
 */
package com.intellij.encstrings;

import com.intellij.ide.enc.keys.KeyChain;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateFactory {
    private static final long seed;
    private static final String timeZoneId;

    public static Date createDate(final long n, final int n2, final int n3, final int n4) {
        final long n5 = DateFactory.seed ^ n;
        return dateOf(n2, n3, n4, Calendar.getInstance(TimeZone.getTimeZone(DateFactory.timeZoneId), Locale.US));
    }

    /**
     * Clearing first resets hour, minute, second and millisecond, so the result is midnight of the
     * given day; months are zero-based, so (2020, 0, 15) means 15 January 2020.
     */
    public static Date dateOf(final int n, final int n2, final int n3, final Calendar calendar) {
        calendar.clear();
        calendar.set(n, n2, n3);
        return calendar.getTime();
    }

    // Decodes modified UTF-8 bytes into a string.
    private static String decodeModifiedUtf8(final byte[] array) {
        int n = 0;
        final int length = array.length;
        final char[] array2 = new char[length];
        int n2 = 0;
        while (n2 < length) {
            // Lead bytes 0x00–0xBF map to one char, 0xC0–0xDF take one continuation byte, and 0xE0
            // and above take two, but only while two bytes still follow; otherwise that lead byte
            // is skipped.
            final int n3 = array[n2] & 0xFF;
            if (n3 < 192) {
                array2[n++] = (char)n3;
            }
            else if (n3 < 224) {
                ++n2;
                // Example: bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9.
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

    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves undeclared; returning
     * RuntimeException lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    static {
        seed = KeyChain.create(4928156031435473221L, -1819201673990014967L, null).derive(108583733168853L);
        try {
            final long key = DateFactory.seed ^ 0x770F56B06C6FL;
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
            final String s = "";
            final String intern = decodeModifiedUtf8(instance.doFinal(s.getBytes("ISO-8859-1"))).intern();
            timeZoneId = intern;
        }
        catch (Throwable t) {
            // A failure here stops class initialization; the JVM wraps non-Error throwables in
            // ExceptionInInitializerError.
            throw sneakyThrow(t);
        }
    }
}
