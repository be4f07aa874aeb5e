/*
 * Collects option items in the order they are added and keeps a map of group attributes; getItems
 * returns the live list, so changes made through it show in the group.
 */
package app.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A titled group of option items. */
public class OptionGroup {
    private final List<OptionItem> items = new ArrayList<>();
    private final Map<Object, Object> attributes = new HashMap<>();

    public OptionItem add(OptionItem item) {
        items.add(item);
        return item;
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    public List<OptionItem> getItems() {
        return items;
    }
}
