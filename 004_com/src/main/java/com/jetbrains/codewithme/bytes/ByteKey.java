/*
 * Holds a byte array whose first byte counts the unused low bits of its final byte, and builds
 * hashing, equality, an upper-case hex text form and two derived keys on that content. Most
 * members reach the array, the hex digit table and helper methods through ReflectionBridge, which
 * resolves a field or method from a numeric id together with the seed handed into each call. The
 * sign of that seed and the value from FlowGuard.primary() or FlowGuard.secondary() choose which
 * branch of each method runs. Exception messages come from lookupString, which decrypts entries of
 * the STRINGS pool filled in the static initializer and keeps them in stringCache. Throwables from
 * reflective calls are rethrown unchanged through rethrowUnchecked, so callers see the helper's
 * own exception type.
 */
package com.jetbrains.codewithme.bytes;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract base for values that wrap a byte array. Hashing, equality,
 * the hex string form and the derived keys read the bytes through
 * reflectively resolved fields and methods.
 */
public abstract class ByteKey extends EncodedValue implements StringForm, ContentView {

    /**
     * Created once in the static initializer from this class, the XOR-combined key and the value
     * 3; no method in this class reads it afterwards.
     */
    static final Descriptor DESCRIPTOR;
    /**
     * Upper-case digit table indexed by a nibble value from 0 to 15, so index 10 gives 'A' and
     * index 15 gives 'F'.
     */
    private static final char[] HEX_DIGITS;
    /**
     * The wrapped content; its first byte is read as the count of unused low bits in the last byte
     * by hashCode and sameBytes. Being final, every constructor path assigns it exactly once,
     * including the paths that leave it null.
     */
    final byte[] data;
    /**
     * Pool of still-encrypted message strings produced by the first decoding pass in the static
     * initializer; lookupString applies a second, key-dependent pass before a string is used.
     */
    private static final String[] STRINGS;
    /**
     * Lazily filled cache with the same eight slots as STRINGS; a slot stays null until
     * lookupString first decrypts the entry at that index.
     */
    private static final String[] stringCache;

