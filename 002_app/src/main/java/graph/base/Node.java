package graph.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The graph model's node. This is the real node class; app.graph.Node and layout.graph.Node are
 * names for it (subclasses), and every node a graph creates is a layout.graph.Node.
 */
public class Node {
    final Graph graph;
    int index;
    final List<layout.graph.Edge> out = new ArrayList<>();
    final List<layout.graph.Edge> in = new ArrayList<>();

    protected Node(Graph graph) {
        this.graph = graph;
    }

    public int index() {
        return index;
    }

    public layout.stages.LayoutGraph getGraph() {
        return (layout.stages.LayoutGraph) graph;
    }

    public int outDegree() {
        return out.size();
    }

    public int inDegree() {
        return in.size();
    }

    public int degree() {
        return out.size() + in.size();
    }

    public int getChildCount() {
        return outDegree();
    }

    public layout.graph.Edge firstOutEdge() {
        return out.isEmpty() ? null : out.get(0);
    }

    public layout.graph.Edge firstInEdge() {
        return in.isEmpty() ? null : in.get(0);
    }

    /** First edge at this node; later ones follow through Edge.nextAtNode(). */
    public layout.graph.Edge firstEdge() {
        graph.walkNode = this;
        List<layout.graph.Edge> all = edgeList();
        return all.isEmpty() ? null : all.get(0);
    }

    /** The edge the node hangs from in a tree: its first in-edge. */
    public layout.graph.Edge parentEdge() {
        return firstInEdge();
    }

    public layout.graph.Edge getParentEdge() {
        return parentEdge();
    }

    public layout.graph.EdgeCursor outEdges() {
        return new layout.graph.EdgeCursor(out);
    }

    public layout.graph.EdgeCursor edges() {
        return new layout.graph.EdgeCursor(edgeList());
    }

    public app.graph.NodeCursor successors() {
        List<Node> targets = new ArrayList<>();
        for (Edge e : out) {
            targets.add(e.target());
        }
        return new app.graph.NodeCursor(targets);
    }

    List<layout.graph.Edge> edgeList() {
        List<layout.graph.Edge> all = new ArrayList<>(out);
        for (layout.graph.Edge e : in) {
            if (!e.isLoop()) {
                all.add(e);
            }
        }
        return all;
    }

    public String toString() {
        return "n" + index;
    }
}
