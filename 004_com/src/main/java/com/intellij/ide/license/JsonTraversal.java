/*
 * Walks a JSON byte array with Jackson's streaming parser and reports objects, arrays and scalar
 * values to a JsonVisitor, which can skip a subtree or stop the walk. The object, field, value and
 * array walkers call each other recursively. Each call between walkers, each visitor event and
 * each error report goes through a Method obtained from ReflectionBridge.findMethod by a numeric
 * id and a 64-bit key, with the arguments built by packArguments. Each walker derives the keys it
 * hands down by XORing its own key with fixed constants, often splitting the result into an int
 * high half and a long low half, so the constants and argument orders must stay in step across
 * methods. The parser position is the shared state: a walker starts on its value's first token
 * and, on success, leaves the parser on the token after that value. A false result from an end or
 * scalar event raises SkipException, which parseInto catches, returning the visitor with what it
 * has gathered.
 */
package com.intellij.ide.license;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Walks a JSON document with Jackson and reports its events to a {@link JsonVisitor}.
 * Calls between the walkers go through reflective handles resolved from numeric keys.
 */
@ApiStatus.Internal
public final class JsonTraversal {
    /**
     * Masked string table built once by the static initializer and indexed by slot; decryptString
     * only reads it, decoding an entry when it is first asked for.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Lazy cache with one entry per ENCODED_STRINGS slot: an entry stays null until decryptString
     * first decodes that slot, and from then on the cached value is returned whatever salt and key
     * later calls pass.
     */
    private static final String[] DECODED_STRINGS;

