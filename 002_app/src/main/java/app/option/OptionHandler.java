/*
 * Keeps option items by name in insertion order and reads or writes their values by key. Each add
 * method builds an OptionItem, files it under its name and returns it, so the caller can set
 * attributes or constraints on it; the range variants also store MIN_VALUE and MAX_VALUE
 * attributes. Every getter and setter goes through getItem, which throws for an unknown key.
 */
package app.option;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named set of options, read and written by key. */
public class OptionHandler {
    private final String name;
    private final Map<String, OptionItem> items = new LinkedHashMap<>();

    public OptionHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A second item with the same name replaces the first in the map but keeps the first one's
     * position in the order.
     */
    private <T extends OptionItem> T add(T item) {
        items.put(item.getName(), item);
        return item;
    }

    public EnumOptionItem addEnum(String key, String[] values, int index) {
        return add(new EnumOptionItem(key, values, index));
    }

    public OptionItem addDouble(String key, double value) {
        return add(new OptionItem(key, value));
    }

    public OptionItem addBool(String key, boolean value) {
        return add(new OptionItem(key, value));
    }

    public OptionItem addIntRange(String key, int value, int min, int max) {
        OptionItem item = add(new OptionItem(key, value));
        item.setAttribute(ItemAttributes.MIN_VALUE, min);
        item.setAttribute(ItemAttributes.MAX_VALUE, max);
        return item;
    }

    public OptionItem addDoubleRange(String key, double value, double min, double max) {
        OptionItem item = add(new OptionItem(key, value));
        item.setAttribute(ItemAttributes.MIN_VALUE, min);
        item.setAttribute(ItemAttributes.MAX_VALUE, max);
        return item;
    }

    public OptionItem getItem(String key) {
        OptionItem item = items.get(key);
        if (item == null) {
            throw new IllegalArgumentException("No option " + key + " in " + name);
        }
        return item;
    }

    public Object get(String key) {
        return getItem(key).getValue();
    }

    public void set(String key, Object value) {
        getItem(key).setValue(value);
    }

    public String getString(String key) {
        return String.valueOf(get(key));
    }

    public double getDouble(String key) {
        return ((Number) get(key)).doubleValue();
    }

    /**
     * intValue truncates toward zero, so a stored 2.7 reads as 2; a value that is not a Number
     * throws ClassCastException.
     */
    public int getInt(String key) {
        return ((Number) get(key)).intValue();
    }

    /**
     * A null value throws NullPointerException when it is unboxed.
     */
    public boolean getBool(String key) {
        return (Boolean) get(key);
    }

    public Iterable<OptionItem> items() {
        return items.values();
    }
}
