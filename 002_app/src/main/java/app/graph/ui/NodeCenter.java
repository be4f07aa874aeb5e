/*
 * Supplies the center of a node view's current bounds as a CenterProvider, reading the bounds anew
 * on every call.
 */
package app.graph.ui;

import app.geometry.CenterProvider;

final class NodeCenter implements CenterProvider {
    private final NodeView node;

    NodeCenter(final NodeView node) {
        this.node = node;
    }

    @Override
    public double getCenterX2() {
        return this.node.getBounds().getCenterX();
    }

    @Override
    public double getCenterY2() {
        return this.node.getBounds().getCenterY();
    }
}
