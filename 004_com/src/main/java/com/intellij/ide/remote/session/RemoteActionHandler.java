package com.intellij.ide.remote.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.SessionConfig;
import com.intellij.ide.remote.SessionHost;
import com.intellij.ide.remote.connection.ConnectionModel;
import com.intellij.ide.remote.connection.ConnectionState;
import com.intellij.ide.remote.session.DisplayItem;
import com.intellij.ide.remote.session.SessionEvents;
import com.intellij.ide.remote.session.SessionService;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectiveCalls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are looked up and invoked reflectively by keys derived from the long argument.
final class RemoteActionHandler
extends AbstractRemoteCall
implements ErrorTask {

    @NotNull
    private static final ReflectionUtil<@NotNull Boolean> PRIMARY_FLAG;
    @NotNull
    private static final ReflectionUtil<@NotNull Boolean> SECONDARY_FLAG;
    @Nullable
    private BannerModel currentBanner;
    private static final String[] stringTable;
    private static final String[] stringCache;

    // Decodes the encoded string table chunk by chunk.
    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0019';
        int offset = -1;
        outer:
        while (true) {
            int key = 18;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int pos = 0;
                do {
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 95;
                            break;
                        case 1:
                            mask = 17;
                            break;
                        case 2:
                            mask = 75;
                            break;
                        case 3:
                            mask = 104;
                            break;
                        case 4:
                            mask = 37;
                            break;
                        case 5:
                            mask = 122;
                            break;
                        default:
                            mask = 93;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                    pos++;
                } while (pos < chars.length);
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        stringTable = decoded;
                        stringCache = new String[11];
                        PRIMARY_FLAG = new ReflectionUtil<>();
                        SECONDARY_FLAG = new ReflectionUtil<>();
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = '\u0006';
                        offset = -1;
                        break;
                }
                key = 6;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    RemoteActionHandler(@NotNull long key, @NotNull SessionHost host, @NotNull SessionConfig config,
            @NotNull SessionService sessionService, @NotNull ConnectionModel connectionModel,
            @NotNull SessionEvents events) {
        super(host, key ^ 0x4196e44fbd57L, config, sessionService, connectionModel, events);
        long initKey = key ^ 0x60021e8860abL;
        if (host == null) {
            buildErrorMessage(0);
        }
        if (config == null) {
            buildErrorMessage(1);
        }
        if (sessionService == null) {
            buildErrorMessage(2);
        }
        if (connectionModel == null) {
            buildErrorMessage(3);
        }
        if (events == null) {
            buildErrorMessage(4);
        }
        try {
            Object[] initArgs = ReflectiveCalls.args(initKey);
            Method init = ReflectiveCalls.method(-8313372815699361266L, key);
            try {
                init.invoke(this, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void registerActions(long key) {
        try {
            long flagKey = key ^ 0x6ea0938dea8dL;
            long listKey = key ^ 0x5eeb333cff36L;
            long messageKey = key ^ 0x1a488ac6e755L;
            long notificationKey = key ^ 0x73ef4e06e31bL;
            long packedKey = key ^ 0x54830084a4d9L;
            int keyHigh = (int) (packedKey >>> 32);
            long keyLow = packedKey << 32 >>> 32;
            long visibilityKey = key ^ 0x74e0df618048L;
            long serviceKey = key ^ 0x722e3f77c8f5L;
            long pairKey = key ^ 0x3cc6d26c5484L;

            Object[] firstArgs = ReflectiveCalls.args(flagKey,
                    ReflectiveCalls.field(-1349980189370228453L, key).get(null), Boolean.valueOf(false));
            Method firstSetter = ReflectiveCalls.method(-1309056734574418426L, key);
            try {
                firstSetter.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] secondArgs = ReflectiveCalls.args(flagKey,
                    ReflectiveCalls.field(-1438521606566611475L, key).get(null), Boolean.valueOf(false));
            Method secondSetter = ReflectiveCalls.method(-1309056734574418426L, key);
            try {
                secondSetter.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] thirdArgs = ReflectiveCalls.args(flagKey,
                    ReflectiveCalls.field(-1438454436422350378L, key).get(null), Boolean.valueOf(false));
            Method thirdSetter = ReflectiveCalls.method(-1309056734574418426L, key);
            try {
                thirdSetter.invoke(this, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object defaultKey = ReflectiveCalls.field(-1350173620923893596L, key).get(null);
            Object[] factoryArgs = ReflectiveCalls.noArgs();
            Method factory = ReflectiveCalls.method(-1286904773067435829L, key);
            Object defaultValue;
            try {
                defaultValue = factory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fourthArgs = ReflectiveCalls.args(flagKey, defaultKey, defaultValue);
            Method fourthSetter = ReflectiveCalls.method(-1309056734574418426L, key);
            try {
                fourthSetter.invoke(this, fourthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object owner = ReflectiveCalls.field(-1326972133765185826L, key).get(this);
            Object[] listArgs = ReflectiveCalls.args(listKey);
            Method listGetter = ReflectiveCalls.method(-1440345169199821181L, key);
            Object list;
            try {
                list = listGetter.invoke(owner, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectiveCalls.args(list);
            Method streamFactory = ReflectiveCalls.method(-1318921755542485209L, key);
            Object stream;
            try {
                stream = streamFactory.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectiveCalls.args((Function<DisplayItem, String>) DisplayItem::getText);
            Method mapper = ReflectiveCalls.method(-1318868393647035991L, key);
            Object mapped;
            try {
                mapped = mapper.invoke(stream, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = ReflectiveCalls.args("");
            Method joiner = ReflectiveCalls.method(-1371697197032019779L, key);
            Object joined;
            try {
                joined = joiner.invoke(mapped, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String text = (String) joined;

            Object linkKey = ReflectiveCalls.field(-1347339564067132979L, key).get(null);
            Object[] messageArgs = ReflectiveCalls.args(decodeString(1785959820 + 5381, -1785959820 - -3879, (int) key),
                    messageKey, new Object[0]);
            Method messageLookup = ReflectiveCalls.method(-1260695326160801343L, key);
            String message;
            try {
                message = (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = ReflectiveCalls.args(flagKey, linkKey,
                    new StatusNotification(message, notificationKey, AllIcons.Ide.External_link_arrow, text));
            Method linkSetter = ReflectiveCalls.method(-1309056734574418426L, key);
            try {
                linkSetter.invoke(this, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object setKey = ReflectiveCalls.field(-1350899665073915561L, key).get(null);
            Object[] setArgs = ReflectiveCalls.args(ReflectiveCalls.field(-1365435134295112482L, key).get(null),
                    ReflectiveCalls.field(-1364802542657561376L, key).get(null),
                    ReflectiveCalls.field(-1364749440816823428L, key).get(null),
                    ReflectiveCalls.field(-1364679066508761239L, key).get(null));
            Method setFactory = ReflectiveCalls.method(-1418677714457068970L, key);
            Object keySet;
            try {
                keySet = setFactory.invoke(null, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setValueArgs = ReflectiveCalls.args(flagKey, setKey, keySet);
            Method setValueSetter = ReflectiveCalls.method(-1309056734574418426L, key);
            try {
                setValueSetter.invoke(this, setValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] visibilityArgs = ReflectiveCalls.args(keyHigh,
                    ReflectiveCalls.field(-1350467257204426147L, key).get(null), keyLow,
                    ReflectiveCalls.field(-1350173620923893596L, key).get(null),
                    (Function<Set, Boolean>) set -> {
                try {
                    long seed = 72091586168017L;
                    int[] flow = ReflectionUtil.flowState();
                    Object[] callArgs = ReflectiveCalls.noArgs();
                    Method call = ReflectiveCalls.method(-8813716138704869600L, seed);
                    boolean value;
                    try {
                        value = (Boolean) call.invoke(set, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flow == null) {
                        value = !value;
                    }
                    return value;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method visibilityRegistrar = ReflectiveCalls.method(-1335704176083435526L, key);
            try {
                visibilityRegistrar.invoke(this, visibilityArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] enablementArgs = ReflectiveCalls.args(ReflectiveCalls.field(-1349980189370228453L, key).get(null),
                    ReflectiveCalls.field(-1326051141440600980L, key).get(null),
                    ReflectiveCalls.field(-1350173620923893596L, key).get(null), visibilityKey,
                    (BiFunction<Result2, Set, Boolean>) (result, set) -> {
                try {
                    long seed = 131426731874827L;
                    long checkKey = seed ^ 0x6e72af1bd120L;
                    long stateKey = seed ^ 0x12c658e876b8L;
                    int[] flow = ReflectionUtil.flowState();
                    Object state = result;
                    if (flow == null && state == null) {
                        return false;
                    }
                    if (flow == null) {
                        Object[] callArgs = ReflectiveCalls.args(checkKey);
                        Method call = ReflectiveCalls.method(-2847723390848332925L, seed);
                        boolean rejected;
                        try {
                            rejected = (Boolean) call.invoke(state, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (rejected) {
                            return false;
                        }
                        Object[] stateArgs = ReflectiveCalls.args(stateKey);
                        Method stateGetter = ReflectiveCalls.method(-2853963030161849331L, seed);
                        try {
                            state = stateGetter.invoke(result, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (state != (ConnectionState) ReflectiveCalls.field(-2859898617642383994L, seed).get(null)) {
                        return false;
                    }
                    Object[] callArgs = ReflectiveCalls.noArgs();
                    Method call = ReflectiveCalls.method(-2633104091867891206L, seed);
                    boolean value;
                    try {
                        value = (Boolean) call.invoke(set, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flow != null) {
                        return value;
                    }
                    if (value) {
                        return false;
                    }
                    return true;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method enablementRegistrar = ReflectiveCalls.method(-1337393142376601265L, key);
            try {
                enablementRegistrar.invoke(this, enablementArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] serviceArgs = ReflectiveCalls.args(ReflectiveCalls.field(-1338492075489596521L, key).get(null),
                    (Consumer<ConsentContext>) context -> {
                try {
                    long seed = 110370108679889L;
                    long subscribeKey = seed ^ 0x3717de1b01c1L;
                    int[] flow = ReflectionUtil.flowState();
                    if (flow == null && context == null) {
                        return;
                    }
                    Object[] callArgs = ReflectiveCalls.args(ReflectiveCalls.field(2617520774731214932L, seed).get(null),
                            (Consumer<BannerModel>) banner -> {
                        try {
                            long bannerSeed = 63800799218523L;
                            long closeKey = bannerSeed ^ 0x1370c8f89bffL;
                            long packed = bannerSeed ^ 0x28090b1a9940L;
                            int high = (int) (packed >>> 32);
                            long low = packed << 32 >>> 32;
                            int[] bannerFlow = ReflectionUtil.flowState();
                            if (bannerFlow == null && banner instanceof ErrorTask) {
                                Object[] bannerArgs = ReflectiveCalls.args(closeKey);
                                Method bannerCall = ReflectiveCalls.method(5239370738887324212L, bannerSeed);
                                try {
                                    bannerCall.invoke(this, bannerArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } else {
                                Object[] bannerArgs = ReflectiveCalls.args(high, low);
                                Method bannerCall = ReflectiveCalls.method(5238827942869026311L, bannerSeed);
                                try {
                                    bannerCall.invoke(this, bannerArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            ReflectiveCalls.field(5239875472389234107L, bannerSeed).set(this, banner);
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    }, subscribeKey);
                    Method call = ReflectiveCalls.method(2645375983422672576L, seed);
                    try {
                        call.invoke(context, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, serviceKey);
            Method serviceSubscriber = ReflectiveCalls.method(-1320204124554152983L, key);
            try {
                serviceSubscriber.invoke(this, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] pairArgs = ReflectiveCalls.args(ReflectiveCalls.field(-1349980189370228453L, key).get(null),
                    ReflectiveCalls.field(-1438521606566611475L, key).get(null),
                    (Consumer<Pair>) pair -> {
                try {
                    long seed = 112132785079875L;
                    long packed = seed ^ 0x4f5594606617L;
                    int high = (int) (packed >>> 32);
                    long low = packed << 32 >>> 32;
                    long notifyKey = seed ^ 0x3ce0f44a8fe1L;
                    int[] flow = ReflectionUtil.flowState();
                    boolean value = (Boolean) pair.getFirst();
                    if (flow == null) {
                        if (!value) {
                            return;
                        }
                        value = (Boolean) pair.getSecond();
                        if (!value) {
                            return;
                        }
                        Object[] callArgs = ReflectiveCalls.args(ReflectiveCalls.field(-8813595133462749072L,
                                seed).get(null), high, low);
                        Method call = ReflectiveCalls.method(-8931654719364802842L, seed);
                        Object checked;
                        try {
                            checked = call.invoke(this, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        value = (Boolean) checked;
                    }
                    if (!value) {
                        return;
                    }
                    Object[] callArgs = ReflectiveCalls.args(notifyKey);
                    Method call = ReflectiveCalls.method(-8813957308297202358L, seed);
                    try {
                        call.invoke(this, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, pairKey);
            Method pairSubscriber = ReflectiveCalls.method(-1316425582623822820L, key);
            try {
                pairSubscriber.invoke(this, pairArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void updateFlags(long key) {
        try {
            long flagKey = key ^ 0x668ef6ffd5ccL;
            long packedKey = key ^ 0x3d869b330f0L;
            int keyHigh = (int) (packedKey >>> 32);
            long keyLow = packedKey << 32 >>> 32;
            long stateKey = key ^ 0x4c387c437c17L;
            int[] flow = ReflectionUtil.flowState();
            boolean direct = ReflectiveCalls.field(-3222090743896979900L, key).get(this) instanceof DirectSession;
            ReflectionUtil flag = (ReflectionUtil) ReflectiveCalls.field(-3222152489855601001L, key).get(null);
            if (flow == null) {
                Object[] enableArgs = ReflectiveCalls.args(flagKey, flag, Boolean.valueOf(true));
                Method enableSetter = ReflectiveCalls.method(-3272916281498937017L, key);
                try {
                    enableSetter.invoke(this, enableArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!direct) {
                    Object defaultKey = ReflectiveCalls.field(-3314033527581292571L, key).get(null);
                    Object[] factoryArgs = ReflectiveCalls.noArgs();
                    Method factory = ReflectiveCalls.method(-3358851053729763446L, key);
                    Object defaultValue;
                    try {
                        defaultValue = factory.invoke(null, factoryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] defaultArgs = ReflectiveCalls.args(flagKey, defaultKey, defaultValue);
                    Method defaultSetter = ReflectiveCalls.method(-3272916281498937017L, key);
                    try {
                        defaultSetter.invoke(this, defaultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                flag = (ReflectionUtil) ReflectiveCalls.field(-3253318922067461331L, key).get(null);
            }
            Object[] resultArgs = ReflectiveCalls.args(flag, keyHigh, keyLow);
            Method resultGetter = ReflectiveCalls.method(-3248450104847073279L, key);
            Object resultValue;
            try {
                resultValue = resultGetter.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Result2 result = (Result2) resultValue;
            Object current = result;
            Object expected = flow;
            boolean matches;
            if (key < 0L) {
                matches = current == (ConnectionState) expected;
            } else if (expected == null && current == null) {
                matches = false;
            } else {
                if (expected == null) {
                    Object[] stateArgs = ReflectiveCalls.args(stateKey);
                    Method stateGetter = ReflectiveCalls.method(-3257244645646659934L, key);
                    try {
                        current = stateGetter.invoke(result, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                expected = ReflectiveCalls.field(-3251379431467348183L, key).get(null);
                matches = current == (ConnectionState) expected;
            }
            ReflectionUtil targetFlag = (ReflectionUtil) ReflectiveCalls.field(-3222237477768181076L, key).get(null);
            boolean flagValue = matches;
            if (flow == null) {
                flagValue = !flagValue;
            }
            Object[] flagArgs = ReflectiveCalls.args(flagKey, targetFlag, Boolean.valueOf(flagValue));
            Method flagSetter = ReflectiveCalls.method(-3272916281498937017L, key);
            try {
                flagSetter.invoke(this, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void resetState(int high, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            Object[] resetArgs = ReflectiveCalls.args(key ^ 0x5df7351dd773L,
                    ReflectiveCalls.field(-3316999978158246872L, key).get(null), Boolean.valueOf(false));
            Method resetter = ReflectiveCalls.method(-3446528588767306760L, key);
            try {
                resetter.invoke(this, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void addToSet(@NotNull SharedItem sharedItem, long key, boolean include) {
        try {
            long packedKey = key ^ 0x112142048711L;
            int keyHigh = (int) (packedKey >>> 32);
            long keyLow = packedKey << 32 >>> 32;
            long storeKey = key ^ 0x7477dd48622dL;
            int[] flow = ReflectionUtil.flowState();
            if (sharedItem == null) {
                Object[] reportArgs = ReflectiveCalls.args(5);
                Method reporter = ReflectiveCalls.method(7253077436851835176L, key);
                try {
                    reporter.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] currentArgs = ReflectiveCalls.args(ReflectiveCalls.field(7341750203906519044L, key).get(null),
                    keyHigh, keyLow);
            Method currentGetter = ReflectiveCalls.method(7280699015874033632L, key);
            Object current;
            try {
                current = currentGetter.invoke(this, currentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet set = new HashSet<>((Collection) current);
            if (flow == null) {
                if (include) {
                    Object[] addArgs = ReflectiveCalls.args(sharedItem);
                    Method adder = ReflectiveCalls.method(7253141003185869973L, key);
                    try {
                        adder.invoke(set, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key <= 0L) {
                        return;
                    }
                } else {
                    Object[] removeArgs = ReflectiveCalls.args(sharedItem);
                    Method remover = ReflectiveCalls.method(7253201416129190056L, key);
                    try {
                        ((Boolean) remover.invoke(set, removeArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            Object[] storeArgs = ReflectiveCalls.args(storeKey,
                    ReflectiveCalls.field(7341750203906519044L, key).get(null), set);
            Method store = ReflectiveCalls.method(7310838641924664998L, key);
            try {
                store.invoke(this, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void refresh(long key) {
        try {
            long lookupKey = key ^ 0x98fcb04079fL;
            long refreshKey = key ^ 0x10510a5cb830L;
            int[] flow = ReflectionUtil.flowState();
            Object[] lookupArgs = ReflectiveCalls.args(lookupKey, this);
            Method lookup = ReflectiveCalls.method(742052659259274295L, key);
            ConsentContext consentContext;
            try {
                consentContext = (ConsentContext) lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key < 0L) {
                return;
            }
            if (flow == null && consentContext == null) {
                return;
            }
            Object[] refreshArgs = ReflectiveCalls.args(refreshKey);
            Method refresher = ReflectiveCalls.method(742031967706809481L, key);
            try {
                refresher.invoke(consentContext, refreshArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Reports a null argument at the given parameter index.
    private static void buildErrorMessage(int index) {
        long seed = 66936802089390L;
        int[] flow = ReflectionUtil.flowState();
        String format = decodeString(-263188560 - 13013, -263188560 + -(char) -29627, (int) seed);
        Object[] values = new Object[3];
        if (flow == null) {
            switch (index) {
                case 1:
                    values[0] = decodeString(-263188560 - 13015, 263188560 + 22122, (int) seed);
                    break;
                case 2:
                    values[0] = decodeString(-263188560 - 13010, -263188560 - 29565, (int) seed);
                    break;
                case 3:
                    values[0] = decodeString(-263188560 - 13009, -263188560 + -(char) -29944, (int) seed);
                    break;
                case 4:
                    values[0] = decodeString(-263188560 - 13012, -263188560 - 24783, (int) seed);
                    break;
                case 5:
                    values[0] = decodeString(-263188560 - 13011, 263188560 + 24922, (int) seed);
                    break;
                default:
                    values[0] = decodeString(-263188560 - 13016, -263188560 - 26666, (int) seed);
                    break;
            }
        }
        values[1] = decodeString(-263188560 - 13022, -263188560 - 18999, (int) seed);
        if (flow == null) {
            switch (index) {
                case 5:
                    values[2] = decodeString(-263188560 - 13024, 263188560 + 21963, (int) seed);
                    break;
                default:
                    values[2] = decodeString(-263188560 - 13021, 263188560 + 16536, (int) seed);
                    break;
            }
        }
        String message = String.format(format, values);
        throw new IllegalArgumentException(message);
    }

    private static IllegalArgumentException wrapException(IllegalArgumentException illegalArgumentException) {
        return illegalArgumentException;
    }

    private static String decodeString(int id, int seed, int salt) {
        int index = (id ^ salt ^ 17780) & 65535;
        String string = RemoteActionHandler.stringCache[index];
        if (string == null) {
            char[] chars = stringTable[index].toCharArray();
            int shift;
            switch (chars[0] & 255) {
                case 0: {
                    shift = 167;
                    break;
                }
                case 1: {
                    shift = 52;
                    break;
                }
                case 2: {
                    shift = 3;
                    break;
                }
                case 3: {
                    shift = 122;
                    break;
                }
                case 4: {
                    shift = 22;
                    break;
                }
                case 5: {
                    shift = 206;
                    break;
                }
                case 6: {
                    shift = 51;
                    break;
                }
                case 7: {
                    shift = 198;
                    break;
                }
                case 8: {
                    shift = 88;
                    break;
                }
                case 9: {
                    shift = 173;
                    break;
                }
                case 10: {
                    shift = 125;
                    break;
                }
                case 11: {
                    shift = 159;
                    break;
                }
                case 12: {
                    shift = 131;
                    break;
                }
                case 13: {
                    shift = 238;
                    break;
                }
                case 14: {
                    shift = 196;
                    break;
                }
                case 15: {
                    shift = 72;
                    break;
                }
                case 16: {
                    shift = 116;
                    break;
                }
                case 17: {
                    shift = 75;
                    break;
                }
                case 18: {
                    shift = 233;
                    break;
                }
                case 19: {
                    shift = 224;
                    break;
                }
                case 20: {
                    shift = 172;
                    break;
                }
                case 21: {
                    shift = 110;
                    break;
                }
                case 22: {
                    shift = 208;
                    break;
                }
                case 23: {
                    shift = 30;
                    break;
                }
                case 24: {
                    shift = 4;
                    break;
                }
                case 25: {
                    shift = 103;
                    break;
                }
                case 26: {
                    shift = 231;
                    break;
                }
                case 27: {
                    shift = 50;
                    break;
                }
                case 28: {
                    shift = 98;
                    break;
                }
                case 29: {
                    shift = 80;
                    break;
                }
                case 30: {
                    shift = 140;
                    break;
                }
                case 31: {
                    shift = 13;
                    break;
                }
                case 32: {
                    shift = 115;
                    break;
                }
                case 33: {
                    shift = 111;
                    break;
                }
                case 34: {
                    shift = 182;
                    break;
                }
                case 35: {
                    shift = 226;
                    break;
                }
                case 36: {
                    shift = 187;
                    break;
                }
                case 37: {
                    shift = 113;
                    break;
                }
                case 38: {
                    shift = 89;
                    break;
                }
                case 39: {
                    shift = 163;
                    break;
                }
                case 40: {
                    shift = 235;
                    break;
                }
                case 41: {
                    shift = 8;
                    break;
                }
                case 42: {
                    shift = 56;
                    break;
                }
                case 43: {
                    shift = 31;
                    break;
                }
                case 44: {
                    shift = 215;
                    break;
                }
                case 45: {
                    shift = 102;
                    break;
                }
                case 46: {
                    shift = 241;
                    break;
                }
                case 47: {
                    shift = 229;
                    break;
                }
                case 48: {
                    shift = 49;
                    break;
                }
                case 49: {
                    shift = 195;
                    break;
                }
                case 50: {
                    shift = 188;
                    break;
                }
                case 51: {
                    shift = 171;
                    break;
                }
                case 52: {
                    shift = 176;
                    break;
                }
                case 53: {
                    shift = 222;
                    break;
                }
                case 54: {
                    shift = 134;
                    break;
                }
                case 55: {
                    shift = 228;
                    break;
                }
                case 56: {
                    shift = 212;
                    break;
                }
                case 57: {
                    shift = 96;
                    break;
                }
                case 58: {
                    shift = 209;
                    break;
                }
                case 59: {
                    shift = 100;
                    break;
                }
                case 60: {
                    shift = 21;
                    break;
                }
                case 61: {
                    shift = 138;
                    break;
                }
                case 62: {
                    shift = 251;
                    break;
                }
                case 63: {
                    shift = 10;
                    break;
                }
                case 64: {
                    shift = 193;
                    break;
                }
                case 65: {
                    shift = 78;
                    break;
                }
                case 66: {
                    shift = 216;
                    break;
                }
                case 67: {
                    shift = 107;
                    break;
                }
                case 68: {
                    shift = 132;
                    break;
                }
                case 69: {
                    shift = 63;
                    break;
                }
                case 70: {
                    shift = 139;
                    break;
                }
                case 71: {
                    shift = 194;
                    break;
                }
                case 72: {
                    shift = 33;
                    break;
                }
                case 73: {
                    shift = 210;
                    break;
                }
                case 74: {
                    shift = 183;
                    break;
                }
                case 75: {
                    shift = 180;
                    break;
                }
                case 76: {
                    shift = 81;
                    break;
                }
                case 77: {
                    shift = 169;
                    break;
                }
                case 78: {
                    shift = 106;
                    break;
                }
                case 79: {
                    shift = 200;
                    break;
                }
                case 80: {
                    shift = 232;
                    break;
                }
                case 81: {
                    shift = 93;
                    break;
                }
                case 82: {
                    shift = 68;
                    break;
                }
                case 83: {
                    shift = 164;
                    break;
                }
                case 84: {
                    shift = 20;
                    break;
                }
                case 85: {
                    shift = 28;
                    break;
                }
                case 86: {
                    shift = 190;
                    break;
                }
                case 87: {
                    shift = 53;
                    break;
                }
                case 88: {
                    shift = 213;
                    break;
                }
                case 89: {
                    shift = 54;
                    break;
                }
                case 90: {
                    shift = 35;
                    break;
                }
                case 91: {
                    shift = 79;
                    break;
                }
                case 92: {
                    shift = 97;
                    break;
                }
                case 93: {
                    shift = 197;
                    break;
                }
                case 94: {
                    shift = 99;
                    break;
                }
                case 95: {
                    shift = 178;
                    break;
                }
                case 96: {
                    shift = 170;
                    break;
                }
                case 97: {
                    shift = 227;
                    break;
                }
                case 98: {
                    shift = 36;
                    break;
                }
                case 99: {
                    shift = 153;
                    break;
                }
                case 100: {
                    shift = 243;
                    break;
                }
                case 101: {
                    shift = 252;
                    break;
                }
                case 102: {
                    shift = 133;
                    break;
                }
                case 103: {
                    shift = 57;
                    break;
                }
                case 104: {
                    shift = 123;
                    break;
                }
                case 105: {
                    shift = 84;
                    break;
                }
                case 106: {
                    shift = 247;
                    break;
                }
                case 107: {
                    shift = 151;
                    break;
                }
                case 108: {
                    shift = 15;
                    break;
                }
                case 109: {
                    shift = 6;
                    break;
                }
                case 110: {
                    shift = 60;
                    break;
                }
                case 111: {
                    shift = 250;
                    break;
                }
                case 112: {
                    shift = 211;
                    break;
                }
                case 113: {
                    shift = 255;
                    break;
                }
                case 114: {
                    shift = 135;
                    break;
                }
                case 115: {
                    shift = 34;
                    break;
                }
                case 116: {
                    shift = 82;
                    break;
                }
                case 117: {
                    shift = 175;
                    break;
                }
                case 118: {
                    shift = 55;
                    break;
                }
                case 119: {
                    shift = 83;
                    break;
                }
                case 120: {
                    shift = 240;
                    break;
                }
                case 121: {
                    shift = 191;
                    break;
                }
                case 122: {
                    shift = 18;
                    break;
                }
                case 123: {
                    shift = 152;
                    break;
                }
                case 124: {
                    shift = 242;
                    break;
                }
                case 125: {
                    shift = 40;
                    break;
                }
                case 126: {
                    shift = 218;
                    break;
                }
                case 127: {
                    shift = 12;
                    break;
                }
                case 128: {
                    shift = 150;
                    break;
                }
                case 129: {
                    shift = 239;
                    break;
                }
                case 130: {
                    shift = 156;
                    break;
                }
                case 131: {
                    shift = 217;
                    break;
                }
                case 132: {
                    shift = 225;
                    break;
                }
                case 133: {
                    shift = 71;
                    break;
                }
                case 134: {
                    shift = 145;
                    break;
                }
                case 135: {
                    shift = 223;
                    break;
                }
                case 136: {
                    shift = 7;
                    break;
                }
                case 137: {
                    shift = 253;
                    break;
                }
                case 138: {
                    shift = 17;
                    break;
                }
                case 139: {
                    shift = 87;
                    break;
                }
                case 140: {
                    shift = 2;
                    break;
                }
                case 141: {
                    shift = 165;
                    break;
                }
                case 142: {
                    shift = 246;
                    break;
                }
                case 143: {
                    shift = 184;
                    break;
                }
                case 144: {
                    shift = 221;
                    break;
                }
                case 145: {
                    shift = 24;
                    break;
                }
                case 146: {
                    shift = 185;
                    break;
                }
                case 147: {
                    shift = 201;
                    break;
                }
                case 148: {
                    shift = 9;
                    break;
                }
                case 149: {
                    shift = 101;
                    break;
                }
                case 150: {
                    shift = 90;
                    break;
                }
                case 151: {
                    shift = 154;
                    break;
                }
                case 152: {
                    shift = 234;
                    break;
                }
                case 153: {
                    shift = 186;
                    break;
                }
                case 154: {
                    shift = 45;
                    break;
                }
                case 155: {
                    shift = 126;
                    break;
                }
                case 156: {
                    shift = 155;
                    break;
                }
                case 157: {
                    shift = 23;
                    break;
                }
                case 158: {
                    shift = 108;
                    break;
                }
                case 159: {
                    shift = 16;
                    break;
                }
                case 160: {
                    shift = 11;
                    break;
                }
                case 161: {
                    shift = 128;
                    break;
                }
                case 162: {
                    shift = 168;
                    break;
                }
                case 163: {
                    shift = 109;
                    break;
                }
                case 164: {
                    shift = 69;
                    break;
                }
                case 165: {
                    shift = 62;
                    break;
                }
                case 166: {
                    shift = 161;
                    break;
                }
                case 167: {
                    shift = 73;
                    break;
                }
                case 168: {
                    shift = 202;
                    break;
                }
                case 169: {
                    shift = 95;
                    break;
                }
                case 170: {
                    shift = 119;
                    break;
                }
                case 171: {
                    shift = 158;
                    break;
                }
                case 172: {
                    shift = 146;
                    break;
                }
                case 173: {
                    shift = 114;
                    break;
                }
                case 174: {
                    shift = 118;
                    break;
                }
                case 175: {
                    shift = 44;
                    break;
                }
                case 176: {
                    shift = 230;
                    break;
                }
                case 177: {
                    shift = 181;
                    break;
                }
                case 178: {
                    shift = 29;
                    break;
                }
                case 179: {
                    shift = 112;
                    break;
                }
                case 180: {
                    shift = 117;
                    break;
                }
                case 181: {
                    shift = 203;
                    break;
                }
                case 182: {
                    shift = 166;
                    break;
                }
                case 183: {
                    shift = 105;
                    break;
                }
                case 184: {
                    shift = 214;
                    break;
                }
                case 185: {
                    shift = 77;
                    break;
                }
                case 186: {
                    shift = 174;
                    break;
                }
                case 187: {
                    shift = 162;
                    break;
                }
                case 188: {
                    shift = 66;
                    break;
                }
                case 189: {
                    shift = 207;
                    break;
                }
                case 190: {
                    shift = 148;
                    break;
                }
                case 191: {
                    shift = 199;
                    break;
                }
                case 192: {
                    shift = 48;
                    break;
                }
                case 193: {
                    shift = 157;
                    break;
                }
                case 194: {
                    shift = 124;
                    break;
                }
                case 195: {
                    shift = 192;
                    break;
                }
                case 196: {
                    shift = 67;
                    break;
                }
                case 197: {
                    shift = 39;
                    break;
                }
                case 198: {
                    shift = 179;
                    break;
                }
                case 199: {
                    shift = 86;
                    break;
                }
                case 200: {
                    shift = 32;
                    break;
                }
                case 201: {
                    shift = 59;
                    break;
                }
                case 202: {
                    shift = 76;
                    break;
                }
                case 203: {
                    shift = 42;
                    break;
                }
                case 204: {
                    shift = 248;
                    break;
                }
                case 205: {
                    shift = 38;
                    break;
                }
                case 206: {
                    shift = 64;
                    break;
                }
                case 207: {
                    shift = 149;
                    break;
                }
                case 208: {
                    shift = 43;
                    break;
                }
                case 209: {
                    shift = 254;
                    break;
                }
                case 210: {
                    shift = 94;
                    break;
                }
                case 211: {
                    shift = 37;
                    break;
                }
                case 212: {
                    shift = 0;
                    break;
                }
                case 213: {
                    shift = 136;
                    break;
                }
                case 214: {
                    shift = 205;
                    break;
                }
                case 215: {
                    shift = 129;
                    break;
                }
                case 216: {
                    shift = 14;
                    break;
                }
                case 217: {
                    shift = 27;
                    break;
                }
                case 218: {
                    shift = 41;
                    break;
                }
                case 219: {
                    shift = 160;
                    break;
                }
                case 220: {
                    shift = 137;
                    break;
                }
                case 221: {
                    shift = 121;
                    break;
                }
                case 222: {
                    shift = 26;
                    break;
                }
                case 223: {
                    shift = 237;
                    break;
                }
                case 224: {
                    shift = 120;
                    break;
                }
                case 225: {
                    shift = 46;
                    break;
                }
                case 226: {
                    shift = 104;
                    break;
                }
                case 227: {
                    shift = 92;
                    break;
                }
                case 228: {
                    shift = 130;
                    break;
                }
                case 229: {
                    shift = 220;
                    break;
                }
                case 230: {
                    shift = 47;
                    break;
                }
                case 231: {
                    shift = 85;
                    break;
                }
                case 232: {
                    shift = 189;
                    break;
                }
                case 233: {
                    shift = 91;
                    break;
                }
                case 234: {
                    shift = 144;
                    break;
                }
                case 235: {
                    shift = 70;
                    break;
                }
                case 236: {
                    shift = 58;
                    break;
                }
                case 237: {
                    shift = 147;
                    break;
                }
                case 238: {
                    shift = 74;
                    break;
                }
                case 239: {
                    shift = 219;
                    break;
                }
                case 240: {
                    shift = 245;
                    break;
                }
                case 241: {
                    shift = 61;
                    break;
                }
                case 242: {
                    shift = 141;
                    break;
                }
                case 243: {
                    shift = 65;
                    break;
                }
                case 244: {
                    shift = 249;
                    break;
                }
                case 245: {
                    shift = 5;
                    break;
                }
                case 246: {
                    shift = 142;
                    break;
                }
                case 247: {
                    shift = 19;
                    break;
                }
                case 248: {
                    shift = 25;
                    break;
                }
                case 249: {
                    shift = 244;
                    break;
                }
                case 250: {
                    shift = 143;
                    break;
                }
                case 251: {
                    shift = 177;
                    break;
                }
                case 252: {
                    shift = 127;
                    break;
                }
                case 253: {
                    shift = 204;
                    break;
                }
                case 254: {
                    shift = 236;
                    break;
                }
                default: {
                    shift = 1;
                }
            }
            int mixed = seed ^ salt;
            int low = (mixed & 255) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 65535) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int i = 0; i < chars.length; ++i) {
                switch (i % 2) {
                    case 0: {
                        chars[i] = (char) (chars[i] ^ low);
                        low = (low >>> 3 | low << 5) ^ chars[i];
                        low &= 255;
                        break;
                    }
                    default: {
                        chars[i] = (char) (chars[i] ^ high);
                        high = (high >>> 3 | high << 5) ^ chars[i];
                        high &= 255;
                    }
                }
            }
            RemoteActionHandler.stringCache[index] = string = new String(chars).intern();
        }
        return RemoteActionHandler.stringCache[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
