/*
 * Computes a tree layout recursively: for each root it builds a ChannelLayout, places the child
 * subtrees, aligns the root over them and then adds ports for the side the root is entered from. A
 * leaf gets only port assignment. For an inner node, the first child is placed after the root's
 * left bound and attached to a shared corridor. The remaining children are taken two at a time:
 * the later one of each pair goes to the first child's position, and the earlier one is pushed
 * beyond both it and the previous child. All sibling layouts are nested under the first child's,
 * which is nested under the root's.
 */
package app.layout;

import layout.geom.Bounds;
import app.graph.Edge;
import app.graph.Node;
import layout.stages.PortSide;

public class TreeLayout extends AbstractRouter {
    /**
     * Never null, because the setter rejects null. It aligns every inner root that lacks the
     * EdgeFilter marker, using half the distance.
     */
    private Alignment rootAlignment = Alignment.DEFAULT;
    /**
     * Scales distance into the gap before the second, fourth and later even-numbered children.
     * With the default 0.33 and a distance of 30, the gap is 9.9. The setter accepts any value.
     */
    private double spacing = 0.33d;

    public TreeLayout() {
        this(RouterOptions.DEFAULT);
    }

    public TreeLayout(RouterOptions options) {
        super(options);
    }

    public Alignment getRootAlignment() {
        return this.rootAlignment;
    }

    public void setRootAlignment(Alignment alignment) {
        if (alignment == null) {
            throw new IllegalArgumentException("Root alignment must not be null!");
        }
        this.rootAlignment = alignment;
    }

    public double getSpacing() {
        return this.spacing;
    }

    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    @Override // app.layout.AbstractRouter
    protected byte computeDepth(Node subgraphNode) {
        // Gives depth 0 for every node.
        return (byte) 0;
    }

    @Override // app.layout.AbstractRouter
    protected ChannelLayout layoutTree(Node root, byte endpointMode) {
        int flag = AbstractRouter.controlFlag;
        ChannelLayout binding2 = createLayout(root);
        // A node without children skips placement, and its layout is returned right after port
        // assignment.
        if (root.getChildCount() == 0) {
            applyLayout(root, endpointMode, binding2);
            return binding2;
        }
        Bounds rootLeft = new Bounds(0.0d);
        Bounds rootRight = new Bounds(0.0d);
        // A separate Bounds built from rootLeft's starting value. Every child layout is aligned to
        // it.
        Bounds ownLeft = new Bounds(rootLeft.getValue());
        binding2.initialize(rootLeft, 0.0d);
        binding2.prepare();
        // Starting at the two double extremes lets the first child's coordinate replace both.
        double min = Double.MAX_VALUE;
        double max = -1.7976931348623157E308d;
        Edge firstEdge = root.firstOutEdge();
        ChannelLayout firstBinding = layoutSubtree(firstEdge.target());
        firstBinding.refresh();
        // The first child sits one distance after rootLeft and hangs off rootRight at half the
        // distance. rootRight becomes the corridor that later pairs update.
        firstBinding.placeAfter(rootLeft, distance);
        firstBinding.attach(rootRight, distance / 2.0d);
        EdgeRoute firstEdgeLayout = layoutChildren(firstEdge, firstBinding);
        firstEdgeLayout.setIndex(0);
        firstEdgeLayout.compute();
        min = Math.min(min, firstBinding.getCoordinate());
        max = Math.max(max, firstBinding.getCoordinate());
        Bounds firstCorridor = rootRight;
        // Offset of the first child's edge anchor. It becomes the center of the root's final
        // bounds.
        double parentCenter = firstEdgeLayout.getAnchor().getOffset();
        firstBinding.refresh();
        firstBinding.clip(firstCorridor);
        firstBinding.alignTo(ownLeft);
        ChannelLayout prev = firstBinding;
        double corridorGap = distance * getSpacing();
        Edge nextEdge = root.firstOutEdge();
        // The remaining children are placed in pairs; with the control flag set none are placed.
        while (flag == 0 && nextEdge != null) {
            // Each pass takes the next two edges. With five children the passes handle the second
            // and third, then the fourth and fifth. With four children, the second pass has only
            // the fourth, so nextBinding is null.
            Edge edge = nextEdge.nextOutEdge();
            if (edge == null) {
                break;
            }
            Edge nextEdge2 = edge.nextOutEdge();
            ChannelLayout binding3 = layoutSubtree(edge.target());
            ChannelLayout nextBinding = nextEdge2 != null ? layoutSubtree(nextEdge2.target()) : null;
            Bounds dist;
            if (nextBinding != null) {
                nextBinding.placeAfter(rootLeft, distance);
                // The earlier child of the pair must clear both the previous child and its
                // partner. With maxX values of 50 and 70, dist is 70 and binding3 starts after 70
                // plus corridorGap.
                dist = new Bounds(Math.max(prev.getMaxX(), nextBinding.getMaxX()));
            } else {
                dist = new Bounds(prev.getMaxX());
            }
            binding3.placeAfter(dist, corridorGap);
            // The gap is the smaller distance from the corridor to either the child's bounds or
            // the span it now covers, less half the distance. Distances of 20 and 12 with a
            // distance of 30 give -3.
            binding3.setGap(Math.min(firstCorridor.distanceTo(binding3.getBounds(3)), firstCorridor.distanceTo(new Bounds(rootLeft.getValue(), dist.getValue(), binding3.getCoordinate()))) - (distance / 2.0d));
            // The corridor, which is the same object as rootRight, moves before the partner
            // attaches and before binding3 is clipped, so both see the span up to this child.
            firstCorridor.set(rootLeft.getValue(), dist.getValue(), binding3.getCoordinate());
            if (nextBinding != null) {
                nextBinding.attach(firstCorridor, distance / 2.0d);
                EdgeRoute log2 = layoutChildren(nextEdge2, nextBinding);
                log2.setIndex(0);
                log2.compute();
                min = Math.min(min, nextBinding.getCoordinate());
                max = Math.max(max, nextBinding.getCoordinate());
                nextBinding.refresh();
                nextBinding.clip(firstCorridor);
                nextBinding.alignTo(ownLeft);
                // Siblings are nested under the first child's layout, not the root's.
                firstBinding.addChild(nextBinding);
            }
            EdgeRoute edgeRoute = layoutChildren(edge, binding3);
            edgeRoute.setIndex(0);
            edgeRoute.compute();
            min = Math.min(min, binding3.getCoordinate());
            max = Math.max(max, binding3.getCoordinate());
            binding3.refresh();
            binding3.alignTo(ownLeft);
            binding3.clip(firstCorridor);
            firstBinding.addChild(binding3);
            nextEdge = nextEdge2;
            prev = binding3;
        }
        // A root carrying the EdgeFilter marker gets the alternate alignment with the full
        // distance instead of rootAlignment.
        if (flag == 0 && EdgeFilter.isMarked(root, markerKey)) {
            Alignment.ALTERNATE.align(binding2, graph, distance);
        } else {
            this.rootAlignment.align(binding2, graph, distance / 2.0d);
        }
        // The root's bounds cover the extreme child coordinates and its own extent. Child
        // coordinates 10, 40 and 25 with a root span of 15 to 35 give 10 to 40.
        double left = Math.min(min, binding2.getMin());
        double right = Math.max(max, binding2.getMax());
        binding2.setBounds(new Bounds(left, right, parentCenter));
        // The first child's layout, which holds all siblings, joins the root only after alignment
        // and bounds are set.
        binding2.addChild(firstBinding);
        applyLayout(root, endpointMode, binding2);
        return binding2;
    }

