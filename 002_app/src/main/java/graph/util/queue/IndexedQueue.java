package graph.util.queue;

import java.util.LinkedHashMap;
import java.util.Map;

import graph.base.DoubleMap;

/**
 * A priority queue of items (edges) with a value each; peek gives the item with the smallest
 * value. The values are also written to the given map.
 */
public class IndexedQueue {
    private final Map<Object, Double> items;
    private final DoubleMap values;

    public IndexedQueue(int capacity, DoubleMap values, DoubleMap unused) {
        this.items = new LinkedHashMap<>(Math.max(capacity, 1));
        this.values = values;
    }

    /** Puts the item in the queue with the given value. */
    public void adjust(Object item, double value) {
        items.put(item, value);
        values.setDouble(item, value);
    }

    public void update(Object item, double value) {
        adjust(item, value);
    }

    /** Takes the item out of the queue. */
    public void refresh(Object item) {
        items.remove(item);
    }

    public Object peek() {
        Object best = null;
        double bestValue = Double.POSITIVE_INFINITY;
        for (Map.Entry<Object, Double> en : items.entrySet()) {
            if (best == null || en.getValue() < bestValue) {
                best = en.getKey();
                bestValue = en.getValue();
            }
        }
        return best;
    }

    public double peekValue() {
        Object best = peek();
        return best == null ? Double.POSITIVE_INFINITY : items.get(best);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }
}