    static {
        // Unpacks the encoded string table: chunks prefixed by their length, each xor-masked.
        String[] decoded = new String[2];
        // Next free slot in decoded; every chunk takes one slot, so the number of chunks must not
        // exceed the array length of 2.
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length is fixed at 17; every later chunk's length is read from the
        // char that precedes it in packed.
        char chunkLength = '\u0011';
        // Starting at -1 lets the pre-increment inside substring give 0 for the first chunk;
        // later, offset lands on a length char and the pre-increment steps over it. Trace: the
        // first chunk spans 0 to 16, offset becomes 17, the char at 17 gives the next length L,
        // and the next chunk spans 18 to 17 + L.
        int offset = -1;
        while (true) {
            char[] chars = packed.substring(++offset, offset + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask depends only on the position within the chunk and repeats every 7
                // chars, so the same position pattern restarts for each chunk.
                switch (j % 7) {
                    case 0:
                        mask = 34;
                        break;
                    case 1:
                        mask = 116;
                        break;
                    case 2:
                        mask = 98;
                        break;
                    case 3:
                        mask = 21;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 58;
                        break;
                }
                // Each char is XORed with 32 ^ mask. For j = 8, 8 % 7 = 1 picks 116, and the char
                // is XORed with 32 ^ 116 = 84.
                chars[j] = (char) (chars[j] ^ (32 ^ mask));
                j++;
            } while (j < chars.length);
            // Interning makes equal decoded strings share one instance.
            decoded[count++] = new String(chars).intern();
            // Moves offset to the char after the chunk; while that position is still inside packed
            // it holds the next chunk's length, otherwise the table is complete.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        ENCODED_STRINGS = decoded;
        // Sized to match ENCODED_STRINGS, so a slot index that is valid for one table is valid for
        // the other.
        DECODED_STRINGS = new String[2];
    }

    /**
     * Public entry that forwards the bytes and consumer to a method looked up by a fixed id and
     * the call key, and returns that method's result unchanged.
     */
    public static Object walk(byte[] buffer, int cycleDetectionEnabled, long flags, ClassRef consumer) throws Throwable {
        // the int and long parameters together form the call key
        long key = (long) cycleDetectionEnabled << 32 | flags << 32 >>> 32;
        // The callee's key is the call key XORed with a constant, split below into an int high
        // half and a long low half; a callee that rebuilds it as (long) hi << 32 | lo << 32 >>> 32
        // gets the same 64 bits back.
        long decryptKey = key ^ 0x19e972ec5dcL;
        // Arguments are packed as (bytes, int half, consumer, null, long half); the reflected
        // method's parameter list has to accept them in this order and with these types.
        Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(buffer, (int) (decryptKey >>> 32), consumer, null, decryptKey << 32 >>> 32);
        // The lookup is given the call key itself, while the callee gets the XORed copy built
        // above.
        Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(9108096788086443637L, key);
        try {
            return m1.invoke(null, args);
        } catch (InvocationTargetException ex) {
            // Unwrapping InvocationTargetException passes on the callee's own exception, so
            // callers see a SkipException or parser error as they would from a direct call; every
            // reflective call in the class does the same.
            throw ex.getTargetException();
        }
    }

    /**
     * Parses input and runs the root walk on visitor, then returns that same visitor so callers
     * can read what it collected; mixKey is the key for the lookup.
     */
    private static JsonVisitor parseInto(byte[] input, JsonVisitor visitor, long mixKey) throws Throwable {
        long decryptKey = mixKey ^ 0x3ec4cb71e674L;
        // try-with-resources closes the parser on every exit, including a SkipException, before
        // the catch below runs.
        try (JsonParser parser = new JsonFactory().createParser(input)) {
            // nextToken returns null when the input holds no tokens; then no walker runs and the
            // visitor is returned without any events.
            if (parser.nextToken() != null) {
                // These arguments line up with walkObject's parameters: a null name for the root
                // value, the parser on its first token, the int half of decryptKey, the visitor
                // and the long half.
                Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(null, parser, (int) (decryptKey >>> 32), visitor, decryptKey << 32 >>> 32);
                Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(8372641808600460093L, mixKey);
                try {
                    m1.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
        } catch (SkipException se) {
            // the visitor stopped the walk; it keeps what it collected
        }
        return visitor;
    }

    /**
     * Runs a walk with a ValueHolder built from targetKey and clazz, then reads one field of the
     * holder that the walk returns and casts it to String.
     */
    public static Object readStringField(byte[] buffer, int cycleDetectionEnabled, ClassRef clazz, String targetKey, long flags) throws Throwable {
        long mixKey = 0x4b7ae6cfc85bL;
        // High 32 bits come from the int and low 32 bits from the lower half of flags. The holder
        // gets key ^ one constant and the callee gets key ^ mixKey.
        long key = (long) cycleDetectionEnabled << 32 | flags << 32 >>> 32;
        // Arguments are in parseInto's order: bytes, the holder in the visitor position, then the
        // long key.
        Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(buffer, new ValueHolder(targetKey, clazz, key ^ 0x29917ec318e0L), key ^ mixKey);
        Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-4871310237865942976L, key);
        Object result;
        try {
            result = m1.invoke(null, args);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        // The cast expects the callee to return a ValueHolder, which parseInto does when handed
        // one; any other result throws ClassCastException.
        ValueHolder holder = (ValueHolder) result;
        // The field is looked up by id and key in the same way as the methods, and is read from
        // the returned holder.
        Field f1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findField(-4869950094524885877L, key);
        // A field value that is not a String throws ClassCastException; a null field yields null.
        return (String) f1.get(holder);
    }

    /**
     * Makes two reflective calls. The first receives the bytes and an ArgsHolder wrapping args,
     * targetInterface and a derived key, and returns an ArgsHolder; a second method is then
     * invoked with that holder as receiver.
     */
    public static Object invokeWithArgs(byte[] buffer, ClassRef targetInterface, long flags, ClassRef... args) throws Throwable {
        long mixKey = 0x282126bdf472L;
        long thisMixKey = 0x752f59666d48L;
        long targetMixKey = 0xcafe583e01L;
        // XORing flags with three separate constants gives three keys from one value: one for the
        // holder, one for the final call and one for the first call's trailing argument.
        long targetKey = flags ^ targetMixKey;
        long flagsLong = flags ^ mixKey;

        // targetKey reaches the holder split into its int high half and long low half, the same
        // split the walkers use.
        Object[] holderArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(buffer, new ArgsHolder(args, (int) (targetKey >>> 32), targetKey << 32 >>> 32, targetInterface), flags ^ thisMixKey);
        // Unlike walk, both lookups here use flags directly rather than a key packed with an int.
        Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(1834829203177948499L, flags);

        Object result;
        try {
            result = m1.invoke(null, holderArgs);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        // ClassCastException if the first call returns anything other than an ArgsHolder.
        ArgsHolder argsHolder = (ArgsHolder) result;

        // The final call's only arguments are the two halves of flagsLong.
        Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments((int) (flagsLong >>> 32), flagsLong << 32 >>> 32);
        Method m2 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(1835536016531938349L, flags);

        try {
            // argsHolder is passed as the receiver, and the result is returned as is.
            return m2.invoke(argsHolder, callArgs);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
    }

    // Walks an object value: announces it to the visitor, walks or skips its fields, then
    // announces its end and moves past END_OBJECT.
    private static void walkObject(String nameOrderHint, JsonParser parser, int cycleDetectionEnabled, final JsonVisitor visitor, long flags) throws IOException {
        try {
            // The int supplies the high 32 bits and the long's lower half supplies the low 32
            // bits; << 32 >>> 32 drops the long's upper half. Example: 1 and
            // 0xFFFF_0000_0000_0005L give 0x0000_0001_0000_0005.
            long key = (long) cycleDetectionEnabled << 32 | flags << 32 >>> 32;
            // Four derived keys, for the start event, the fields walk, the end event and
            // unexpected-token reports; each is the call key XORed with its own constant, so
            // changing one constant affects only that callee's key.
            long startKey = key ^ 0x647e146406a5L;
            long fieldsKey = key ^ 0x1bb4081d23d2L;
            long endKey = key ^ 0x1297e0fff3b7L;
            long tokenKey = key ^ 0x8332654c4d8L;

            JsonToken token = parser.currentToken();
            // Precondition: the current token is START_OBJECT. Otherwise the token and tokenKey go
            // to a report whose (token, long) order matches reportUnexpectedToken, and the method
            // returns without moving the parser if that report returns normally.
            if (token != JsonToken.START_OBJECT) {
                Object[] tokenArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(token, tokenKey);
                Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-7906275372434713477L, key);
                try {
                    m1.invoke(null, tokenArgs);
                    return;
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }

            // The start event gets the object's name (the name handed down, null at the root) and
            // a key; its boolean decides whether the fields are walked or skipped.
            Object[] startArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(nameOrderHint, startKey);
            Method m2 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-7907020498292757243L, key);
            boolean didVisit;
            try {
                didVisit = (boolean) m2.invoke(visitor, startArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            if (didVisit) {
                // Steps from START_OBJECT to the first FIELD_NAME, or straight to END_OBJECT for
                // {}, which is where walkFields expects to start.
                parser.nextToken();
                // The order (parser, int half, long half, visitor) matches walkFields.
                Object[] fieldArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(parser, (int) (fieldsKey >>> 32), fieldsKey << 32 >>> 32, visitor);
                Method m3 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-7906937961746774025L, key);
                try {
                    m3.invoke(null, fieldArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } else {
                // skipChildren leaves the parser on the matching END_OBJECT without reporting
                // anything inside, so the end event below still fires for a skipped object.
                parser.skipChildren();
            }

            token = parser.currentToken();
            // walkFields returns on END_OBJECT or END_ARRAY; only END_OBJECT closes this object,
            // so any other token falls through to the unexpected-token report.
            if (token == JsonToken.END_OBJECT) {
                // The end event gets the name plus the int and long halves of endKey.
                Object[] endArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(nameOrderHint, (int) (endKey >>> 32), endKey << 32 >>> 32);
                Method m4 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-7906333632821445476L, key);
                boolean didEnd;
                try {
                    didEnd = (boolean) m4.invoke(visitor, endArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // A false end result stops the whole walk: SkipException unwinds through every
                // walker to parseInto.
                if (!didEnd) throw new SkipException();

                // Trace for {"a":1}: start event, nextToken to FIELD_NAME, walkFields passes "a"
                // with the parser on VALUE_NUMBER_INT, the value walk visits "1" and moves to
                // END_OBJECT, walkFields returns, the end event fires, and this step moves to the
                // token after the object.
                parser.nextToken();
                return;
            }

            Object[] tokenArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(token, tokenKey);
            Method m5 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-7906275372434713477L, key);
            try {
                m5.invoke(null, tokenArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow passes any Throwable on unchanged, so checked exceptions from the reflective
            // targets leave through the IOException signature without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Walks the fields of the current object until its END_OBJECT (or an END_ARRAY) is current.
    private static void walkFields(JsonParser parser, int depth, long consumer, JsonVisitor visitor) throws IOException {
        try {
            final long mixKey1 = 0x13872e49e70aL;
            final long mixKey2 = 0x14f07531712fL;
            // Rebuilding the key from the two halves gives back exactly the fieldsKey that
            // walkObject split; for example, halves 0x1234 and 0x89ABCDEF give
            // 0x0000_1234_89AB_CDEF.
            long key = (long) depth << 32 | consumer << 32 >>> 32;
            // decryptKey goes to each field's value walk and decryptKey1 goes to unexpected-token
            // reports.
            long decryptKey = key ^ mixKey2;
            long decryptKey1 = key ^ mixKey1;

            // The loop keeps no position of its own: each value walk must leave the parser just
            // past its value, and that is how the next FIELD_NAME or the closing token becomes
            // current.
            while (true) {
                JsonToken token = parser.currentToken();
                if (token == JsonToken.FIELD_NAME) {
                    // The name is read before nextToken because afterwards the parser sits on the
                    // value's first token, which is where the value walk starts.
                    String name = parser.currentName();
                    parser.nextToken();

                    // The order (long key, name, parser, visitor) matches walkValue.
                    Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(decryptKey, name, parser, visitor);
                    Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-5650425293868015244L, key);

                    try {
                        m1.invoke(null, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } else if (token == JsonToken.END_OBJECT) {
                    return;
                } else if (token == JsonToken.END_ARRAY) {
                    // END_ARRAY also ends the loop; walkObject then sees a token other than
                    // END_OBJECT and reports it.
                    return;
                } else {
                    // Any other token goes to the unexpected-token report as (token, key), the
                    // shape of reportUnexpectedToken.
                    Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(token, decryptKey1);
                    Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-5650504861351856215L, key);

                    try {
                        m1.invoke(null, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Walks the value at the current token: scalars go straight to the visitor, objects and
    // arrays to their walkers, anything else is reported as unexpected.
    private static void walkValue(long mixKey, String key, JsonParser parser, JsonVisitor visitor) throws IOException {
        try {
            // decryptKey is for objects (split into halves), decryptKey1 for scalar events and
            // decryptKey2 for arrays.
            long decryptKey = mixKey ^ 0xf447d2c52fdL;
            long decryptKey1 = mixKey ^ 0x56f0949ada2eL;
            long decryptKey2 = mixKey ^ 0x46bc5a6d7309L;

            JsonToken token = parser.currentToken();

            // isScalarValue is true for strings, numbers, booleans and null, and each of these
            // reaches the visitor as text.
            if (token.isScalarValue()) {
                // The visitor gets (name, key, text). getText gives the token's text, so a number
                // written 1.50 arrives as "1.50" and a JSON null arrives as "null".
                Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(key, decryptKey1, parser.getText());
                Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-4559613594383550939L, mixKey);

                boolean didVisit;
                try {
                    didVisit = (boolean) m1.invoke(visitor, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // A false scalar result stops the whole walk through SkipException, whereas a
                // false start event only skips that subtree.
                if (!didVisit) throw new SkipException();

                // Advancing past the scalar keeps the rule that every value walk leaves the parser
                // on the token after its value.
                parser.nextToken();
                return;
            }

            if (token == JsonToken.START_OBJECT) {
                // These arguments match walkObject's parameters. walkObject makes the move past
                // END_OBJECT itself, so this branch returns without advancing.
                Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(key, parser, (int) (decryptKey >>> 32), visitor, decryptKey << 32 >>> 32);
                Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-4559708951957250124L, mixKey);

                try {
                    m1.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                return;
            }

            if (token == JsonToken.START_ARRAY) {
                // Hands decryptKey2 to the array walk, which XORs it with the same constant again,
                // so the array's elements are walked with this call's mixKey: M ^ C ^ C = M.
                Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(key, parser, decryptKey2, visitor);
                Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-4559546256743967100L, mixKey);

                try {
                    m1.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                return;
            }

            // Tokens left over, such as FIELD_NAME, END_OBJECT or END_ARRAY, produce a message
            // made of a string-table prefix followed by the token name; the single String argument
            // matches fail.
            Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(decryptString(1752668040 - 16292, -1752668040 - -(char) -31059, (int) mixKey) + token.name());
            Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-4559483691295035431L, mixKey);

            try {
                m1.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Walks an array value: announces it to the visitor, walks or skips its elements, then
    // announces its end and moves past END_ARRAY.
    private static void walkArray(String depth, JsonParser parser, long mixKey, JsonVisitor visitor) throws IOException {
        try {
            // decryptKey is for the end event, decryptKey1 for unexpected-token reports,
            // decryptKey2 for elements and decryptKey3 for the start event; the String depth is
            // the name the array appears under and goes to both events.
            long decryptKey = mixKey ^ 0x6b34879e1b51L;
            long decryptKey1 = mixKey ^ 0x41cb0115e52cL;
            long decryptKey2 = mixKey ^ 0x46bc5a6d7309L;
            long decryptKey3 = mixKey ^ 0x9604fd4d252L;

            JsonToken elementToken = parser.currentToken();

            // Precondition: the current token is START_ARRAY, checked and reported in the same way
            // as in walkObject.
            if (elementToken != JsonToken.START_ARRAY) {
                Object[] tokenArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(elementToken, decryptKey1);
                Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-5498035842207369841L, mixKey);

                try {
                    m1.invoke(null, tokenArgs);
                    return;
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }

            // The array start event takes (int half, name, long half), an order that differs from
            // the object start event's (name, key).
            Object[] startArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments((int) (decryptKey3 >>> 32), depth, decryptKey3 << 32 >>> 32);
            Method m2 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-5497860206524487772L, mixKey);

            boolean didVisit;
            try {
                didVisit = (boolean) m2.invoke(visitor, startArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            if (didVisit) {
                // Steps into the array; for [] the next token is already END_ARRAY, so the loop
                // body never runs.
                parser.nextToken();
                // Each element walk gets a null name and must leave the parser past its element.
                // For [1,[2]], element 1 is visited and the parser moves to START_ARRAY; the
                // nested walk visits 2, fires its end event and steps past its END_ARRAY, leaving
                // this loop on the outer END_ARRAY.
                while (parser.currentToken() != JsonToken.END_ARRAY) {
                    Object[] elementArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(decryptKey2, null, parser, visitor);
                    Method m3 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-5497775370704690350L, mixKey);

                    try {
                        m3.invoke(null, elementArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } else {
                // As with objects, skipChildren stops on the matching END_ARRAY, so a skipped
                // array still gets its end event.
                parser.skipChildren();
            }

            elementToken = parser.currentToken();

            if (elementToken == JsonToken.END_ARRAY) {
                // The array end event gets the name and decryptKey, unsplit.
                Object[] endArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(depth, decryptKey);
                Method m4 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-5498229163993800081L, mixKey);

                boolean didEnd;
                try {
                    didEnd = (boolean) m4.invoke(visitor, endArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // A false end result stops the whole walk, as in walkObject.
                if (!didEnd) throw new SkipException();

                // Moves past END_ARRAY so the caller's loop sees the next field or element.
                parser.nextToken();
                return;
            }

            Object[] tokenArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(elementToken, decryptKey1);
            Method m5 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(-5498035842207369841L, mixKey);

            try {
                m5.invoke(null, tokenArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void reportUnexpectedToken(JsonToken token, long mixKey) throws IOException {
        try {
            // The enum name is appended to a string-table prefix, giving for example the prefix
            // followed by END_ARRAY.
            String name = token.name();
            Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.packArguments(decryptString(856673520 - 2864, 856673520 - 10275, (int) mixKey) + name);
            // The looked-up method takes the single String message, the shape of fail.
            Method m1 = com.jetbrains.codeWithMe.model.ReflectionBridge.findMethod(6240989396449147388L, mixKey);
            try {
                m1.invoke(null, args);
                // This return is reached only if the looked-up method returns instead of throwing.
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void fail(String message) throws IOException {
        // Never returns normally: it always throws a JsonWalkException carrying the message.
        throw new JsonWalkException(message);
    }

    private static String decryptString(int slot, int salt, int key) {
        // The caller's slot argument is folded with key and a constant before use, and only the
        // low 16 bits of the result select the table entry.
        slot=slot^key^0xFFFF93D4;
        // The decode runs only on the first request for a slot; later requests return the cached
        // string directly.
        if (DECODED_STRINGS[slot & 0xFFFF] == null) {
            char[] arr = ENCODED_STRINGS[slot & 0xFFFF].toCharArray();
            int seed;
            // The low byte of the first masked char picks a seed from this fixed 256-entry table;
            // that char is itself decoded in the loop below.
            switch (arr[0] & 0xFF) {
                case 0:
                    seed=178;
                    break;
                case 1:
                    seed=19;
                    break;
                case 2:
                    seed=119;
                    break;
                case 3:
                    seed=20;
                    break;
                case 4:
                    seed=147;
                    break;
                case 5:
                    seed=242;
                    break;
                case 6:
                    seed=0;
                    break;
                case 7:
                    seed=22;
                    break;
                case 8:
                    seed=61;
                    break;
                case 9:
                    seed=107;
                    break;
                case 10:
                    seed=51;
                    break;
                case 11:
                    seed=9;
                    break;
                case 12:
                    seed=248;
                    break;
                case 13:
                    seed=168;
                    break;
                case 14:
                    seed=233;
                    break;
                case 15:
                    seed=88;
                    break;
                case 16:
                    seed=69;
                    break;
                case 17:
                    seed=149;
                    break;
                case 18:
                    seed=93;
                    break;
                case 19:
                    seed=5;
                    break;
                case 20:
                    seed=54;
                    break;
                case 21:
                    seed=236;
                    break;
                case 22:
                    seed=166;
                    break;
                case 23:
                    seed=239;
                    break;
                case 24:
                    seed=63;
                    break;
                case 25:
                    seed=245;
                    break;
                case 26:
                    seed=100;
                    break;
                case 27:
                    seed=3;
                    break;
                case 28:
                    seed=228;
                    break;
                case 29:
                    seed=49;
                    break;
                case 30:
                    seed=24;
                    break;
                case 31:
                    seed=126;
                    break;
                case 32:
                    seed=37;
                    break;
                case 33:
                    seed=26;
                    break;
                case 34:
                    seed=146;
                    break;
                case 35:
                    seed=140;
                    break;
                case 36:
                    seed=244;
                    break;
                case 37:
                    seed=106;
                    break;
                case 38:
                    seed=139;
                    break;
                case 39:
                    seed=99;
                    break;
                case 40:
                    seed=165;
                    break;
                case 41:
                    seed=203;
                    break;
                case 42:
                    seed=132;
                    break;
                case 43:
                    seed=133;
                    break;
                case 44:
                    seed=247;
                    break;
                case 45:
                    seed=55;
                    break;
                case 46:
                    seed=186;
                    break;
                case 47:
                    seed=52;
                    break;
                case 48:
                    seed=118;
                    break;
                case 49:
                    seed=180;
                    break;
                case 50:
                    seed=58;
                    break;
                case 51:
                    seed=115;
                    break;
                case 52:
                    seed=94;
                    break;
                case 53:
                    seed=36;
                    break;
                case 54:
                    seed=197;
                    break;
                case 55:
                    seed=70;
                    break;
                case 56:
                    seed=13;
                    break;
                case 57:
                    seed=234;
                    break;
                case 58:
                    seed=254;
                    break;
                case 59:
                    seed=74;
                    break;
                case 60:
                    seed=187;
                    break;
                case 61:
                    seed=120;
                    break;
                case 62:
                    seed=6;
                    break;
                case 63:
                    seed=250;
                    break;
                case 64:
                    seed=252;
                    break;
                case 65:
                    seed=53;
                    break;
                case 66:
                    seed=235;
                    break;
                case 67:
                    seed=72;
                    break;
                case 68:
                    seed=196;
                    break;
                case 69:
                    seed=189;
                    break;
                case 70:
                    seed=213;
                    break;
                case 71:
                    seed=113;
                    break;
                case 72:
                    seed=202;
                    break;
                case 73:
                    seed=173;
                    break;
                case 74:
                    seed=62;
                    break;
                case 75:
                    seed=200;
                    break;
                case 76:
                    seed=4;
                    break;
                case 77:
                    seed=110;
                    break;
                case 78:
                    seed=2;
                    break;
                case 79:
                    seed=153;
                    break;
                case 80:
                    seed=214;
                    break;
                case 81:
                    seed=71;
                    break;
                case 82:
                    seed=222;
                    break;
                case 83:
                    seed=246;
                    break;
                case 84:
                    seed=144;
                    break;
                case 85:
                    seed=85;
                    break;
                case 86:
                    seed=21;
                    break;
                case 87:
                    seed=156;
                    break;
                case 88:
                    seed=60;
                    break;
                case 89:
                    seed=116;
                    break;
                case 90:
                    seed=210;
                    break;
                case 91:
                    seed=11;
                    break;
                case 92:
                    seed=102;
                    break;
                case 93:
                    seed=193;
                    break;
                case 94:
                    seed=33;
                    break;
                case 95:
                    seed=253;
                    break;
                case 96:
                    seed=157;
                    break;
                case 97:
                    seed=122;
                    break;
                case 98:
                    seed=117;
                    break;
                case 99:
                    seed=89;
                    break;
                case 100:
                    seed=151;
                    break;
                case 101:
                    seed=241;
                    break;
                case 102:
                    seed=46;
                    break;
                case 103:
                    seed=135;
                    break;
                case 104:
                    seed=104;
                    break;
                case 105:
                    seed=112;
                    break;
                case 106:
                    seed=90;
                    break;
                case 107:
                    seed=142;
                    break;
                case 108:
                    seed=12;
                    break;
                case 109:
                    seed=40;
                    break;
                case 110:
                    seed=14;
                    break;
                case 111:
                    seed=134;
                    break;
                case 112:
                    seed=80;
                    break;
                case 113:
                    seed=76;
                    break;
                case 114:
                    seed=237;
                    break;
                case 115:
                    seed=223;
                    break;
                case 116:
                    seed=73;
                    break;
                case 117:
                    seed=64;
                    break;
                case 118:
                    seed=150;
                    break;
                case 119:
                    seed=160;
                    break;
                case 120:
                    seed=67;
                    break;
                case 121:
                    seed=226;
                    break;
                case 122:
                    seed=232;
                    break;
                case 123:
                    seed=215;
                    break;
                case 124:
                    seed=238;
                    break;
                case 125:
                    seed=109;
                    break;
                case 126:
                    seed=82;
                    break;
                case 127:
                    seed=57;
                    break;
                case 128:
                    seed=221;
                    break;
                case 129:
                    seed=177;
                    break;
                case 130:
                    seed=30;
                    break;
                case 131:
                    seed=190;
                    break;
                case 132:
                    seed=251;
                    break;
                case 133:
                    seed=194;
                    break;
                case 134:
                    seed=86;
                    break;
                case 135:
                    seed=8;
                    break;
                case 136:
                    seed=231;
                    break;
                case 137:
                    seed=1;
                    break;
                case 138:
                    seed=114;
                    break;
                case 139:
                    seed=181;
                    break;
                case 140:
                    seed=48;
                    break;
                case 141:
                    seed=240;
                    break;
                case 142:
                    seed=154;
                    break;
                case 143:
                    seed=230;
                    break;
                case 144:
                    seed=169;
                    break;
                case 145:
                    seed=199;
                    break;
                case 146:
                    seed=44;
                    break;
                case 147:
                    seed=159;
                    break;
                case 148:
                    seed=28;
                    break;
                case 149:
                    seed=105;
                    break;
                case 150:
                    seed=162;
                    break;
                case 151:
                    seed=25;
                    break;
                case 152:
                    seed=81;
                    break;
                case 153:
                    seed=75;
                    break;
                case 154:
                    seed=141;
                    break;
                case 155:
                    seed=217;
                    break;
                case 156:
                    seed=216;
                    break;
                case 157:
                    seed=148;
                    break;
                case 158:
                    seed=10;
                    break;
                case 159:
                    seed=65;
                    break;
                case 160:
                    seed=95;
                    break;
                case 161:
                    seed=130;
                    break;
                case 162:
                    seed=77;
                    break;
                case 163:
                    seed=138;
                    break;
                case 164:
                    seed=185;
                    break;
                case 165:
                    seed=34;
                    break;
                case 166:
                    seed=191;
                    break;
                case 167:
                    seed=205;
                    break;
                case 168:
                    seed=212;
                    break;
                case 169:
                    seed=50;
                    break;
                case 170:
                    seed=184;
                    break;
                case 171:
                    seed=103;
                    break;
                case 172:
                    seed=219;
                    break;
                case 173:
                    seed=121;
                    break;
                case 174:
                    seed=207;
                    break;
                case 175:
                    seed=163;
                    break;
                case 176:
                    seed=68;
                    break;
                case 177:
                    seed=209;
                    break;
                case 178:
                    seed=131;
                    break;
                case 179:
                    seed=164;
                    break;
                case 180:
                    seed=155;
                    break;
                case 181:
                    seed=79;
                    break;
                case 182:
                    seed=183;
                    break;
                case 183:
                    seed=127;
                    break;
                case 184:
                    seed=101;
                    break;
                case 185:
                    seed=16;
                    break;
                case 186:
                    seed=123;
                    break;
                case 187:
                    seed=29;
                    break;
                case 188:
                    seed=31;
                    break;
                case 189:
                    seed=176;
                    break;
                case 190:
                    seed=39;
                    break;
                case 191:
                    seed=66;
                    break;
                case 192:
                    seed=96;
                    break;
                case 193:
                    seed=45;
                    break;
                case 194:
                    seed=128;
                    break;
                case 195:
                    seed=27;
                    break;
                case 196:
                    seed=35;
                    break;
                case 197:
                    seed=98;
                    break;
                case 198:
                    seed=204;
                    break;
                case 199:
                    seed=201;
                    break;
                case 200:
                    seed=161;
                    break;
                case 201:
                    seed=136;
                    break;
                case 202:
                    seed=87;
                    break;
                case 203:
                    seed=255;
                    break;
                case 204:
                    seed=188;
                    break;
                case 205:
                    seed=171;
                    break;
                case 206:
                    seed=143;
                    break;
                case 207:
                    seed=92;
                    break;
                case 208:
                    seed=125;
                    break;
                case 209:
                    seed=41;
                    break;
                case 210:
                    seed=211;
                    break;
                case 211:
                    seed=224;
                    break;
                case 212:
                    seed=182;
                    break;
                case 213:
                    seed=195;
                    break;
                case 214:
                    seed=175;
                    break;
                case 215:
                    seed=15;
                    break;
                case 216:
                    seed=111;
                    break;
                case 217:
                    seed=225;
                    break;
                case 218:
                    seed=42;
                    break;
                case 219:
                    seed=243;
                    break;
                case 220:
                    seed=174;
                    break;
                case 221:
                    seed=43;
                    break;
                case 222:
                    seed=198;
                    break;
                case 223:
                    seed=78;
                    break;
                case 224:
                    seed=206;
                    break;
                case 225:
                    seed=32;
                    break;
                case 226:
                    seed=170;
                    break;
                case 227:
                    seed=129;
                    break;
                case 228:
                    seed=208;
                    break;
                case 229:
                    seed=17;
                    break;
                case 230:
                    seed=47;
                    break;
                case 231:
                    seed=137;
                    break;
                case 232:
                    seed=7;
                    break;
                case 233:
                    seed=172;
                    break;
                case 234:
                    seed=108;
                    break;
                case 235:
                    seed=227;
                    break;
                case 236:
                    seed=56;
                    break;
                case 237:
                    seed=249;
                    break;
                case 238:
                    seed=97;
                    break;
                case 239:
                    seed=167;
                    break;
                case 240:
                    seed=192;
                    break;
                case 241:
                    seed=84;
                    break;
                case 242:
                    seed=218;
                    break;
                case 243:
                    seed=23;
                    break;
                case 244:
                    seed=18;
                    break;
                case 245:
                    seed=158;
                    break;
                case 246:
                    seed=220;
                    break;
                case 247:
                    seed=179;
                    break;
                case 248:
                    seed=145;
                    break;
                case 249:
                    seed=38;
                    break;
                case 250:
                    seed=229;
                    break;
                case 251:
                    seed=124;
                    break;
                case 252:
                    seed=152;
                    break;
                case 253:
                    seed=83;
                    break;
                case 254:
                    seed=59;
                    break;
                default: seed=91;
            }

            int length = arr.length;
            // The starting keys are the low and high bytes of salt ^ key minus the seed, modulo
            // 256: a low byte of 0x10 with seed 0x30 gives -0x20, which is corrected to 0xE0.
            int low = ((salt ^ key) & 0xff) - seed;
            if (low<0) low+=0x100;
            int high = (((salt ^ key) & 0xffff) >>> 8) - seed;
            if (high<0) high+=0x100;
            // even and odd positions use separate rolling keys
            for (int j = 0; j < length; j++) {
                if (j%2==0) {
                    arr[j]^=low;
                    // After each char, the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char: a key of 0x01 rotates to 0x20, and with a decoded 0x41
                    // becomes 0x61.
                    low=((low>>>3|low<<5)^arr[j])&0xff;
                } else {
                    arr[j]^=high;
                    high=((high>>>3|high<<5)^arr[j])&0xff;
                }
            }

            // Interned and stored in the cache, so each slot is decoded at most once per table
            // fill.
            DECODED_STRINGS[slot & 0xFFFF] = new String(arr).intern();
        }
        return DECODED_STRINGS[slot & 0xFFFF];
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same throwable object is thrown whether it
        // is checked or not. At the call sites T is inferred as RuntimeException, so callers need
        // not declare it, and the RuntimeException return type lets them write throw rethrow(...).
        throw (T) thrown;
    }

}
