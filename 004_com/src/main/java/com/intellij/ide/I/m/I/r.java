package com.intellij.ide.I.m.I;

import com.intellij.s.q.s;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @noinspection ALL
 */
public abstract class r extends G {
    @NotNull
    protected final com.intellij.ide.I.l D;
    protected final com.intellij.ide.I.m.sw m;
    private boolean W;
    private static final String[] i;
    private static final String[] j;

    // Builds the encoded string table used by d(int, int, int).
    static {
        String[] table = new String[14];
        int count = 0;
        String source = "";
        int length = ""
                .length();
        char chunkLength = '>';
        int offset = -1;
        outer: while (true) {
            int seed = 102;
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            int state = -1;
            while (true) {
                int mode = state;
                int modeCopy = state;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int end = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int endCopy = end;
                        char[] bufferCopy = buffer;
                        int seedCopy = xorSeed;
                        end = endCopy;
                        if (endCopy <= pos) {
                            String value = new String(buffer).intern();
                            int endAgain = end;
                            switch (mode) {
                                case 0:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    i = table;
                                    j = new String[14];
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = source.charAt(offset);
                                        continue outer;
                                    }
                                    source = "";
                                    length = ""
                                            .length();
                                    chunkLength = '\u0007';
                                    offset = -1;
                                    break;
                            }
                            seed = 96;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            state = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mixSeed = xorSeed;
                    char[] target = buffer;
                    int index = pos;
                    while (true) {
                        char[] output = target;
                        int at = index;
                        int mixer = mixSeed;
                        char current = target[index];
                        int step;
                        switch (pos % 7) {
                            case 0:
                                step = 118;
                                break;
                            case 1:
                                step = 8;
                                break;
                            case 2:
                                step = 89;
                                break;
                            case 3:
                                step = 96;
                                break;
                            case 4:
                                step = 11;
                                break;
                            case 5:
                                step = 64;
                                break;
                            default:
                                step = 14;
                                break;
                        }
                        output[at] = (char) (current ^ (mixer ^ step));
                        pos++;
                        if (xorSeed != 0) {
                            pending = 1;
                            break;
                        }
                        mixSeed = xorSeed;
                        target = buffer;
                        index = xorSeed;
                    }
                }
            }
        }
    }

    protected r(@NotNull com.intellij.ide.I.l session, @NotNull com.intellij.ide.I.J context, @NotNull long key,
            @NotNull com.intellij.ide.I.m.sw presenter, @NotNull com.intellij.ide.I.m.E severity) {
        super(key ^ 0x211a5ddaadbeL, severity);
        long splitKey = key ^ 0x69b78a05c28bL;
        int keyHigh = (int) (splitKey >>> 32);
        long keyLow = splitKey << 32 >>> 32;
        long bindKey = key ^ 0x3838336163b3L;
        long mergeKey = key ^ 0x22787f8d0976L;
        long listenKey = key ^ 0x24b69f9b41cbL;
        long mapSplitKey = key ^ 0x21ba0682de7L;
        int mapKeyHigh = (int) (mapSplitKey >>> 32);
        long mapKeyLow = mapSplitKey << 32 >>> 32;
        if (session == null) {
            T(0);
        }
        if (context == null) {
            T(1);
        }
        if (presenter == null) {
            T(2);
        }
        if (severity == null) {
            T(3);
        }
        try {
            D = session;
            this.m = presenter;
            Object[] applyArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(7254610533179376594L,
                    key).get(null), keyHigh, keyLow, null);
            Method applyMethod = com.jetbrains.codeWithMe.model.a.d(7251270453877102555L, key);
            try {
                applyMethod.invoke(this, applyArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondApplyArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(7228422720049130632L,
                    key).get(null), keyHigh, keyLow, null);
            Method secondApplyMethod = com.jetbrains.codeWithMe.model.a.d(7251270453877102555L, key);
            try {
                secondApplyMethod.invoke(this, secondApplyArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] bindArgs = com.jetbrains.codeWithMe.model.a.a(bindKey,
                    com.jetbrains.codeWithMe.model.a.c(7253912334573822121L, key).get(null), null);
            Method bindMethod = com.jetbrains.codeWithMe.model.a.d(7271938241081077560L, key);
            try {
                bindMethod.invoke(this, bindArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mergeArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(7252159242182372361L,
                    key).get(null), com.jetbrains.codeWithMe.model.a.c(7228422720049130632L, key).get(null),
                    com.jetbrains.codeWithMe.model.a.c(7254610533179376594L, key).get(null), mergeKey,
                    (BiFunction<sL, sL, sL>) (current, incoming) -> {
                try {
                    long lambdaKey = 62745835206466L;
                    int[] guard = sx.s();
                    sL result;
                    fallback: {
                        IllegalArgumentException failure;
                        try {
                            result = incoming;
                            if (guard != null) {
                                return result;
                            }
                            if (result == null) {
                                break fallback;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw a(failure);
                            }
                        }
                        try {
                            com.jetbrains.codeWithMe.model.a.c(-903093526148794361L, lambdaKey).setBoolean(this, true);
                            return incoming;
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw a(failure);
                    }
                    com.jetbrains.codeWithMe.model.a.c(-903093526148794361L, lambdaKey).setBoolean(this, false);
                    result = current;
                    return result;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method mergeMethod = com.jetbrains.codeWithMe.model.a.d(7227985608150737009L, key);
            try {
                mergeMethod.invoke(this, mergeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] listenArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(7252159242182372361L,
                    key).get(null), (Consumer<sL>) value -> {
                try {
                    long lambdaKey = 98613088368760L;
                    long splitLambdaKey = lambdaKey ^ 0x47c766809c28L;
                    int lambdaHigh = (int) (splitLambdaKey >>> 32);
                    long lambdaLow = splitLambdaKey << 32 >>> 32;
                    sx state;
                    chosen: {
                        fallback: {
                            IllegalArgumentException failure;
                            try {
                                if (value != null) {
                                    return;
                                }
                                if (!com.jetbrains.codeWithMe.model.a.c(4345394850751838013L, lambdaKey).getBoolean(this)) {
                                    break fallback;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    throw a(failure);
                                }
                            }
                            try {
                                state = (sx) com.jetbrains.codeWithMe.model.a.c(4183461041687207281L, lambdaKey).get(null);
                                break chosen;
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw a(failure);
                        }
                        state = (sx) com.jetbrains.codeWithMe.model.a.c(4247926178916168235L, lambdaKey).get(null);
                    }
                    Object[] callArgs = com.jetbrains.codeWithMe.model.a.a(state, lambdaHigh, lambdaLow, null);
                    Method callMethod = com.jetbrains.codeWithMe.model.a.d(4180077676631165304L, lambdaKey);
                    try {
                        callMethod.invoke(this, callArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, listenKey);
            Method listenMethod = com.jetbrains.codeWithMe.model.a.d(7247391102890490583L, key);
            try {
                listenMethod.invoke(this, listenArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.a.a(mapKeyHigh,
                    com.jetbrains.codeWithMe.model.a.c(7256652813342879355L, key).get(null), mapKeyLow,
                    com.jetbrains.codeWithMe.model.a.c(7251566230227702935L, key).get(null),
                    (Function<com.intellij.ide.I.J, e>) this::s);
            Method mapMethod = com.jetbrains.codeWithMe.model.a.d(7226296873649632964L, key);
            try {
                mapMethod.invoke(this, mapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondBindArgs = com.jetbrains.codeWithMe.model.a.a(bindKey,
                    com.jetbrains.codeWithMe.model.a.c(7251165739009931332L, key).get(null), null);
            Method secondBindMethod = com.jetbrains.codeWithMe.model.a.d(7271938241081077560L, key);
            try {
                secondBindMethod.invoke(this, secondBindArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondListenArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(7256652813342879355L,
                    key).get(null), (Consumer<e>) event -> {
                try {
                    long lambdaKey = 137390657523585L;
                    long checkKey = lambdaKey ^ 0x650e45e744aaL;
                    long fetchKey = lambdaKey ^ 0x19bab214e332L;
                    long notifyKey = lambdaKey ^ 0x330c38a84ae9L;
                    int[] guard = sx.s();
                    Object payload;
                    resolved: {
                        IllegalArgumentException failure;
                        try {
                            payload = event;
                            if (guard != null) {
                                break resolved;
                            }
                            Object[] callArgs = com.jetbrains.codeWithMe.model.a.a(checkKey);
                            Method callMethod = com.jetbrains.codeWithMe.model.a.d(5616219448610823689L, lambdaKey);
                            Object receiver = payload;
                            boolean flag;
                            try {
                                flag = (Boolean) callMethod.invoke(receiver, callArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                            if (flag) {
                                return;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw a(failure);
                            }
                        }
                        try {
                            Object[] callArgs = com.jetbrains.codeWithMe.model.a.a(fetchKey);
                            Method callMethod = com.jetbrains.codeWithMe.model.a.d(5615606939915882887L, lambdaKey);
                            try {
                                payload = (Object) callMethod.invoke(event, callArgs);
                                break resolved;
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw a(failure);
                    }
                    try {
                        if (payload != null) {
                            Object[] callArgs = com.jetbrains.codeWithMe.model.a.a(notifyKey,
                                    com.jetbrains.codeWithMe.model.a.c(5619186004731777310L, lambdaKey).get(null), null);
                            Method callMethod = com.jetbrains.codeWithMe.model.a.d(5598280521885828706L, lambdaKey);
                            try {
                                callMethod.invoke(this, callArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        }
                        return;
                    } catch (IllegalArgumentException failure) {
                        throw a(failure);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, listenKey);
            Method secondListenMethod = com.jetbrains.codeWithMe.model.a.d(7247391102890490583L, key);
            try {
                secondListenMethod.invoke(this, secondListenArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondMapArgs = com.jetbrains.codeWithMe.model.a.a(mapKeyHigh,
                    com.jetbrains.codeWithMe.model.a.c(7290560664944216942L, key).get(null), mapKeyLow,
                    com.jetbrains.codeWithMe.model.a.c(7251165739009931332L, key).get(null),
                    (Function<s, Runnable>) value -> {
                long unusedKey = 9549979068200L;
                try {
                    return value != null ? (() -> {
                        try {
                            long runKey = 100420727476231L;
                            Object[] runArgs = com.jetbrains.codeWithMe.model.a.a(runKey ^ 0x18a49025099cL);
                            Method runMethod = com.jetbrains.codeWithMe.model.a.d(1455037356878067226L, runKey);
                            try {
                                runMethod.invoke(this, runArgs);
                                return;
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                        } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                        }
                    }) : null;
                } catch (IllegalArgumentException failure) {
                    throw a(failure);
                }
            });
            Method secondMapMethod = com.jetbrains.codeWithMe.model.a.d(7226296873649632964L, key);
            try {
                secondMapMethod.invoke(this, secondMapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] thirdBindArgs = com.jetbrains.codeWithMe.model.a.a(bindKey,
                    com.jetbrains.codeWithMe.model.a.c(7251566230227702935L, key).get(null), context);
            Method thirdBindMethod = com.jetbrains.codeWithMe.model.a.d(7271938241081077560L, key);
            try {
                thirdBindMethod.invoke(this, thirdBindArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] thirdMapArgs = com.jetbrains.codeWithMe.model.a.a(mapKeyHigh,
                    com.jetbrains.codeWithMe.model.a.c(7224549611565516067L, key).get(null), mapKeyLow,
                    com.jetbrains.codeWithMe.model.a.c(7251566230227702935L, key).get(null),
                    (Function<com.intellij.ide.I.J, String>) item -> {
                try {
                    long lambdaKey = 19384126537982L;
                    long lambdaSplit = lambdaKey ^ 0x58c252e6702aL;
                    Object[] callArgs = com.jetbrains.codeWithMe.model.a.a((int) (lambdaSplit >>> 32), lambdaSplit << 32 >>> 32, item, presenter);
                    Method callMethod = com.jetbrains.codeWithMe.model.a.d(345607874943406311L, lambdaKey);
                    try {
                        return (String) callMethod.invoke(null, callArgs);
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method thirdMapMethod = com.jetbrains.codeWithMe.model.a.d(7226296873649632964L, key);
            try {
                thirdMapMethod.invoke(this, thirdMapArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected final e<s> s(@NotNull com.intellij.ide.I.J context) {
        try {
            long key = 44265792531864L;
            long derivedKey = key ^ 0x44bb2a000d4fL;
            int[] guard = sx.s();
            com.intellij.ide.I.J checkedContext;
            resolved: {
                checked: {
                    IllegalArgumentException failure;
                    try {
                        checkedContext = context;
                        if (guard != null) {
                            break resolved;
                        }
                        if (checkedContext != null) {
                            break checked;
                        }
                    } catch (IllegalArgumentException ex) {
                        try {
                            throw a(ex);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw a(failure);
                        }
                    }
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.a.a(4);
                        Method method = com.jetbrains.codeWithMe.model.a.d(-1608524842440847228L, key);
                        try {
                            method.invoke(null, args);
                            break checked;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                    }
                    throw a(failure);
                }
                checkedContext = context;
            }
            Object[] args = com.jetbrains.codeWithMe.model.a.a(checkedContext, derivedKey,
                    com.jetbrains.codeWithMe.model.a.c(-1159486937767052125L, key).get(this));
            Method method = com.jetbrains.codeWithMe.model.a.d(-1272263679189940313L, key);
            Object built;
            try {
                built = method.invoke(null, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            Object[] wrapArgs = com.jetbrains.codeWithMe.model.a.a(built);
            Method wrapMethod = com.jetbrains.codeWithMe.model.a.d(-1159399487146371608L, key);
            try {
                return (e) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Nullable
    public static s s(@NotNull com.intellij.ide.I.J context, @NotNull long key, @NotNull com.intellij.ide.I.m.sw presenter) {
        try {
            long derivedKey = key ^ 0x787def3bd8eaL;
            int[] guard = sx.s();
            try {
                if (context == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.a.a(5);
                    Method method = com.jetbrains.codeWithMe.model.a.d(-1953968954247733813L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                }
            } catch (IllegalArgumentException failure) {
                throw a(failure);
            }
            Object result;
            resolved: {
                checked: {
                    IllegalArgumentException failure;
                    try {
                        result = presenter;
                        if (guard != null) {
                            break resolved;
                        }
                        if (result != null) {
                            break checked;
                        }
                    } catch (IllegalArgumentException ex) {
                        try {
                            throw a(ex);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw a(failure);
                        }
                    }
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.a.a(6);
                        Method method = com.jetbrains.codeWithMe.model.a.d(-1953968954247733813L, key);
                        try {
                            method.invoke(null, args);
                            break checked;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                    }
                    throw a(failure);
                }
                Object[] args = com.jetbrains.codeWithMe.model.a.a(derivedKey, context);
                Method method = com.jetbrains.codeWithMe.model.a.d(-2103953488980933572L, key);
                Object query;
                try {
                    query = method.invoke(presenter, args);
                } catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                }
                Object[] wrapArgs = com.jetbrains.codeWithMe.model.a.a(query);
                Method wrapMethod = com.jetbrains.codeWithMe.model.a.d(-2125573647228860395L, key);
                Object wrapped;
                try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                } catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                }
                Object[] mapArgs = com.jetbrains.codeWithMe.model.a.a((Function<com.intellij.ide.I.c, s>) item -> {
                    try {
                        long lambdaKey = 42333920667269L;
                        Object[] callArgs = com.jetbrains.codeWithMe.model.a.a(lambdaKey ^ 0x762430ee0f33L);
                        Method callMethod = com.jetbrains.codeWithMe.model.a.d(-6341969159528698146L, lambdaKey);
                        try {
                            return (s) callMethod.invoke(item, callArgs);
                        } catch (InvocationTargetException lambdaEx) {
                            throw lambdaEx.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                });
                Method mapMethod = com.jetbrains.codeWithMe.model.a.d(-2125631343260293477L, key);
                Object mapped;
                try {
                    mapped = mapMethod.invoke(wrapped, mapArgs);
                } catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                }
                Object[] firstArgs = com.jetbrains.codeWithMe.model.a.a(null);
                Method firstMethod = com.jetbrains.codeWithMe.model.a.d(-2034346050711132273L, key);
                try {
                    result = (Object) firstMethod.invoke(mapped, firstArgs);
                } catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                }
            }
            return (s) result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected static String s(int keyHigh, @NotNull long keyLow, com.intellij.ide.I.J context, @NotNull com.intellij.ide.I.m.sw presenter) {
        try {
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            int[] guard = sx.s();
            com.intellij.ide.I.m.sw checkedPresenter;
            resolved: {
                checked: {
                    IllegalArgumentException failure;
                    try {
                        checkedPresenter = presenter;
                        if (guard != null) {
                            break resolved;
                        }
                        if (checkedPresenter != null) {
                            break checked;
                        }
                    } catch (IllegalArgumentException ex) {
                        try {
                            throw a(ex);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw a(failure);
                        }
                    }
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.a.a(7);
                        Method method = com.jetbrains.codeWithMe.model.a.d(8422081001872068040L, key);
                        try {
                            method.invoke(null, args);
                            break checked;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                    }
                    throw a(failure);
                }
                checkedPresenter = presenter;
            }
            Object[] args = com.jetbrains.codeWithMe.model.a.a(context);
            Method method = com.jetbrains.codeWithMe.model.a.d(8279397220230689541L, key);
            com.intellij.ide.I.m.sw receiver = checkedPresenter;
            try {
                return (String) method.invoke(receiver, args);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void E(long key) {
        try {
            long splitKey = key ^ 0x695ff35df9cfL;
            int keyHigh = (int) (splitKey >>> 32);
            long keyLow = splitKey << 32 >>> 32;
            long bindKey = key ^ 0xc096c111cf3L;
            Object source = com.jetbrains.codeWithMe.model.a.c(2014511426472005947L, key).get(null);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(2008997835413587716L,
                    key).get(null), keyHigh, keyLow);
            Method lookupMethod = com.jetbrains.codeWithMe.model.a.d(2005303946887579966L, key);
            Object found;
            try {
                found = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            Object[] convertArgs = com.jetbrains.codeWithMe.model.a.a((s) found);
            Method convertMethod = com.jetbrains.codeWithMe.model.a.d(2011868770844746219L, key);
            Object converted;
            try {
                converted = convertMethod.invoke(null, convertArgs);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            Object[] bindArgs = com.jetbrains.codeWithMe.model.a.a(bindKey, source, converted);
            Method bindMethod = com.jetbrains.codeWithMe.model.a.d(1993732872984793208L, key);
            try {
                bindMethod.invoke(this, bindArgs);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            Object[] clearArgs = com.jetbrains.codeWithMe.model.a.a(bindKey,
                    com.jetbrains.codeWithMe.model.a.c(2008997835413587716L, key).get(null), null);
            Method clearMethod = com.jetbrains.codeWithMe.model.a.d(1993732872984793208L, key);
            try {
                clearMethod.invoke(this, clearArgs);
                return;
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    boolean q_3(long key) {
        try {
            long splitKey = key ^ 0x1fa7d033bf8cL;
            int keyHigh = (int) (splitKey >>> 32);
            long keyLow = splitKey << 32 >>> 32;
            long readKey = key ^ 0x635a6223e09eL;
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(6746955026900381076L,
                    key).get(null), keyHigh, keyLow);
            Method lookupMethod = com.jetbrains.codeWithMe.model.a.d(6743915766065794941L, key);
            Object found;
            try {
                found = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            com.intellij.ide.I.J current = (com.intellij.ide.I.J) found;
            Object holder = com.jetbrains.codeWithMe.model.a.c(6748839265610223331L, key).get(this);
            Object[] readArgs = com.jetbrains.codeWithMe.model.a.a(readKey);
            Method readMethod = com.jetbrains.codeWithMe.model.a.d(6755614438867154308L, key);
            com.intellij.ide.I.J other;
            try {
                other = (com.intellij.ide.I.J) readMethod.invoke(holder, readArgs);
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
            return current.equals(other);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public boolean I_3(long key) {
        try {
            long derivedKey = key ^ 0x47897fb762f5L;
            int[] guard = sx.s();
            boolean booleanValue;
            int[] guardCopy;
            IllegalArgumentException failure;
            decided: {
                checked: {
                    IllegalArgumentException pending;
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.a.a(derivedKey);
                        Method method = com.jetbrains.codeWithMe.model.a.d(4565638155189958695L, key);
                        try {
                            booleanValue = (Boolean) method.invoke(this, args);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        guardCopy = guard;
                        if (key <= 0L) {
                            break decided;
                        }
                        if (guardCopy != null) {
                            break checked;
                        }
                        if (!booleanValue) {
                            booleanValue = false;
                            return booleanValue;
                        }
                    } catch (IllegalArgumentException ex) {
                        try {
                            throw a(ex);
                        } catch (IllegalArgumentException rethrown) {
                            pending = rethrown;
                            throw a(pending);
                        }
                    }
                    try {
                        Object holder = com.jetbrains.codeWithMe.model.a.c(4565583099021937462L, key).get(this);
                        Object[] args = com.jetbrains.codeWithMe.model.a.d();
                        Method method = com.jetbrains.codeWithMe.model.a.d(4561940246578286253L, key);
                        try {
                            booleanValue = (Boolean) method.invoke(holder, args);
                            break checked;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        pending = ex;
                    }
                    throw a(pending);
                }
                try {
                    guardCopy = guard;
                } catch (IllegalArgumentException pending) {
                    failure = pending;
                    throw a(failure);
                }
            }
            try {
                if (guardCopy != null) {
                    return booleanValue;
                }
                if (!booleanValue) {
                    booleanValue = false;
                    return booleanValue;
                }
                return true;
            } catch (IllegalArgumentException pending) {
                failure = pending;
            }
            throw a(failure);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    void s(@NotNull long key, @NotNull com.intellij.ide.I.T.D item) {
        try {
            long checkKey = key ^ 0x35404261b462L;
            long bindKey = key ^ 0x4fb10d1eeed2L;
            int[] guard = sx.s();
            try {
                if (item == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.a.a(8);
                    Method method = com.jetbrains.codeWithMe.model.a.d(-1184597171818064218L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                }
            } catch (IllegalArgumentException failure) {
                throw a(failure);
            }
            r self;
            resolved: {
                IllegalArgumentException failure;
                try {
                    self = this;
                    if (key <= 0L) {
                        return;
                    }
                    if (guard != null) {
                        break resolved;
                    }
                    Object[] args = com.jetbrains.codeWithMe.model.a.a(checkKey);
                    Method method = com.jetbrains.codeWithMe.model.a.d(-1600161605771333968L, key);
                    r receiver = self;
                    boolean booleanValue;
                    try {
                        booleanValue = (Boolean) method.invoke(receiver, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (!booleanValue) {
                        return;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw a(ex);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw a(failure);
                    }
                }
                try {
                    self = this;
                    break resolved;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw a(failure);
            }
            Object[] args = com.jetbrains.codeWithMe.model.a.a(bindKey,
                    com.jetbrains.codeWithMe.model.a.c(-1594418675909502634L, key).get(null), item);
            Method method = com.jetbrains.codeWithMe.model.a.d(-1618363724055649703L, key);
            r receiver = self;
            try {
                method.invoke(receiver, args);
                return;
            } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws the formatted IllegalArgumentException for a null argument at the given position.
    private static void T(int index) {
        long key = 74786392855305L;
        int[] guard = sx.s();
        String format;
        Object[] formatArgs;
        firstArgChosen: {
            IllegalArgumentException error;
            caseEight: {
                IllegalArgumentException pendingError;
                caseSixSevenFailed: {
                    caseSixSeven: {
                        IllegalArgumentException nestedError;
                        caseFourFiveFailed: {
                            caseFourFive: {
                                IllegalArgumentException innerError;
                                caseThreeFailed: {
                                    caseThree: {
                                        IllegalArgumentException deeperError;
                                        caseTwoFailed: {
                                            caseTwo: {
                                                IllegalArgumentException deepError;
                                                caseOneFailed: {
                                                    caseOne: {
                                                        IllegalArgumentException deepestError;
                                                        defaultFailed: {
                                                            try {
                                                                format = d(1872728160 - (char) -27470,
                                                                        -1872728160 - -(char) -8808, (int) key);
                                                                formatArgs = new Object[3];
                                                                if (guard != null) {
                                                                    break firstArgChosen;
                                                                }
                                                                switch (index) {
                                                                    case 1:
                                                                        break caseOne;
                                                                    case 2:
                                                                        break caseTwo;
                                                                    case 3:
                                                                        break caseThree;
                                                                    case 4:
                                                                    case 5:
                                                                        break caseFourFive;
                                                                    case 6:
                                                                    case 7:
                                                                        break caseSixSeven;
                                                                    case 8:
                                                                        break caseEight;
                                                                    default:
                                                                        break;
                                                                }
                                                            } catch (IllegalArgumentException caught) {
                                                                try {
                                                                    throw a(caught);
                                                                } catch (IllegalArgumentException rethrown) {
                                                                    deepestError = rethrown;
                                                                    break defaultFailed;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    formatArgs[0] = d(1872728160 - (char) -27471,
                                                                            1872728160 - (char) -22949, (int) key);
                                                                    if (guard != null) {
                                                                        break caseOne;
                                                                    }
                                                                    break firstArgChosen;
                                                                } catch (IllegalArgumentException caught) {
                                                                    deepestError = caught;
                                                                }
                                                            } catch (IllegalArgumentException caught) {
                                                                deepError = caught;
                                                                break caseOneFailed;
                                                            }
                                                        }
                                                        try {
                                                            throw a(deepestError);
                                                        } catch (IllegalArgumentException caught) {
                                                            deepError = caught;
                                                            break caseOneFailed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            formatArgs[0] = d(1872728160 - (char) -27468,
                                                                    -1872728160 - -(char) -9228, (int) key);
                                                            if (guard != null) {
                                                                break caseTwo;
                                                            }
                                                            break firstArgChosen;
                                                        } catch (IllegalArgumentException deepestError) {
                                                            deepError = deepestError;
                                                        }
                                                    } catch (IllegalArgumentException deepestError) {
                                                        deeperError = deepestError;
                                                        break caseTwoFailed;
                                                    }
                                                }
                                                try {
                                                    throw a(deepError);
                                                } catch (IllegalArgumentException deepestError) {
                                                    deeperError = deepestError;
                                                    break caseTwoFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[0] = d(1872728160 - (char) -27469, -1872728160 - -(char) -26357,
                                                            (int) key);
                                                    if (guard != null) {
                                                        break caseThree;
                                                    }
                                                    break firstArgChosen;
                                                } catch (IllegalArgumentException deepError) {
                                                    deeperError = deepError;
                                                }
                                            } catch (IllegalArgumentException deepError) {
                                                innerError = deepError;
                                                break caseThreeFailed;
                                            }
                                        }
                                        try {
                                            throw a(deeperError);
                                        } catch (IllegalArgumentException deepError) {
                                            innerError = deepError;
                                            break caseThreeFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[0] = d(1872728160 - (char) -27466, 1872728160 - (char) -3523, (int) key);
                                            if (guard != null) {
                                                break caseFourFive;
                                            }
                                            break firstArgChosen;
                                        } catch (IllegalArgumentException deeperError) {
                                            innerError = deeperError;
                                        }
                                    } catch (IllegalArgumentException deeperError) {
                                        nestedError = deeperError;
                                        break caseFourFiveFailed;
                                    }
                                }
                                try {
                                    throw a(innerError);
                                } catch (IllegalArgumentException deeperError) {
                                    nestedError = deeperError;
                                    break caseFourFiveFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[0] = d(1872728160 - (char) -27467, 1872728160 - (char) -21359, (int) key);
                                    if (guard != null) {
                                        break caseSixSeven;
                                    }
                                    break firstArgChosen;
                                } catch (IllegalArgumentException innerError) {
                                    nestedError = innerError;
                                }
                            } catch (IllegalArgumentException innerError) {
                                pendingError = innerError;
                                break caseSixSevenFailed;
                            }
                        }
                        try {
                            throw a(nestedError);
                        } catch (IllegalArgumentException innerError) {
                            pendingError = innerError;
                            break caseSixSevenFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[0] = d(1872728160 - (char) -27464, 1872597090 + (char) -1859, (int) key);
                            if (guard != null) {
                                break caseEight;
                            }
                            break firstArgChosen;
                        } catch (IllegalArgumentException nestedError) {
                            pendingError = nestedError;
                        }
                    } catch (IllegalArgumentException nestedError) {
                        error = nestedError;
                        throw a(error);
                    }
                }
                try {
                    throw a(pendingError);
                } catch (IllegalArgumentException nestedError) {
                    error = nestedError;
                    throw a(error);
                }
            }
            try {
                formatArgs[0] = d(1872728160 - (char) -27465, 1872728160 - (char) -19987, (int) key);
                break firstArgChosen;
            } catch (IllegalArgumentException pendingError) {
                error = pendingError;
            }
            throw a(error);
        }
        lastArgChosen: {
            IllegalArgumentException error;
            lastCaseEight: {
                IllegalArgumentException pendingError;
                lastCaseSevenFailed: {
                    lastCaseSeven: {
                        IllegalArgumentException nestedError;
                        lastCaseFiveSixFailed: {
                            lastCaseFiveSix: {
                                IllegalArgumentException innerError;
                                lastCaseFourFailed: {
                                    lastCaseFour: {
                                        IllegalArgumentException deeperError;
                                        lastDefaultFailed: {
                                            try {
                                                formatArgs[1] = d(1872728160 - (char) -27462, -1872728160 - -(char) -2626,
                                                        (int) key);
                                                if (guard != null) {
                                                    break lastArgChosen;
                                                }
                                                switch (index) {
                                                    case 4:
                                                        break lastCaseFour;
                                                    case 5:
                                                    case 6:
                                                        break lastCaseFiveSix;
                                                    case 7:
                                                        break lastCaseSeven;
                                                    case 8:
                                                        break lastCaseEight;
                                                    default:
                                                        break;
                                                }
                                            } catch (IllegalArgumentException deepError) {
                                                try {
                                                    throw a(deepError);
                                                } catch (IllegalArgumentException deepestError) {
                                                    deeperError = deepestError;
                                                    break lastDefaultFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[2] = d(1872728160 - (char) -27463, 1872728160 - (char) -8981,
                                                            (int) key);
                                                    if (guard != null) {
                                                        break lastCaseFour;
                                                    }
                                                    break lastArgChosen;
                                                } catch (IllegalArgumentException deepError) {
                                                    deeperError = deepError;
                                                }
                                            } catch (IllegalArgumentException deepError) {
                                                innerError = deepError;
                                                break lastCaseFourFailed;
                                            }
                                        }
                                        try {
                                            throw a(deeperError);
                                        } catch (IllegalArgumentException deepError) {
                                            innerError = deepError;
                                            break lastCaseFourFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[2] = d(1872728160 - (char) -27460, -1872728160 - -(char) -21122,
                                                    (int) key);
                                            if (guard != null) {
                                                break lastCaseFiveSix;
                                            }
                                            break lastArgChosen;
                                        } catch (IllegalArgumentException deeperError) {
                                            innerError = deeperError;
                                        }
                                    } catch (IllegalArgumentException deeperError) {
                                        nestedError = deeperError;
                                        break lastCaseFiveSixFailed;
                                    }
                                }
                                try {
                                    throw a(innerError);
                                } catch (IllegalArgumentException deeperError) {
                                    nestedError = deeperError;
                                    break lastCaseFiveSixFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[2] = d(1872728160 - (char) -27461, -1872728160 - -(char) -777, (int) key);
                                    if (guard != null) {
                                        break lastCaseSeven;
                                    }
                                    break lastArgChosen;
                                } catch (IllegalArgumentException innerError) {
                                    nestedError = innerError;
                                }
                            } catch (IllegalArgumentException innerError) {
                                pendingError = innerError;
                                break lastCaseSevenFailed;
                            }
                        }
                        try {
                            throw a(nestedError);
                        } catch (IllegalArgumentException innerError) {
                            pendingError = innerError;
                            break lastCaseSevenFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[2] = d(1872728160 - (char) -27458, -1872597090 + -(char) -3513, (int) key);
                            if (guard != null) {
                                break lastCaseEight;
                            }
                            break lastArgChosen;
                        } catch (IllegalArgumentException nestedError) {
                            pendingError = nestedError;
                        }
                    } catch (IllegalArgumentException nestedError) {
                        error = nestedError;
                        throw a(error);
                    }
                }
                try {
                    throw a(pendingError);
                } catch (IllegalArgumentException nestedError) {
                    error = nestedError;
                    throw a(error);
                }
            }
            try {
                formatArgs[2] = d(1872728160 - (char) -27459, 1872728160 - (char) -26569, (int) key);
                break lastArgChosen;
            } catch (IllegalArgumentException pendingError) {
                error = pendingError;
            }
            throw a(error);
        }
        String message = String.format(format, formatArgs);
        throw new IllegalArgumentException(message);
    }

    private static IllegalArgumentException a(IllegalArgumentException ex) {
        return ex;
    }

    // Decodes the string table entry selected by the packed arguments and caches it.
    private static String d(int packedIndex, int packedSeed, int key) {
        int slot = (packedIndex ^ key ^ 0xffffa8a7) & 0xffff;
        if (j[slot] == null) {
            char[] chars = r.i[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                default:
                    shift = 168;
                    break;
                case 0:
                    shift = 254;
                    break;
                case 1:
                    shift = 209;
                    break;
                case 2:
                    shift = 57;
                    break;
                case 3:
                    shift = 221;
                    break;
                case 4:
                    shift = 231;
                    break;
                case 5:
                    shift = 162;
                    break;
                case 6:
                    shift = 176;
                    break;
                case 7:
                    shift = 245;
                    break;
                case 8:
                    shift = 68;
                    break;
                case 9:
                    shift = 203;
                    break;
                case 10:
                    shift = 60;
                    break;
                case 11:
                    shift = 2;
                    break;
                case 12:
                    shift = 183;
                    break;
                case 13:
                    shift = 115;
                    break;
                case 14:
                    shift = 95;
                    break;
                case 15:
                    shift = 84;
                    break;
                case 16:
                    shift = 23;
                    break;
                case 17:
                    shift = 99;
                    break;
                case 18:
                    shift = 240;
                    break;
                case 19:
                    shift = 80;
                    break;
                case 20:
                    shift = 55;
                    break;
                case 21:
                    shift = 148;
                    break;
                case 22:
                    shift = 252;
                    break;
                case 23:
                    shift = 202;
                    break;
                case 24:
                    shift = 132;
                    break;
                case 25:
                    shift = 135;
                    break;
                case 26:
                    shift = 13;
                    break;
                case 27:
                    shift = 193;
                    break;
                case 28:
                    shift = 130;
                    break;
                case 29:
                    shift = 49;
                    break;
                case 30:
                    shift = 27;
                    break;
                case 31:
                    shift = 72;
                    break;
                case 32:
                    shift = 0;
                    break;
                case 33:
                    shift = 129;
                    break;
                case 34:
                    shift = 144;
                    break;
                case 35:
                    shift = 98;
                    break;
                case 36:
                    shift = 127;
                    break;
                case 37:
                    shift = 243;
                    break;
                case 38:
                    shift = 152;
                    break;
                case 39:
                    shift = 157;
                    break;
                case 40:
                    shift = 66;
                    break;
                case 41:
                    shift = 35;
                    break;
                case 42:
                    shift = 200;
                    break;
                case 43:
                    shift = 40;
                    break;
                case 44:
                    shift = 217;
                    break;
                case 45:
                    shift = 53;
                    break;
                case 46:
                    shift = 118;
                    break;
                case 47:
                    shift = 30;
                    break;
                case 48:
                    shift = 103;
                    break;
                case 49:
                    shift = 230;
                    break;
                case 50:
                    shift = 197;
                    break;
                case 51:
                    shift = 106;
                    break;
                case 52:
                    shift = 83;
                    break;
                case 53:
                    shift = 117;
                    break;
                case 54:
                    shift = 233;
                    break;
                case 55:
                    shift = 14;
                    break;
                case 56:
                    shift = 213;
                    break;
                case 57:
                    shift = 140;
                    break;
                case 58:
                    shift = 43;
                    break;
                case 59:
                    shift = 56;
                    break;
                case 60:
                    shift = 67;
                    break;
                case 61:
                    shift = 59;
                    break;
                case 62:
                    shift = 94;
                    break;
                case 63:
                    shift = 141;
                    break;
                case 64:
                    shift = 64;
                    break;
                case 65:
                    shift = 28;
                    break;
                case 66:
                    shift = 110;
                    break;
                case 67:
                    shift = 87;
                    break;
                case 68:
                    shift = 194;
                    break;
                case 69:
                    shift = 32;
                    break;
                case 70:
                    shift = 159;
                    break;
                case 71:
                    shift = 171;
                    break;
                case 72:
                    shift = 112;
                    break;
                case 73:
                    shift = 3;
                    break;
                case 74:
                    shift = 12;
                    break;
                case 75:
                    shift = 15;
                    break;
                case 76:
                    shift = 65;
                    break;
                case 77:
                    shift = 21;
                    break;
                case 78:
                    shift = 136;
                    break;
                case 79:
                    shift = 253;
                    break;
                case 80:
                    shift = 238;
                    break;
                case 81:
                    shift = 251;
                    break;
                case 82:
                    shift = 52;
                    break;
                case 83:
                    shift = 79;
                    break;
                case 84:
                    shift = 26;
                    break;
                case 85:
                    shift = 114;
                    break;
                case 86:
                    shift = 192;
                    break;
                case 87:
                    shift = 198;
                    break;
                case 88:
                    shift = 236;
                    break;
                case 89:
                    shift = 92;
                    break;
                case 90:
                    shift = 22;
                    break;
                case 91:
                    shift = 119;
                    break;
                case 92:
                    shift = 128;
                    break;
                case 93:
                    shift = 78;
                    break;
                case 94:
                    shift = 11;
                    break;
                case 95:
                    shift = 241;
                    break;
                case 96:
                    shift = 126;
                    break;
                case 97:
                    shift = 249;
                    break;
                case 98:
                    shift = 5;
                    break;
                case 99:
                    shift = 160;
                    break;
                case 100:
                    shift = 204;
                    break;
                case 101:
                    shift = 6;
                    break;
                case 102:
                    shift = 82;
                    break;
                case 103:
                    shift = 96;
                    break;
                case 104:
                    shift = 8;
                    break;
                case 105:
                    shift = 228;
                    break;
                case 106:
                    shift = 125;
                    break;
                case 107:
                    shift = 158;
                    break;
                case 108:
                    shift = 179;
                    break;
                case 109:
                    shift = 75;
                    break;
                case 110:
                    shift = 211;
                    break;
                case 111:
                    shift = 201;
                    break;
                case 112:
                    shift = 185;
                    break;
                case 113:
                    shift = 219;
                    break;
                case 114:
                    shift = 242;
                    break;
                case 115:
                    shift = 237;
                    break;
                case 116:
                    shift = 7;
                    break;
                case 117:
                    shift = 39;
                    break;
                case 118:
                    shift = 111;
                    break;
                case 119:
                    shift = 207;
                    break;
                case 120:
                    shift = 143;
                    break;
                case 121:
                    shift = 76;
                    break;
                case 122:
                    shift = 91;
                    break;
                case 123:
                    shift = 172;
                    break;
                case 124:
                    shift = 116;
                    break;
                case 125:
                    shift = 178;
                    break;
                case 126:
                    shift = 16;
                    break;
                case 127:
                    shift = 1;
                    break;
                case 128:
                    shift = 109;
                    break;
                case 129:
                    shift = 10;
                    break;
                case 130:
                    shift = 153;
                    break;
                case 131:
                    shift = 61;
                    break;
                case 132:
                    shift = 190;
                    break;
                case 133:
                    shift = 73;
                    break;
                case 134:
                    shift = 212;
                    break;
                case 135:
                    shift = 69;
                    break;
                case 136:
                    shift = 74;
                    break;
                case 137:
                    shift = 102;
                    break;
                case 138:
                    shift = 107;
                    break;
                case 139:
                    shift = 81;
                    break;
                case 140:
                    shift = 31;
                    break;
                case 141:
                    shift = 90;
                    break;
                case 142:
                    shift = 232;
                    break;
                case 143:
                    shift = 218;
                    break;
                case 144:
                    shift = 9;
                    break;
                case 145:
                    shift = 34;
                    break;
                case 146:
                    shift = 131;
                    break;
                case 147:
                    shift = 165;
                    break;
                case 148:
                    shift = 220;
                    break;
                case 149:
                    shift = 86;
                    break;
                case 150:
                    shift = 134;
                    break;
                case 151:
                    shift = 210;
                    break;
                case 152:
                    shift = 124;
                    break;
                case 153:
                    shift = 248;
                    break;
                case 154:
                    shift = 63;
                    break;
                case 155:
                    shift = 226;
                    break;
                case 156:
                    shift = 62;
                    break;
                case 157:
                    shift = 175;
                    break;
                case 158:
                    shift = 150;
                    break;
                case 159:
                    shift = 36;
                    break;
                case 160:
                    shift = 208;
                    break;
                case 161:
                    shift = 186;
                    break;
                case 162:
                    shift = 145;
                    break;
                case 163:
                    shift = 250;
                    break;
                case 164:
                    shift = 196;
                    break;
                case 165:
                    shift = 227;
                    break;
                case 166:
                    shift = 54;
                    break;
                case 167:
                    shift = 181;
                    break;
                case 168:
                    shift = 170;
                    break;
                case 169:
                    shift = 70;
                    break;
                case 170:
                    shift = 133;
                    break;
                case 171:
                    shift = 214;
                    break;
                case 172:
                    shift = 173;
                    break;
                case 173:
                    shift = 104;
                    break;
                case 174:
                    shift = 121;
                    break;
                case 175:
                    shift = 89;
                    break;
                case 176:
                    shift = 42;
                    break;
                case 177:
                    shift = 58;
                    break;
                case 178:
                    shift = 182;
                    break;
                case 179:
                    shift = 235;
                    break;
                case 180:
                    shift = 169;
                    break;
                case 181:
                    shift = 199;
                    break;
                case 182:
                    shift = 147;
                    break;
                case 183:
                    shift = 184;
                    break;
                case 184:
                    shift = 142;
                    break;
                case 185:
                    shift = 33;
                    break;
                case 186:
                    shift = 24;
                    break;
                case 187:
                    shift = 149;
                    break;
                case 188:
                    shift = 215;
                    break;
                case 189:
                    shift = 244;
                    break;
                case 190:
                    shift = 216;
                    break;
                case 191:
                    shift = 25;
                    break;
                case 192:
                    shift = 44;
                    break;
                case 193:
                    shift = 229;
                    break;
                case 194:
                    shift = 45;
                    break;
                case 195:
                    shift = 85;
                    break;
                case 196:
                    shift = 101;
                    break;
                case 197:
                    shift = 166;
                    break;
                case 198:
                    shift = 188;
                    break;
                case 199:
                    shift = 17;
                    break;
                case 200:
                    shift = 146;
                    break;
                case 201:
                    shift = 38;
                    break;
                case 202:
                    shift = 155;
                    break;
                case 203:
                    shift = 93;
                    break;
                case 204:
                    shift = 225;
                    break;
                case 205:
                    shift = 47;
                    break;
                case 206:
                    shift = 247;
                    break;
                case 207:
                    shift = 163;
                    break;
                case 208:
                    shift = 138;
                    break;
                case 209:
                    shift = 4;
                    break;
                case 210:
                    shift = 77;
                    break;
                case 211:
                    shift = 180;
                    break;
                case 212:
                    shift = 154;
                    break;
                case 213:
                    shift = 29;
                    break;
                case 214:
                    shift = 189;
                    break;
                case 215:
                    shift = 239;
                    break;
                case 216:
                    shift = 137;
                    break;
                case 217:
                    shift = 139;
                    break;
                case 218:
                    shift = 46;
                    break;
                case 219:
                    shift = 105;
                    break;
                case 220:
                    shift = 206;
                    break;
                case 221:
                    shift = 88;
                    break;
                case 222:
                    shift = 108;
                    break;
                case 223:
                    shift = 19;
                    break;
                case 224:
                    shift = 224;
                    break;
                case 225:
                    shift = 191;
                    break;
                case 226:
                    shift = 97;
                    break;
                case 227:
                    shift = 123;
                    break;
                case 228:
                    shift = 122;
                    break;
                case 229:
                    shift = 167;
                    break;
                case 230:
                    shift = 234;
                    break;
                case 231:
                    shift = 161;
                    break;
                case 232:
                    shift = 20;
                    break;
                case 233:
                    shift = 187;
                    break;
                case 234:
                    shift = 205;
                    break;
                case 235:
                    shift = 151;
                    break;
                case 236:
                    shift = 50;
                    break;
                case 237:
                    shift = 51;
                    break;
                case 238:
                    shift = 177;
                    break;
                case 239:
                    shift = 255;
                    break;
                case 240:
                    shift = 164;
                    break;
                case 241:
                    shift = 100;
                    break;
                case 242:
                    shift = 223;
                    break;
                case 243:
                    shift = 246;
                    break;
                case 244:
                    shift = 48;
                    break;
                case 245:
                    shift = 195;
                    break;
                case 246:
                    shift = 174;
                    break;
                case 247:
                    shift = 113;
                    break;
                case 248:
                    shift = 71;
                    break;
                case 249:
                    shift = 41;
                    break;
                case 250:
                    shift = 18;
                    break;
                case 251:
                    shift = 156;
                    break;
                case 252:
                    shift = 120;
                    break;
                case 253:
                    shift = 37;
                    break;
                case 254:
                    shift = 222;
            }
            int base = shift;
            int mixed;
            int evenMask = ((mixed = packedSeed ^ key) & 0xff) - base;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - base;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
                }
            }
            j[slot] = new String(chars).intern();
        }
        return j[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
