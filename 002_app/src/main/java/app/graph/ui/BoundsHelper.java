package app.graph.ui;

import java.awt.geom.Rectangle2D;

import layout.stages.LayoutGeometry;

/** Widens the box a view should show around a layout by a margin. */
class BoundsHelper {
    private final double margin;

    BoundsHelper(double margin) {
        this.margin = margin;
    }

    /** Grows bounds in place by the margin on every side and returns it. */
    Rectangle2D calculate(s.graph.BaseGraph graph, LayoutGeometry layout, Rectangle2D bounds) {
        bounds.setRect(bounds.getX() - margin, bounds.getY() - margin,
                bounds.getWidth() + 2 * margin, bounds.getHeight() + 2 * margin);
        return bounds;
    }
}
