/*
 * Forwards calls on the h interface to receivers and methods looked up at run time. Each
 * forwarding method reads a receiver by calling get on what a.c returns, takes a Method from a.d
 * and an argument array from a.a, and invokes it, keyed by long constants together with the
 * caller's id. InvocationTargetException is unwrapped, and any throwable is rethrown unchecked
 * through sneakyThrow, so callers see the invoked method's own exception. A static int array set
 * through setState is shared by all instances; when it is non-null, currentActionEvent, resolveW
 * and fail take other branches. Message text comes from a small table unpacked in the static
 * initializer and decoded lazily by decode.
 */
package com.intellij.ide.I.m.I.s;

import com.intellij.ide.I.m.E;
import com.intellij.ide.I.m.I.Z;
import com.intellij.ide.I.m.I.h;
import com.intellij.ide.I.m.I.sA;
import com.intellij.ide.I.m.I.sN;
import com.intellij.ide.I.m.I.sX;
import com.intellij.ide.I.m.I.sk;
import com.intellij.ide.I.m.I.sx;
import com.intellij.ide.I.m.I.sy;
import com.intellij.ide.I.m.I.z;
import com.jetbrains.codeWithMe.model.a;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base that holds one wrapped object bounded by h and itself implements h, so a subclass
 * instance can be used wherever an h is expected.
 */
public abstract class s<M extends h> implements h {
    /**
     * Set once by the constructor and never reassigned here.
     */
    protected final M target;
    // Null unless set through setState; a non-null value changes the lookup paths below.
    private static int[] state;
    /**
     * Packed table built by the static initializer; decode reads encoded[slot] only while
     * decoded[slot] is still null.
     */
    private static final String[] encoded;
    /**
     * Lazily filled cache parallel to encoded and of the same size, four; decode stores each
     * interned result here and returns it on later calls.
     */
    private static final String[] decoded;

    // Unpacks the encoded string table used by decode.
    static {
        // Fixed capacity of four; count advances once per unpacked chunk over both passes, so the
        // passes together must yield no more than four chunks.
        String[] strings = new String[4];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        // Each chunk's length is held as a char: the first one is given here, and later ones are
        // read from the blob at the position just after the previous chunk.
        char chunkLength = '*';
        // Starts the shared state as null, so the default branches of the other methods apply
        // until setState is given an array.
        setState(null);
        // XOR key for the first pass; the second pass switches it to 12.
        int key = 40;
        boolean lastBlob = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats with period seven over a chunk's characters, and each character
                // is XORed with key ^ mask, so positions 0 and 7 of a chunk get the same mask.
                switch (index % 7) {
                    case 0: mask = 58; break;
                    case 1: mask = 24; break;
                    case 2: mask = 5; break;
                    case 3: mask = 87; break;
                    case 4: mask = 82; break;
                    case 5: mask = 125; break;
                    default: mask = 112; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal unpacked chunks share one String instance.
            strings[count++] = new String(chars).intern();
            // After skipping past the chunk, a position still inside the blob holds the next
            // chunk's length; otherwise the current blob is finished.
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            // The second blob is the last one; once it is exhausted the loop ends.
            if (lastBlob) {
                break;
            }
            // Resets for the second pass: a new blob, a first chunk length of nine, position -1 so
            // the increment at the loop head lands on 0, and key 12.
            blob = "";
            blobLength = ""
                    .length();
            chunkLength = '\t';
            pos = -1;
            key = 12;
            lastBlob = true;
        }
        // decoded is created with the same size as the table so that slot indices line up.
        encoded = strings;
        decoded = new String[4];
    }

    /**
     * Stores the wrapped object; the type parameter restricts it to implementations of h.
     */
    protected s(M target) {
        this.target = target;
    }

