/*
 * Walks a fixed list of bends by position: test hasNext, read current, then call next, as the edge
 * shape's path and paint loops do.
 */
package app.graph.ui;

import java.util.List;

/** Walks the bends of an edge shape. */
public class ControlIterator {
    private final List<ControlPoint> points;
    private int pos;

    ControlIterator(List<ControlPoint> points) {
        this.points = points;
    }

    public boolean hasNext() {
        return pos < points.size();
    }

    public ControlPoint current() {
        return points.get(pos);
    }

    public void next() {
        pos++;
    }
}
