package layout.graph;

import app.graph.Cell;

/** One cell of a cell list (graph.base.Cluster); the cells handed out are app.graph.Cell. */
public class ListCell {
    private final Object value;
    public Cell next;
    public Cell prev;

    protected ListCell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public Cell next() {
        return next;
    }

    public Cell previous() {
        return prev;
    }
}
