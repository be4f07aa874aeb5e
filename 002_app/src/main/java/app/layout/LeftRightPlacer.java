/*
 * Lays out the children of a tree node on two alternating sides of the parent, with the last child
 * optionally aligned on its own. createNode picks which nodes get more than one branch; each such
 * node goes into visitedNodes and an EdgeRouter is built for it. layoutChildren gives each child a
 * branch type, and layoutTree then places each child's ChannelLayout against per-side Bounds and
 * connects ports. Children of a node in visitedNodes are stacked instead, by layoutBranch, and
 * their edge routes share one Contour. Every loop checks abortFlag and stops early when it is
 * non-zero; layoutActive turns off the alternation and the side lookup.
 */
package app.layout;

import java.util.Comparator;
import java.util.HashSet;

import app.geom.Bounds;
import app.geom.Interval;
import app.graph.BooleanNodeMap;
import app.graph.BranchAssigner;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import layout.stages.LayoutGraph;
import app.layout.PortSide;

/**
 * Side choice, spacing and branch count are set through the setters and read again on every
 * layoutChildren and layoutTree call.
 */
public class LeftRightPlacer extends AbstractRouter {
    private boolean alignLast = true;
    private double leftSpacing = 20;
    private double rightSpacing = 20;
    private double offset = 0;
    private double separation = 0;
    private boolean layoutActive;
    private int branchCount = 1;
    /**
     * Stays null until the first createNode call, so layoutTree must null-check it before use.
     */
    private HashSet visitedNodes;
    private static final double DEFAULT_WEIGHT = 1.0D;
    /**
     * Key of the boolean node map that, when present, picks each child's side in place of strict
     * alternation.
     */
    public static final Object LEFT_RIGHT_KEY = "y.layout.tree.LeftRightPlacer.LEFT_RIGHT_DPKEY";

    public LeftRightPlacer() {
        this(LayoutOptions.DEFAULT);
    }

    public LeftRightPlacer(LayoutOptions options) {
        super(options);
    }

    public double getLeftSpacing() {
        return this.leftSpacing;
    }

    public void setLeftSpacing(double spacing) {
        // Zero is accepted; only negative spacing throws.
        if(spacing < 0.0D) {
            throw new IllegalArgumentException();
        } else {
            this.leftSpacing = spacing;
        }
    }

    public double getRightSpacing() {
        return this.rightSpacing;
    }

    public void setRightSpacing(double spacing) {
        if(spacing < 0.0D) {
            throw new IllegalArgumentException();
        } else {
            this.rightSpacing = spacing;
        }
    }

    /**
     * Sets the inherited spacing and both sides at once; for example, setSpacing(10) leaves
     * leftSpacing and rightSpacing at 10, and either can then be changed on its own.
     */
    public void setSpacing(double spacing) {
        super.setSpacing(spacing);
        this.setLeftSpacing(spacing);
        this.setRightSpacing(spacing);
    }

    public int getBranchCount() {
        return this.branchCount;
    }

    public void setBranchCount(int count) {
        // A count of 1 means no node is split, because createNode only builds a router when the
        // effective count is above 1.
        if(count < 1) {
            throw new IllegalArgumentException("Branch count must not be smaller than 1.");
        } else {
            this.branchCount = count;
        }
    }

    /**
     * Only used in layoutTree, where the part of offset beyond rightSpacing widens both side
     * bounds.
     */
    void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * Acts as a floor on the alignment gap: with leftSpacing 20 and separation 35, children are
     * aligned 35 apart.
     */
    void setSeparation(double separation) {
        this.separation = separation;
    }

    /**
     * Turns each child's position and side into a branch type and hands it to the assigner through
     * branchOf. With alignLast on, layoutActive off and no side map, three children get types 1, 3
     * and 0. With layoutActive on, firstSide starts false, stays false and the map is never read,
     * so the same children get 3, 3 and 0.
     */
    public void layoutChildren(Node node, BranchAssigner assigner) {
        // The graph reference is kept only for this call and cleared after the loop and on an
        // exception.
        this.layoutGraph = (LayoutGraph)node.getGraph();
        try {
            int lastIndex = node.outDegree() - 1;
            int index = 0;
            boolean firstSide = !this.layoutActive;
            BooleanNodeMap sideMap = this.layoutGraph.getNodeMap(LEFT_RIGHT_KEY);
            Edge edge = node.firstOutEdge();

            while(edge != null) {
                Node child = edge.target();
                if(abortFlag != 0) {
                    return;
                }

                if(sideMap != null && !this.layoutActive) {
                    firstSide = sideMap.getBool(child);
                }

                // the last child may be aligned on its own, the others alternate between the two sides
                byte branchType;
                if(this.alignLast && index == lastIndex) {
                    branchType = 0;
                } else if(firstSide) {
                    branchType = 1;
                } else {
                    branchType = 3;
                }

                // Flips the side for the next child, but pins it to false while layoutActive is
                // set.
                firstSide = !this.layoutActive && !firstSide;
                assigner.assign(child, this.branchOf(branchType));
                index++;
                edge = edge.nextOutEdge();
                if(abortFlag != 0) {
                    break;
                }
            }
        } catch (Throwable e) {
            this.layoutGraph = null;
            throw e;
        }

        this.layoutGraph = null;
    }

