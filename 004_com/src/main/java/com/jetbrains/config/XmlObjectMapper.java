package com.jetbrains.config;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * All members are static, so there is no per-instance state; the shared state is the parser
 * holder, the simple type map and the two string tables, each set once in the static initializer.
 */
public class XmlObjectMapper {

    /**
     * Created once in the static initializer around a DocumentBuilderSupplier; when that supplier
     * is called is up to LazyHolder.
     */
    private static final LazyHolder<DocumentBuilder> documentBuilder;
    /**
     * Keyed by Class.getSimpleName, so lookups are case sensitive: "long" gives the primitive
     * class and "Long" the wrapper class.
     */
    private static final Map<String, Class<?>> simpleTypes;
    /**
     * Filled by the static initializer, one entry per slot; decryptString reads entries by index
     * and never changes them.
     */
    private static final String[] encryptedStrings;
    /**
     * Same length as the encoded table; a null slot means that entry has not been decoded yet, and
     * decryptString fills it on first request.
     */
    private static final String[] decryptedStrings;

    // Unpacks the encrypted string table, then sets up the parser holder and the simple type map.
    static {
        long key = 0x67c79cb73a6aL ^ 0x2845645c72d0L;
        // Thirteen slots, matching decryptedStrings, so every index decryptString works with has
        // to lie in 0 to 12 or the array access throws.
        String[] table = new String[13];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Only the first chunk's length is set here; each later chunk's length is read from the
        // packed text at the position just after the previous chunk ends.
        char chunkLength = '\u001a';
        int position = -1;
        int chunkKey = 124;
        boolean secondPart = false;
        // Runs over two packed sources in turn: when the first runs out, the state is reset with a
        // new chunk length and chunk key and secondPart is set, and the loop ends when the second
        // runs out.
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by character index, so characters 0, 7 and
                // 14 of a chunk share a mask; each character is XORed with chunkKey ^ mask.
                switch (index % 7) {
                    case 0:
                        mask = 64;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes each decoded entry the canonical String instance for its text.
            table[count++] = new String(chars).intern();
            // Stepping past the chunk lands on the length character of the next chunk; while that
            // is still inside the text, its char value becomes the next chunk length.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Running out of the second source finishes the table; running out of the first
            // switches to the second.
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '4';
            position = -1;
            chunkKey = 35;
            secondPart = true;
        }
        encryptedStrings = table;
        decryptedStrings = new String[13];
        documentBuilder = new LazyHolder<>(key, 1, new DocumentBuilderSupplier());
        // Collectors.toMap throws IllegalStateException on a duplicate key; the sixteen classes
        // here all have distinct simple names (case counts, so long and Long differ), so the map
        // builds without a collision.
        simpleTypes = Stream.of(new Class<?>[]{String.class, long.class, Long.class, int.class,
                Integer.class, short.class, Short.class, float.class, Float.class,
                double.class, Double.class, byte.class, Byte.class, boolean.class,
                Boolean.class, Date.class})
                .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
    }

