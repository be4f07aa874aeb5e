package app.graph.ui;

import java.awt.geom.Rectangle2D;

/** A node as drawn: its box. */
public interface NodeView {
    Rectangle2D getBounds();
}
