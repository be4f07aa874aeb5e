/*
 * Stores nodes and edges in lists, each node's out-edge and in-edge lists, data providers
 * registered by key, and a selection set. Each index field matches its element's position in its
 * list; removals renumber what is left to keep that, while reinsertEdge appends the edge with the
 * next free index. Every structural change ends by calling changed with the node or edge affected,
 * so a subclass can react.
 */
package graph.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The graph model: nodes, edges and data maps registered under keys. This is the real graph
 * class; app.graph.Graph, layout.graph.Graph and layout.stages.LayoutGraph (which adds
 * coordinates and sizes) are names for it, and graphs are built as LayoutGraph.
 */
public class Graph {
    private final List<layout.graph.Node> nodes = new ArrayList<>();
    private final List<layout.graph.Edge> edges = new ArrayList<>();
    private final Map<Object, BooleanNodeMap> dataMaps = new HashMap<>();
    /**
     * The node whose firstEdge() started the current walk; Edge.nextAtNode reads it, so starting a
     * walk at a second node redirects any unfinished walk to that node's edges.
     */
    Node walkNode;
    private final java.util.Set<Object> selected = new java.util.HashSet<>();

    protected Graph() {
    }

    public layout.graph.Node createNode() {
        // The new node's index is the position it is about to take, so nodes.get(n.index())
        // returns n.
        layout.graph.Node n = new layout.graph.Node(this);
        ((Node) n).index = nodes.size();
        nodes.add(n);
        changed(n);
        return n;
    }

    public layout.graph.Edge createEdge(Node source, Node target) {
        return createEdge(source, null, target, null, 0, 0);
    }

    /**
     * Creates an edge from v to w. A non-null reference edge places the new edge next to it in
     * v's out-edges (e1) or w's in-edges (e2): directly after it for 0, before it otherwise.
     */
    public layout.graph.Edge createEdge(Node v, Edge e1, Node w, Edge e2, int d1, int d2) {
        layout.graph.Edge e = new layout.graph.Edge(this, (layout.graph.Node) v, (layout.graph.Node) w);
        ((Edge) e).index = edges.size();
        edges.add(e);
        // A reference edge that is not in the list counts as null, and the new edge goes to the
        // end of that list.
        insert(v.out, e, e1, d1);
        insert(w.in, e, e2, d2);
        changed(e);
        return e;
    }

    private static void insert(List<layout.graph.Edge> list, layout.graph.Edge e, Edge ref, int dir) {
        // With the list [a,b,c] and reference b, dir 0 gives [a,b,e,c] and any other dir gives
        // [a,e,b,c].
        int i = ref == null ? -1 : list.indexOf(ref);
        if (i < 0) {
            list.add(e);
        } else {
            list.add(dir == 0 ? i + 1 : i, e);
        }
    }

    public void removeEdge(Edge e) {
        // Only an edge still in the graph is unlinked, so a second removal does nothing. The
        // remaining edges are renumbered: with three edges, removing index 1 turns the old index 2
        // into 1.
        if (edges.remove(e)) {
            ((Node) e.source).out.remove(e);
            ((Node) e.target).in.remove(e);
            reindexEdges();
            changed(e);
        }
    }

    /** Puts back an edge taken out by removeEdge, as the same edge between the same nodes. */
    public void reinsertEdge(Edge e) {
        // Takes the next free index, not its old one, and goes to the end of both endpoint lists
        // rather than back to its earlier place.
        e.index = edges.size();
        edges.add((layout.graph.Edge) e);
        ((Node) e.source).out.add((layout.graph.Edge) e);
        ((Node) e.target).in.add((layout.graph.Edge) e);
        changed(e);
    }

    public void removeNode(Node n) {
        // edgeList builds a fresh list, so edges can be removed while it is iterated.
        for (Edge e : n.edgeList()) {
            removeEdge(e);
        }
        for (Edge e : new ArrayList<>(n.out)) {
            removeEdge(e);
        }
        if (nodes.remove(n)) {
            for (int i = 0; i < nodes.size(); i++) {
                ((Node) nodes.get(i)).index = i;
            }
            changed(n);
        }
    }

