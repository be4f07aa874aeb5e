/*
 * Extends ComponentStateProxy with two booleans that the constructor computes once, and with a
 * scheduleStart override that can replace the normal start with a deferred state update. Every
 * long or int "key" argument is XORed with fixed constants into derived keys, which go to members
 * resolved through ReflectionBridge by numeric id. scheduleStart returns at once when
 * RuntimeFlags.activeFlag() is 0. Otherwise it either calls super.scheduleStart, or resolves an
 * EventItem, its ComponentTarget and a ConflictChecker; if the check fails, it hands
 * applyCurrentState to the Application instead of starting. Each reflective call unwraps
 * InvocationTargetException and rethrows the cause through sneakyThrow. The string constants come
 * from a seven-entry table that the static block fills and decryptString decodes lazily.
 */
package com.intellij.ide.license;

import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.EventItem;
import com.intellij.ide.license.LicenseEvent;
import com.intellij.ide.dialogs.Delegate;
import com.intellij.ide.license.dialogs.Descriptor;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.shared.components.ComponentTarget;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

final class RemoteStateHandler extends ComponentStateProxy {
    /**
     * Set once in the constructor from a reflective static call that takes the flag string and a
     * key derived from the constructor key; it is never reassigned afterwards.
     */
    private final boolean enabledByRemote;
    /**
     * Set once in the constructor from a second reflective static call that takes the high and low
     * halves of another derived key and then the flag string.
     */
    private final boolean visibleOnRemote;
    /**
     * Kept here as well as being passed to the super constructor, so this class holds its own
     * reference to the session.
     */
    final ProjectFeedbackSession projectFeedbackSession;
    /**
     * Filled by the static initializer with one entry per decoded segment, in the order the
     * segments appear across both blobs; decryptString reads from it by index.
     */
    private static final String[] encrypted;
    /**
     * A cache parallel to encrypted: a null slot means that entry has not been decoded yet, and
     * once decryptString stores a value the slot is reused on every later call.
     */
    private static final String[] decrypted;

    // Decodes the encrypted string table; entries are decrypted lazily by decryptString.
    static {
        // Seven slots, so the two blobs together must produce no more than seven segments, or the
        // store into strings fails with an index error.
        String[] strings = new String[7];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        // The length of the first segment is given here as a char value, not read from the blob;
        // later lengths are read from the blob itself.
        char segmentLength = ')';
        // Starts at -1 because the loop increments it before each substring; later increments step
        // over the length char that follows each segment.
        int position = -1;
        // The XOR key for the first blob is seed combined with a mask that cycles with period
        // seven; the second blob uses a different seed.
        int seed = 95;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask depends only on the position inside the current segment, so every
                // segment restarts the same seven-step cycle at index 0.
                switch (index % 7) {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 62;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 94;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                // XOR is its own inverse, so applying seed ^ mask here undoes the same XOR that
                // produced the stored chars.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Entries are interned, so later equal strings share one instance; count keeps rising
            // across both blobs, so the second blob's segments follow the first blob's in the
            // table.
            strings[count++] = new String(chars).intern();
            // Past each segment sits one char that gives the next segment's length; if that char
            // is still inside the blob it is read and the loop continues, and the position++ at
            // the top then skips it.
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            // lastBlob is false only while the first blob is being read, so the loop ends after
            // the second blob is used up.
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = ""
                    .length();
            // Same layout for the second blob: the first segment length is given here, and the
            // seed changes so its segments use different XOR keys.
            segmentLength = '\u0017';
            position = -1;
            seed = 99;
            lastBlob = true;
        }
        encrypted = strings;
        // Starts all null, so decryptString decodes each entry on first request only.
        decrypted = new String[7];
    }

