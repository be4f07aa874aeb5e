package graph.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A doubly linked list of values (nodes, mostly), walked through its cells.
 * app.graph.Cluster is a name for it.
 */
public class Cluster {
    public boolean isEmpty() {
        return size == 0;
    }

    /** The nodes held, in order (as nodes()). */
    public app.graph.NodeCursor cursor() {
        return nodes();
    }

    private app.graph.Cell first;
    private app.graph.Cell last;
    private int size;

    public Cluster() {
    }

    public app.graph.Cell add(Object value) {
        return insertBefore(value, null);
    }

    /** Inserts value before the given cell, or at the end when the cell is null. */
    public app.graph.Cell insertBefore(Object value, layout.graph.ListCell ref) {
        app.graph.Cell c = new app.graph.Cell(value);
        if (ref == null) {
            c.prev = last;
            if (last != null) {
                last.next = c;
            } else {
                first = c;
            }
            last = c;
        } else {
            c.next = (app.graph.Cell) ref;
            c.prev = ref.prev;
            if (ref.prev != null) {
                ref.prev.next = c;
            } else {
                first = c;
            }
            ref.prev = c;
        }
        size++;
        return c;
    }

    public void removeCell(layout.graph.ListCell c) {
        if (c.prev != null) {
            c.prev.next = c.next;
        } else {
            first = c.next;
        }
        if (c.next != null) {
            c.next.prev = c.prev;
        } else {
            last = c.prev;
        }
        size--;
    }

    public app.graph.Cell firstCell() {
        return first;
    }

    public int size() {
        return size;
    }

    /** The nodes held, in order. */
    public app.graph.NodeCursor nodes() {
        List<Node> list = new ArrayList<>();
        for (app.graph.Cell c = first; c != null; c = c.next()) {
            list.add((Node) c.getValue());
        }
        return new app.graph.NodeCursor(list);
    }

    /** Index of the first node held, or -1 when empty. */
    public int index() {
        return first == null ? -1 : ((Node) first.getValue()).index();
    }

    public List<Object> toList() {
        List<Object> list = new ArrayList<>();
        for (app.graph.Cell c = first; c != null; c = c.next()) {
            list.add(c.getValue());
        }
        return list;
    }
}