    static {
        // Two constants are combined by XOR into the key handed to the ClassDescriptor below.
        long key = 0xc00d704fb0eL ^ 0x7dc45768fd49L;
        // Room for eight entries; a source split into more chunks than that would overrun this
        // array.
        String[] decoded = new String[8];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        // Length of the first chunk of the first source; each later chunk length is read from the
        // single character that precedes that chunk.
        char chunkLength = '\u0015';
        // Starts one before the string so that the increment at the top of the loop lands on index
        // 0 for the first chunk.
        int position = -1;
        int base = 116;
        boolean secondSource = false;
        // Each source holds length-prefixed chunks; every chunk is XOR-decoded with a rotating mask.
        while (true) {
            // Steps past the length character, so the chunk taken next never includes it.
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int mix;
                // The mask cycles through seven values by the character's position in the chunk,
                // so positions 0, 7 and 14 share one mask.
                switch (j % 7) {
                    case 0:
                        mix = 120;
                        break;
                    case 1:
                        mix = 14;
                        break;
                    case 2:
                        mix = 51;
                        break;
                    case 3:
                        mix = 12;
                        break;
                    case 4:
                        mix = 14;
                        break;
                    case 5:
                        mix = 125;
                        break;
                    default:
                        mix = 56;
                        break;
                }
                // Each character is XORed with the source-wide base combined with the positional
                // mask; the base differs between the two sources (116, then 119).
                chars[j] = (char) (chars[j] ^ (base ^ mix));
                j++;
            } while (j < chars.length);
            // Interned so equal decoded entries share one instance.
            decoded[count++] = new String(chars).intern();
            // After a chunk, position sits on the next length character; while it is still inside
            // the source, that character becomes the next chunk length.
            if ((position += chunkLength) < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            // Once the second source is exhausted the pool is complete and the loop ends.
            if (secondSource) {
                break;
            }
            // Switches to the second source with its own first chunk length and base, then runs
            // the same loop once more.
            source = "";
            sourceLength = ""
                    .length();
            chunkLength = '0';
            position = -1;
            base = 119;
            secondSource = true;
        }
        // The pool is published only after both sources are decoded.
        STRINGS = decoded;
        stringCache = new String[8];
        // The descriptor uses the key computed at the start of this block.
        DESCRIPTOR = new ClassDescriptor(ByteKey.class, key, 3);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
                'E', 'F'};
    }

    /**
     * Protected constructor for subclasses.
     *
     * @param data buffer; stored as given
     * @param validate whether to run the constructor's contract checks
     */
    ByteKey(byte[] data, boolean validate, long seed) {
        // The flag and the sign of seed decide the path: with a non-negative seed and a zero flag,
        // validate alone decides whether the contract checks below run; with validate false the
        // array is stored unchecked.
        int flag = FlowGuard.primary();
        int gate = flag;
        // A non-negative seed combined with a non-zero flag leaves the object with a null array
        // and skips every check.
        if (seed >= 0L) {
            if (gate != 0) {
                this.data = null;
                return;
            }
            gate = validate ? 1 : 0;
        }
        if (gate != 0) {
            // Checked first so that the length and first-byte reads below never see null.
            if (null == data) {
                throw new NullPointerException(lookupString(1889767260 + (char) -9586, 1889767260 + (char) -19144,
                        (int) seed));
            }
            int padBits = data.length;
            // With a positive seed the unused-bit count is taken from the content rather than from
            // the array length.
            if (seed > 0L) {
                if (flag != 0) {
                    padBits &= 1;
                } else {
                    // An empty array has no first byte to hold the count, so it is rejected before
                    // data[0] is read.
                    if (data.length < 1) {
                        throw new IllegalArgumentException(lookupString(1889767260 + (char) -9583,
                                -1889767260 + -(char) -7146, (int) seed));
                    }
                    // Read as unsigned, so a stored byte of -1 becomes 255 and then fails the
                    // upper bound check below.
                    padBits = data[0] & 255;
                }
            }
            int check = flag;
            // On the positive-seed path the count itself becomes the value that decides whether
            // the range checks run.
            if (seed > 0L) {
                if (check != 0) {
                    this.data = null;
                    return;
                }
                check = padBits;
            }
            // A count of zero needs no content byte, so the one-byte array {0} is accepted without
            // the checks below.
            if (check > 0) {
                if (seed < 0L || flag != 0) {
                    if (data.length > 2) {
                        throw new IllegalArgumentException(lookupString(1889767260 + (char) -9581,
                                -1889767260 + -(char) -11669, (int) seed));
                    }
                } else {
                    // A non-zero count describes bits of a last content byte, so at least one byte
                    // must follow the count byte; {3} alone is rejected.
                    if (data.length < 2) {
                        throw new IllegalArgumentException(lookupString(1889767260 + (char) -9584,
                                -1889767260 + -(char) -6682, (int) seed));
                    }
                    // One byte has eight bits, so at most seven can be unused; {8, 0} is rejected
                    // while {7, 0x80} passes.
                    if (padBits > 7) {
                        throw new IllegalArgumentException(lookupString(1889767260 + (char) -9581,
                                -1889767260 + -(char) -11669, (int) seed));
                    }
                }
            }
        }
        // The caller's array is stored without a copy, so later changes to it by the caller show
        // through this object.
        this.data = data;
    }

    /**
     * Validates the bit count and builds the stored bytes through a
     * reflectively resolved call.
     */
    ByteKey(byte[] data, long __seed, int padBits) {
        // Unlike the first constructor, the stored array is not the argument itself but whatever
        // the resolved builder method returns for the data and padBits.
        try {
            // The seed is XORed with a constant and split into halves for the builder: for a mixed
            // value 0x0000123456789ABC, high is 0x1234 and low is 0x56789ABC, the shift pair
            // clearing the upper half.
            long mixed = __seed ^ 0x7bd06b0604a3L;
            int high = (int) (mixed >>> 32);
            long low = mixed << 32 >>> 32;
            int flag = FlowGuard.primary();
            // With a non-zero flag there is no explicit null check, and a null array fails on the
            // length read below instead.
            if (flag == 0 && data == null) {
                throw new NullPointerException(lookupString(1793168670 - (char) -29940, -1793168670 - -5455,
                        (int) __seed));
            }
            int length = data.length;
            if (flag == 0) {
                // An empty array has no last byte, so a non-zero unused-bit count cannot apply to
                // it when the seed is positive.
                if (length == 0 && __seed > 0L && padBits != 0) {
                    throw new IllegalArgumentException(lookupString(1793168670 - (char) -29941,
                            -1793168670 - -27196, (int) __seed));
                }
                // Counts above seven cannot describe unused bits of a single byte; this bound is
                // checked when the array is empty or the seed is non-negative.
                if ((length == 0 || __seed >= 0L) && padBits > 7) {
                    throw new IllegalArgumentException(lookupString(1793168670 - (char) -29938,
                            -1793168670 - -24871, (int) __seed));
                }
                // A negative count is always rejected on the zero-flag path, whatever the array
                // length.
                if (padBits < 0) {
                    throw new IllegalArgumentException(lookupString(1793168670 - (char) -29938,
                            -1793168670 - -24871, (int) __seed));
                }
            }
            // The count is narrowed to a byte; on the checked path it already lies in 0 to 7, so
            // narrowing keeps its value.
            Object[] args = ReflectionBridge.packArgs(high, data, (byte) padBits, low);
            Method method = ReflectionBridge.resolveMethod(650497135604308951L, __seed);
            byte[] result;
            try {
                // Invoked statically with a null receiver; the returned array becomes the stored
                // content.
                result = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping means callers see the builder's own exception instead of the
                // reflective wrapper.
                throw e.getTargetException();
            }
            this.data = result;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves the constructor unchanged and undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns '#' followed by the upper-case hex digits of the bytes
     * produced by the resolved encoder.
     *
     * @param __seed call-site key
     * @return hex string
     */
    @Override
    public String toHexString(long __seed) throws IllegalAccessException {
        try {
            // Two keys are derived from the one seed: one for the encoder call and one for the
            // exception raised if encoding fails.
            long argKey = __seed ^ 0x5fcbcce5f456L;
            long errorKey = __seed ^ 0x5280168ee4b8L;
            int flag = FlowGuard.primary();
            byte[] encoded;
            try {
                Object[] args = ReflectionBridge.packArgs(argKey);
                Method method = ReflectionBridge.resolveMethod(-1034951061590794063L, __seed);
                try {
                    // Runs on this instance with the derived key; its result, not the stored array
                    // directly, is what gets printed.
                    encoded = (byte[]) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                throw new StringEncodingException(errorKey,
                        lookupString(1209776100 - (char) -15053, -1209776100 - -(char) -158, (int) __seed)
                                + e.getMessage(),
                        e);
            }
            // Capacity is exact: one for '#' plus two digits per byte, so three bytes need seven
            // characters.
            StringBuffer buffer = new StringBuffer(1 + encoded.length * 2);
            // The result always starts with '#', so an empty encoding yields just "#".
            buffer.append('#');
            int index = 0;
            while (index != encoded.length) {
                byte value = encoded[index];
                // The byte is sign-extended to int before the shift, but the 0xf mask keeps only
                // the high nibble: byte 0xAF (-81) becomes 0xFFFFFFAF, shifts to 0x0FFFFFFA and
                // masks to 10, giving 'A'.
                buffer.append(((char[]) ReflectionBridge.resolveField(-1034703850894071956L, __seed)
                        .get(null))[value >>> 4 & 0xf]);
                while (true) {
                    // With a positive seed each pass appends the low nibble and then moves on, so
                    // 0xAF yields "AF" in total and the bytes appear in array order.
                    if (__seed > 0L) {
                        buffer.append(((char[]) ReflectionBridge.resolveField(-1034703850894071956L,
                                __seed).get(null))[value & 0xf]);
                        if (flag != 0) {
                            return buffer.toString();
                        }
                        index++;
                    }
                    // With a zero flag control goes back to the outer loop for the next byte.
                    if (flag == 0) {
                        break;
                    }
                    if (__seed >= 0L) {
                        return buffer.toString();
                    }
                }
            }
            // Reached once every byte has contributed its two digits.
            return buffer.toString();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the string form produced by the resolved string method.
     *
     * @return string description
     */
    @Override
    public String toString() {
        try {
            // A fixed seed takes the place of a caller-supplied one, so the resolved method and
            // its derived argument key are the same on every call.
            long seed = 30152208545240L;
            Object[] args = ReflectionBridge.packArgs(seed ^ 0x586a13b70101L);
            Method method = ReflectionBridge.resolveMethod(-1107056320412999320L, seed);
            try {
                // The text comes entirely from the resolved method invoked on this instance.
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /** Computes a hash code from the byte content, masking the unused bits of the last byte. */
    @Override
    public int hashCode() {
        try {
            // Uses a fixed seed, like toString, so the same field and helper are resolved on every
            // call.
            long seed = 102399767906835L;
            long argKey = seed ^ 0x38e815f94f62L;
            // The flag picks where the shift amount for the last byte comes from.
            int flag = FlowGuard.secondary();
            int padBits;
            if (flag == 0) {
                padBits = ((byte[]) ReflectionBridge.resolveField(-8113138539893232379L, seed).get(this)).length & 2;
            } else {
                // Arrays of fewer than two bytes hold no content byte, so on this path they all
                // hash to the constant 1.
                if (((byte[]) ReflectionBridge.resolveField(-8113138539893232379L, seed).get(this)).length < 2) {
                    return 1;
                }
                // The first byte, read as unsigned, is the count of unused low bits to clear from
                // the last byte.
                padBits = ((byte[]) ReflectionBridge.resolveField(-8113138539893232379L, seed).get(this))[0] & 255;
            }
            // Index of the final content byte, the only byte that may carry unused bits.
            int last = ((byte[]) ReflectionBridge.resolveField(-8113138539893232379L, seed).get(this)).length - 1;
            // Because & binds more loosely than <<, the mask is 255 << padBits: a count of 3 gives
            // 0xF8, so a last byte of 0xFF and one of 0xF9 both become 0xF8 and hash alike.
            byte lastMasked = (byte) (((byte[]) ReflectionBridge.resolveField(-8113138539893232379L, seed)
                    .get(this))[last] & 255 << padBits);
            // The helper receives the array, a start of 0, the derived key and the last index as
            // its bound, and returns an int partial hash.
            Object[] args = ReflectionBridge.packArgs((byte[]) ReflectionBridge.resolveField(-8113138539893232379L,
                    seed).get(this), 0, argKey, last);
            Method method = ReflectionBridge.resolveMethod(-8113221154564603543L, seed);
            int hash;
            try {
                hash = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The masked last byte is sign-extended when mixed in: a partial hash of 1 and a
            // masked byte of 0xF8 (-8) give 257 ^ -8 = -263. Clearing unused bits first keeps this
            // consistent with sameBytes, which also ignores them.
            return hash * 257 ^ lastMasked;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Compares the byte content of this key with another one; the unused
     * bits of the last byte are masked out.
     *
     * @param other value to compare
     * @return true if contents match
     */
    @Override
    boolean sameBytes(EncodedValue other, long __seed) {
        try {
            int flag = FlowGuard.secondary();
            // With a non-zero flag anything that is not a ByteKey is unequal without further work.
            if (flag != 0 && !(other instanceof ByteKey)) {
                return false;
            }
            ByteKey otherKey = (ByteKey) other;
            // Both arrays are read through the same resolved field, so the comparison sees the raw
            // stored content of each object, count byte included.
            byte[] mine = (byte[]) ReflectionBridge.resolveField(7165357936071672093L, __seed).get(this);
            byte[] theirs = (byte[]) ReflectionBridge.resolveField(7165357936071672093L, __seed).get(otherKey);
            int length = mine.length;
            int left = theirs.length;
            int right = length;
            // On the positive-seed path arrays of different length are never equal, whatever their
            // bytes.
            if (__seed > 0L && flag != 0) {
                if (left != right) {
                    return false;
                }
                // The pair is reset so that the next check asks whether the common length is
                // exactly one.
                left = length;
                right = 1;
            }
            if (flag != 0) {
                // When the lengths compared here are equal the method returns true at once and the
                // byte loop below is never entered.
                if (left == right) {
                    return true;
                }
                left = length;
                right = 1;
            }
            // Every byte before this index is compared whole; the byte at it is compared with its
            // unused bits masked off.
            int last = left - right;
            int index = 0;
            compare:
            while (true) {
                byte current = 0;
                int expected = 0;
                int guard = 0;
                boolean atLast;
                // Index 0 falls inside this range, so two keys whose count bytes differ are
                // unequal even when their remaining bytes match.
                if (index < last) {
                    current = mine[index];
                    expected = flag;
                    if (__seed >= 0L) {
                        if (expected == 0) {
                            return (current & 1) != 0;
                        }
                        // The other array's byte at the same index is the value the current byte
                        // must equal.
                        expected = theirs[index];
                    }
                    guard = flag;
                    atLast = false;
                } else {
                    atLast = true;
                }
                while (true) {
                    if (!atLast) {
                        if (guard == 0) {
                            break;
                        }
                        // The first differing whole byte ends the comparison with false.
                        if (current != expected) {
                            return false;
                        }
                        // Advances to the next byte; with a non-zero flag the outer loop reloads
                        // current and expected for it.
                        index++;
                        if (flag == 0) {
                            atLast = true;
                            continue;
                        }
                        continue compare;
                    }
                    // Last byte: only the bits not marked unused by the first byte are compared.
                    index = mine[0] & 0xff;
                    // The mask starts as all ones and is shifted by the count on the positive-seed
                    // path: a count of 2 gives 255 << 2 = 0x3FC, whose low byte 0xFC keeps the top
                    // six bits.
                    current = mine[last];
                    expected = 255;
                    guard = index;
                    if (__seed <= 0L) {
                        atLast = false;
                        continue;
                    }
                    expected <<= guard;
                    break;
                }
                // Casting to byte drops the mask bits above the low eight, so only the used bits
                // of this last byte remain.
                byte maskedMine = (byte) (current & expected);
                // The other array's last byte is masked with this key's count, which the loop has
                // already shown to be equal to the other's.
                byte maskedTheirs = (byte) (theirs[last] & 255 << index);
                int compareTo = flag;
                if (__seed > 0L) {
                    if (compareTo == 0) {
                        return (maskedMine & 1) != 0;
                    }
                    // On the positive-seed path with a non-zero flag the result is whether the two
                    // masked last bytes match: with count 3, 0xFF and 0xF9 both mask to 0xF8 and
                    // compare equal.
                    compareTo = maskedTheirs;
                }
                return maskedMine == compareTo;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Creates a {@link VariantKey} over this key's bytes.
     *
     * @param __seed call-site key
     * @return derived key
     */
    @Override
    EncodedValue deriveVariant(long __seed) {
        try {
            // The stored array is fetched through the resolved field and passed on together with a
            // seed-derived key and false.
            return new VariantKey((byte[]) ReflectionBridge.resolveField(2245673182978866503L, __seed).get(this),
                    __seed ^ 0x5fa3cb49903fL, false);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Creates an {@link AlternateKey} over this key's bytes.
     *
     * @param __seed call-site key
     * @return derived key
     */
    @Override
    EncodedValue deriveAlternate(long __seed) {
        try {
            // Built like deriveVariant but with a different field id and XOR constant for the
            // derived key.
            return new AlternateKey((byte[]) ReflectionBridge.resolveField(-7610760771299970036L, __seed).get(this),
                    __seed ^ 0x4ea44ea2f57cL, false);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Decrypts a string literal stored in the encoded STRINGS pool.
     * The pool index is derived from site1 and site3; the decoding key from site2 and site3.
     *
     * @param site1 first call-site constant, combined with site3 for index selection
     * @param site2 second call-site constant, combined with site3 for the key bytes
     * @param site3 third call-site constant
     * @return the decrypted and interned string
     */
    private static String lookupString(int site1, int site2, int site3) {
        // The pool index comes from the first and third arguments; it must fall within the eight
        // pool slots, or the array access below throws.
        int idx = (site1 ^ site3 ^ 0x66F) & 0xFFFF;
        // Each entry is decrypted at most once per cache slot; later calls return the cached
        // interned string directly.
        if (stringCache[idx] == null) {
            // The first character of the still-encrypted entry selects partA from the table below
            // before any character is changed.
            char[] chars = STRINGS[idx].toCharArray();
            int partA;
            switch (chars[0] & 0xFF) {
                case 0:
                    partA = 215;
                    break;
                case 1:
                    partA = 84;
                    break;
                case 2:
                    partA = 198;
                    break;
                case 3:
                    partA = 85;
                    break;
                case 4:
                    partA = 42;
                    break;
                case 5:
                    partA = 10;
                    break;
                case 6:
                    partA = 239;
                    break;
                case 7:
                    partA = 128;
                    break;
                case 8:
                    partA = 86;
                    break;
                case 9:
                    partA = 160;
                    break;
                case 10:
                    partA = 48;
                    break;
                case 11:
                    partA = 83;
                    break;
                case 12:
                    partA = 64;
                    break;
                case 13:
                    partA = 197;
                    break;
                case 14:
                    partA = 207;
                    break;
                case 15:
                    partA = 165;
                    break;
                case 16:
                    partA = 184;
                    break;
                case 17:
                    partA = 169;
                    break;
                case 18:
                    partA = 93;
                    break;
                case 19:
                    partA = 200;
                    break;
                case 20:
                    partA = 199;
                    break;
                case 21:
                    partA = 172;
                    break;
                case 22:
                    partA = 89;
                    break;
                case 23:
                    partA = 72;
                    break;
                case 24:
                    partA = 250;
                    break;
                case 25:
                    partA = 47;
                    break;
                case 26:
                    partA = 97;
                    break;
                case 27:
                    partA = 144;
                    break;
                case 28:
                    partA = 24;
                    break;
                case 29:
                    partA = 37;
                    break;
                case 30:
                    partA = 124;
                    break;
                case 31:
                    partA = 142;
                    break;
                case 32:
                    partA = 26;
                    break;
                case 33:
                    partA = 222;
                    break;
                case 34:
                    partA = 145;
                    break;
                case 35:
                    partA = 112;
                    break;
                case 36:
                    partA = 29;
                    break;
                case 37:
                    partA = 58;
                    break;
                case 38:
                    partA = 174;
                    break;
                case 39:
                    partA = 81;
                    break;
                case 40:
                    partA = 254;
                    break;
                case 41:
                    partA = 236;
                    break;
                case 42:
                    partA = 19;
                    break;
                case 43:
                    partA = 75;
                    break;
                case 44:
                    partA = 232;
                    break;
                case 45:
                    partA = 129;
                    break;
                case 46:
                    partA = 149;
                    break;
                case 47:
                    partA = 175;
                    break;
                case 48:
                    partA = 78;
                    break;
                case 49:
                    partA = 18;
                    break;
                case 50:
                    partA = 247;
                    break;
                case 51:
                    partA = 249;
                    break;
                case 52:
                    partA = 173;
                    break;
                case 53:
                    partA = 115;
                    break;
                case 54:
                    partA = 213;
                    break;
                case 55:
                    partA = 28;
                    break;
                case 56:
                    partA = 131;
                    break;
                case 57:
                    partA = 51;
                    break;
                case 58:
                    partA = 39;
                    break;
                case 59:
                    partA = 132;
                    break;
                case 60:
                    partA = 166;
                    break;
                case 61:
                    partA = 120;
                    break;
                case 62:
                    partA = 79;
                    break;
                case 63:
                    partA = 221;
                    break;
                case 64:
                    partA = 229;
                    break;
                case 65:
                    partA = 193;
                    break;
                case 66:
                    partA = 156;
                    break;
                case 67:
                    partA = 227;
                    break;
                case 68:
                    partA = 27;
                    break;
                case 69:
                    partA = 91;
                    break;
                case 70:
                    partA = 219;
                    break;
                case 71:
                    partA = 5;
                    break;
                case 72:
                    partA = 110;
                    break;
                case 73:
                    partA = 203;
                    break;
                case 74:
                    partA = 147;
                    break;
                case 75:
                    partA = 230;
                    break;
                case 76:
                    partA = 152;
                    break;
                case 77:
                    partA = 1;
                    break;
                case 78:
                    partA = 148;
                    break;
                case 79:
                    partA = 57;
                    break;
                case 80:
                    partA = 140;
                    break;
                case 81:
                    partA = 125;
                    break;
                case 82:
                    partA = 82;
                    break;
                case 83:
                    partA = 122;
                    break;
                case 84:
                    partA = 246;
                    break;
                case 85:
                    partA = 154;
                    break;
                case 86:
                    partA = 34;
                    break;
                case 87:
                    partA = 235;
                    break;
                case 88:
                    partA = 233;
                    break;
                case 89:
                    partA = 114;
                    break;
                case 90:
                    partA = 76;
                    break;
                case 91:
                    partA = 73;
                    break;
                case 92:
                    partA = 159;
                    break;
                case 93:
                    partA = 126;
                    break;
                case 94:
                    partA = 90;
                    break;
                case 95:
                    partA = 161;
                    break;
                case 96:
                    partA = 234;
                    break;
                case 97:
                    partA = 150;
                    break;
                case 98:
                    partA = 201;
                    break;
                case 99:
                    partA = 228;
                    break;
                case 100:
                    partA = 245;
                    break;
                case 101:
                    partA = 146;
                    break;
                case 102:
                    partA = 7;
                    break;
                case 103:
                    partA = 180;
                    break;
                case 104:
                    partA = 108;
                    break;
                case 105:
                    partA = 77;
                    break;
                case 106:
                    partA = 218;
                    break;
                case 107:
                    partA = 187;
                    break;
                case 108:
                    partA = 157;
                    break;
                case 109:
                    partA = 237;
                    break;
                case 110:
                    partA = 211;
                    break;
                case 111:
                    partA = 113;
                    break;
                case 112:
                    partA = 50;
                    break;
                case 113:
                    partA = 105;
                    break;
                case 114:
                    partA = 61;
                    break;
                case 115:
                    partA = 69;
                    break;
                case 116:
                    partA = 6;
                    break;
                case 117:
                    partA = 70;
                    break;
                case 118:
                    partA = 107;
                    break;
                case 119:
                    partA = 44;
                    break;
                case 120:
                    partA = 238;
                    break;
                case 121:
                    partA = 192;
                    break;
                case 122:
                    partA = 102;
                    break;
                case 123:
                    partA = 87;
                    break;
                case 124:
                    partA = 8;
                    break;
                case 125:
                    partA = 74;
                    break;
                case 126:
                    partA = 2;
                    break;
                case 127:
                    partA = 116;
                    break;
                case 128:
                    partA = 23;
                    break;
                case 129:
                    partA = 56;
                    break;
                case 130:
                    partA = 66;
                    break;
                case 131:
                    partA = 60;
                    break;
                case 132:
                    partA = 106;
                    break;
                case 133:
                    partA = 209;
                    break;
                case 134:
                    partA = 94;
                    break;
                case 135:
                    partA = 11;
                    break;
                case 136:
                    partA = 59;
                    break;
                case 137:
                    partA = 183;
                    break;
                case 138:
                    partA = 202;
                    break;
                case 139:
                    partA = 210;
                    break;
                case 140:
                    partA = 30;
                    break;
                case 141:
                    partA = 99;
                    break;
                case 142:
                    partA = 65;
                    break;
                case 143:
                    partA = 244;
                    break;
                case 144:
                    partA = 205;
                    break;
                case 145:
                    partA = 133;
                    break;
                case 146:
                    partA = 16;
                    break;
                case 147:
                    partA = 13;
                    break;
                case 148:
                    partA = 243;
                    break;
                case 149:
                    partA = 4;
                    break;
                case 150:
                    partA = 121;
                    break;
                case 151:
                    partA = 98;
                    break;
                case 152:
                    partA = 22;
                    break;
                case 153:
                    partA = 67;
                    break;
                case 154:
                    partA = 88;
                    break;
                case 155:
                    partA = 31;
                    break;
                case 156:
                    partA = 153;
                    break;
                case 157:
                    partA = 0;
                    break;
                case 158:
                    partA = 214;
                    break;
                case 159:
                    partA = 255;
                    break;
                case 160:
                    partA = 177;
                    break;
                case 161:
                    partA = 111;
                    break;
                case 162:
                    partA = 158;
                    break;
                case 163:
                    partA = 217;
                    break;
                case 164:
                    partA = 137;
                    break;
                case 165:
                    partA = 36;
                    break;
                case 166:
                    partA = 242;
                    break;
                case 167:
                    partA = 136;
                    break;
                case 168:
                    partA = 182;
                    break;
                case 169:
                    partA = 118;
                    break;
                case 170:
                    partA = 170;
                    break;
                case 171:
                    partA = 38;
                    break;
                case 172:
                    partA = 188;
                    break;
                case 173:
                    partA = 119;
                    break;
                case 174:
                    partA = 17;
                    break;
                case 175:
                    partA = 32;
                    break;
                case 176:
                    partA = 9;
                    break;
                case 177:
                    partA = 41;
                    break;
                case 178:
                    partA = 248;
                    break;
                case 179:
                    partA = 252;
                    break;
                case 180:
                    partA = 54;
                    break;
                case 181:
                    partA = 143;
                    break;
                case 182:
                    partA = 71;
                    break;
                case 183:
                    partA = 134;
                    break;
                case 184:
                    partA = 100;
                    break;
                case 185:
                    partA = 104;
                    break;
                case 186:
                    partA = 224;
                    break;
                case 187:
                    partA = 92;
                    break;
                case 188:
                    partA = 53;
                    break;
                case 189:
                    partA = 186;
                    break;
                case 190:
                    partA = 63;
                    break;
                case 191:
                    partA = 171;
                    break;
                case 192:
                    partA = 127;
                    break;
                case 193:
                    partA = 179;
                    break;
                case 194:
                    partA = 220;
                    break;
                case 195:
                    partA = 117;
                    break;
                case 196:
                    partA = 251;
                    break;
                case 197:
                    partA = 178;
                    break;
                case 198:
                    partA = 12;
                    break;
                case 199:
                    partA = 162;
                    break;
                case 200:
                    partA = 43;
                    break;
                case 201:
                    partA = 167;
                    break;
                case 202:
                    partA = 96;
                    break;
                case 203:
                    partA = 155;
                    break;
                case 204:
                    partA = 45;
                    break;
                case 205:
                    partA = 226;
                    break;
                case 206:
                    partA = 253;
                    break;
                case 207:
                    partA = 46;
                    break;
                case 208:
                    partA = 68;
                    break;
                case 209:
                    partA = 189;
                    break;
                case 210:
                    partA = 216;
                    break;
                case 211:
                    partA = 123;
                    break;
                case 212:
                    partA = 109;
                    break;
                case 213:
                    partA = 208;
                    break;
                case 214:
                    partA = 49;
                    break;
                case 215:
                    partA = 241;
                    break;
                case 216:
                    partA = 181;
                    break;
                case 217:
                    partA = 138;
                    break;
                case 218:
                    partA = 21;
                    break;
                case 219:
                    partA = 135;
                    break;
                case 220:
                    partA = 196;
                    break;
                case 221:
                    partA = 95;
                    break;
                case 222:
                    partA = 185;
                    break;
                case 223:
                    partA = 206;
                    break;
                case 224:
                    partA = 62;
                    break;
                case 225:
                    partA = 33;
                    break;
                case 226:
                    partA = 15;
                    break;
                case 227:
                    partA = 25;
                    break;
                case 228:
                    partA = 130;
                    break;
                case 229:
                    partA = 103;
                    break;
                case 230:
                    partA = 151;
                    break;
                case 231:
                    partA = 52;
                    break;
                case 232:
                    partA = 40;
                    break;
                case 233:
                    partA = 191;
                    break;
                case 234:
                    partA = 223;
                    break;
                case 235:
                    partA = 176;
                    break;
                case 236:
                    partA = 240;
                    break;
                case 237:
                    partA = 20;
                    break;
                case 238:
                    partA = 195;
                    break;
                case 239:
                    partA = 3;
                    break;
                case 240:
                    partA = 14;
                    break;
                case 241:
                    partA = 164;
                    break;
                case 242:
                    partA = 168;
                    break;
                case 243:
                    partA = 80;
                    break;
                case 244:
                    partA = 204;
                    break;
                case 245:
                    partA = 194;
                    break;
                case 246:
                    partA = 141;
                    break;
                case 247:
                    partA = 225;
                    break;
                case 248:
                    partA = 139;
                    break;
                case 249:
                    partA = 55;
                    break;
                case 250:
                    partA = 163;
                    break;
                case 251:
                    partA = 212;
                    break;
                case 252:
                    partA = 101;
                    break;
                case 253:
                    partA = 231;
                    break;
                case 254:
                    partA = 190;
                    break;
                default:
                    partA = 35;
                    break;
            }
            // The key material comes from the second and third arguments, so the same pool entry
            // decrypts correctly only with the pairing its call sites pass.
            int mixed = site2 ^ site3;
            // Each key byte is a byte of the mixed value minus partA, wrapped into 0 to 255: a low
            // byte of 16 with partA 20 gives -4, then 252.
            int keyLow = (mixed & 0xFF) - partA;
            if (keyLow < 0) {
                keyLow += 256;
            }
            // The high key uses bits 8 to 15 of the mixed value, wrapped the same way.
            int keyHigh = ((mixed & 0xFFFF) >>> 8) - partA;
            if (keyHigh < 0) {
                keyHigh += 256;
            }
            // Even positions use the low key and odd positions the high key, each evolving
            // independently.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ keyLow);
                    // After each character the key is rotated right by three within eight bits and
                    // mixed with the decrypted character: a key of 0x01 rotates to 0x20 before the
                    // XOR. The next character's key therefore depends on all earlier plaintext at
                    // that parity.
                    keyLow = ((keyLow >>> 3 | keyLow << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ keyHigh);
                    keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ chars[i]) & 0xFF;
                }
            }
            // Interned so that repeated lookups and equal strings elsewhere share one instance.
            stringCache[idx] = new String(chars).intern();
        }
        return stringCache[idx];
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so a checked throwable escapes
        // without a throws clause; the RuntimeException return type only lets callers write throw
        // before the call, and the method never returns normally.
        throw (T) thrown;
    }

}
