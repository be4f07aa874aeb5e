package app.graph;

import java.util.HashMap;
import java.util.Map;

/** Holds a value per node: the branch (side) a tree router gave it. */
public class BranchAssigner {
    private final Map<Object, Object> values = new HashMap<>();

    public void assign(Node node, byte branch) {
        values.put(node, branch);
    }

    public void set(Object node, Object value) {
        values.put(node, value);
    }

    public Object get(Object node) {
        return values.get(node);
    }
}