    protected byte computeDepth(Node node) {
        // Always throws; depth is worked out elsewhere, so callers must not use this method.
        throw new IllegalStateException("Should not be called");
    }

    /**
     * Returns a stacked layout for nodes in visitedNodes; otherwise places each child around the
     * node and returns the combined layout with ports assigned. A leaf gets its ports set on one
     * layout but returns a second, separately fetched node layout.
     */
    protected ChannelLayout layoutTree(Node node, byte branchType) {
        if(this.visitedNodes != null && this.visitedNodes.contains(node)) {
            return this.layoutBranch(node, branchType);
        }

        ChannelLayout layout = this.nodeLayout(node);
        ChannelLayout nodeShape = this.nodeLayout(node);
        if(node.outDegree() == 0) {
            this.assignPorts(node, branchType, layout);
            return nodeShape;
        }

        // 1 if the parent node is one of the visited nodes
        int parentVisited = node.inDegree() > 0 && this.visitedNodes != null
                && this.visitedNodes.contains(node.parentEdge().source()) ? 1 : 0;

        Edge firstEdge = node.firstOutEdge();
        if(firstEdge == null) {
            return layout;
        }

        BooleanNodeMap sideMap = this.layoutGraph.getNodeMap(LEFT_RIGHT_KEY);
        double maxHeight = Double.NEGATIVE_INFINITY;
        double minLow = Double.POSITIVE_INFINITY;
        double minHigh = Double.POSITIVE_INFINITY;
        double maxHigh = Double.NEGATIVE_INFINITY;

        // Collects the extremes over all child intervals. For intervals [0,5] and [2,8], minLow is
        // 0, minHigh is 5 and maxHigh is 8. If an abort comes first, the values stay infinite.
        for(Edge edge = firstEdge; edge != null; edge = edge.nextOutEdge()) {
            Interval interval = this.intervalOf(edge);
            if(abortFlag != 0) {
                break;
            }

            if(minLow > interval.getLow()) {
                minLow = interval.getLow();
            }

            if(minHigh > interval.getHigh()) {
                minHigh = interval.getHigh();
            }

            if(maxHigh < interval.getHigh()) {
                maxHigh = interval.getHigh();
            }
        }

        // Only the part of offset beyond rightSpacing is added: offset 30 with rightSpacing 20
        // gives 10, while offset 15 gives 0.
        double extraOffset = this.offset > this.rightSpacing ? this.offset - this.rightSpacing : 0.0D;
        Bounds firstBounds = new Bounds(-Double.MAX_VALUE, Double.MAX_VALUE, nodeShape.getSize() + extraOffset);
        Bounds secondBounds = new Bounds(-Double.MAX_VALUE, Double.MAX_VALUE, nodeShape.getSize() + extraOffset);
        Bounds firstAlign = new Bounds(-Double.MAX_VALUE, Double.MAX_VALUE, minHigh);
        Bounds secondAlign = new Bounds(-Double.MAX_VALUE, Double.MAX_VALUE, maxHigh);
        int secondCount = 0;
        int firstCount = 0;
        // Without a side map this default makes children alternate starting on the first side;
        // with a map, each child's own value overrides it.
        boolean firstSide = true;
        int lastIndex = node.outDegree() - 1;
        int index = 0;
        EdgeCursor edges = node.outEdges();

        while(edges.valid()) {
            Edge edge = edges.current();
            Node child = edge.target();
            if(abortFlag != 0) {
                return layout;
            }

            if(sideMap != null) {
                firstSide = sideMap.getBool(child);
            }

            ChannelLayout childLayout = this.layoutOf(child);
            double distance = this.rightSpacing;
            // The last child is shifted so its depth meets the interval's high end, then placed
            // left of whichever side boundary is smaller, so it clears both sides.
            if(this.alignLast && index == lastIndex && !this.layoutActive) {
                // last child: positioned against both sides
                double shift = this.intervalOf(edge).getHigh() - childLayout.getDepth();
                childLayout.setShift(shift);
                if(parentVisited != 0 && index == 0) {
                    // Halves the gap and takes 0.5 off: rightSpacing 20 gives 9.5.
                    distance = distance * 0.5D - 0.5D;
                }

                Bounds secondChild = secondBounds.child(false, false);
                secondChild.extend(this.leftSpacing, this.leftSpacing, true);
                Bounds firstChild = firstBounds.child(false, false);
                firstChild.extend(this.leftSpacing, this.leftSpacing, true);
                childLayout.position(Math.min(childLayout.boundaryAt(0, firstChild), childLayout.boundaryAt(0, secondChild)) - distance);
                EdgeRoute route = this.routeOf(edge, childLayout);
                childLayout.commit();
                route.update();
            } else if(firstSide && !this.layoutActive) {
                // First-side children align to the smallest interval high; second-side children
                // align their bottom to the largest.
                childLayout.alignTo(firstAlign, Math.max(this.leftSpacing, this.separation));
                EdgeRoute route = this.routeOf(edge, childLayout);
                route.setBend(0);
                if(parentVisited != 0 && firstCount == 0) {
                    distance = distance * 0.5D - 0.5D;
                }

                childLayout.commit();
                Bounds firstChild = firstBounds.child(false, false);
                firstChild.extend(this.leftSpacing, this.leftSpacing, true);
                childLayout.attach(firstChild, distance);
                route.update();
                // Folds this child into its side's bounds so the next child on that side is
                // attached beyond it.
                childLayout.applyBounds(firstBounds);
                firstSide = !firstSide;
                ++firstCount;
            } else {
                childLayout.alignBottom(secondAlign, Math.max(this.leftSpacing, this.separation));
                EdgeRoute route = this.routeOf(edge, childLayout);
                route.setStart(0);
                if(parentVisited != 0 && secondCount == 0) {
                    distance = distance * 0.5D - 0.5D;
                }

                childLayout.commit();
                Bounds secondChild = secondBounds.child(false, false);
                secondChild.extend(this.leftSpacing, this.leftSpacing, true);
                childLayout.attach(secondChild, distance);
                route.update();
                childLayout.applyBounds(secondBounds);
                firstSide = !firstSide;
                ++secondCount;
            }

            // Keeps the tallest child height, which sets the vertical extent in setBounds.
            maxHeight = Math.max(maxHeight, childLayout.getHeight());
            layout.add(childLayout);
            ++index;
            edges.next();
            if(abortFlag != 0) {
                break;
            }
        }

        // Bounds start at minHigh and minLow. Width is maxHigh minus minHigh and height is
        // maxHeight minus minLow; with the intervals above and maxHeight 12, that is (5, 0, 3,
        // 12).
        layout.setBounds(minHigh, minLow, maxHigh - minHigh, maxHeight - minLow);
        this.assignPorts(node, branchType, layout);
        return layout;
    }