    RemoteStateHandler(long key, ProjectFeedbackSession projectFeedbackSession, @NotNull String id,
            @NotNull ActionContext actionContext, @NotNull Delegate delegate,
            @NlsContexts.DetailedDescription Descriptor descriptor,
            @NlsContexts.DetailedDescription LicenseEvent call, String flag) {
        // Java requires the super call first, so super gets a derived key and either the flag or
        // null before the null checks below run. The flag is passed only when isAllowed returns
        // false for it, and null is passed otherwise.
        super(projectFeedbackSession, id, actionContext, key ^ 0x270cec1fef11L, delegate, descriptor, call,
                isAllowed(key ^ 0x1f5612669fd7L, flag) ? null : flag);
        this.projectFeedbackSession = projectFeedbackSession;
        // The delegate and descriptor checks run after super, so the super constructor has already
        // seen any null value; throwFormattedError never returns, so a null here ends construction
        // with IllegalArgumentException.
        if (delegate == null) {
            throwFormattedError(0);
        }
        if (descriptor == null) {
            throwFormattedError(1);
        }
        // Each derived key is the constructor key XORed with its own constant, so a different key
        // changes every value passed to the reflective calls.
        long enabledKey = key ^ 0x11a4f65ea5d7L;
        long visibleKey = key ^ 0x4005fd88aa18L;
        // The key is split into its high 32 bits as an int and its low 32 bits as a long. For
        // example, 0x0000_1234_5678_9ABC gives high 0x1234 and low 0x5678_9ABC.
        int visibleHigh = (int) (visibleKey >>> 32);
        long visibleLow = visibleKey << 32 >>> 32;
        try {
            Object[] enabledArgs = ReflectionBridge.args(flag, enabledKey);
            Method enabledMethod = ReflectionBridge.method(2465248423774865508L, key);
            boolean enabled;
            try {
                // A static method, so the target is null; the Boolean result is unboxed, and a
                // null result would throw NullPointerException here.
                enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
            } catch (InvocationTargetException e) {
                // Rethrows the real exception from the invoked method, not the reflection wrapper,
                // so callers see the original failure.
                throw e.getTargetException();
            }
            this.enabledByRemote = enabled;
            // The argument order is high half, low half, then flag, unlike the enabled call, which
            // takes flag then key.
            Object[] visibleArgs = ReflectionBridge.args(visibleHigh, visibleLow, flag);
            Method visibleMethod = ReflectionBridge.method(2465199150896534214L, key);
            boolean visible;
            try {
                visible = (Boolean) visibleMethod.invoke(null, visibleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.visibleOnRemote = visible;
        } catch (Throwable thrown) {
            // Sends any failure, checked ones included, out of the constructor unchanged through
            // sneakyThrow, so no throws clause is needed.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void scheduleStart(boolean counter, long offset) {
        try {
            // All derived keys are computed up front from offset; checkKey is then split into high
            // and low halves in the same way as in the constructor.
            long itemKey = offset ^ 0x26d5d4fd974bL;
            long contextKey = offset ^ 0x1926169aa573L;
            long checkerKey = offset ^ 0x239836433e78L;
            long checkKey = offset ^ 0x17d4bc0be771L;
            int checkHigh = (int) (checkKey >>> 32);
            long checkLow = checkKey << 32 >>> 32;
            // XOR with 0 leaves offset unchanged, so super receives the same offset this method
            // got.
            long superKey = offset ^ 0L;
            int flag = RuntimeFlags.activeFlag();
            // With the active flag at 0, the method returns without calling super.scheduleStart at
            // all, so nothing is started.
            if (flag == 0) {
                return;
            }
            if (!counter) {
                // current starts as this and is replaced by the looked-up item only when offset is
                // not negative.
                Object current = this;
                if (offset >= 0L) {
                    // Nothing to resolve while neither state field is set.
                    if (offset > 0L
                            && !ReflectionBridge.field(-1481383177697182323L, offset).getBoolean(current)
                            && !ReflectionBridge.field(-1481134347655300347L, offset).getBoolean(this)) {
                        super.scheduleStart(counter, superKey);
                        return;
                    }
                    // Two field reads in a row: an owner object from this, then a holder object
                    // from that owner; the item method is then called on the holder.
                    Object owner = ReflectionBridge.field(-1481240930753216770L, offset).get(current);
                    Object holder = ReflectionBridge.field(-1729161754181914281L, offset).get(owner);
                    Object[] itemArgs = ReflectionBridge.args(itemKey);
                    Method itemMethod = ReflectionBridge.method(-1717210088376855428L, offset);
                    try {
                        current = itemMethod.invoke(holder, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The cast requires the reflective result to be an EventItem or null; a null item
                // skips the target lookup below.
                EventItem item = (EventItem) current;
                Object target = item;
                // The no-arg call runs on the item only when offset is not negative and the item
                // is not null; otherwise target stays equal to item.
                if (offset >= 0L && item != null) {
                    Object[] targetArgs = ReflectionBridge.noArgs();
                    Method targetMethod = ReflectionBridge.method(-1727857463475988690L, offset);
                    try {
                        target = targetMethod.invoke(item, targetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ComponentTarget componentTarget = (ComponentTarget) target;
                ConflictChecker checker;
                // A non-null target means the checker is built by a method on the owner from a
                // context, the item and checkerKey; a null target falls back to a static field
                // read with get(null).
                if (componentTarget != null) {
                    // Owner and session are read through the same field id on this; the holder
                    // used for the context lookup is then taken from the session.
                    Object owner = ReflectionBridge.field(-1481240930753216770L, offset).get(this);
                    Object session = ReflectionBridge.field(-1481240930753216770L, offset).get(this);
                    Object holder = ReflectionBridge.field(-1729161754181914281L, offset).get(session);
                    Object[] contextArgs = ReflectionBridge.args(contextKey);
                    Method contextMethod = ReflectionBridge.method(-1716773541509263440L, offset);
                    Object context;
                    try {
                        context = contextMethod.invoke(holder, contextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Arguments are context, item, then checkerKey, and the method is invoked on
                    // the owner object.
                    Object[] checkerArgs = ReflectionBridge.args(context, item, checkerKey);
                    Method checkerMethod = ReflectionBridge.method(-1727616816533062014L, offset);
                    try {
                        checker = (ConflictChecker) checkerMethod.invoke(owner, checkerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    checker = (ConflictChecker) ReflectionBridge.field(-1727328318003118177L, offset).get(null);
                }
                // The check only runs for a positive offset; with offset 0 the checker is resolved
                // but unused, and control falls to super.scheduleStart.
                if (offset > 0L) {
                    Object[] checkArgs = ReflectionBridge.args(checkHigh, checkLow);
                    Method checkMethod = ReflectionBridge.method(-1728520772150182249L, offset);
                    boolean passed;
                    try {
                        // The Boolean result is unboxed, so a null result would throw
                        // NullPointerException here.
                        passed = ((Boolean) checkMethod.invoke(checker, checkArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A failed check does not start anything: applyCurrentState is wrapped as a
                    // Runnable and passed to a method invoked on the Application, and the method
                    // returns without calling super.
                    if (!passed) {
                        Application application = ApplicationManager.getApplication();
                        Object[] runArgs = ReflectionBridge.args((Runnable) this::applyCurrentState);
                        Method runMethod = ReflectionBridge.method(-1698446681874234385L, offset);
                        try {
                            runMethod.invoke(application, runArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            }
            // Reached when counter is true, when offset is negative or zero, or when the check
            // passed.
            super.scheduleStart(counter, superKey);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the first reflective result whenever the strict flag is nonzero. With the strict
     * flag at 0 it returns the first result OR the second, and the second call runs only when the
     * first is false.
     */
    private static boolean isAllowed(long offset, String value) {
        try {
            long firstKey = offset ^ 0xef2e4383a00L;
            long secondKey = offset ^ 0x5f53efee35cfL;
            // Same split as elsewhere: the high 32 bits become an int and the low 32 bits stay a
            // long, and both go before the value in the second call.
            int secondHigh = (int) (secondKey >>> 32);
            long secondLow = secondKey << 32 >>> 32;
            // Read before the first call, but it only affects whether the second call may run.
            int flag = RuntimeFlags.strictFlag();
            boolean result;
            Object[] firstArgs = ReflectionBridge.args(value, firstKey);
            Method firstMethod = ReflectionBridge.method(-4764442030747691085L, offset);
            try {
                result = (Boolean) firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With a nonzero strict flag, a false first result is final and the second check is
            // never tried.
            if (flag != 0) {
                return result;
            }
            if (result) {
                return true;
            }
            Object[] secondArgs = ReflectionBridge.args(secondHigh, secondLow, value);
            Method secondMethod = ReflectionBridge.method(-4764462303943930607L, offset);
            try {
                result = (Boolean) secondMethod.invoke(null, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes a decoded string constant and the value to a static method looked up with seed; the
     * int cast keeps only the low 32 bits of seed as the decryption salt.
     */
    private static boolean isFlagSet(String value, long seed) {
        try {
            Object[] args = ReflectionBridge.args(decryptString(-334752780 - -27225, -334752780 - -12573, (int) seed), value);
            Method method = ReflectionBridge.method(-8886510540827843929L, seed);
            try {
                return (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds one long from two parts: shift supplies the high 32 bits and the low 32 bits of
     * seed supply the rest. For example, shift 2 and seed 0xABCD_00000007 give 0x2_00000007.
     */
    private static boolean checkPermission(int shift, long seed, String value) {
        try {
            long combined = (long) shift << 32 | seed << 32 >>> 32;
            // The low 32 bits of combined, which are the low 32 bits of seed, serve as the
            // decryption salt.
            Object[] args = ReflectionBridge.args(decryptString(-405137370 - -22877, 405137370 - 24287, (int) combined), value);
            Method method = ReflectionBridge.method(-8402709614668862104L, combined);
            try {
                return (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs later through the Runnable that scheduleStart hands to the Application; it uses a fixed
     * key t, not an argument, to derive its three keys.
     */
    private void applyCurrentState() {
        try {
            long t = 91227051806547L;
            long targetKey = t ^ 0x5c2d055f38d0L;
            long stateKey = t ^ 0xf2e8500f315L;
            long applyKey = t ^ 0x3423a7248b43L;
            // Target lookup: read an owner field on this, then call a method on it with targetKey.
            Object owner = ReflectionBridge.field(5596764561120090148L, t).get(this);
            Object[] targetArgs = ReflectionBridge.args(targetKey);
            Method targetMethod = ReflectionBridge.method(5672915229371792279L, t);
            Object target;
            try {
                target = targetMethod.invoke(owner, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same field id is read again, and its holder field supplies the object whose
            // method returns the state passed to apply.
            Object session = ReflectionBridge.field(5596764561120090148L, t).get(this);
            Object holder = ReflectionBridge.field(5682108984839509901L, t).get(session);
            Object[] stateArgs = ReflectionBridge.args(stateKey);
            Method stateMethod = ReflectionBridge.method(5676555223586450711L, t);
            Object state;
            try {
                state = stateMethod.invoke(holder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Apply arguments in order: applyKey, the state, a literal false, and a boolean field
            // read from this when the arguments are built.
            Object[] applyArgs = ReflectionBridge.args(applyKey, state, false,
                    ReflectionBridge.field(5596800779785706975L, t).getBoolean(this));
            Method applyMethod = ReflectionBridge.method(5680184317473626893L, t);
            try {
                // Invoked on the target with no return value used, so any effect lies in the
                // target's own method.
                applyMethod.invoke(target, applyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Never returns normally: it always ends by throwing IllegalArgumentException built from a
     * decoded format string and three decoded arguments.
     */
    private static void throwFormattedError(int kindCode) {
        long seedPart = 60220712737613L;
        int flag = RuntimeFlags.strictFlag();
        // All decodes here share the same salt, the low 32 bits of seedPart; only the width and
        // pattern values differ between entries.
        String fmt = decryptString(-976340430 - -(char) -6680, 976209360 + (char) -8459, (int) seedPart);
        Object[] fmtArgs = new Object[3];
        // The first format argument is filled only when the strict flag is 0; otherwise fmtArgs[0]
        // stays null when String.format runs.
        if (flag == 0) {
            // kindCode 1 selects one decoded entry, and every other code, 0 included, takes the
            // default entry.
            switch (kindCode) {
                case 1:
                    fmtArgs[0] = decryptString(-976340430 - -(char) -6678, -976340430 - -(char) -4481, (int) seedPart);
                    break;
                default:
                    fmtArgs[0] = decryptString(-976340430 - -(char) -6679, 976340430 - (char) -12401, (int) seedPart);
                    break;
            }
        }
        // The second and third arguments are always set, whatever the flag and kind code.
        fmtArgs[1] = decryptString(-976340430 - -(char) -6677, 976340430 - (char) -1761, (int) seedPart);
        fmtArgs[2] = decryptString(-976340430 - -(char) -6676, -976209360 + -(char) -10160, (int) seedPart);
        throw new IllegalArgumentException(String.format(fmt, fmtArgs));
    }

    // Decrypts and caches one entry of the string table.
    private static String decryptString(int width, int pattern, int salt) {
        // The index is the low 16 bits of width ^ salt ^ 0xfffffb55, and it must land in 0 to 6 or
        // the array read fails. For example, if width ^ salt has low 16 bits 0xfb57, the index is
        // 0xfb57 ^ 0xfb55 = 2.
        int index = (width ^ salt ^ 0xfffffb55) & 0xffff;
        // Only the first request for an index decodes it; later requests return the cached string
        // even if they pass different pattern values.
        if (decrypted[index] == null) {
            char[] chars = encrypted[index].toCharArray();
            int shift;
            // The low byte of the entry's first char selects a starting offset from a fixed
            // 256-way table, and 255 takes the default; that first char is itself decoded in the
            // loop below.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 141;
                    break;
                case 1:
                    shift = 153;
                    break;
                case 2:
                    shift = 189;
                    break;
                case 3:
                    shift = 162;
                    break;
                case 4:
                    shift = 125;
                    break;
                case 5:
                    shift = 51;
                    break;
                case 6:
                    shift = 22;
                    break;
                case 7:
                    shift = 138;
                    break;
                case 8:
                    shift = 240;
                    break;
                case 9:
                    shift = 139;
                    break;
                case 10:
                    shift = 117;
                    break;
                case 11:
                    shift = 83;
                    break;
                case 12:
                    shift = 176;
                    break;
                case 13:
                    shift = 221;
                    break;
                case 14:
                    shift = 100;
                    break;
                case 15:
                    shift = 201;
                    break;
                case 16:
                    shift = 163;
                    break;
                case 17:
                    shift = 140;
                    break;
                case 18:
                    shift = 145;
                    break;
                case 19:
                    shift = 62;
                    break;
                case 20:
                    shift = 131;
                    break;
                case 21:
                    shift = 119;
                    break;
                case 22:
                    shift = 66;
                    break;
                case 23:
                    shift = 220;
                    break;
                case 24:
                    shift = 222;
                    break;
                case 25:
                    shift = 59;
                    break;
                case 26:
                    shift = 36;
                    break;
                case 27:
                    shift = 133;
                    break;
                case 28:
                    shift = 135;
                    break;
                case 29:
                    shift = 218;
                    break;
                case 30:
                    shift = 91;
                    break;
                case 31:
                    shift = 124;
                    break;
                case 32:
                    shift = 170;
                    break;
                case 33:
                    shift = 12;
                    break;
                case 34:
                    shift = 146;
                    break;
                case 35:
                    shift = 73;
                    break;
                case 36:
                    shift = 118;
                    break;
                case 37:
                    shift = 76;
                    break;
                case 38:
                    shift = 54;
                    break;
                case 39:
                    shift = 242;
                    break;
                case 40:
                    shift = 44;
                    break;
                case 41:
                    shift = 230;
                    break;
                case 42:
                    shift = 168;
                    break;
                case 43:
                    shift = 127;
                    break;
                case 44:
                    shift = 158;
                    break;
                case 45:
                    shift = 45;
                    break;
                case 46:
                    shift = 61;
                    break;
                case 47:
                    shift = 85;
                    break;
                case 48:
                    shift = 186;
                    break;
                case 49:
                    shift = 98;
                    break;
                case 50:
                    shift = 167;
                    break;
                case 51:
                    shift = 103;
                    break;
                case 52:
                    shift = 123;
                    break;
                case 53:
                    shift = 236;
                    break;
                case 54:
                    shift = 21;
                    break;
                case 55:
                    shift = 185;
                    break;
                case 56:
                    shift = 229;
                    break;
                case 57:
                    shift = 136;
                    break;
                case 58:
                    shift = 112;
                    break;
                case 59:
                    shift = 49;
                    break;
                case 60:
                    shift = 235;
                    break;
                case 61:
                    shift = 41;
                    break;
                case 62:
                    shift = 14;
                    break;
                case 63:
                    shift = 111;
                    break;
                case 64:
                    shift = 48;
                    break;
                case 65:
                    shift = 241;
                    break;
                case 66:
                    shift = 6;
                    break;
                case 67:
                    shift = 159;
                    break;
                case 68:
                    shift = 2;
                    break;
                case 69:
                    shift = 77;
                    break;
                case 70:
                    shift = 108;
                    break;
                case 71:
                    shift = 102;
                    break;
                case 72:
                    shift = 56;
                    break;
                case 73:
                    shift = 210;
                    break;
                case 74:
                    shift = 120;
                    break;
                case 75:
                    shift = 247;
                    break;
                case 76:
                    shift = 37;
                    break;
                case 77:
                    shift = 195;
                    break;
                case 78:
                    shift = 130;
                    break;
                case 79:
                    shift = 68;
                    break;
                case 80:
                    shift = 206;
                    break;
                case 81:
                    shift = 84;
                    break;
                case 82:
                    shift = 216;
                    break;
                case 83:
                    shift = 55;
                    break;
                case 84:
                    shift = 137;
                    break;
                case 85:
                    shift = 196;
                    break;
                case 86:
                    shift = 43;
                    break;
                case 87:
                    shift = 79;
                    break;
                case 88:
                    shift = 217;
                    break;
                case 89:
                    shift = 149;
                    break;
                case 90:
                    shift = 10;
                    break;
                case 91:
                    shift = 105;
                    break;
                case 92:
                    shift = 180;
                    break;
                case 93:
                    shift = 106;
                    break;
                case 94:
                    shift = 213;
                    break;
                case 95:
                    shift = 27;
                    break;
                case 96:
                    shift = 200;
                    break;
                case 97:
                    shift = 58;
                    break;
                case 98:
                    shift = 64;
                    break;
                case 99:
                    shift = 232;
                    break;
                case 100:
                    shift = 26;
                    break;
                case 101:
                    shift = 154;
                    break;
                case 102:
                    shift = 203;
                    break;
                case 103:
                    shift = 114;
                    break;
                case 104:
                    shift = 211;
                    break;
                case 105:
                    shift = 209;
                    break;
                case 106:
                    shift = 19;
                    break;
                case 107:
                    shift = 74;
                    break;
                case 108:
                    shift = 5;
                    break;
                case 109:
                    shift = 199;
                    break;
                case 110:
                    shift = 89;
                    break;
                case 111:
                    shift = 205;
                    break;
                case 112:
                    shift = 104;
                    break;
                case 113:
                    shift = 215;
                    break;
                case 114:
                    shift = 237;
                    break;
                case 115:
                    shift = 122;
                    break;
                case 116:
                    shift = 239;
                    break;
                case 117:
                    shift = 86;
                    break;
                case 118:
                    shift = 192;
                    break;
                case 119:
                    shift = 161;
                    break;
                case 120:
                    shift = 151;
                    break;
                case 121:
                    shift = 94;
                    break;
                case 122:
                    shift = 90;
                    break;
                case 123:
                    shift = 88;
                    break;
                case 124:
                    shift = 178;
                    break;
                case 125:
                    shift = 171;
                    break;
                case 126:
                    shift = 193;
                    break;
                case 127:
                    shift = 34;
                    break;
                case 128:
                    shift = 63;
                    break;
                case 129:
                    shift = 17;
                    break;
                case 130:
                    shift = 13;
                    break;
                case 131:
                    shift = 0;
                    break;
                case 132:
                    shift = 107;
                    break;
                case 133:
                    shift = 231;
                    break;
                case 134:
                    shift = 198;
                    break;
                case 135:
                    shift = 226;
                    break;
                case 136:
                    shift = 82;
                    break;
                case 137:
                    shift = 75;
                    break;
                case 138:
                    shift = 11;
                    break;
                case 139:
                    shift = 172;
                    break;
                case 140:
                    shift = 52;
                    break;
                case 141:
                    shift = 95;
                    break;
                case 142:
                    shift = 7;
                    break;
                case 143:
                    shift = 212;
                    break;
                case 144:
                    shift = 28;
                    break;
                case 145:
                    shift = 156;
                    break;
                case 146:
                    shift = 175;
                    break;
                case 147:
                    shift = 147;
                    break;
                case 148:
                    shift = 72;
                    break;
                case 149:
                    shift = 110;
                    break;
                case 150:
                    shift = 69;
                    break;
                case 151:
                    shift = 71;
                    break;
                case 152:
                    shift = 18;
                    break;
                case 153:
                    shift = 164;
                    break;
                case 154:
                    shift = 1;
                    break;
                case 155:
                    shift = 234;
                    break;
                case 156:
                    shift = 25;
                    break;
                case 157:
                    shift = 53;
                    break;
                case 158:
                    shift = 174;
                    break;
                case 159:
                    shift = 143;
                    break;
                case 160:
                    shift = 254;
                    break;
                case 161:
                    shift = 245;
                    break;
                case 162:
                    shift = 20;
                    break;
                case 163:
                    shift = 50;
                    break;
                case 164:
                    shift = 134;
                    break;
                case 165:
                    shift = 251;
                    break;
                case 166:
                    shift = 197;
                    break;
                case 167:
                    shift = 228;
                    break;
                case 168:
                    shift = 181;
                    break;
                case 169:
                    shift = 101;
                    break;
                case 170:
                    shift = 30;
                    break;
                case 171:
                    shift = 223;
                    break;
                case 172:
                    shift = 29;
                    break;
                case 173:
                    shift = 224;
                    break;
                case 174:
                    shift = 255;
                    break;
                case 175:
                    shift = 173;
                    break;
                case 176:
                    shift = 8;
                    break;
                case 177:
                    shift = 183;
                    break;
                case 178:
                    shift = 115;
                    break;
                case 179:
                    shift = 96;
                    break;
                case 180:
                    shift = 208;
                    break;
                case 181:
                    shift = 246;
                    break;
                case 182:
                    shift = 166;
                    break;
                case 183:
                    shift = 121;
                    break;
                case 184:
                    shift = 184;
                    break;
                case 185:
                    shift = 23;
                    break;
                case 186:
                    shift = 202;
                    break;
                case 187:
                    shift = 187;
                    break;
                case 188:
                    shift = 9;
                    break;
                case 189:
                    shift = 219;
                    break;
                case 190:
                    shift = 38;
                    break;
                case 191:
                    shift = 150;
                    break;
                case 192:
                    shift = 191;
                    break;
                case 193:
                    shift = 126;
                    break;
                case 194:
                    shift = 160;
                    break;
                case 195:
                    shift = 32;
                    break;
                case 196:
                    shift = 177;
                    break;
                case 197:
                    shift = 169;
                    break;
                case 198:
                    shift = 179;
                    break;
                case 199:
                    shift = 142;
                    break;
                case 200:
                    shift = 155;
                    break;
                case 201:
                    shift = 116;
                    break;
                case 202:
                    shift = 70;
                    break;
                case 203:
                    shift = 157;
                    break;
                case 204:
                    shift = 194;
                    break;
                case 205:
                    shift = 252;
                    break;
                case 206:
                    shift = 92;
                    break;
                case 207:
                    shift = 80;
                    break;
                case 208:
                    shift = 60;
                    break;
                case 209:
                    shift = 244;
                    break;
                case 210:
                    shift = 238;
                    break;
                case 211:
                    shift = 4;
                    break;
                case 212:
                    shift = 204;
                    break;
                case 213:
                    shift = 250;
                    break;
                case 214:
                    shift = 33;
                    break;
                case 215:
                    shift = 243;
                    break;
                case 216:
                    shift = 128;
                    break;
                case 217:
                    shift = 109;
                    break;
                case 218:
                    shift = 113;
                    break;
                case 219:
                    shift = 97;
                    break;
                case 220:
                    shift = 249;
                    break;
                case 221:
                    shift = 188;
                    break;
                case 222:
                    shift = 214;
                    break;
                case 223:
                    shift = 65;
                    break;
                case 224:
                    shift = 182;
                    break;
                case 225:
                    shift = 24;
                    break;
                case 226:
                    shift = 40;
                    break;
                case 227:
                    shift = 16;
                    break;
                case 228:
                    shift = 78;
                    break;
                case 229:
                    shift = 129;
                    break;
                case 230:
                    shift = 190;
                    break;
                case 231:
                    shift = 148;
                    break;
                case 232:
                    shift = 3;
                    break;
                case 233:
                    shift = 67;
                    break;
                case 234:
                    shift = 99;
                    break;
                case 235:
                    shift = 144;
                    break;
                case 236:
                    shift = 81;
                    break;
                case 237:
                    shift = 57;
                    break;
                case 238:
                    shift = 207;
                    break;
                case 239:
                    shift = 93;
                    break;
                case 240:
                    shift = 253;
                    break;
                case 241:
                    shift = 132;
                    break;
                case 242:
                    shift = 31;
                    break;
                case 243:
                    shift = 42;
                    break;
                case 244:
                    shift = 248;
                    break;
                case 245:
                    shift = 165;
                    break;
                case 246:
                    shift = 225;
                    break;
                case 247:
                    shift = 152;
                    break;
                case 248:
                    shift = 227;
                    break;
                case 249:
                    shift = 15;
                    break;
                case 250:
                    shift = 46;
                    break;
                case 251:
                    shift = 233;
                    break;
                case 252:
                    shift = 35;
                    break;
                case 253:
                    shift = 47;
                    break;
                case 254:
                    shift = 39;
                    break;
                default:
                    shift = 87;
                    break;
            }
            // Both starting keys come from pattern ^ salt: the even key from its low byte, the odd
            // key from its second byte, each minus shift and wrapped into 0 to 255.
            int mixed = pattern ^ salt;
            int evenKey = (mixed & 0xff) - shift;
            // Adding 256 wraps a negative difference. For example, a low byte of 16 with shift 20
            // gives 16 - 20 = -4, and -4 + 256 = 252.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate key streams, and each key depends on the chars
            // already decoded in its stream, so decoding has to run strictly from left to right.
            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (c ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by three; for example,
                    // 0x01 becomes 0x20. The rotated key is then mixed with the decoded char, and
                    // & 0xff keeps the result in one byte even when the char is wider.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // The decoded entry is interned and cached, so later calls for this index return the
            // same instance.
            decrypted[index] = new String(chars).intern();
        }
        return decrypted[index];
    }

    /**
     * The unchecked cast to T lets the compiler infer an unchecked type at each call site, so a
     * checked Throwable passes out without a throws clause. It never returns, and callers write
     * throw sneakyThrow(...) so the compiler treats that path as ended.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