    /**
     * Calls get with this instance on what a.c returns for the hash and casts the value to h. A
     * failed cast or any error from the lookup is rethrown unchecked.
     */
    public h readTarget(long idHash) {
        try {
            return (h) a.c(-1618265461696726710L, idHash).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(long idHash) {
        // EventQueue.getCurrentEvent gives the AWT event currently being dispatched on the calling
        // thread, which may be null.
        int[] flags = getState();
        AWTEvent event = EventQueue.getCurrentEvent();
        // With no state set, anything other than an ActionEvent, including a null event, gives
        // null. With state set, the event is cast whatever its type.
        if (flags == null && !(event instanceof ActionEvent)) {
            return null;
        }
        return (ActionEvent) event;
    }

    @Override
    @NotNull
    public E s(long id) {
        try {
            // The receiver is read from this instance, while the argument array and the method are
            // both derived from the same id, so the id selects both what is called and with what.
            Object o = a.c(-2024947589091134683L, id).get(this);
            Object[] args = a.a(id);
            Method m = a.d(-1977594040755084722L, id);
            E result;
            // Unwrapping InvocationTargetException lets the invoked method's own exception reach
            // the caller instead of the reflective wrapper.
            try {
                result = (E) m.invoke(o, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            // For a non-negative id, a null result triggers a further static call with arguments
            // built from 0. If that call does not throw, the null result is still returned
            // afterwards.
            if (id >= 0L && result == null) {
                Object[] args0 = a.a(0);
                Method m0 = a.d(-2053060295082126039L, id);
                try {
                    m0.invoke(null, args0);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    protected com.intellij.ide.I.T.P resolveStatistic(long id) {
        try {
            // Only the argument array uses the id with fixed bits flipped; the field and method
            // lookups use the id itself.
            long key = id ^ 0x7fb12059cc4eL;
            // maps the ordinal of the kind to a case number
            int[] ordinals = (int[]) a.c(3444328777217435634L, id).get(null);
            Object[] args = a.a(key);
            Method m = a.d(3444408773104333671L, id);
            E kind;
            try {
                // The kind comes from a method invoked on this instance rather than on a
                // separately read receiver. A null kind fails at kind.ordinal() with a
                // NullPointerException, which is rethrown as it is.
                kind = (E) m.invoke(this, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            com.intellij.ide.I.T.P result;
            // Case numbers come from the array indexed by the ordinal, not from the ordinal
            // itself. For example, if ordinals[kind.ordinal()] is 2, the second static value is
            // read; an entry other than 1 or 2 throws MatchException.
            switch (ordinals[kind.ordinal()]) {
                case 1:
                    result = (com.intellij.ide.I.T.P) a.c(2924785770966181167L, id).get(null);
                    break;
                case 2:
                    result = (com.intellij.ide.I.T.P) a.c(2982673338029251082L, id).get(null);
                    break;
                default:
                    throw new MatchException(null, null);
            }
            // Only a strictly positive id triggers the follow-up static call on a null result,
            // unlike s(long), which also does so for 0.
            if (id > 0L && result == null) {
                Object[] args0 = a.a(1);
                Method m0 = a.d(3444250114920683879L, id);
                try {
                    m0.invoke(null, args0);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public com.intellij.ide.I.T.w invokeStatic(long idHash) {
        try {
            // The value read from this instance becomes an argument, not the receiver: the method
            // is invoked with a null receiver, so it has to be static.
            Object o = a.c(-2571383839551697776L, idHash).get(this);
            Object[] args = a.a(idHash ^ 0x2ce4e5593859L, o);
            Method m = a.d(-2562776004351383142L, idHash);
            try {
                return (com.intellij.ide.I.T.w) m.invoke(null, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    protected static com.intellij.ide.I.T.w resolveW(@Nullable long idHash, @Nullable h target) {
        try {
            // The hash with fixed bits flipped is split into halves for the reflective calls. For
            // example, mixed 0x0000000500000007 gives high 5 and low 7, because << 32 >>> 32
            // clears the upper half.
            long mixed = idHash ^ 0x903043200c0L;
            int high = (int) (mixed >>> 32);
            long low = mixed << 32 >>> 32;
            int[] flags = getState();
            // each step tests the type chosen by the step before it
            boolean matches = target instanceof com.intellij.ide.I.m.I.T;
            // With no shared state, the steps below may run. With state set, every step is
            // skipped, and only the T test above decides between null and the tail path at the
            // end.
            if (flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-1990279614987773842L, idHash).get(null);
                }
                matches = target instanceof com.intellij.ide.I.m.I.E;
            }
            // A step whose sign guard fails leaves matches unchanged, so the next step that runs
            // acts on the earlier type test. For example, with idHash 0 the step needing idHash >
            // 0 is skipped, and the step after it returns, for a w target, the same value the
            // skipped step reads.
            if (idHash >= 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-2112484606667925735L, idHash).get(null);
                }
                matches = target instanceof com.intellij.ide.I.m.I.w;
            }
            if (idHash > 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-2112352847132241742L, idHash).get(null);
                }
                matches = target instanceof z;
            }
            if (idHash >= 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-2112352847132241742L, idHash).get(null);
                }
                matches = target instanceof com.intellij.ide.I.m.I.D;
            }
            if (idHash >= 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-1990334269196967749L, idHash).get(null);
                }
                matches = target instanceof Z;
            }
            if (idHash > 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-2112454864415214654L, idHash).get(null);
                }
                matches = target instanceof sX;
            }
            if (idHash >= 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-1990180741874040437L, idHash).get(null);
                }
                matches = target instanceof sy;
            }
            if (idHash > 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-2074848315716590703L, idHash).get(null);
                }
                matches = target instanceof sk;
            }
            if (idHash > 0L && flags == null) {
                if (matches) {
                    return (com.intellij.ide.I.T.w) a.c(-2074848315716590703L, idHash).get(null);
                }
                matches = target instanceof sN;
            }
            // This result is not read from a static value. A static value and both halves go to a
            // method invoked on target, and that result, cast to h, is passed with idHash to a
            // static method whose return value is returned.
            if (idHash >= 0L && flags == null) {
                if (matches) {
                    Object[] args = a.a(a.c(-2155523783097518575L, idHash).get(null), high, low);
                    Method m = a.d(-2094025519048524852L, idHash);
                    Object p;
                    try {
                        p = m.invoke(target, args);
                    } catch (InvocationTargetException exception) {
                        throw exception.getTargetException();
                    }
                    Object[] args0 = a.a(idHash, (h) p);
                    Method m0 = a.d(-2002382018798382653L, idHash);
                    try {
                        return (com.intellij.ide.I.T.w) m0.invoke(null, args0);
                    } catch (InvocationTargetException exception) {
                        throw exception.getTargetException();
                    }
                }
                matches = target instanceof com.intellij.ide.I.m.I.x;
            }
            // This guard excludes only 0, so it also runs for negative hashes. For a negative
            // idHash, each earlier step after the first is skipped, so matches still holds the E
            // test here: an E target takes the reflective path, and any other target is returned
            // itself, cast.
            if (idHash != 0L && flags == null) {
                if (matches) {
                    Object[] args = a.a(a.c(-2041180890573102304L, idHash).get(null), high, low);
                    Method m = a.d(-2094025519048524852L, idHash);
                    Object p;
                    try {
                        p = m.invoke(target, args);
                    } catch (InvocationTargetException exception) {
                        throw exception.getTargetException();
                    }
                    Object[] args0 = a.a(idHash, (h) p);
                    Method m0 = a.d(-2002382018798382653L, idHash);
                    try {
                        return (com.intellij.ide.I.T.w) m0.invoke(null, args0);
                    } catch (InvocationTargetException exception) {
                        throw exception.getTargetException();
                    }
                }
                if (idHash < 0L) {
                    return (com.intellij.ide.I.T.w) (Object) target;
                }
                matches = target instanceof com.intellij.ide.I.m.I.a;
            }
            // Which type this tests depends on the path taken. With state set it is T; with idHash
            // 0 the step above is skipped and it is x; for positive hashes it is a. A false test
            // gives null.
            if (!matches) {
                return null;
            }
            // Same tail as the two reflective steps above, except for the static value passed
            // first.
            Object[] args = a.a(a.c(-2161361239946348075L, idHash).get(null), high, low);
            Method m = a.d(-2094025519048524852L, idHash);
            Object p;
            try {
                p = m.invoke(target, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            Object[] args0 = a.a(idHash, (h) p);
            Method m0 = a.d(-2002382018798382653L, idHash);
            try {
                return (com.intellij.ide.I.T.w) m0.invoke(null, args0);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void s(long idHash, sx container, Object listener) {
        try {
            // Pure forwarding: the receiver is read from this instance, the arguments are passed
            // through in order, and the invoked method's return value is discarded.
            Object o = a.c(141261633018171701L, idHash).get(this);
            Object[] args = a.a(idHash, container, listener);
            Method m = a.d(504675290100717730L, idHash);
            try {
                m.invoke(o, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object s(sx model, int listener, long container) {
        try {
            // Packs listener into the upper 32 bits and the low 32 bits of container into the
            // lower half. For example, listener 3 and container 0x100000009 give key
            // 0x0000000300000009, high 3 and low 9, so container's upper bits are dropped before
            // the call.
            long key = (long) listener << 32 | container << 32 >>> 32;
            int high = (int) (key >>> 32);
            long low = key << 32 >>> 32;
            Object o = a.c(-1960831780563160055L, key).get(this);
            // The halves recovered from the key are passed in place of the original int and long,
            // and the same key selects the receiver and the method.
            Object[] args = a.a(model, high, low);
            Method m = a.d(-2148058823197164788L, key);
            try {
                return m.invoke(o, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public sA s(int idHash, sx container, long listener, sx target, Function listener0) {
        try {
            // Same packing as the overload above, with idHash in the upper half and the low 32
            // bits of listener below. The halves take the original parameters' positions in the
            // argument array.
            long key = (long) idHash << 32 | listener << 32 >>> 32;
            int high = (int) (key >>> 32);
            long low = key << 32 >>> 32;
            Object o = a.c(5738120938130104161L, key).get(this);
            Object[] args = a.a(high, container, low, target, listener0);
            Method m = a.d(5748652270564388764L, key);
            try {
                return (sA) m.invoke(o, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public sA s(sx f, sx listener, sx container, long listener0, BiFunction target) {
        try {
            // The long parameter alone selects the receiver and the method; all five arguments are
            // passed through unchanged, and the result is cast to sA.
            Object o = a.c(7723892115379125232L, listener0).get(this);
            Object[] args = a.a(f, listener, container, listener0, target);
            Method m = a.d(7734396823413463843L, listener0);
            try {
                return (sA) m.invoke(o, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public sA s(sx f, Consumer c0, long container) {
        try {
            // The long parameter selects both lookups and is also passed on as the last argument,
            // after f and the consumer.
            Object o = a.c(2561915119936910157L, container).get(this);
            Object[] args = a.a(f, c0, container);
            Method m = a.d(2699754488223829761L, container);
            try {
                return (sA) m.invoke(o, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public sA s(sx f0, sx listener, Consumer container, long f1) {
        try {
            // Like the overload above, with two sx values ahead of the consumer; f1 selects both
            // lookups and is passed on last.
            Object o = a.c(-4612654882760872132L, f1).get(this);
            Object[] args = a.a(f0, listener, container, f1);
            Method m = a.d(-5046040682305406547L, f1);
            try {
                return (sA) m.invoke(o, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds a message from the encoded strings and throws it.
    private static void fail(int rpcModelFacetErrorCode) {
        long key = 53649457962218L;
        // Only the shared state changes the message shape: when it is set, the switch is skipped
        // and the second format argument stays null.
        int[] flags = getState();
        // The first argument and key choose the table slot; the second argument is combined with
        // key to seed the character keys.
        String format = decode(-1021428510 - 26634, 1021428510 + 15687, (int) key);
        Object[] args = new Object[2];
        args[0] = decode(-1021428510 - 26633, -1021428510 + -(char) -23005, (int) key);
        if (flags == null) {
            // Code 1 selects one second argument; every other code, including 0 and negatives,
            // selects the other.
            switch (rpcModelFacetErrorCode) {
                case 1:
                    args[1] = decode(-1021428510 - 26631, 1021428510 + (char) -26703, (int) key);
                    break;
                default:
                    args[1] = decode(-1021428510 - 26632, 1021428510 + (char) -28217, (int) key);
                    break;
            }
        }
        // The exception is thrown on every path, so this method never returns normally.
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * Replaces the array shared by every instance and read by the methods above; passing null
     * restores their default branches. The reference is stored as given, without a copy.
     */
    public static void setState(int[] state) {
        s.state = state;
    }

    /**
     * Returns the shared array itself, so changes to its elements are visible to every caller.
     */
    public static int[] getState() {
        return state;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decode(int index, int seed, int key) {
        // The slot is the low 16 bits of index ^ key ^ 0xffff8832. It has to fall within the
        // four-entry table, or the array access throws.
        int slot = (index ^ key ^ 0xffff8832) & 0xffff;
        // A cached entry is returned directly, so seed only affects the first decoding of a slot.
        if (decoded[slot] == null) {
            char[] chars = encoded[slot].toCharArray();
            int shift;
            // The low byte of the first stored character selects one of 256 shift values from the
            // table below.
            switch (chars[0] & 0xff) {
                case 0: shift = 223; break;
                case 1: shift = 100; break;
                case 2: shift = 140; break;
                case 3: shift = 180; break;
                case 4: shift = 254; break;
                case 5: shift = 102; break;
                case 6: shift = 55; break;
                case 7: shift = 201; break;
                case 8: shift = 131; break;
                case 9: shift = 101; break;
                case 10: shift = 242; break;
                case 11: shift = 145; break;
                case 12: shift = 111; break;
                case 13: shift = 149; break;
                case 14: shift = 166; break;
                case 15: shift = 241; break;
                case 16: shift = 173; break;
                case 17: shift = 16; break;
                case 18: shift = 12; break;
                case 19: shift = 103; break;
                case 20: shift = 197; break;
                case 21: shift = 43; break;
                case 22: shift = 108; break;
                case 23: shift = 147; break;
                case 24: shift = 78; break;
                case 25: shift = 109; break;
                case 26: shift = 33; break;
                case 27: shift = 235; break;
                case 28: shift = 3; break;
                case 29: shift = 9; break;
                case 30: shift = 27; break;
                case 31: shift = 179; break;
                case 32: shift = 42; break;
                case 33: shift = 204; break;
                case 34: shift = 66; break;
                case 35: shift = 162; break;
                case 36: shift = 0; break;
                case 37: shift = 18; break;
                case 38: shift = 15; break;
                case 39: shift = 198; break;
                case 40: shift = 244; break;
                case 41: shift = 255; break;
                case 42: shift = 114; break;
                case 43: shift = 98; break;
                case 44: shift = 135; break;
                case 45: shift = 24; break;
                case 46: shift = 52; break;
                case 47: shift = 76; break;
                case 48: shift = 186; break;
                case 49: shift = 152; break;
                case 50: shift = 175; break;
                case 51: shift = 224; break;
                case 52: shift = 236; break;
                case 53: shift = 129; break;
                case 54: shift = 130; break;
                case 55: shift = 20; break;
                case 56: shift = 6; break;
                case 57: shift = 231; break;
                case 58: shift = 30; break;
                case 59: shift = 250; break;
                case 60: shift = 77; break;
                case 61: shift = 119; break;
                case 62: shift = 81; break;
                case 63: shift = 122; break;
                case 64: shift = 99; break;
                case 65: shift = 154; break;
                case 66: shift = 212; break;
                case 67: shift = 90; break;
                case 68: shift = 118; break;
                case 69: shift = 213; break;
                case 70: shift = 39; break;
                case 71: shift = 61; break;
                case 72: shift = 123; break;
                case 73: shift = 94; break;
                case 74: shift = 17; break;
                case 75: shift = 234; break;
                case 76: shift = 214; break;
                case 77: shift = 58; break;
                case 78: shift = 230; break;
                case 79: shift = 21; break;
                case 80: shift = 200; break;
                case 81: shift = 8; break;
                case 82: shift = 155; break;
                case 83: shift = 40; break;
                case 84: shift = 56; break;
                case 85: shift = 167; break;
                case 86: shift = 11; break;
                case 87: shift = 75; break;
                case 88: shift = 249; break;
                case 89: shift = 91; break;
                case 90: shift = 96; break;
                case 91: shift = 232; break;
                case 92: shift = 189; break;
                case 93: shift = 218; break;
                case 94: shift = 14; break;
                case 95: shift = 38; break;
                case 96: shift = 121; break;
                case 97: shift = 202; break;
                case 98: shift = 157; break;
                case 99: shift = 83; break;
                case 100: shift = 215; break;
                case 101: shift = 82; break;
                case 102: shift = 239; break;
                case 103: shift = 23; break;
                case 104: shift = 134; break;
                case 105: shift = 142; break;
                case 106: shift = 47; break;
                case 107: shift = 246; break;
                case 108: shift = 245; break;
                case 109: shift = 72; break;
                case 110: shift = 199; break;
                case 111: shift = 225; break;
                case 112: shift = 153; break;
                case 113: shift = 35; break;
                case 114: shift = 206; break;
                case 115: shift = 79; break;
                case 116: shift = 41; break;
                case 117: shift = 26; break;
                case 118: shift = 165; break;
                case 119: shift = 68; break;
                case 120: shift = 87; break;
                case 121: shift = 168; break;
                case 122: shift = 59; break;
                case 123: shift = 229; break;
                case 124: shift = 178; break;
                case 125: shift = 160; break;
                case 126: shift = 60; break;
                case 127: shift = 136; break;
                case 128: shift = 159; break;
                case 129: shift = 50; break;
                case 130: shift = 210; break;
                case 131: shift = 65; break;
                case 132: shift = 92; break;
                case 133: shift = 67; break;
                case 134: shift = 192; break;
                case 135: shift = 211; break;
                case 136: shift = 106; break;
                case 137: shift = 172; break;
                case 138: shift = 144; break;
                case 139: shift = 32; break;
                case 140: shift = 208; break;
                case 141: shift = 124; break;
                case 142: shift = 125; break;
                case 143: shift = 219; break;
                case 144: shift = 216; break;
                case 145: shift = 19; break;
                case 146: shift = 196; break;
                case 147: shift = 217; break;
                case 148: shift = 36; break;
                case 149: shift = 110; break;
                case 150: shift = 169; break;
                case 151: shift = 10; break;
                case 152: shift = 184; break;
                case 153: shift = 174; break;
                case 154: shift = 156; break;
                case 155: shift = 161; break;
                case 156: shift = 37; break;
                case 157: shift = 63; break;
                case 158: shift = 191; break;
                case 159: shift = 233; break;
                case 160: shift = 29; break;
                case 161: shift = 150; break;
                case 162: shift = 71; break;
                case 163: shift = 53; break;
                case 164: shift = 117; break;
                case 165: shift = 194; break;
                case 166: shift = 176; break;
                case 167: shift = 54; break;
                case 168: shift = 126; break;
                case 169: shift = 226; break;
                case 170: shift = 113; break;
                case 171: shift = 51; break;
                case 172: shift = 151; break;
                case 173: shift = 64; break;
                case 174: shift = 31; break;
                case 175: shift = 248; break;
                case 176: shift = 49; break;
                case 177: shift = 88; break;
                case 178: shift = 45; break;
                case 179: shift = 146; break;
                case 180: shift = 247; break;
                case 181: shift = 70; break;
                case 182: shift = 203; break;
                case 183: shift = 105; break;
                case 184: shift = 133; break;
                case 185: shift = 2; break;
                case 186: shift = 205; break;
                case 187: shift = 115; break;
                case 188: shift = 74; break;
                case 189: shift = 181; break;
                case 190: shift = 141; break;
                case 191: shift = 195; break;
                case 192: shift = 190; break;
                case 193: shift = 1; break;
                case 194: shift = 220; break;
                case 195: shift = 228; break;
                case 196: shift = 44; break;
                case 197: shift = 28; break;
                case 198: shift = 89; break;
                case 199: shift = 107; break;
                case 200: shift = 227; break;
                case 201: shift = 97; break;
                case 202: shift = 73; break;
                case 203: shift = 209; break;
                case 204: shift = 4; break;
                case 205: shift = 7; break;
                case 206: shift = 187; break;
                case 207: shift = 25; break;
                case 208: shift = 185; break;
                case 209: shift = 183; break;
                case 210: shift = 5; break;
                case 211: shift = 57; break;
                case 212: shift = 171; break;
                case 213: shift = 48; break;
                case 214: shift = 132; break;
                case 215: shift = 95; break;
                case 216: shift = 85; break;
                case 217: shift = 86; break;
                case 218: shift = 128; break;
                case 219: shift = 158; break;
                case 220: shift = 170; break;
                case 221: shift = 188; break;
                case 222: shift = 143; break;
                case 223: shift = 221; break;
                case 224: shift = 193; break;
                case 225: shift = 164; break;
                case 226: shift = 252; break;
                case 227: shift = 139; break;
                case 228: shift = 34; break;
                case 229: shift = 93; break;
                case 230: shift = 62; break;
                case 231: shift = 240; break;
                case 232: shift = 112; break;
                case 233: shift = 238; break;
                case 234: shift = 163; break;
                case 235: shift = 13; break;
                case 236: shift = 22; break;
                case 237: shift = 243; break;
                case 238: shift = 120; break;
                case 239: shift = 80; break;
                case 240: shift = 253; break;
                case 241: shift = 69; break;
                case 242: shift = 148; break;
                case 243: shift = 251; break;
                case 244: shift = 46; break;
                case 245: shift = 138; break;
                case 246: shift = 127; break;
                case 247: shift = 222; break;
                case 248: shift = 104; break;
                case 249: shift = 182; break;
                case 250: shift = 207; break;
                case 251: shift = 177; break;
                case 252: shift = 137; break;
                case 253: shift = 84; break;
                case 254: shift = 237; break;
                default: shift = 116; break;
            }
            int mixed = seed ^ key;
            // The low byte of seed ^ key minus shift, wrapped into 0..255. For example, a low byte
            // of 5 with shift 223 gives -218, then 38.
            int even = (mixed & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            // The second byte of seed ^ key, reduced the same way, starts the key for odd
            // positions.
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            // Even and odd positions use separate rolling keys. After each character, its key
            // becomes an 8-bit right rotation by three XORed with the decoded character; for
            // example, key 1 rotates to 32 before the XOR. Each output therefore depends on all
            // earlier ones of the same parity.
            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (c ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (c ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interning lets equal decoded text share one instance.
            decoded[slot] = new String(chars).intern();
        }
        return decoded[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast is unchecked and
        // checked exceptions need no throws clause. The declared return type lets callers write
        // throw sneakyThrow(...), so their methods need no return after the catch.
        throw (T) thrown;
    }
}
