/*
 * Draws a node realizer with the given Graphics2D.
 */
package app.graph.ui;

import java.awt.Graphics2D;

/** Draws a node. */
public interface NodePainter {
    void paint(ConfigurableNodeRealizer node, Graphics2D g);
}