    /**
     * Packs a derived key, the XML text and a string from the table, calls the static method
     * ReflectionBridge resolves for this id and key, and returns its result unchanged. An
     * exception thrown inside the target is unwrapped from InvocationTargetException so the caller
     * sees the original, and any throwable, checked or not, leaves through rethrowUnchecked.
     */
    public static Object invokeStatic(long key, String xml) {
        try {
            Object[] args = ReflectionBridge.packArgs(key ^ 0x2dd3683174e4L, xml,
                    decryptString(-1962642180 - -6579, -1962642180 - -4393, (int) key));
            Method method = ReflectionBridge.resolveMethod(-7295511770985495940L, key);
            try {
                return method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Parses an XML string with a pooled DOM parser and maps its document element,
     * resolving element names against {@code packageName}.
     */
    public static Object parseDocument(long key, String xml, String packageName) {
        // One key per reflective step is derived up front by XOR: acquiring the handle, getting
        // its builder, releasing it and mapping the element.
        try {
            long acquireKey = key ^ 0x674280f8f74L;
            long builderKey = key ^ 0x2c8dd0cf7280L;
            long releaseKey = key ^ 0x1bd4ff69bc32L;
            long elementKey = key ^ 0xe958832f26L;
            try {
                // The holder comes from a static field resolved by id and is read with get(null),
                // which only works for a static field.
                Object holder = ReflectionBridge.resolveField(-1286345379348967985L, key).get(null);
                Object[] acquireArgs = ReflectionBridge.packArgs(acquireKey);
                Method acquire = ReflectionBridge.resolveMethod(-1286480138748276927L, key);
                ParserHandle handle;
                try {
                    // The acquired object is cast to ParserHandle; any other type fails here with
                    // ClassCastException before parsing begins.
                    handle = (ParserHandle) acquire.invoke(holder, acquireArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Document document;
                try {
                    Object[] builderArgs = ReflectionBridge.packArgs(builderKey);
                    Method builderMethod = ReflectionBridge.resolveMethod(-1286228466726720857L, key);
                    Object builder;
                    try {
                        builder = builderMethod.invoke(handle, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The XML string is read through a StringReader wrapped in an InputSource, so
                    // characters are parsed directly with no byte encoding detection; parse errors
                    // arrive as SAXException and end in the RuntimeException wrap below.
                    document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
                } finally {
                    // the handle is always given back, also when parsing fails
                    Object[] releaseArgs = ReflectionBridge.packArgs(releaseKey);
                    // Release runs before the element is mapped, so the handle is held only for
                    // the parse itself.
                    Method release = ReflectionBridge.resolveMethod(-1286334589094988732L, key);
                    try {
                        // If release throws, that exception replaces any parse exception already
                        // in flight, as with any throw from a finally block.
                        release.invoke(handle, releaseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The document element, a derived key and the package name are passed in that
                // order, and that call's result is what parseDocument returns.
                Object[] elementArgs = ReflectionBridge.packArgs(document.getDocumentElement(), elementKey, packageName);
                Method elementMethod = ReflectionBridge.resolveMethod(-1287650491852793026L, key);
                try {
                    return elementMethod.invoke(null, elementArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // ── DOM recursive mapper ──────────────────────────────────────────────────

    private static Object parseElement(Element element, long key, String packageName)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // Keys are derived first; those for normalizing text and for the field XML name are split
        // into an int with the upper 32 bits and a long with the lower 32 bits, which the callee
        // joins again. Example: a derived key 0x3AB5000000FF splits into high 0x3AB5 and low 0xFF.
        try {
            long simpleTypeKey = key ^ 0x6a55a3037ce8L;
            long normalizeKey = key ^ 0x73d581205b9L;
            int normalizeHigh = (int) (normalizeKey >>> 32);
            long normalizeLow = normalizeKey << 32 >>> 32;
            long parseValueKey = key ^ 0x3c49d587e225L;
            long fieldSpecsKey = key ^ 0x6893f5382bb1L;
            long xmlNameKey = key ^ 0x22edfc01483fL;
            int xmlNameHigh = (int) (xmlNameKey >>> 32);
            long xmlNameLow = xmlNameKey << 32 >>> 32;
            long collectionKey = key ^ 0x40dad1c1c40aL;
            // XOR with zero leaves the key unchanged, so child elements are mapped with the same
            // key as their parent.
            long childKey = key ^ 0L;
            long fieldTypeKey = key ^ 0x6c121a5181b1L;
            long fieldKey = key ^ 0x2bf8a34783beL;
            // The flag is read once from ControlFlags and steers several branches below.
            boolean set = ControlFlags.isSet();
            // The tag name reported by the DOM, prefix included, is the lookup key for the class
            // to build.
            String nodeName = element.getNodeName();

            // The name-to-class map is read from a static field resolved by id.
            Map typeMap = (Map) ReflectionBridge.resolveField(-4537609131576808981L, key).get(null);
            Class type;
            if (!set) {
                type = (Class) typeMap.get(nodeName);
            } else if (typeMap.containsKey(nodeName)) {
                typeMap = (Map) ReflectionBridge.resolveField(-4537609131576808981L, key).get(null);
                type = (Class) typeMap.get(nodeName);
            } else {
                Object[] nameArgs = ReflectionBridge.packArgs(nodeName, packageName);
                Method nameMethod = ReflectionBridge.resolveMethod(-4537382931016326784L, key);
                String className;
                try {
                    className = (String) nameMethod.invoke(null, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Class.forName uses this class's loader and runs the target's static initializer
                // on first load.
                type = Class.forName(className);
            }

            Object result;
            if (key > 0L && !set) {
                result = type;
            } else {
                Object simple = type;
                // For a positive key a resolved method decides from the class whether it is a
                // simple type; its Boolean answer picks between reading text and building an
                // object.
                if (key > 0L) {
                    Object[] simpleArgs = ReflectionBridge.packArgs(simpleTypeKey, simple);
                    Method simpleMethod = ReflectionBridge.resolveMethod(-4537461786963271197L, key);
                    try {
                        simple = simpleMethod.invoke(null, simpleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if ((Boolean) simple) {
                    // a simple type is read directly from the element text
                    Object[] textArgs = ReflectionBridge.packArgs(element.getTextContent(), normalizeHigh, normalizeLow);
                    Method textMethod = ReflectionBridge.resolveMethod(-4538390965045702271L, key);
                    Object text;
                    try {
                        text = textMethod.invoke(null, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] valueArgs = ReflectionBridge.packArgs(text, parseValueKey, type);
                    Method valueMethod = ReflectionBridge.resolveMethod(-4538444651207286159L, key);
                    try {
                        return valueMethod.invoke(null, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Class.newInstance needs an accessible no-argument constructor and rethrows
                // whatever that constructor throws, even a checked exception.
                result = type.newInstance();
            }

            // The field specs for the class come from a resolved call, and fields are filled in
            // the list's order.
            Object[] specsArgs = ReflectionBridge.packArgs(type, fieldSpecsKey);
            Method specsMethod = ReflectionBridge.resolveMethod(-4066375558614642626L, key);
            List fieldSpecs;
            try {
                fieldSpecs = (List) specsMethod.invoke(null, specsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = fieldSpecs.iterator();
            while (iterator.hasNext()) {
                FieldSpec spec = (FieldSpec) iterator.next();
                // Children are scanned in document order and the first whose node name equals the
                // spec's XML name wins; later children with the same name are ignored.
                Node match = null;
                Node child = element.getFirstChild();
                if (!set) {
                    return child;
                }
                while (child != null) {
                    String childName = child.getNodeName();
                    // The spec's XML name is fetched again for every child, with the split key
                    // parts.
                    Object[] xmlNameArgs = ReflectionBridge.packArgs(xmlNameHigh, xmlNameLow);
                    Method xmlNameMethod = ReflectionBridge.resolveMethod(-4066404525508967413L, key);
                    String xmlName;
                    try {
                        xmlName = (String) xmlNameMethod.invoke(spec, xmlNameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Names are compared with String.equals, so case and any namespace prefix must
                    // match exactly.
                    if (childName.equals(xmlName)) {
                        match = child;
                        break;
                    }
                    child = child.getNextSibling();
                }
                // A field with no matching child is skipped and keeps whatever value the
                // constructor gave it.
                if (match == null) {
                    continue;
                }

                // Whether the field is a collection is decided from the spec, not from the shape
                // of the XML.
                Object[] collectionArgs = ReflectionBridge.packArgs(spec, collectionKey);
                Method collectionMethod = ReflectionBridge.resolveMethod(-4538263590600490132L, key);
                boolean isCollection;
                try {
                    isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object value;
                if (isCollection) {
                    ArrayList items = new ArrayList<>();
                    // Only Element children become items; text, comment and whitespace nodes
                    // between item elements are skipped. Each item element is mapped with the same
                    // key and package name, so its class is chosen by its own tag name.
                    for (Node item = match.getFirstChild(); item != null; item = item.getNextSibling()) {
                        if (item instanceof Element) {
                            Object[] itemArgs = ReflectionBridge.packArgs((Element) item, childKey, packageName);
                            Method itemMethod = ReflectionBridge.resolveMethod(-4537560953989696488L, key);
                            Object parsed;
                            try {
                                parsed = itemMethod.invoke(null, itemArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            items.add(parsed);
                        }
                    }
                    // Items always go into a new ArrayList, whatever collection type the field
                    // declares.
                    value = items;
                } else {
                    // For a single value the field's type from the spec decides between text
                    // conversion and a nested object.
                    Object[] fieldTypeArgs = ReflectionBridge.packArgs(fieldTypeKey);
                    Method fieldTypeMethod = ReflectionBridge.resolveMethod(-4538321124066211148L, key);
                    Object fieldType;
                    try {
                        fieldType = fieldTypeMethod.invoke(spec, fieldTypeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] simpleArgs = ReflectionBridge.packArgs(simpleTypeKey, fieldType);
                    Method simpleMethod = ReflectionBridge.resolveMethod(-4537461786963271197L, key);
                    boolean simpleField;
                    try {
                        simpleField = (Boolean) simpleMethod.invoke(null, simpleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (simpleField) {
                        // The matching child's text is normalized and then converted to the
                        // field's type, which is fetched from the spec a second time for that
                        // call.
                        Object[] textArgs = ReflectionBridge.packArgs(match.getTextContent(), normalizeHigh, normalizeLow);
                        Method textMethod = ReflectionBridge.resolveMethod(-4538390965045702271L, key);
                        String text;
                        try {
                            text = (String) textMethod.invoke(null, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] valueTypeArgs = ReflectionBridge.packArgs(fieldTypeKey);
                        Method valueTypeMethod = ReflectionBridge.resolveMethod(-4538321124066211148L, key);
                        Object valueType;
                        try {
                            valueType = valueTypeMethod.invoke(spec, valueTypeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] valueArgs = ReflectionBridge.packArgs(text, parseValueKey, valueType);
                        Method valueMethod = ReflectionBridge.resolveMethod(-4538444651207286159L, key);
                        try {
                            value = valueMethod.invoke(null, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else {
                        // A non-simple field is read from the first child node of the matching
                        // element; an element with no child nodes at all is reported with a
                        // message from the table followed by the element.
                        Node first = match.getChildNodes().item(0);
                        if (first == null) {
                            throw new RuntimeException(decryptString(-1145682870 - -(char) -28382,
                                    -1145682870 - -25212, (int) key) + match);
                        }
                        // The first child is cast to Element, so the nested object's element has
                        // to come directly after the field's opening tag with no text node in
                        // between, or a ClassCastException follows.
                        Object[] nestedArgs = ReflectionBridge.packArgs((Element) match.getChildNodes().item(0),
                                childKey, packageName);
                        Method nestedMethod = ReflectionBridge.resolveMethod(-4537560953989696488L, key);
                        try {
                            value = nestedMethod.invoke(null, nestedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }

                // Once the value is known, the spec yields a field object on which a resolved
                // method is invoked with the new instance and an empty argument array.
                Object[] fieldArgs = ReflectionBridge.packArgs(fieldKey);
                Method fieldMethod = ReflectionBridge.resolveMethod(-4538145551895349228L, key);
                Object field;
                try {
                    field = fieldMethod.invoke(spec, fieldArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] setArgs = ReflectionBridge.packArgs(result, new Object[]{});
                Method setMethod = ReflectionBridge.resolveMethod(-4088310885224014246L, key);
                try {
                    setMethod.invoke(field, setArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The instance is returned after all specs are processed; if no child matched, it is
            // just the freshly constructed object.
            return result;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // ── writer ────────────────────────────────────────────────────────────────

    public static String toXml(Object object, long key) {
        // The derived key is split into its upper 32 bits as an int and its lower 32 bits as a
        // long, packed in the order int, object, long, followed by the value of a static field
        // resolved by id; the resolved method's String result is returned as is.
        try {
            long formatKey = key ^ 0x93b252760f3L;
            Object[] args = ReflectionBridge.packArgs((int) (formatKey >>> 32), object, formatKey << 32 >>> 32,
                    ReflectionBridge.resolveField(4381357754072310234L, key).get(null));
            Method method = ReflectionBridge.resolveMethod(4381438157016466483L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /** Serialises an object to XML text. */
    public static String formatObject(int high, Object object, long key, MappingSettings settings) {
        try {
            // The int supplies the upper 32 bits and the low 32 bits of key the rest; the low part
            // is zero-extended first, so higher bits of key cannot disturb the upper half.
            // Example: high 0x12 and key 0xABCD0001 give 0x12ABCD0001.
            long combined = (long) high << 32 | key << 32 >>> 32;
            // The object, the settings and a key derived from the joined value are passed on in
            // that order.
            Object[] args = ReflectionBridge.packArgs(object, settings, combined ^ 0x506822fbf564L);
            Method method = ReflectionBridge.resolveMethod(6645985672531265670L, combined);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Builds XML for one object: an element named after its class holding either escaped text for
     * a simple type or one child element per included non-null field, recursing into collections
     * and object fields.
     */
    private static String serializeObject(Object obj, MappingSettings settings, long key) {
        try {
            long simpleTypeKey = key ^ 0x41515bd314b2L;
            long textKey = key ^ 0x7ecb5a1a9eedL;
            long escapeKey = key ^ 0x4578b0b28b95L;
            long fieldSpecsKey = key ^ 0x43970de843ebL;
            long getterKey = key ^ 0x39b7450bb5d2L;
            long xmlNameKey = key ^ 0x9e904d12065L;
            int xmlNameHigh = (int) (xmlNameKey >>> 32);
            long xmlNameLow = xmlNameKey << 32 >>> 32;
            long collectionKey = key ^ 0x6bde2911ac50L;
            // XOR with zero keeps the key, so nested calls run with the same key.
            long childKey = key ^ 0L;
            long fieldTypeKey = key ^ 0x4716e281e9ebL;
            boolean cleared = ControlFlags.isCleared();
            try {
                StringBuilder builder = new StringBuilder();
                // obj must be non-null; getClass on null throws NullPointerException, which the
                // catch below wraps in RuntimeException.
                Class type = obj.getClass();
                // The tag is computed from the fully qualified class name by a resolved call and
                // reused for the closing element at the end.
                Object[] tagArgs = ReflectionBridge.packArgs(type.getName());
                Method tagMethod = ReflectionBridge.resolveMethod(-6242026102879936155L, key);
                String tag;
                try {
                    tag = (String) tagMethod.invoke(null, tagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                builder.append("").append(tag).append("");

                Object specsSource = obj.getClass();
                boolean simple = false;
                // The simple-type check and the spec lookup run only for a positive key.
                if (key > 0L) {
                    if (!cleared) {
                        // A resolved method decides whether the object's class is simple; a simple
                        // object is written as its converted, escaped text with no child elements.
                        Object[] simpleArgs = ReflectionBridge.packArgs(simpleTypeKey, specsSource);
                        Method simpleMethod = ReflectionBridge.resolveMethod(-6242664667144697415L, key);
                        try {
                            simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (simple) {
                            Object[] textArgs = ReflectionBridge.packArgs(textKey, obj);
                            Method textMethod = ReflectionBridge.resolveMethod(-6242106271762327432L, key);
                            Object text;
                            try {
                                text = textMethod.invoke(null, textArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] escapeArgs = ReflectionBridge.packArgs(escapeKey, text);
                            Method escapeMethod = ReflectionBridge.resolveMethod(-6244162387690998490L, key);
                            String escaped;
                            try {
                                escaped = (String) escapeMethod.invoke(null, escapeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            builder.append(escaped);
                        } else {
                            specsSource = type;
                        }
                    }
                    if (!simple) {
                        // Otherwise the field specs for the class are fetched, and from here on
                        // specsSource holds that list instead of the class.
                        Object[] specsArgs = ReflectionBridge.packArgs(specsSource, fieldSpecsKey);
                        Method specsMethod = ReflectionBridge.resolveMethod(-5779384969484699548L, key);
                        try {
                            specsSource = specsMethod.invoke(null, specsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }

                if (!simple) {
                    List fieldSpecs = (List) specsSource;
                    Iterator iterator = fieldSpecs.iterator();
                    while (iterator.hasNext()) {
                        FieldSpec spec = (FieldSpec) iterator.next();
                        if (cleared) {
                            return builder.toString();
                        }
                        // MappingSettings decides per spec whether the field is written; an
                        // excluded field produces nothing.
                        Object[] includeArgs = ReflectionBridge.packArgs(spec);
                        Method includeMethod = ReflectionBridge.resolveMethod(-6244209500997978846L, key);
                        boolean included;
                        try {
                            included = (Boolean) includeMethod.invoke(settings, includeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!included) {
                            continue;
                        }

                        // The spec supplies a getter object, on which a resolved method is invoked
                        // with obj and an empty argument array to read the value.
                        Object[] getterArgs = ReflectionBridge.packArgs(getterKey);
                        Method getterMethod = ReflectionBridge.resolveMethod(-5779284434468222908L, key);
                        Object getter;
                        try {
                            getter = getterMethod.invoke(spec, getterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] valueArgs = ReflectionBridge.packArgs(obj, new Object[0]);
                        Method valueMethod = ReflectionBridge.resolveMethod(-5829542558693558784L, key);
                        Object value;
                        try {
                            value = valueMethod.invoke(getter, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Null values and Class values are left out entirely, so no empty element
                        // is written; on reading, such a field finds no matching child and keeps
                        // its constructed value.
                        if (value == null || value instanceof Class) {
                            continue;
                        }

                        // Each field becomes an element named by the spec's XML name, fetched once
                        // for the opening tag and again with the same arguments for the closing
                        // tag, so both carry the same name.
                        builder.append("");
                        Object[] openArgs = ReflectionBridge.packArgs(xmlNameHigh, xmlNameLow);
                        Method openMethod = ReflectionBridge.resolveMethod(-5779506300472841135L, key);
                        String openName;
                        try {
                            openName = (String) openMethod.invoke(spec, openArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        builder.append(openName).append("");

                        // The collection decision is made from the spec, the same way the reading
                        // side makes it.
                        Object[] collectionArgs = ReflectionBridge.packArgs(spec, collectionKey);
                        Method collectionMethod = ReflectionBridge.resolveMethod(-6242285625895343306L, key);
                        boolean isCollection;
                        try {
                            isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (isCollection) {
                            // value must be a Collection here or the cast throws; each item is
                            // serialized recursively with the same settings and key in iteration
                            // order, and an empty collection yields a field element with no
                            // content.
                            for (Object item : (Collection) value) {
                                Object[] itemArgs = ReflectionBridge.packArgs(item, settings, childKey);
                                Method itemMethod = ReflectionBridge.resolveMethod(-6242243440164979230L, key);
                                String itemXml;
                                try {
                                    itemXml = (String) itemMethod.invoke(null, itemArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(itemXml);
                            }
                        } else {
                            // For a single value the field's declared type, not the runtime class
                            // of the value, decides between text and a nested element.
                            Object[] fieldTypeArgs = ReflectionBridge.packArgs(fieldTypeKey);
                            Method fieldTypeMethod = ReflectionBridge.resolveMethod(-6242393706302692626L, key);
                            Object fieldType;
                            try {
                                fieldType = fieldTypeMethod.invoke(spec, fieldTypeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] simpleArgs = ReflectionBridge.packArgs(simpleTypeKey, fieldType);
                            Method simpleMethod = ReflectionBridge.resolveMethod(-6242664667144697415L, key);
                            boolean simpleField;
                            try {
                                simpleField = (Boolean) simpleMethod.invoke(null, simpleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (simpleField) {
                                // Simple values go through the same text conversion and escaping
                                // as a simple top-level object.
                                Object[] textArgs = ReflectionBridge.packArgs(textKey, value);
                                Method textMethod = ReflectionBridge.resolveMethod(-6242106271762327432L, key);
                                Object text;
                                try {
                                    text = textMethod.invoke(null, textArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] escapeArgs = ReflectionBridge.packArgs(escapeKey, text);
                                Method escapeMethod = ReflectionBridge.resolveMethod(-6244162387690998490L, key);
                                String escaped;
                                try {
                                    escaped = (String) escapeMethod.invoke(null, escapeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(escaped);
                            } else {
                                // Other values are serialized recursively and appended whole,
                                // giving a nested element inside the field element.
                                Object[] nestedArgs = ReflectionBridge.packArgs(value, settings, childKey);
                                Method nestedMethod = ReflectionBridge.resolveMethod(-6242243440164979230L, key);
                                String nestedXml;
                                try {
                                    nestedXml = (String) nestedMethod.invoke(null, nestedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(nestedXml);
                            }
                        }

                        // The closing marker comes from the string table and is followed by the
                        // field's XML name.
                        builder.append(decryptString(1130871960 - (char) -157, -1130871960 - -(char) -4789, (int) key));
                        Object[] closeArgs = ReflectionBridge.packArgs(xmlNameHigh, xmlNameLow);
                        Method closeMethod = ReflectionBridge.resolveMethod(-5779506300472841135L, key);
                        String closeName;
                        try {
                            closeName = (String) closeMethod.invoke(spec, closeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        builder.append(closeName).append("");
                    }
                }
                // After the fields, the closing marker and the class tag end the element; for a
                // simple object the text sits directly between the opening and closing tags.
                builder.append(decryptString(1130871960 - (char) -156, 1130871960 - (char) -5648, (int) key))
                        .append(tag).append("");
                return builder.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Asks the spec for the field's declared type and tests it with Collection.isAssignableFrom,
     * so List, Set or ArrayList fields count as collections while arrays and Map do not, since
     * neither implements Collection. Example: a field of type ArrayList gives true, one of type
     * String[] gives false.
     */
    private static boolean isCollectionType(FieldSpec fs, long key) {
        try {
            long typeKey = key ^ 0x2cc8cb9045bbL;
            Class collectionType = Collection.class;
            Object[] args = ReflectionBridge.packArgs(typeKey);
            Method method = ReflectionBridge.resolveMethod(364479451366428350L, key);
            Class fieldType;
            try {
                fieldType = (Class) method.invoke(fs, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return collectionType.isAssignableFrom(fieldType);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    private static String stripPackage(String fqn) {
        int l = fqn.lastIndexOf("");
        return fqn.substring(l + 1);
    }

    private static String joinWith(String name, String prefix) {
        return prefix + "" + name;
    }

    /**
     * Every enum counts as simple, and so does any class found among the values of the map read
     * from a static field; containsValue scans those values one by one. Class.isEnum is false for
     * the subclass created for an enum constant that has its own body.
     */
    private static boolean isPrimitiveOrEnum(long key, Class cls) {
        try {
            boolean set = ControlFlags.isSet();
            boolean isEnum = cls.isEnum();
            if (!set) {
                return isEnum;
            }
            if (isEnum) {
                return true;
            }
            return ((Map) ReflectionBridge.resolveField(-4760508367753390845L, key).get(null)).containsValue(cls);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Dates are formatted with the DateFormats pattern while the cleared flag is off; any other
     * value, and a Date once the flag is on, uses toString, which throws NullPointerException for
     * a null value.
     */
    private static String toText(@NotNull long key, @NotNull Object value) {
        boolean cleared = ControlFlags.isCleared();
        if (!cleared && value instanceof Date) {
            return DateFormats.dateFormat().format(value);
        }
        return value.toString();
    }

    // ── value parser ──────────────────────────────────────────────────────────

    /** Converts raw text to the Java type {@code type}. */
    public static Object parseValue(String text, long key, Class type) {
        // Tries each supported type in turn: every guarded step first returns if the previous
        // step's test matched, then tests the next type. With a positive key and the flag set the
        // order is String, enum, long, Long, int, Integer, short, Short, float, Float, double,
        // Double, byte, Byte, boolean, Boolean, Date. Example: for Integer and text "42", the
        // tests for String, enum, long, Long and int fail, the Integer test matches and
        // Integer.parseInt returns 42.
        try {
            boolean set = ControlFlags.isSet();
            boolean matches = String.class.equals(type);
            if (key > 0L && set) {
                if (matches) {
                    // A String target gets the text unchanged, with no trimming.
                    return text;
                }
                matches = type.isEnum();
            }
            if (key >= 0L && set) {
                if (matches) {
                    // Enum.valueOf needs the exact constant name, case included, and throws
                    // IllegalArgumentException otherwise; text "red" does not match a constant
                    // named RED.
                    return Enum.valueOf(type, text);
                }
                matches = long.class.equals(type);
            }
            if (key > 0L && set) {
                if (matches) {
                    // Long.parseLong accepts an optional sign and decimal digits only; "12.5", an
                    // empty string or anything above 9223372036854775807 throws
                    // NumberFormatException.
                    return Long.parseLong(text);
                }
                matches = Long.class.equals(type);
            }
            if (key >= 0L && set) {
                if (matches) {
                    return Long.parseLong(text);
                }
                matches = int.class.equals(type);
            }
            if (!set) {
                return matches ? 1 : 0;
            }
            if (matches) {
                // Integer.parseInt does not trim, so " 42" with a leading space throws
                // NumberFormatException, as does a value outside the int range such as
                // "2147483648".
                return Integer.parseInt(text);
            }
            matches = Integer.class.equals(type);
            if (key > 0L) {
                if (matches) {
                    return Integer.parseInt(text);
                }
                matches = short.class.equals(type);
            }
            if (matches) {
                // Short.parseShort rejects values outside -32768 to 32767, for example "40000".
                return Short.parseShort(text);
            }
            matches = Short.class.equals(type);
            if (key >= 0L) {
                if (matches) {
                    return Short.parseShort(text);
                }
                matches = float.class.equals(type);
            }
            if (key >= 0L) {
                if (matches) {
                    // Float.parseFloat, unlike the integer parsers, ignores leading and trailing
                    // whitespace and accepts forms such as "1e3" and "NaN".
                    return Float.parseFloat(text);
                }
                matches = Float.class.equals(type);
            }
            if (key > 0L) {
                if (matches) {
                    return Float.parseFloat(text);
                }
                matches = double.class.equals(type);
            }
            if (key > 0L) {
                if (matches) {
                    return Double.parseDouble(text);
                }
                matches = Double.class.equals(type);
            }
            if (key >= 0L) {
                if (matches) {
                    return Double.parseDouble(text);
                }
                matches = byte.class.equals(type);
            }
            if (matches) {
                // Byte.parseByte accepts only -128 to 127, so "200" throws NumberFormatException.
                return Byte.parseByte(text);
            }
            matches = Byte.class.equals(type);
            if (key >= 0L) {
                if (matches) {
                    return Byte.parseByte(text);
                }
                matches = boolean.class.equals(type);
            }
            if (matches) {
                // Boolean.parseBoolean never throws: "true" in any letter case gives true and
                // every other text, "yes" and "1" included, gives false.
                return Boolean.parseBoolean(text);
            }
            matches = Boolean.class.equals(type);
            if (key >= 0L) {
                if (matches) {
                    return Boolean.parseBoolean(text);
                }
                matches = Date.class.equals(type);
            }
            if (matches) {
                try {
                    // DateFormat.parse reads only as far as it needs from the start of the text,
                    // so trailing characters after a valid date do not cause a ParseException.
                    return DateFormats.dateFormat().parse(text);
                } catch (ParseException e) {
                    // reported by the exception below
                }
                throw new RuntimeException(decryptString(1848742350 - 23170, -1848742350 - -17387, (int) key) + text
                        + "");
            }
            // Any type not handled above ends in a RuntimeException naming the class and the text,
            // so an unsupported field type fails at read time instead of being skipped.
            String name = type.getName();
            throw new RuntimeException(decryptString(1848742350 - 23169, -1848742350 - -14315, (int) key) + name
                    + decryptString(1848742350 - 23168, -1848742350 - -8834, (int) key) + text);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // ── Utilities ─────────────────────────────────────────────────────────────

    private static String escapeText(long key, String text) {
        // Null text returns null; otherwise the text and a derived key are passed to a method
        // invoked on an object read from a static field, and its String result is returned.
        try {
            long escapeKey = key ^ 0x56ef5e5e35b5L;
            if (text == null) {
                return null;
            }
            Object target = ReflectionBridge.resolveField(2507869651000681339L, key).get(null);
            Object[] args = ReflectionBridge.packArgs(text, escapeKey);
            Method method = ReflectionBridge.resolveMethod(2507941315585433683L, key);
            try {
                return (String) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Joins the split key, derives a further key and splits that again for the call it makes; null
     * text returns null before any reflective lookup.
     */
    public static String normalizeText(String text, int high, long key) {
        try {
            long combined = (long) high << 32 | key << 32 >>> 32;
            long normalizeKey = combined ^ 0x45d7df95be2dL;
            int normalizeHigh = (int) (normalizeKey >>> 32);
            long normalizeLow = normalizeKey << 32 >>> 32;
            if (text == null) {
                return null;
            }
            Object target = ReflectionBridge.resolveField(-4270582979508566771L, combined).get(null);
            Object[] args = ReflectionBridge.packArgs(normalizeHigh, text, normalizeLow);
            Method method = ReflectionBridge.resolveMethod(-4271006157655730754L, combined);
            try {
                return (String) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Looks for the value of a tag whose name comes from the string table; only when nothing is
     * found and the flag is set does it fall back to a tag named after a String field of
     * AbstractResponse.
     */
    public static String findFieldValue(String text, long key) {
        try {
            long extractKey = key ^ 0x1302b4e6d3bcL;
            int extractHigh = (int) (extractKey >>> 32);
            long extractLow = extractKey << 32 >>> 32;
            boolean set = ControlFlags.isSet();
            Object[] args = ReflectionBridge.packArgs(text,
                    decryptString(1739561040 + (char) -19664, -1739561040 + -(char) -12240, (int) key), extractHigh,
                    extractLow);
            Method extract = ReflectionBridge.resolveMethod(6912134470658673883L, key);
            String value;
            try {
                value = (String) extract.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A found value is returned at once, and so is any result, null included, when the
            // flag is clear.
            if (!set || value != null) {
                return value;
            }

            // otherwise the only String field of AbstractResponse names the tag; more than one gives null
            String tagName = null;
            // getDeclaredFields lists only fields declared in AbstractResponse itself, not
            // inherited ones, in no fixed order; since a second String field ends the search with
            // null, the order cannot change the outcome.
            Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
            int index = 0;
            while (index < declaredFields.length) {
                Field field = declaredFields[index];
                if (key < 0L) {
                    continue;
                }
                Object[] typeArgs = ReflectionBridge.emptyArgs();
                Method typeMethod = ReflectionBridge.resolveMethod(6345833196879018019L, key);
                Class fieldType;
                try {
                    // Each field's type is read through a resolved method on the Field.
                    fieldType = (Class) typeMethod.invoke(field, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (String.class.equals(fieldType) && key > 0L) {
                    if (tagName != null) {
                        return null;
                    }
                    Object[] nameArgs = ReflectionBridge.emptyArgs();
                    Method nameMethod = ReflectionBridge.resolveMethod(6911936460314537804L, key);
                    try {
                        tagName = (String) nameMethod.invoke(field, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                index++;
            }
            // With no String field there is no tag to search, and the result is null.
            if (tagName == null) {
                return null;
            }
            // The second search uses the same extraction method and split key as the first, only
            // with the field's name as the tag.
            Object[] tagArgs = ReflectionBridge.packArgs(text, tagName, extractHigh, extractLow);
            Method tagExtract = ReflectionBridge.resolveMethod(6912134470658673883L, key);
            try {
                return (String) tagExtract.invoke(null, tagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /** Reads the response code from the tag named by the ResponseCode field of AbstractResponse; null on any failure. */
    public static ResponseCode parseResponseCode(long key, String xml) {
        // Only the first declared field of type ResponseCode is used; the extracted text goes to a
        // resolved static method and its result is cast to ResponseCode.
        long extractKey = key ^ 0x4fbf9866dcd4L;
        int extractHigh = (int) (extractKey >>> 32);
        long extractLow = extractKey << 32 >>> 32;
        boolean set = ControlFlags.isSet();
        try {
            Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
            int index = 0;
            while (index < declaredFields.length) {
                Field field = declaredFields[index];
                if (!set) {
                    return null;
                }
                if (key <= 0L) {
                    continue;
                }
                Class responseCodeType = ResponseCode.class;
                Object[] typeArgs = ReflectionBridge.emptyArgs();
                Method typeMethod = ReflectionBridge.resolveMethod(6302982389024618315L, key);
                Class fieldType;
                try {
                    fieldType = (Class) typeMethod.invoke(field, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!responseCodeType.equals(fieldType)) {
                    index++;
                    continue;
                }
                Object[] nameArgs = ReflectionBridge.emptyArgs();
                Method nameMethod = ReflectionBridge.resolveMethod(5801899847348805668L, key);
                Object fieldName;
                try {
                    fieldName = nameMethod.invoke(field, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] extractArgs = ReflectionBridge.packArgs(xml, fieldName, extractHigh, extractLow);
                Method extract = ReflectionBridge.resolveMethod(5801912926064853939L, key);
                String value;
                try {
                    value = (String) extract.invoke(null, extractArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object code = value;
                if (code == null) {
                    // A missing tag gives null rather than an exception.
                    return null;
                }
                Object[] codeArgs = ReflectionBridge.packArgs(code);
                Method codeMethod = ReflectionBridge.resolveMethod(5801986999470429395L, key);
                try {
                    code = codeMethod.invoke(null, codeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return (ResponseCode) code;
            }
            // When no declared field has type ResponseCode, the result is null.
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    private static DocumentBuilder createDocumentBuilder(long key) {
        // Each call configures its own factory; newDefaultInstance uses the platform's built-in
        // implementation instead of one found by service lookup.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setIgnoringComments(true);
        // This setting only takes effect when the parser validates against a DTD, so whitespace
        // between elements can still show up as text nodes; the Element checks in parseElement's
        // item loop skip such nodes.
        factory.setIgnoringElementContentWhitespace(true);
        try {
            // Five features are set by names from the string table; setFeature throws
            // ParserConfigurationException for a name the factory does not support, which becomes
            // an IllegalStateException below.
            factory.setFeature(decryptString(-401205270 - -(char) -845, -401074200 + -(char) -2132, (int) key), true);
            factory.setFeature(decryptString(-401205270 - -(char) -846, 401074200 + (char) -6056, (int) key), false);
            factory.setFeature(decryptString(-401205270 - -(char) -843, -401074200 + -(char) -18876, (int) key), false);
            factory.setFeature(decryptString(-401205270 - -(char) -844, 401205270 - (char) -2887, (int) key), true);
            factory.setFeature(decryptString(-401205270 - -(char) -849, 401205270 - (char) -354, (int) key), false);
            // XInclude is off and entity references are not expanded, so the tree keeps entity
            // reference nodes instead of their replacement text.
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the text between the first opening marker for tag and the first closing marker after
     * it, or null when either is absent. Example: an opening marker 6 characters long found at 10
     * starts the closing search at 16; a hit at 20 returns characters 16 to 19, while no hit gives
     * -1, which fails end > start and yields null.
     */
    private static String extractBetween(String text, String tag, int high, long key) {
        long combined = (long) high << 32 | key << 32 >>> 32;
        String opening = "" + tag + "";
        int start = text.indexOf(opening);
        if (start >= 0) {
            // The closing marker is searched only after the opening one, so with a nested tag of
            // the same name the result ends at the inner closing marker.
            int end = text.indexOf(decryptString(-749327190 - -27534, -749327190 - -(char) -13574, (int) combined)
                    + tag + "", start + opening.length());
            if (end > start) {
                return text.substring(start + opening.length(), end);
            }
        }
        return null;
    }

    // Decrypts table entry (id ^ key ^ 0x1023) once and caches the result.
    private static String decryptString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x1023) & 0xffff;
        // Once an entry is filled, later calls with the same index get the cached string whatever
        // seed and key they pass; there is no locking, so two threads may decode the same entry at
        // once and each stores its own result.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // The low byte of the entry's first character selects an offset from the table below;
            // that first character is decoded too, since the loop starts at position 0.
            switch (chars[0] & 0xff) {
                case 0: offset = 120; break;
                case 1: offset = 173; break;
                case 2: offset = 100; break;
                case 3: offset = 176; break;
                case 4: offset = 142; break;
                case 5: offset = 29; break;
                case 6: offset = 21; break;
                case 7: offset = 213; break;
                case 8: offset = 33; break;
                case 9: offset = 61; break;
                case 10: offset = 39; break;
                case 11: offset = 20; break;
                case 12: offset = 111; break;
                case 13: offset = 56; break;
                case 14: offset = 103; break;
                case 15: offset = 58; break;
                case 16: offset = 141; break;
                case 17: offset = 248; break;
                case 18: offset = 239; break;
                case 19: offset = 198; break;
                case 20: offset = 127; break;
                case 21: offset = 51; break;
                case 22: offset = 76; break;
                case 23: offset = 44; break;
                case 24: offset = 63; break;
                case 25: offset = 5; break;
                case 26: offset = 22; break;
                case 27: offset = 134; break;
                case 28: offset = 31; break;
                case 29: offset = 96; break;
                case 30: offset = 207; break;
                case 31: offset = 178; break;
                case 32: offset = 43; break;
                case 33: offset = 137; break;
                case 34: offset = 90; break;
                case 35: offset = 17; break;
                case 36: offset = 71; break;
                case 37: offset = 227; break;
                case 38: offset = 145; break;
                case 39: offset = 241; break;
                case 40: offset = 151; break;
                case 41: offset = 155; break;
                case 42: offset = 102; break;
                case 43: offset = 26; break;
                case 44: offset = 202; break;
                case 45: offset = 23; break;
                case 46: offset = 30; break;
                case 47: offset = 153; break;
                case 48: offset = 170; break;
                case 49: offset = 135; break;
                case 50: offset = 35; break;
                case 51: offset = 183; break;
                case 52: offset = 11; break;
                case 53: offset = 67; break;
                case 54: offset = 228; break;
                case 55: offset = 88; break;
                case 56: offset = 115; break;
                case 57: offset = 166; break;
                case 58: offset = 124; break;
                case 59: offset = 223; break;
                case 60: offset = 46; break;
                case 61: offset = 208; break;
                case 62: offset = 216; break;
                case 63: offset = 118; break;
                case 64: offset = 119; break;
                case 65: offset = 112; break;
                case 66: offset = 16; break;
                case 67: offset = 114; break;
                case 68: offset = 98; break;
                case 69: offset = 73; break;
                case 70: offset = 34; break;
                case 71: offset = 80; break;
                case 72: offset = 156; break;
                case 73: offset = 255; break;
                case 74: offset = 48; break;
                case 75: offset = 236; break;
                case 76: offset = 32; break;
                case 77: offset = 77; break;
                case 78: offset = 203; break;
                case 79: offset = 147; break;
                case 80: offset = 126; break;
                case 81: offset = 89; break;
                case 82: offset = 87; break;
                case 83: offset = 105; break;
                case 84: offset = 247; break;
                case 85: offset = 93; break;
                case 86: offset = 139; break;
                case 87: offset = 205; break;
                case 88: offset = 252; break;
                case 89: offset = 130; break;
                case 90: offset = 152; break;
                case 91: offset = 68; break;
                case 92: offset = 50; break;
                case 93: offset = 86; break;
                case 94: offset = 233; break;
                case 95: offset = 237; break;
                case 96: offset = 133; break;
                case 97: offset = 192; break;
                case 98: offset = 157; break;
                case 99: offset = 231; break;
                case 100: offset = 128; break;
                case 101: offset = 99; break;
                case 102: offset = 169; break;
                case 103: offset = 69; break;
                case 104: offset = 235; break;
                case 105: offset = 94; break;
                case 106: offset = 85; break;
                case 107: offset = 24; break;
                case 108: offset = 168; break;
                case 109: offset = 215; break;
                case 110: offset = 218; break;
                case 111: offset = 42; break;
                case 112: offset = 37; break;
                case 113: offset = 95; break;
                case 114: offset = 188; break;
                case 115: offset = 172; break;
                case 116: offset = 62; break;
                case 117: offset = 138; break;
                case 118: offset = 244; break;
                case 119: offset = 158; break;
                case 120: offset = 104; break;
                case 121: offset = 246; break;
                case 122: offset = 229; break;
                case 123: offset = 4; break;
                case 124: offset = 110; break;
                case 125: offset = 59; break;
                case 126: offset = 220; break;
                case 127: offset = 179; break;
                case 128: offset = 123; break;
                case 129: offset = 234; break;
                case 130: offset = 101; break;
                case 131: offset = 125; break;
                case 132: offset = 83; break;
                case 133: offset = 28; break;
                case 134: offset = 91; break;
                case 135: offset = 249; break;
                case 136: offset = 232; break;
                case 137: offset = 40; break;
                case 138: offset = 210; break;
                case 139: offset = 163; break;
                case 140: offset = 177; break;
                case 141: offset = 186; break;
                case 142: offset = 185; break;
                case 143: offset = 174; break;
                case 144: offset = 206; break;
                case 145: offset = 193; break;
                case 146: offset = 55; break;
                case 147: offset = 0; break;
                case 148: offset = 74; break;
                case 149: offset = 181; break;
                case 150: offset = 187; break;
                case 151: offset = 214; break;
                case 152: offset = 8; break;
                case 153: offset = 224; break;
                case 154: offset = 113; break;
                case 155: offset = 122; break;
                case 156: offset = 243; break;
                case 157: offset = 194; break;
                case 158: offset = 41; break;
                case 159: offset = 121; break;
                case 160: offset = 49; break;
                case 161: offset = 160; break;
                case 162: offset = 92; break;
                case 163: offset = 25; break;
                case 164: offset = 184; break;
                case 165: offset = 131; break;
                case 166: offset = 154; break;
                case 167: offset = 221; break;
                case 168: offset = 15; break;
                case 169: offset = 3; break;
                case 170: offset = 12; break;
                case 171: offset = 162; break;
                case 172: offset = 196; break;
                case 173: offset = 250; break;
                case 174: offset = 254; break;
                case 175: offset = 82; break;
                case 176: offset = 226; break;
                case 177: offset = 148; break;
                case 178: offset = 79; break;
                case 179: offset = 175; break;
                case 180: offset = 52; break;
                case 181: offset = 217; break;
                case 182: offset = 143; break;
                case 183: offset = 106; break;
                case 184: offset = 251; break;
                case 185: offset = 57; break;
                case 186: offset = 97; break;
                case 187: offset = 200; break;
                case 188: offset = 78; break;
                case 189: offset = 19; break;
                case 190: offset = 253; break;
                case 191: offset = 222; break;
                case 192: offset = 189; break;
                case 193: offset = 144; break;
                case 194: offset = 116; break;
                case 195: offset = 53; break;
                case 196: offset = 197; break;
                case 197: offset = 132; break;
                case 198: offset = 10; break;
                case 199: offset = 60; break;
                case 200: offset = 64; break;
                case 201: offset = 190; break;
                case 202: offset = 38; break;
                case 203: offset = 65; break;
                case 204: offset = 230; break;
                case 205: offset = 81; break;
                case 206: offset = 54; break;
                case 207: offset = 219; break;
                case 208: offset = 167; break;
                case 209: offset = 242; break;
                case 210: offset = 204; break;
                case 211: offset = 47; break;
                case 212: offset = 245; break;
                case 213: offset = 150; break;
                case 214: offset = 27; break;
                case 215: offset = 195; break;
                case 216: offset = 14; break;
                case 217: offset = 117; break;
                case 218: offset = 70; break;
                case 219: offset = 136; break;
                case 220: offset = 211; break;
                case 221: offset = 212; break;
                case 222: offset = 6; break;
                case 223: offset = 75; break;
                case 224: offset = 140; break;
                case 225: offset = 13; break;
                case 226: offset = 240; break;
                case 227: offset = 129; break;
                case 228: offset = 165; break;
                case 229: offset = 2; break;
                case 230: offset = 159; break;
                case 231: offset = 161; break;
                case 232: offset = 149; break;
                case 233: offset = 209; break;
                case 234: offset = 199; break;
                case 235: offset = 108; break;
                case 236: offset = 225; break;
                case 237: offset = 107; break;
                case 238: offset = 191; break;
                case 239: offset = 180; break;
                case 240: offset = 45; break;
                case 241: offset = 1; break;
                case 242: offset = 84; break;
                case 243: offset = 66; break;
                case 244: offset = 18; break;
                case 245: offset = 72; break;
                case 246: offset = 109; break;
                case 247: offset = 9; break;
                case 248: offset = 7; break;
                case 249: offset = 182; break;
                case 250: offset = 164; break;
                case 251: offset = 36; break;
                case 252: offset = 238; break;
                case 253: offset = 146; break;
                case 254: offset = 201; break;
                default: offset = 171; break;
            }
            // seed ^ key gives two starting keys, its low byte for even positions and its second
            // byte for odd ones, each reduced by the offset and wrapped into 0 to 255. Example:
            // mixed 0x1234 with offset 64 gives even key 0x34 - 64 + 256 = 0xF4 and odd key 0x12 -
            // 64 + 256 = 0xD2.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Positions alternate between the two keys, and only the low 8 bits of each char
            // change; after each XOR the key is rotated right by three bits within a byte and
            // mixed with the decoded character, so each output depends on all earlier characters
            // of the same parity. Example: key 0x01 rotates to 0x20.
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned so the cached entry is the canonical instance of that text.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    /**
     * At each call site T is inferred as RuntimeException, so no throws clause is needed, while
     * the erased cast lets any Throwable, checked ones included, propagate unchanged. The method
     * never returns; its return type only lets callers write throw rethrowUnchecked(t) so the
     * compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