    /** Moves edge e so that it runs from source to target. */
    public void changeEdge(Edge e, Node source, Node target) {
        ((Node) e.source).out.remove(e);
        ((Node) e.target).in.remove(e);
        // The edge keeps its index and its place in the graph's edges list; it joins the end of
        // the new endpoints' lists.
        e.source = (layout.graph.Node) source;
        e.target = (layout.graph.Node) target;
        source.out.add((layout.graph.Edge) e);
        target.in.add((layout.graph.Edge) e);
        changed(e);
    }

    /** Called after each change of the structure, with the node or edge changed. */
    protected void changed(Object what) {
    }

    private void reindexEdges() {
        for (int i = 0; i < edges.size(); i++) {
            ((Edge) edges.get(i)).index = i;
        }
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }

    /**
     * Equals nodeCount because indices run densely from 0, so an array of this length can be
     * indexed by node.index().
     */
    public int nodeIndexBound() {
        return nodes.size();
    }

    public int nodeArrayLength() {
        return nodes.size();
    }

    public layout.graph.Node[] nodeArray() {
        return nodes.toArray(new layout.graph.Node[0]);
    }

    public app.graph.NodeCursor nodes() {
        return new app.graph.NodeCursor(nodes);
    }

    public layout.graph.EdgeCursor edges() {
        return new layout.graph.EdgeCursor(edges);
    }

    public layout.graph.BooleanNodeMap getDataProvider(Object key) {
        return (layout.graph.BooleanNodeMap) dataMaps.get(key);
    }

    public void addDataProvider(Object key, BooleanNodeMap map) {
        // Passing null unregisters the key, so getDataProvider then returns null.
        if (map == null) {
            dataMaps.remove(key);
        } else {
            dataMaps.put(key, map);
        }
    }

    public void removeDataProvider(Object key) {
        dataMaps.remove(key);
    }

    public layout.graph.BooleanNodeMap getNodeMap(Object key) {
        return getDataProvider(key);
    }

    public layout.graph.BooleanNodeMap getDataMap(Object key) {
        return getDataProvider(key);
    }

    public void setDataMap(Object key, BooleanNodeMap map) {
        addDataProvider(key, map);
    }

    public void removeDataMap(Object key) {
        removeDataProvider(key);
    }

    public boolean isSelected(Object nodeOrEdge) {
        return selected.contains(nodeOrEdge);
    }

    public void setSelected(Object nodeOrEdge, boolean on) {
        if (on) {
            selected.add(nodeOrEdge);
        } else {
            selected.remove(nodeOrEdge);
        }
    }

    public app.graph.NodeMap createNodeMap() {
        return new Values();
    }

    /**
     * Accepts only maps from createNodeMap or createDoubleMap, since any other type fails the
     * cast; the map stays usable but reads as empty.
     */
    public void disposeNodeMap(Object map) {
        ((Values) map).values.clear();
    }

    public Values createDoubleMap() {
        return new Values();
    }

    public void disposeMap(Object map) {
        disposeNodeMap(map);
    }

    /** A map of values per node or edge, as handed out by createNodeMap and createDoubleMap. */
    public static class Values implements app.graph.NodeMap, DoubleMap, NodeIntMap {
        final Map<Object, Object> values = new HashMap<>();

        public Object get(Object key) {
            return values.get(key);
        }

        public void set(Object key, Object value) {
            values.put(key, value);
        }

        /**
         * set(Object, int) and setInt both store a boxed Integer, so getDouble still reads it as a
         * number.
         */
        public void set(Object key, int value) {
            values.put(key, value);
        }

        public void setInt(Object key, int value) {
            values.put(key, value);
        }

        public void setDouble(Object key, double value) {
            values.put(key, value);
        }

        public int getInt(Object key) {
            Object v = values.get(key);
            // A missing or non-numeric value reads as 0, so an unset key reads the same as one set
            // to 0.
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        public double getDouble(Object key) {
            Object v = values.get(key);
            return v instanceof Number ? ((Number) v).doubleValue() : 0;
        }

        /**
         * Scans every entry and returns the value of the first node key with that index, or 0;
         * edge keys are skipped.
         */
        public int getInt(int nodeIndex) {
            for (Map.Entry<Object, Object> en : values.entrySet()) {
                if (en.getKey() instanceof Node && ((Node) en.getKey()).index() == nodeIndex) {
                    return ((Number) en.getValue()).intValue();
                }
            }
            return 0;
        }
    }
}