    /**
     * Assigns ports to a root, then adds ports chosen by entryDirection and the root's port side,
     * refreshing the layout before and after.
     */
    private void applyLayout(Node root, byte entryDirection, ChannelLayout binding) {
        int flag = AbstractRouter.controlFlag;
        PortAssigner calculator = assignPorts(root, binding);
        binding.refresh();
        // The topmost root has no parent edge, so it keeps only the assigned ports and gets a
        // single refresh.
        if (root.getParentEdge() == null) {
            return;
        }
        PortSide side = portSideOf(root);
        // With the control flag set, every case falls through to the next one.
        switch (entryDirection) {
            // Direction 0 ends with assignTop. Side mask 4 adds a bottom port, 8 a left port, 2
            // top and bottom ports, and any other mask none.
            case 0:
                switch (side.getMask()) {
                    default:
                        if (flag == 0) {
                            break;
                        }
                    case 4:
                        calculator.addBottomPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    case 8:
                        calculator.addLeftPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    case 2:
                        calculator.addTopPort(0, true);
                        calculator.addBottomPort(0, true);
                }
                calculator.assignTop(1);
                if (flag == 0) {
                    break;
                }
            // Direction 1 ends with assignBottom and adds a right port for every mask. It adds a
            // bottom port for 4, a left port for 8, and top and bottom ports for 2.
            case 1:
                switch (side.getMask()) {
                    default:
                        calculator.addRightPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    case 2:
                        calculator.addTopPort(0, true);
                        calculator.addBottomPort(0, true);
                        calculator.addRightPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    case 4:
                        calculator.addBottomPort(0, true);
                        calculator.addRightPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    case 8:
                        calculator.addLeftPort(0, true);
                        calculator.addRightPort(0, true);
                }
                calculator.assignBottom(1);
                if (flag == 0) {
                    break;
                }
            // Direction 2 ends with assignLeft and also adds a port with index 1: a left port for
            // the default and mask 8, and a bottom port for masks 2 and 4.
            case 2:
                switch (side.getMask()) {
                    default:
                        calculator.addRightPort(0, true);
                        calculator.addLeftPort(1, true);
                        if (flag == 0) {
                            break;
                        }
                    case 4:
                        calculator.addBottomPort(0, true);
                        calculator.addRightPort(0, true);
                        calculator.addBottomPort(1, true);
                        if (flag == 0) {
                            break;
                        }
                    case 2:
                        calculator.addTopPort(0, true);
                        calculator.addBottomPort(0, true);
                        calculator.addRightPort(0, true);
                        calculator.addBottomPort(1, true);
                        if (flag == 0) {
                            break;
                        }
                    case 8:
                        calculator.addLeftPort(0, true);
                        calculator.addRightPort(0, true);
                        calculator.addLeftPort(1, true);
                }
                calculator.assignLeft(1);
                if (flag == 0) {
                    break;
                }
            // Direction 3 ends with assignRight. Mask 1 adds a right port, 4 bottom and right
            // ports, 2 top, bottom and right ports, and any other mask left and right ports.
            case 3:
                switch (side.getMask()) {
                    case 1:
                        calculator.addRightPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    case 4:
                        calculator.addBottomPort(0, true);
                        calculator.addRightPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    case 2:
                        calculator.addTopPort(0, true);
                        calculator.addBottomPort(0, true);
                        calculator.addRightPort(0, true);
                        if (flag == 0) {
                            break;
                        }
                    default:
                        calculator.addLeftPort(0, true);
                        calculator.addRightPort(0, true);
                }
                calculator.assignRight(1);
                break;
            // Other directions add no ports, but the layout is still refreshed below.
            default:
                break;
        }
        binding.refresh();
    }
}
