package graph.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over a fixed list of nodes (despite its name it walks nodes). The real node cursor;
 * app.graph.NodeCursor is a name for it.
 */
public class EdgeIterator {
    private final List<? extends Node> nodes;
    private int pos;

    protected EdgeIterator(List<? extends Node> nodes) {
        this.nodes = new ArrayList<>(nodes);
    }

    public boolean ok() {
        return pos < nodes.size();
    }

    public layout.graph.Node current() {
        return (layout.graph.Node) nodes.get(pos);
    }

    public layout.graph.Node node() {
        return current();
    }

    public int size() {
        return nodes.size();
    }

    /** Moves on and returns the node it was on. */
    public Object next() {
        Object c = current();
        pos++;
        return c;
    }
}
