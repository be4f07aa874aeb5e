package com.jetbrains.config;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import org.jetbrains.annotations.Nullable;

public class BeanStringifier {

    private static final ConcurrentHashMap<Class, List<FieldSpec>> propertyCache = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache = new ConcurrentHashMap<>();
    private static Set<String> ignoredNames;

    private static final String[] decodedStrings;

    private static final String[] decodeCache;

    static {
        try {
            long key = 58211167111458L;

            final String[] array = new String[10];
            int i = 0;

            String s = "";

            int length = s.length();

            char c = '\u0016';
            int j = -1;

            // the first packed block is unmasked with seed 109, the second one with seed 6
            int seed = 109;
            boolean secondBlock = false;
            while (true) {
                j++;
                char[] chars = s.substring(j, j + c).toCharArray();
                int index = 0;
                do {
                    int mask = switch (index % 7) {
                        case 0 -> 27;
                        case 1 -> 28;
                        case 2 -> 85;
                        case 3 -> 67;
                        case 4 -> 77;
                        case 5 -> 51;
                        default -> 31;
                    };
                    chars[index] = (char) (chars[index] ^ (seed ^ mask));
                    index++;
                } while (index < chars.length);
                array[i++] = new String(chars).intern();
                if ((j += c) < length) {
                    c = s.charAt(j);
                    continue;
                }
                if (secondBlock) {
                    break;
                }
                s = "";
                length = s.length();
                c = '\u0007';
                j = -1;
                seed = 6;
                secondBlock = true;
            }
            decodedStrings = array;
            decodeCache = new String[10];

            HashSet names = new HashSet<>(Arrays.asList(new String[]{decryptString(-1475323920 - 32667,
                    -1475323920 + -(char) -17152, (int) key),
                    decryptString(-1475323920 - 32668, 1475323920 + (char) -13687, (int) key),
                    decryptString(-1475323920 - 32665, 1475323920 + (char) -14940, (int) key),
                    decryptString(-1475323920 - 32666, 1475323920 + 23231, (int) key),
                    decryptString(-1475323920 - 32663, 1475323920 + (char) -12838, (int) key),
                    decryptString(-1475323920 - 32664, 1475323920 + (char) -16471, (int) key)}));

            ReflectionBridge.fieldFor(785217316772706518L, key).set(null, names);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean isExcluded(long key, String str) {
        try {
            return ((Set) ReflectionBridge.fieldFor(905927722615176865L, key).get(null)).contains(str);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static List getProperties(Class cls, long key) {
        try {
            long collectKey = key ^ 0x2ca5f9f8bbabL;
            boolean active = ByteOrderProbe.isActive();
            List list = (List) ((ConcurrentHashMap) ReflectionBridge.fieldFor(-1353109632186024628L, key).get(null)).get(cls);
            if (!active || list != null) {
                return list;
            }
            Object[] args = ReflectionBridge.packArgs(collectKey, cls);
            Method method = ReflectionBridge.methodFor(-1353567695304005818L, key);
            try {
                list = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((ConcurrentHashMap) ReflectionBridge.fieldFor(-1353109632186024628L, key).get(null)).put(cls, list);
            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static List collectProperties(long key, Class cls) {
        try {
            long excludeKey = key ^ 0x2b7867995a01L;
            long specKey = key ^ 0x68c8312f2cceL;
            boolean suspended = ByteOrderProbe.isSuspended();
            try {
                ArrayList arrayList = new ArrayList<>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(cls).getPropertyDescriptors();
                int i = 0;
                do {
                    if (i >= descriptors.length) {
                        return arrayList;
                    }
                    PropertyDescriptor propertyDescriptor = descriptors[i];
                    String name = propertyDescriptor.getName();
                    Object[] args = ReflectionBridge.packArgs(excludeKey, name);
                    Method method = ReflectionBridge.methodFor(6240963150937614290L, key);
                    boolean excluded;
                    try {
                        excluded = (Boolean) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!suspended) {
                        if (!excluded) {
                            arrayList.add(new FieldSpec(name, specKey, propertyDescriptor.getPropertyType(), propertyDescriptor.getReadMethod(), propertyDescriptor.getWriteMethod()));
                        } else if (key <= 0L) {
                            // a non-positive key retries the same descriptor
                            continue;
                        }
                    }
                    i++;
                } while (!suspended);
                return arrayList;
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    private static MethodHandle lookupHandle(Class cls, long key) throws NoSuchMethodException, IllegalAccessException {
        try {
            boolean suspended = ByteOrderProbe.isSuspended();
            Object cached = ReflectionBridge.fieldFor(-3269904690570081597L, key).get(null);
            if (key > 0L) {
                if (suspended) {
                    cached = ((ConcurrentHashMap) cached).get(cls);
                } else if (((ConcurrentHashMap) cached).containsKey(cls)) {
                    cached = ((ConcurrentHashMap) ReflectionBridge.fieldFor(-3269904690570081597L, key).get(null)).get(cls);
                } else {
                    Object[] lookupArgs = ReflectionBridge.emptyArgs();
                    Method lookupMethod = ReflectionBridge.methodFor(-3250909615176659522L, key);
                    MethodHandles.Lookup lookup;
                    try {
                        lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        String methodName = decryptString(-799395930 - -(char) -12158, -799395930 - -(char) -10764, (int) key);
                        Object[] typeArgs = ReflectionBridge.packArgs(String.class, String.class, new Class[]{});
                        Method typeMethod = ReflectionBridge.methodFor(-3270423974247088695L, key);
                        Object type;
                        try {
                            type = typeMethod.invoke(null, typeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] findArgs = ReflectionBridge.packArgs(cls, methodName, type);
                        Method findMethod = ReflectionBridge.methodFor(-3270365124103034314L, key);
                        MethodHandle methodHandle;
                        try {
                            methodHandle = (MethodHandle) findMethod.invoke(lookup, findArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((ConcurrentHashMap) ReflectionBridge.fieldFor(-3269904690570081597L, key).get(null)).put(cls, methodHandle);
                        return methodHandle;
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
            }
            return (MethodHandle) cached;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String describe(long key, Object obj) {
        try {
            long listKey = key ^ 0x7e890191a4f9L;
            long nameKey = key ^ 0x34f708a8c777L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            long nameKeyLow = nameKey << 32 >>> 32;
            long getterKey = key ^ 0x4a9497252c0L;
            long handleKey = key ^ 0x68ac60bb9b5dL;
            boolean active = ByteOrderProbe.isActive();
            StringBuilder sb = new StringBuilder();
            Class cls = obj.getClass();
            sb.append(cls.getSimpleName());
            sb.append("");
            Boolean first = true;
            Object[] listArgs = ReflectionBridge.packArgs(cls, listKey);
            Method listMethod = ReflectionBridge.methodFor(5249300386318655350L, key);
            List specs;
            try {
                specs = (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator it = specs.iterator();
            while (it.hasNext()) {
                FieldSpec fieldSpec = (FieldSpec) it.next();
                try {
                    Object[] nameArgs = ReflectionBridge.packArgs(nameKeyHigh, nameKeyLow);
                    Method nameMethod = ReflectionBridge.methodFor(5249276018108582723L, key);
                    String name;
                    try {
                        name = (String) nameMethod.invoke(fieldSpec, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] getterArgs = ReflectionBridge.packArgs(getterKey);
                    Method getterMethod = ReflectionBridge.methodFor(5249480223613398870L, key);
                    Method getter;
                    try {
                        getter = (Method) getterMethod.invoke(fieldSpec, getterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] valueArgs = ReflectionBridge.packArgs(obj, new Object[0]);
                    Method invokeMethod = ReflectionBridge.methodFor(5191367188052021522L, key);
                    Object value;
                    try {
                        value = invokeMethod.invoke(getter, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!active) {
                        break;
                    }
                    Object[] annotationArgs = ReflectionBridge.packArgs(Ignored.class);
                    Method annotationMethod = ReflectionBridge.methodFor(5314505368561856347L, key);
                    Annotation annotation;
                    try {
                        annotation = (Annotation) annotationMethod.invoke(getter, annotationArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    String text;
                    if (annotation != null) {
                        // annotated properties show a fixed text instead of their value; empty values stay empty
                        String shown = key > 0L && value == null ? "" : value.toString();
                        text = shown.isEmpty() ? "" : decryptString(-1327476960 - -19540, -1327476960 - -17414, (int) key);
                    } else if (key >= 0L) {
                        Object[] handleArgs = ReflectionBridge.packArgs(cls, handleKey);
                        Method handleMethod = ReflectionBridge.methodFor(5314452527729907796L, key);
                        MethodHandle methodHandle;
                        try {
                            methodHandle = (MethodHandle) handleMethod.invoke(null, handleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (methodHandle == null) {
                            text = String.valueOf(value);
                        } else {
                            Object[] bindArgs = ReflectionBridge.packArgs(obj);
                            Method bindMethod = ReflectionBridge.methodFor(5314627490160781587L, key);
                            Object bound;
                            try {
                                bound = bindMethod.invoke(methodHandle, bindArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] callArgs = ReflectionBridge.packArgs(Arrays.asList(name, value));
                            Method callMethod = ReflectionBridge.methodFor(5314593311629736704L, key);
                            Object result;
                            try {
                                result = callMethod.invoke(bound, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            text = (String) result;
                        }
                    } else {
                        text = "";
                    }
                    if (key > 0L) {
                        if (!first) {
                            sb.append(decryptString(-1327476960 - -19543, -1327476960 - -(char) -28503, (int) key));
                        } else {
                            first = false;
                        }
                    }
                    sb.append(name).append(decryptString(-1327476960 - -19542, 1327476960 - 27673, (int) key)).append(text)
                            .append("");
                } catch (ReflectiveOperationException e2) {
                    e2.printStackTrace();
                } catch (Throwable th) {
                    throw new RuntimeException(th);
                }
                if (!active) {
                    break;
                }
            }
            sb.append("");
            return sb.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes one entry of the string table and caches the result.
    private static String decryptString(final int pos, final int xkey, final int index) {
        final int n2 = (pos ^ index ^ 0xFFFFD173) & 0xFFFF;

        if (decodeCache[n2] == null) {
            final char[] charArray = decodedStrings[n2].toCharArray();
            final int n4 = switch (charArray[0] & 0xFF) {
                case 0 -> 190;
                case 1 -> 8;
                case 2 -> 113;
                case 3 -> 110;
                case 4 -> 80;
                case 5 -> 160;
                case 6 -> 255;
                case 7 -> 51;
                case 8 -> 100;
                case 9 -> 31;
                case 10 -> 209;
                case 11 -> 17;
                case 12 -> 231;
                case 13 -> 179;
                case 14 -> 103;
                case 15 -> 82;
                case 16 -> 50;
                case 17 -> 192;
                case 18 -> 253;
                case 19 -> 13;
                case 20 -> 247;
                case 21 -> 163;
                case 22 -> 216;
                case 23 -> 219;
                case 24 -> 70;
                case 25 -> 172;
                case 26 -> 201;
                case 27 -> 122;
                case 28 -> 146;
                case 29 -> 242;
                case 30 -> 25;
                case 31 -> 217;
                case 32 -> 117;
                case 33 -> 223;
                case 34 -> 93;
                case 35 -> 90;
                case 36 -> 18;
                case 37 -> 15;
                case 38 -> 141;
                case 39 -> 124;
                case 40 -> 214;
                case 41 -> 170;
                case 42 -> 62;
                case 43 -> 177;
                case 44 -> 48;
                case 45 -> 88;
                case 46 -> 72;
                case 47 -> 67;
                case 48 -> 83;
                case 49 -> 37;
                case 50 -> 97;
                case 51 -> 85;
                case 52 -> 121;
                case 53 -> 243;
                case 54 -> 220;
                case 55 -> 39;
                case 56 -> 104;
                case 57 -> 168;
                case 58 -> 254;
                case 59 -> 151;
                case 60 -> 167;
                case 61 -> 145;
                case 62 -> 158;
                case 63 -> 20;
                case 64 -> 244;
                case 65 -> 138;
                case 66 -> 7;
                case 67 -> 230;
                case 68 -> 198;
                case 69 -> 108;
                case 70 -> 92;
                case 71 -> 55;
                case 72 -> 203;
                case 73 -> 143;
                case 74 -> 63;
                case 75 -> 49;
                case 76 -> 235;
                case 77 -> 99;
                case 78 -> 12;
                case 79 -> 65;
                case 80 -> 4;
                case 81 -> 129;
                case 82 -> 137;
                case 83 -> 76;
                case 84 -> 116;
                case 85 -> 38;
                case 86 -> 68;
                case 87 -> 75;
                case 88 -> 32;
                case 89 -> 194;
                case 90 -> 19;
                case 91 -> 106;
                case 92 -> 197;
                case 93 -> 169;
                case 94 -> 21;
                case 95 -> 183;
                case 96 -> 181;
                case 97 -> 180;
                case 98 -> 164;
                case 99 -> 204;
                case 100 -> 54;
                case 101 -> 16;
                case 102 -> 157;
                case 103 -> 196;
                case 104 -> 47;
                case 105 -> 46;
                case 106 -> 182;
                case 107 -> 208;
                case 108 -> 5;
                case 109 -> 149;
                case 110 -> 228;
                case 111 -> 79;
                case 112 -> 166;
                case 113 -> 53;
                case 114 -> 58;
                case 115 -> 133;
                case 116 -> 119;
                case 117 -> 59;
                case 118 -> 105;
                case 119 -> 6;
                case 120 -> 211;
                case 121 -> 123;
                case 122 -> 206;
                case 123 -> 176;
                case 124 -> 193;
                case 125 -> 213;
                case 126 -> 210;
                case 127 -> 207;
                case 128 -> 43;
                case 129 -> 153;
                case 130 -> 56;
                case 131 -> 66;
                case 132 -> 152;
                case 133 -> 154;
                case 134 -> 199;
                case 135 -> 162;
                case 136 -> 226;
                case 137 -> 139;
                case 138 -> 249;
                case 139 -> 147;
                case 140 -> 115;
                case 141 -> 114;
                case 142 -> 135;
                case 143 -> 237;
                case 144 -> 91;
                case 145 -> 132;
                case 146 -> 234;
                case 147 -> 205;
                case 148 -> 189;
                case 149 -> 30;
                case 150 -> 9;
                case 151 -> 202;
                case 152 -> 28;
                case 153 -> 200;
                case 154 -> 224;
                case 155 -> 173;
                case 156 -> 131;
                case 157 -> 45;
                case 158 -> 233;
                case 159 -> 60;
                case 160 -> 128;
                case 161 -> 112;
                case 162 -> 101;
                case 163 -> 229;
                case 164 -> 27;
                case 165 -> 87;
                case 166 -> 185;
                case 167 -> 195;
                case 168 -> 11;
                case 169 -> 36;
                case 170 -> 218;
                case 171 -> 118;
                case 172 -> 184;
                case 173 -> 52;
                case 174 -> 236;
                case 175 -> 95;
                case 176 -> 165;
                case 177 -> 98;
                case 178 -> 57;
                case 179 -> 71;
                case 180 -> 33;
                case 181 -> 2;
                case 182 -> 150;
                case 183 -> 23;
                case 184 -> 102;
                case 185 -> 69;
                case 186 -> 246;
                case 187 -> 81;
                case 188 -> 161;
                case 189 -> 215;
                case 190 -> 186;
                case 191 -> 188;
                case 192 -> 111;
                case 193 -> 212;
                case 194 -> 225;
                case 195 -> 42;
                case 196 -> 35;
                case 197 -> 140;
                case 198 -> 0;
                case 199 -> 250;
                case 200 -> 222;
                case 201 -> 3;
                case 202 -> 174;
                case 203 -> 40;
                case 204 -> 10;
                case 205 -> 175;
                case 206 -> 14;
                case 207 -> 89;
                case 208 -> 29;
                case 209 -> 239;
                case 210 -> 78;
                case 211 -> 44;
                case 212 -> 155;
                case 213 -> 74;
                case 214 -> 252;
                case 215 -> 187;
                case 216 -> 84;
                case 217 -> 120;
                case 218 -> 125;
                case 219 -> 134;
                case 220 -> 77;
                case 221 -> 136;
                case 222 -> 94;
                case 223 -> 127;
                case 224 -> 107;
                case 225 -> 248;
                case 226 -> 156;
                case 227 -> 245;
                case 228 -> 232;
                case 229 -> 96;
                case 230 -> 191;
                case 231 -> 26;
                case 232 -> 1;
                case 233 -> 24;
                case 234 -> 241;
                case 235 -> 159;
                case 236 -> 142;
                case 237 -> 144;
                case 238 -> 227;
                case 239 -> 148;
                case 240 -> 22;
                case 241 -> 73;
                case 242 -> 41;
                case 243 -> 251;
                case 244 -> 34;
                case 245 -> 130;
                case 246 -> 171;
                case 247 -> 64;
                case 248 -> 238;
                case 249 -> 240;
                case 250 -> 109;
                case 251 -> 126;
                case 252 -> 178;
                case 253 -> 61;
                case 254 -> 86;
                default -> 221;
            };
            int n5 = xkey ^ index;
            int n6 = (n5 & 0xFF) - n4;
            if (n6 < 0) {
                n6 += 256;
            }
            int n7 = ((n5 & 0xFFFF) >>> 8) - n4;
            if (n7 < 0) {
                n7 += 256;
            }
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    charArray[i] ^= n6;
                    n6 = ((n6 >>> 3 | n6 << 5) ^ charArray[i]) & 0xFF;
                } else {
                    charArray[i] ^= n7;
                    n7 = ((n7 >>> 3 | n7 << 5) ^ charArray[i]) & 0xFF;
                }
            }
            decodeCache[n2] = new String(charArray).intern();
        }
        return decodeCache[n2];
    }

    private static Exception passThrough(final Exception ex) {
        return ex;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