    /**
     * Stacks the children of a split node one after another and routes all their edges through one
     * shared Contour.
     */
    private ChannelLayout layoutBranch(Node node, byte branchType) {
        ChannelLayout layout = this.nodeLayout(node);
        // Moves the node back by its size plus half the right spacing plus 0.5: size 40 and
        // rightSpacing 20 give -50.5.
        layout.translate(-layout.getSize() - this.rightSpacing * 0.5D - 0.5D);
        Bounds stackBounds = new Bounds(-Double.MAX_VALUE, Double.MAX_VALUE, 0.0D);
        Bounds totalBounds = new Bounds(-Double.MAX_VALUE, Double.MAX_VALUE, 0.0D);
        EdgeCursor edges = node.outEdges();

        while(true) {
            if(edges.valid()) {
                ChannelLayout childLayout = this.layoutOf(edges.current().target());
                // Each child adds its extent to totalBounds before its segment 3 is reset to its
                // own height and depth.
                childLayout.accumulate(totalBounds);
                childLayout.getSegment(3).set(0.0D, childLayout.getHeight(), childLayout.getDepth());
                Bounds childBounds = stackBounds.child(false, false);
                childBounds.extend(this.branchSpacing, this.branchSpacing, true);
                childLayout.alignBottom(childBounds, this.branchSpacing);
                // The stack bounds are narrowed to the child just placed, so the next child is
                // aligned against it, spaced by branchSpacing.
                stackBounds.setRange(0.0D, childLayout.getHeight(), childLayout.getDepth());
                childLayout.clip(stackBounds);
                childLayout.finish();
                edges.next();
                // An abort here leaves the loop before packing, so the layout is returned
                // unpacked.
                if(abortFlag != 0) {
                    break;
                }

                continue;
            }

            // Packing runs only once every child has been placed.
            Packer.INSTANCE.pack(layout, this.minSpacing, this.branchSpacing);
            layout.finish();
            totalBounds.reset(-Double.MAX_VALUE, Double.MAX_VALUE, 0.0D);
            break;
        }

        Contour contour = new Contour(new Interval(0.0D, totalBounds.getMax()));
        EdgeCursor routeEdges = node.outEdges();

        // Every edge route shares the same contour and is given start 0 and end 1 before it is
        // finished.
        while(routeEdges.valid()) {
            Edge edge = routeEdges.current();
            EdgeRoute route = this.routeOf(edge, this.layoutOf(edge.target()));
            route.setContour(contour);
            route.setEnd(1);
            route.setStart(0);
            route.finish();
            routeEdges.next();
            if(abortFlag != 0) {
                return layout;
            }
        }

        layout.setMinimumSpacing(this.minSpacing);
        this.assignPorts(node, branchType, layout);
        return layout;
    }

