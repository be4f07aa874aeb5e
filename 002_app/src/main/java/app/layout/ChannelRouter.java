/*
 * Lays out a tree by placing a node's child subtrees against a shared running bound and routing
 * the node's outgoing edges with contours. layoutTree handles one node at a time and reads each
 * child's layout through getLayout. It shifts the node's own layout, attaches every child, aligns
 * the root, gives each out-edge a route, orients the result and passes it to applyPlacement. The
 * configuration fields steer that pass: channelOffset moves children by a fraction of their
 * extent, and minChannelSegmentDistance together with reverseDirection stacks the edge segments at
 * separate levels.
 */
package app.layout;

import app.geom.Bounds;
import app.geom.Interval;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import layout.stages.EdgeSide;

public class ChannelRouter extends AbstractRouter {

    private Alignment rootAlignment;
    /**
     * Starts at -1, which lies outside [0,1], so every channel offset adjustment in layoutTree
     * stays off until a value in that range is set.
     */
    private double channelOffset;
    /**
     * Left at 0, stacked horizontal routing stays off; it also needs reverseDirection to be true.
     */
    private double minChannelSegmentDistance;
    private boolean reverseDirection;

    public ChannelRouter() {
        this(LayoutOptions.STANDARD);
    }

    public ChannelRouter(LayoutOptions io) {
        this(io, Alignment.DEFAULT);
    }

    public ChannelRouter(LayoutOptions io, Alignment alignment) {
        super(io);
        setRootAlignment(alignment);
        channelOffset = -1;
    }

    public double getMinChannelSegmentDistance() {
        return minChannelSegmentDistance;
    }

    public void setMinChannelSegmentDistance(double minChannelSegmentDistance) {
        if (minChannelSegmentDistance < 0) {
            throw new IllegalArgumentException("Minimum channel segment distance must not be negative.");
        }
        this.minChannelSegmentDistance = minChannelSegmentDistance;
    }

    public Alignment getRootAlignment() {
        return rootAlignment;
    }

    public void setRootAlignment(Alignment rootAlignment) {
        if (rootAlignment == null) {
            throw new IllegalArgumentException("Root alignment must not be null!");
        }
        this.rootAlignment = rootAlignment;
    }

    public double getChannelOffset() {
        return channelOffset;
    }

    /**
     * Any value is accepted; a value outside [0,1] is ignored by isChannelOffsetInRange rather
     * than rejected.
     */
    public void setChannelOffset(double channelOffset) {
        this.channelOffset = channelOffset;
    }

    protected byte computeDepth(Node node) {
        return 0;
    }

    public boolean isReverseDirection() {
        return reverseDirection;
    }

    public void setReverseDirection(boolean reverseDirection) {
        this.reverseDirection = reverseDirection;
    }

