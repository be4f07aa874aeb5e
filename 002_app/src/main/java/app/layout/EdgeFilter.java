package app.layout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import graph.base.BooleanNodeMap;
import graph.base.Node;
import layout.graph.BranchAssigner;
import layout.graph.Edge;
import layout.graph.EdgeSet;
import layout.stages.LayoutGraph;

/**
 * The tree driver: lays out a forest with a tree router. It lets the router change the graph
 * first (createNode), asks it for each child's side top-down, then for each subtree's layout
 * bottom-up, writes the node positions and edge bends, and lets the router undo its changes.
 * Trees are set side by side, each with its root's top at y = 0.
 */
public class EdgeFilter implements Layouter {
    /** Data map key: nodes set to the alternate alignment (a boolean per node). */
    public static final Object ALTERNATE_KEY = "app.layout.EdgeFilter.ALTERNATE";

    private final AbstractRouter router;
    private final Map<KeyWrapper, NodeInfo> infos = new HashMap<>();
    private double treeSpacing = 20;

    public EdgeFilter(AbstractRouter router) {
        this.router = router;
    }

    /** True when the node is set to the alternate alignment in the graph. */
    public static boolean matches(Node node, LayoutGraph graph) {
        BooleanNodeMap marks = graph.getDataProvider(ALTERNATE_KEY);
        return marks != null && marks.getBool(node);
    }

    /** True when the node's graph marks it under the key. */
    public static boolean isMarked(Node node, Object key) {
        BooleanNodeMap marks = node.getGraph().getDataProvider(key);
        return marks != null && marks.getBool(node);
    }

    Object getNodeValue(Node node) {
        return infos.get(new KeyWrapper(this, node));
    }

    ChannelLayout layoutOf(Node node) {
        NodeInfo info = (NodeInfo) getNodeValue(node);
        return info == null ? null : info.layout;
    }

    /** Sorts the edges by the given order, else by the router's, else leaves them. */
    void sortEdges(Node node, EdgeSet edges, Comparator order) {
        Comparator c = order != null ? order : router.getComparator();
        if (c != null) {
            edges.sort(c);
        }
    }

    /** A forest: no node has two parents and every node hangs from a root. */
    public boolean canLayout(LayoutGraph graph) {
        int reached = 0;
        for (Node root : graph.nodeArray()) {
            if (root.inDegree() > 1) {
                return false;
            }
            if (root.inDegree() == 0) {
                reached += preorder(root).size();
            }
        }
        return reached == graph.nodeCount();
    }

    private static List<Node> preorder(Node root) {
        List<Node> order = new ArrayList<>();
        Set<Node> seen = new HashSet<>();
        order.add(root);
        seen.add(root);
        for (int i = 0; i < order.size(); i++) {
            for (Edge e = order.get(i).firstOutEdge(); e != null; e = e.nextOutEdge()) {
                if (seen.add(e.target())) {
                    order.add(e.target());
                }
            }
        }
        return order;
    }

    public void doLayout(LayoutGraph graph) {
        if (!canLayout(graph)) {
            throw new IllegalArgumentException("The graph is not a tree: a node has two parents or lies on a cycle");
        }
        infos.clear();
        router.begin(this, graph);
        BranchAssigner sides = new BranchAssigner();
        BranchAssigner topSides = new BranchAssigner();
        BranchAssigner bottomSides = new BranchAssigner();
        List<LayoutNode> changes = new ArrayList<>();
        try {
            for (layout.graph.Node n : graph.nodeArray()) {
                LayoutNode change = router.createNode(this, graph, n);
                if (change != null) {
                    change.apply(sides, topSides, bottomSides);
                    changes.add(change);
                }
            }
            double left = 0;
            for (layout.graph.Node root : graph.nodeArray()) {
                if (root.inDegree() != 0) {
                    continue;
                }
                List<Node> order = preorder(root);
                for (Node v : order) {
                    router.layoutChildren((app.graph.Node) v, sides);
                }
                for (int i = order.size() - 1; i >= 0; i--) {
                    app.graph.Node v = (app.graph.Node) order.get(i);
                    Object side = sides.get(v);
                    byte b = side instanceof Byte ? (Byte) side : 0;
                    router.layoutGraph = graph;
                    infos.put(new KeyWrapper(this, v), new NodeInfo(router.layoutTree(v, b), b));
                }
                ChannelLayout tree = layoutOf(root);
                tree.moveBy(left - tree.x(), -tree.y);
                write(graph, tree);
                left = tree.getMaxX() + treeSpacing;
            }
        } finally {
            for (int i = changes.size() - 1; i >= 0; i--) {
                changes.get(i).restore();
            }
            router.end();
        }
    }

    private static void write(LayoutGraph graph, ChannelLayout tree) {
        Set<Object> done = new HashSet<>();
        tree.visit((shape, route) -> {
            if (route == null) {
                if (done.add(shape.node)) {
                    graph.setLocation(shape.node, shape.x, shape.y);
                }
            } else if (done.add(route)) {
                graph.setPath(route.edge, route.toPath());
            }
        });
    }
}
