/*
 * Runs a delegate layout stage while the graph's LEFT and RIGHT node data providers are replaced
 * by SideGuard wrappers built on the original providers. The originals are put back afterwards.
 * During that call, context holds the graph, which maxDistance reads. maxDistance measures how far
 * a node's route boxes extend past its left or right border. The spacing setters only validate
 * their argument and forward it.
 */
package app.layout.ortho;

import app.geom.Box;
import app.graph.BooleanNodeMap;
import app.graph.Cluster;
import app.graph.Node;
import app.graph.NodeMap;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;
import layout.stages.RouteLayout;

public class MinDistanceWrapper implements LayoutStage {

    private LayoutStage delegate;
    private LayoutGraph context;

    public MinDistanceWrapper(LayoutStage delegate) {
        this.delegate = delegate;
    }

    public void layout(LayoutGraph graph,
                       Cluster[] nodeCluster,
                       BooleanNodeMap flippedNodes) {

        BooleanNodeMap leftNodes = graph.getDataProvider(LayoutStage.LEFT);
        BooleanNodeMap rightNodes = graph.getDataProvider(LayoutStage.RIGHT);

        // Each guard receives this wrapper, the original provider and a flag, which is true for
        // the left side and false for the right.
        BooleanNodeMap safeLeft = new SideGuard(this, leftNodes, true);
        BooleanNodeMap safeRight = new SideGuard(this, rightNodes, false);

        context = graph;
        graph.addDataProvider(LayoutStage.LEFT, safeLeft);
        graph.addDataProvider(LayoutStage.RIGHT, safeRight);

        // The finally block restores the original providers and clears context even when the
        // delegate throws.
        try {
            delegate.layout(graph, nodeCluster, flippedNodes);
        }
        finally {
            context = null;
            graph.addDataProvider(LayoutStage.LEFT, leftNodes);
            graph.addDataProvider(LayoutStage.RIGHT, rightNodes);
        }
    }

    // How far the node's route boxes reach beyond its left or right border.
    protected double maxDistance(Node v, boolean left) {
        // The result starts at 0, so it is never negative. A node with no route layouts, or an
        // empty array of them, yields 0.
        double maxDistance = 0.0;
        NodeBounds bb = context.getNodeBounds(v);
        RouteLayout[] ora = context.getRouteLayouts(v);

        if ((ora == null) || (ora.length <= 0))
            return maxDistance;

        for (int x=0; x<ora.length; x++) {
            Box bc = ora[x].getBox();
            if (left) {
                // On the left, the distance is how far a box starts before the node's x. For a
                // node at x 10 with width 20 and a box at x 4 with width 40, the left distance is
                // 6.
                maxDistance = Math.max(maxDistance, bb.getX() - bc.getX());
            }
            else
                maxDistance = Math.max(maxDistance, bc.getX() + bc.getWidth() - (bb.getX() + bb.getWidth()));
        }

        return maxDistance;
    }

    /**
     * The call is forwarded only. This wrapper keeps no layer map.
     */
    public void setGraph(NodeMap layerMap) {

        delegate.setGraph(layerMap);
    }

    /**
     * Negative distances are rejected, as in the other three setters, before anything is
     * forwarded.
     */
    public void setHorizontalSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setHorizontalSpacing(minimumDistance);
    }

    public void setVerticalSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setVerticalSpacing(minimumDistance);
    }

    public void setNodeSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setNodeSpacing(minimumDistance);
    }

    public void setLabelSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setLabelSpacing(minimumDistance);
    }
}