    /**
     * Leaves return right after placement; for other nodes the order of steps matters, because
     * routing reads child positions after attachment and the root bounds are widened only after
     * orientation.
     */
    protected ChannelLayout layoutTree(Node node, byte side) {
        ChannelLayout iv = createLayout(node);
        if (node.outDegree() == 0) {
            this.applyPlacement(node, side, iv);
            return iv;
        }

        if (reverseDirection) {
            // The reversed direction moves the root one extra spacing step away from the children.
            iv.shift(-iv.getDepth() - spacing);
        } else {
            iv.shift(-iv.getDepth());
        }

        // largest distance between a successor's anchor and its channel offset position
        double nodeIncr = 0;
        // nodeIncr stays 0 when the offset is disabled, so the children are attached at exactly
        // one spacing step.
        if (isChannelOffsetInRange()) {
            NodeCursor successors = node.successors();
            while (successors.ok()) {
                Node target = successors.node();
                ChannelLayout targetLayout = new ChannelLayout(layoutContext, (NodeInfo) nodeInfos.get(target));
                Extent extent = targetLayout.getExtent();
                // Example: extent start 0, length 40, anchor 10 and offset 0.5 give 0 + 20 - 10 =
                // 10, so nodeIncr becomes at least 10.
                double t0Mod = extent.getStart() + channelOffset * extent.getLength() - targetLayout.getAnchor();
                nodeIncr = Math.max(nodeIncr, Math.abs(t0Mod));
                successors.next();
            }
        }

        Bounds subresult;
        Bounds result = null;
        // The bound starts far enough out that any child's largest offset shift still leaves one
        // spacing step.
        Bounds newBounds = new Bounds(-Double.MAX_VALUE, Double.MAX_VALUE, spacing + nodeIncr);

        ChannelLayout firstTreeLayout = null;
        ChannelLayout lastTreeLayout = null;

        ChannelLayout rootGraph;
        EdgeCursor iterator = node.outEdges();
        while (true) {
            if (iterator.valid()) {
                Edge edge = iterator.edge();
                Node t = edge.target();
                ChannelLayout resultLayout = getLayout(t);

                // Both ends are set in the same iteration, so lastTreeLayout is non-null whenever
                // firstTreeLayout is.
                if (firstTreeLayout == null) {
                    firstTreeLayout = resultLayout;
                }
                lastTreeLayout = resultLayout;

                // additional offset derived from the channel offset ratio
                double trOffs = 0;
                if (isChannelOffsetInRange()) {
                    Extent extent = resultLayout.getExtent();
                    // This is the same value as t0Mod above; attaching with its negation moves the
                    // child's offset point onto the bound.
                    trOffs = channelOffset * extent.getLength() + (extent.getStart() - resultLayout.getAnchor());
                }

                resultLayout.attach(newBounds, -trOffs);

                double origin = resultLayout.getOrigin();
                Bounds firstLine = resultLayout.getBounds(3);
                firstLine.include(0, origin, resultLayout.getPosition());

                if (result == null) {
                    // result is taken only from the first child and then reused, so each later
                    // child sees the restrictions applied by the ones before it.
                    result = resultLayout.getBounds(1);
                }

                // A fresh copy is grown by spacing on both sides each time, so the shared result
                // itself is never widened.
                subresult = result.copy(false, false);
                subresult.grow(spacing, spacing, true);

                resultLayout.extend(subresult, spacing);
                result.restrict(0, origin, resultLayout.getPosition());
                resultLayout.setBorder(result);

                resultLayout.update();

                iterator.advance();
            } else {
                break;
            }
        }

        // Matching nodes always use the alternate alignment, whatever rootAlignment is set to.
        if (EdgeFilter.matches(node, graphLayout)) {
            Alignment.ALTERNATE.align(rootGraph = iv, direction, spacing);
        } else {
            rootAlignment.align(rootGraph = iv, direction, spacing);
        }

        rootGraph.update();
        boolean doHorizontalRouting = minChannelSegmentDistance > 0 && reverseDirection;

        int overflowingCount = countOverflowing(node);
        int lessThanCount = node.outDegree() - overflowingCount;
        if (doHorizontalRouting) {
            // Example: a distance of 10 with 2 overflowing and 3 other edges gives (3 - 1) * 10 =
            // 20. Since outDegree is at least 1 here, the larger count is at least 1 and the
            // barrier is never negative.
            double routingBarrier = Math.max(lessThanCount, overflowingCount) - 1;
            routingBarrier *= minChannelSegmentDistance;
            rootGraph.shift(-routingBarrier);
            rootGraph.update();

            // The edge contours below are measured from this barrier value.
            newBounds.set(-Double.MAX_VALUE, Double.MAX_VALUE, -routingBarrier);
        } else {
            newBounds.set(-Double.MAX_VALUE, Double.MAX_VALUE, 0);
        }

        Contour defaultContour;
        if (reverseDirection) {
            defaultContour = new Contour(new Interval(0, newBounds.getValue()));
        } else {
            // Without reverseDirection the level sits half a root height lower, for example -15
            // for a root 30 high when no barrier is used.
            defaultContour = new Contour(new Interval(0, newBounds.getValue() - rootGraph.getRootBox().getHeight() / 2));
        }

        // overflowing edges are stacked upwards, the others downwards from the barrier
        int done1 = 0;
        int done2 = 0;
        final double destBarrier = newBounds.getValue();
        EdgeCursor ec = node.outEdges();
        while (true) {
            if (ec.valid()) {
                Edge e = ec.edge();

                EdgeRoute lopts = createEdgeRoute(e, getLayout(e.target()));
                if (doHorizontalRouting && isOverflowing(e)) {
                    // With a barrier of -20 and a distance of 10, the overflowing edges get levels
                    // -20, -10 and so on, in edge order.
                    Contour contour = new Contour(new Interval(0, destBarrier + (done1 * minChannelSegmentDistance)));
                    lopts.setContour(contour);
                    done1++;
                } else {
                    if (doHorizontalRouting) {
                        // With 3 non-overflowing edges, the pre-increment yields offsets 2, 1 and
                        // 0, that is levels 0, -10 and -20 for the example above.
                        Contour contour = new Contour(new Interval(0, destBarrier + ((lessThanCount - (++done2)) * minChannelSegmentDistance)));
                        lopts.setContour(contour);
                    } else {
                        // Every edge shares this one contour object when stacking is off.
                        lopts.setContour(defaultContour);
                    }
                }
                lopts.setRoutingMode(1);
                lopts.setPortPairing(0);
                lopts.apply();
                ec.advance();
            } else {
                break;
            }
        }

        // The bounds set next use positions read after orientation.
        iv.orient(direction);

        // expand root node bbox
        if (firstTreeLayout != null) {
            // The root box is widened to span from the first child's position to the last one's,
            // at the first child's origin.
            iv.setRootBounds(new Bounds(Math.min(iv.x(), firstTreeLayout.getPosition()), Math.max(iv.getMaxX(), lastTreeLayout.getPosition()), firstTreeLayout.getOrigin()));
        }

        applyPlacement(node, side, iv);

        return iv;
    }

