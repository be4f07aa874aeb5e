/*
 * Holds one named option value with an enabled flag and a free-form attribute map; setValue checks
 * a new value against the MIN_VALUE attribute when both are numbers.
 */
package app.option;

import java.util.HashMap;
import java.util.Map;

/** One named option with a value and attributes (such as a minimum value). */
public class OptionItem {
    private final String name;
    private Object value;
    private boolean enabled = true;
    private final Map<Object, Object> attributes = new HashMap<>();

    public OptionItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /** Sets the value; a number below the MIN_VALUE attribute is refused. */
    public void setValue(Object value) {
        // The check runs only when both the minimum and the new value are Numbers, compared as
        // doubles; with a minimum of 1, the value 0.5 is refused, while a String or null is
        // stored.
        Object min = attributes.get(ItemAttributes.MIN_VALUE);
        if (min instanceof Number && value instanceof Number
                && ((Number) value).doubleValue() < ((Number) min).doubleValue()) {
            throw new IllegalArgumentException(name + " must not be below " + min);
        }
        this.value = value;
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
