/*
 * Checks the geometry that a tree layout and a channel router leave behind when each is wrapped in
 * EdgeFilter. The tests build star graphs with star and lay them out through doLayout. They then
 * read node bounds and edge bend points back from the same LayoutGraph. assertNoOverlap is the
 * shared check that no two node boxes intersect.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;
import org.junit.jupiter.api.Test;

class TreeLayoutTest {
    /**
     * Builds a star: the root is created first and each child gets one edge from the root. The
     * tests take nodeArray()[0] as the root, so they rely on nodes coming back in creation order.
     */
    static LayoutGraph star(int children) {
        LayoutGraph g = new LayoutGraph();
        Node root = g.createNode();
        for (int i = 0; i < children; i++) {
            g.createEdge(root, g.createNode());
        }
        return g;
    }

    /**
     * Each unordered pair is tested once because j starts at i + 1. The inequalities are strict,
     * so boxes that only touch do not count as overlapping. For example, a at x 0 with width 30
     * and b at x 30 give 30 < 30 as false, so there is no overlap.
     */
    static void assertNoOverlap(LayoutGraph g) {
        Node[] n = g.nodeArray();
        for (int i = 0; i < n.length; i++) {
            for (int j = i + 1; j < n.length; j++) {
                NodeBounds a = g.getNodeBounds(n[i]);
                NodeBounds b = g.getNodeBounds(n[j]);
                assertFalse(a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
                        && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight(),
                        "nodes " + i + " and " + j + " overlap");
            }
        }
    }

    @Test
    void treeLayoutPutsChildrenApartBelowTheRootAndTheRootAmongThem() {
        // Two and four children: the last pair has one child only, in the first round and in a later one.
        for (int k : new int[] {2, 4}) {
            LayoutGraph g = star(k);
            new EdgeFilter(new TreeLayout()).doLayout(g);
            assertNoOverlap(g);
            Node[] n = g.nodeArray();
            NodeBounds root = g.getNodeBounds(n[0]);
            // Starting at the extremes lets the first child set both lo and hi.
            double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
            for (int i = 1; i < n.length; i++) {
                NodeBounds b = g.getNodeBounds(n[i]);
                assertTrue(b.getY() >= root.getY() + root.getHeight(), "child " + i + " below the root");
                lo = Math.min(lo, b.getCenterX());
                hi = Math.max(hi, b.getCenterX());
            }
            // The comparison is strict, so the root's centre must lie inside the span of child
            // centres and not at either end.
            assertTrue(lo < root.getCenterX() && root.getCenterX() < hi);
        }
    }

    @Test
    void channelRouterRunsEdgesAlongOneChannel() {
        LayoutGraph g = star(3);
        new EdgeFilter(new ChannelRouter()).doLayout(g);
        Node[] n = g.nodeArray();
        // NaN means no routed edge has been seen yet. Later edges must share the channel height of
        // the first one.
        double level = Double.NaN;
        for (var ec = g.edges(); ec.ok(); ec.next()) {
            var bends = g.getPath(ec.current()).getPoints();
            // Edges left without bends are skipped. Only edges that the router actually ran
            // through the channel are checked.
            if (bends.isEmpty()) {
                continue;
            }
            // A routed edge has exactly two bends. The first lies under the root's centre and the
            // second above the target's centre, and both sit at the channel's y.
            assertEquals(2, bends.size());
            assertEquals(g.getNodeBounds(n[0]).getCenterX(), bends.get(0).x);
            assertEquals(g.getNodeBounds(ec.current().target()).getCenterX(), bends.get(1).x);
            if (!Double.isNaN(level)) {
                assertEquals(level, bends.get(0).y);
            }
            level = bends.get(0).y;
        }
        assertFalse(Double.isNaN(level), "some edge is routed through the channel");
    }

    @Test
    void emptyGraphSingleNodeAndCycles() {
        LayoutGraph empty = new LayoutGraph();
        new EdgeFilter(new TreeLayout()).doLayout(empty);
        assertEquals(0, empty.nodeCount());

        LayoutGraph single = star(0);
        // The lone node is moved to (70, 80) first, so the zero checks below show that the router
        // placed it back at the origin.
        single.setLocation(single.nodeArray()[0], 70, 80);
        new EdgeFilter(new ChannelRouter()).doLayout(single);
        assertEquals(0, single.getNodeBounds(single.nodeArray()[0]).getX());
        assertEquals(0, single.getNodeBounds(single.nodeArray()[0]).getY());

        LayoutGraph cycle = star(1);
        // An edge from the child back to the root closes a two-node cycle. The filter must then
        // report that it cannot lay out the graph and throw on doLayout.
        cycle.createEdge(cycle.nodeArray()[1], cycle.nodeArray()[0]);
        EdgeFilter filter = new EdgeFilter(new TreeLayout());
        assertFalse(filter.canLayout(cycle));
        assertThrows(IllegalArgumentException.class, () -> filter.doLayout(cycle));
    }
}