    /**
     * An edge counts as overflowing when its edge point coordinate from graphLayout lies beyond
     * the target subtree's position.
     */
    private boolean isOverflowing(Edge e) {
        ChannelLayout subTree = getLayout(e.target());
        ChannelLayout iv = subTree;
        double max = graphLayout.getEdgePoint(e).getCoordinate();
        return max > iv.getPosition();
    }

    /**
     * The count is taken before the routing loop applies any route, and it decides how far the
     * barrier goes.
     */
    private int countOverflowing(Node g) {
        int cnt = 0;
        EdgeCursor c = g.outEdges();
        while (c.valid()) {
            Edge e = c.edge();
            if (isOverflowing(e)) {
                cnt++;
            }
            c.advance();
        }
        return cnt;
    }

    private boolean isChannelOffsetInRange() {
        return channelOffset >= 0 && channelOffset <= 1;
    }

    /**
     * A node without a graph returns before commit, so its layout is never committed.
     */
    private void applyPlacement(Node node, byte side, ChannelLayout resultTree) {
        if (node.getGraph() == null) {
            return;
        }

        EdgeSide edgeSide = getEdgeSide(node);
        PortAssigner cel = createPortAssigner(node, resultTree);
        // sides other than 0..3 only commit the layout
        switch (side) {
            // For each side, the edge side's flag picks the options set here, and then the
            // matching assign call runs with argument 1.
            case 0:
                switch (edgeSide.getFlag()) {
                    case 2:
                        cel.setTrailing(0, true);
                        cel.setCentered(0, true);
                        break;
                    case 4:
                        cel.setLeading(0, true);
                        break;
                    case 8:
                        cel.setCentered(0, true);
                        break;
                }
                cel.assignTop(1);
                break;
            // Every flag on this side sets the reversed option for index 1.
            case 1:
                switch (edgeSide.getFlag()) {
                    case 2:
                        cel.setTrailing(0, true);
                        cel.setCentered(0, true);
                        cel.setReversed(1, true);
                        break;
                    case 4:
                        cel.setLeading(0, true);
                        cel.setReversed(1, true);
                        break;
                    case 8:
                        cel.setCentered(0, true);
                        cel.setReversed(1, true);
                        break;
                    default:
                        cel.setReversed(1, true);
                        break;
                }
                cel.assignRight(1);
                break;
            // Every flag on this side sets the centered option for index 1.
            case 2:
                switch (edgeSide.getFlag()) {
                    case 1:
                        cel.setReversed(0, true);
                        cel.setCentered(1, true);
                        break;
                    case 2:
                        cel.setTrailing(0, true);
                        cel.setCentered(1, true);
                        break;
                    case 4:
                        cel.setLeading(0, true);
                        cel.setReversed(0, true);
                        cel.setCentered(1, true);
                        break;
                    default:
                        cel.setCentered(1, true);
                        break;
                }
                cel.assignBottom(1);
                break;
            // Flag 8 and unknown flags set no options on this side.
            case 3:
                switch (edgeSide.getFlag()) {
                    case 1:
                        cel.setReversed(0, true);
                        break;
                    case 2:
                        cel.setTrailing(0, true);
                        break;
                    case 4:
                        cel.setLeading(0, true);
                        cel.setReversed(1, true);
                        break;
                }
                cel.assignLeft(1);
                break;
        }
        // Every node that has a graph reaches this commit, including nodes with an unknown side.
        resultTree.commit();
    }

}