    /**
     * Does nothing for a root node. Otherwise it picks port connections from the branch type and
     * the parent's port side value, then commits the layout. Branch type 2 is the only one whose
     * default side case still connects a port.
     */
    private void assignPorts(Node node, byte branchType, ChannelLayout layout) {
        if(node.parentEdge() != null) {
            PortSide side = this.portSideOf(node);
            PortAssigner ports = this.createPortAssigner(node, layout);
            switch(branchType) {
            case 0:
                switch(side.value()) {
                case 2:
                    ports.connectTop(0, true);
                    ports.connectLeft(0, true);
                    break;
                case 4:
                    ports.connectLeft(0, true);
                    break;
                case 8:
                    ports.connectRight(0, true);
                    break;
                default:
                    break;
                }
                break;
            case 1:
                switch(side.value()) {
                case 1:
                    ports.connectBottom(0, true);
                    break;
                case 2:
                    ports.connectTop(0, true);
                    break;
                case 8:
                    ports.connectRight(0, true);
                    ports.connectBottom(1, true);
                    break;
                default:
                    break;
                }
                break;
            case 2:
                switch(side.value()) {
                case 1:
                    ports.connectBottom(0, true);
                    ports.connectRight(1, true);
                    break;
                case 2:
                    ports.connectTop(0, true);
                    ports.connectLeft(1, true);
                    break;
                case 8:
                    ports.connectRight(1, true);
                    break;
                default:
                    ports.connectLeft(1, true);
                    break;
                }
                break;
            case 3:
                switch(side.value()) {
                case 1:
                    ports.connectBottom(0, true);
                    break;
                case 2:
                    ports.connectTop(0, true);
                    break;
                case 4:
                    ports.connectLeft(0, true);
                    ports.connectBottom(0, true);
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }

            layout.commit();
        }

    }

    public boolean getAlignLast() {
        return this.alignLast;
    }

    public void setAlignLast(boolean alignLast) {
        this.alignLast = alignLast;
    }

    /**
     * Returns a new comparator bound to this placer on each call.
     */
    public Comparator getComparator() {
        return new BranchComparator(this);
    }

    /**
     * Returns null for children of a split node and for nodes with at most one branch. For
     * example, branchCount 3 and out-degree 2 give count 2, so the node is recorded and routed
     * with 2 branches.
     */
    public LayoutNode createNode(EdgeFilter filter, LayoutGraph graph, Node node) {
        if(this.visitedNodes == null) {
            this.visitedNodes = new HashSet();
        }

        if(node.inDegree() > 0 && this.visitedNodes.contains(node.parentEdge().source())) {
            return null;
        } else {
            int count = Math.min(this.getBranchCount(), node.outDegree());
            if(count > 1) {
                this.visitedNodes.add(node);
                return new EdgeRouter(this, graph, (layout.graph.Node) node, count, filter);
            } else {
                return null;
            }
        }
    }

    void setLayoutActive(boolean layoutActive) {
        this.layoutActive = layoutActive;
    }

    boolean getLayoutActive() {
        return this.layoutActive;
    }

    /**
     * Static package access to another placer's visitedNodes, which may be null.
     */
    static HashSet getVisitedNodes(LeftRightPlacer placer) {
        return placer.visitedNodes;
    }

    /**
     * Returns the set it was given, so the call can be used inside an assignment.
     */
    static HashSet setVisitedNodes(LeftRightPlacer placer, HashSet nodes) {
        placer.visitedNodes = nodes;
        return nodes;
    }
}
