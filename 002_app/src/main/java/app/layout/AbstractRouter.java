package app.layout;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import app.geom.Interval;
import app.graph.BranchAssigner;
import app.graph.Edge;
import app.graph.Node;
import graph.base.BooleanNodeMap;
import layout.stages.EdgeSide;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;
import layout.util.Map2;

/**
 * A tree router: the tree driver (EdgeFilter) asks it for the side of each child
 * (layoutChildren, by default computeDepth per child) and then, children first, for the layout of
 * each node's subtree (layoutTree). The helpers give a node's fresh shape, the finished shapes of
 * its children, the routes of its edges and its ports.
 */
public abstract class AbstractRouter {
    /** Data map key: the side mask a node's edge from its parent must use (1, 2, 4, 8; 0 any). */
    public static final Object PORT_SIDE_KEY = "app.layout.AbstractRouter.PORT_SIDE";

    /** Debugging switches of the routers' loops; both stay 0. */
    static int controlFlag;
    static int abortFlag;

    protected double spacing;
    protected double distance;
    protected double branchSpacing;
    protected double minSpacing;
    protected byte direction;
    protected LayoutGraph graph;
    protected LayoutGraph graphLayout;
    protected LayoutGraph layoutGraph;
    protected EdgeFilter layoutContext;
    /** The finished node infos, looked up by node. */
    protected Map2 nodeInfos;
    protected Object markerKey = EdgeFilter.ALTERNATE_KEY;
    private final Map<graph.base.Node, ChannelLayout> fresh = new HashMap<>();

    protected AbstractRouter(RouterOptions options) {
        this.spacing = options.spacing;
        this.distance = options.distance;
        this.branchSpacing = options.spacing;
        this.minSpacing = options.spacing / 2;
    }

    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double spacing) {
        if (spacing < 0) {
            throw new IllegalArgumentException("Spacing must not be negative.");
        }
        this.spacing = spacing;
    }

    public byte getDirection() {
        return direction;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    /** The side byte of a child, handed to layoutTree for it. */
    protected abstract byte computeDepth(Node node);

    /** Lays out the subtree of node, whose children are finished, for the given side. */
    protected abstract ChannelLayout layoutTree(Node node, byte side);

    /** Gives each child of node its side. */
    public void layoutChildren(Node node, BranchAssigner assigner) {
        for (Edge e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
            assigner.assign(e.target(), computeDepth(e.target()));
        }
    }

    /** A change to make to the graph around node before the layout, or null. */
    public LayoutNode createNode(EdgeFilter filter, LayoutGraph graph, Node node) {
        return null;
    }

    /** The order of a node's out-edges, or null for the graph's order. */
    public Comparator getComparator() {
        return null;
    }

    protected byte branchOf(byte branchType) {
        return branchType;
    }

    void begin(EdgeFilter driver, LayoutGraph g) {
        layoutContext = driver;
        graph = g;
        graphLayout = g;
        nodeInfos = new LayoutLookup(driver);
        fresh.clear();
    }

    void end() {
        layoutContext = null;
        graph = null;
        graphLayout = null;
        nodeInfos = null;
        fresh.clear();
    }

    /** A fresh shape for node: its box, centred on x = 0 with its top at y = 0. */
    protected ChannelLayout createLayout(Node node) {
        NodeBounds b = graph.getNodeBounds(node);
        ChannelLayout layout = new ChannelLayout(node, b.getWidth(), b.getHeight());
        layout.context = layoutContext;
        fresh.put(node, layout);
        return layout;
    }

    protected ChannelLayout nodeLayout(Node node) {
        ChannelLayout layout = fresh.get(node);
        return layout != null ? layout : createLayout(node);
    }

    /** The finished shape of a child's subtree. */
    protected ChannelLayout getLayout(Node node) {
        NodeInfo info = (NodeInfo) nodeInfos.get(node);
        if (info == null) {
            throw new IllegalStateException("Subtree of " + node + " is not laid out yet");
        }
        return info.layout;
    }

    protected ChannelLayout layoutSubtree(Node node) {
        return getLayout(node);
    }

    protected ChannelLayout layoutOf(Node node) {
        return getLayout(node);
    }

    protected EdgeRoute createEdgeRoute(Edge edge, ChannelLayout child) {
        return new EdgeRoute(edge, nodeLayout(edge.source()), child);
    }

    protected EdgeRoute layoutChildren(Edge edge, ChannelLayout child) {
        return createEdgeRoute(edge, child);
    }

    protected EdgeRoute routeOf(Edge edge, ChannelLayout child) {
        return createEdgeRoute(edge, child);
    }

    protected PortAssigner createPortAssigner(Node node, ChannelLayout layout) {
        return new PortAssigner(layout);
    }

    protected PortAssigner assignPorts(Node node, ChannelLayout layout) {
        return createPortAssigner(node, layout);
    }

    protected EdgeSide getEdgeSide(Node node) {
        return portSideOf(node);
    }

    protected PortSide portSideOf(Node node) {
        BooleanNodeMap sides = graph == null ? null : graph.getDataProvider(PORT_SIDE_KEY);
        return new PortSide(sides == null ? 0 : sides.getInt(node));
    }

    /** The span of the edge's source across the layout: its top and its centre x. */
    protected Interval intervalOf(Edge edge) {
        ChannelLayout source = nodeLayout(edge.source());
        return new Interval(source.getOrigin(), source.getAnchor());
    }
}
