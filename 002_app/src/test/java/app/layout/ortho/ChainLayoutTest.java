/*
 * Tests the layering helpers of this package. ChainPlacer's placement and spacing are checked,
 * along with the temporary dummy node that ChainRouter adds around its delegate. The tests also
 * cover the label room kept by MinDistanceWrapper, PairedPortFrame's side queries and ChainData's
 * edge ordering. Several tests also check that data installed on the graph for a run is gone
 * afterwards.
 */
package app.layout.ortho;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Box;
import app.graph.Cluster;
import app.graph.Edge;
import app.graph.NodeMap;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;
import layout.stages.RouteLayout;
import org.junit.jupiter.api.Test;

class ChainLayoutTest {
    @Test
    void chainPlacerCentresANodeUnderItsMiddleSource() {
        LayoutGraph g = new LayoutGraph();
        Node sink = g.createNode();
        Node[] sources = {g.createNode(), g.createNode(), g.createNode()};
        for (Node s : sources) {
            g.createEdge(s, sink);
        }
        // The spacing given is 10. The sink has three sources, and the middle one is the one it
        // should be centred under.
        new ChainPlacer(10).doLayout(g);
        NodeBounds middle = g.getNodeBounds(sources[1]);
        assertEquals(middle.getCenterX(), g.getNodeBounds(sink).getCenterX());
        assertTrue(g.getNodeBounds(sink).getY() > middle.getY() + middle.getHeight());
        // Subtracting a source width of 30 from the x step between neighbours leaves the spacing.
        // For example, sources at x 0 and 40 give 40 - 0 - 30 = 10.
        assertEquals(10, g.getNodeBounds(sources[1]).getX() - g.getNodeBounds(sources[0]).getX() - 30);
        // This edge from the sink back to a source makes a cycle, which the placer rejects.
        g.createEdge(sink, sources[0]);
        assertThrows(IllegalArgumentException.class, () -> new ChainPlacer(10).doLayout(g));
    }

    @Test
    void chainRouterAddsAMedianDummyOnlyWhileTheDelegateRuns() {
        LayoutGraph g = new LayoutGraph();
        Node v = g.createNode(), a = g.createNode(), x = g.createNode(), b = g.createNode();
        g.createEdge(a, v);
        g.createEdge(b, v);
        Cluster lower = new Cluster();
        lower.add(v);
        Cluster upper = new Cluster();
        upper.add(a);
        upper.add(x);
        upper.add(b);
        NodeMap layer = g.createNodeMap();
        // Records, from inside the delegate, the graph's node count and the size of the upper
        // layer while the delegate runs.
        int[] seen = new int[2];
        LayoutStage delegate = new LayerPlacer() {
            public void layout(LayoutGraph graph, Cluster[] layers, app.graph.BooleanNodeMap ids) {
                seen[0] = graph.nodeCount();
                seen[1] = layers[1].size();
                super.layout(graph, layers, ids);
            }
        };
        new ChainRouter(delegate).layout(g, new Cluster[]{lower, upper}, layer);
        // During the delegate there are 5 nodes and the upper layer holds 4, one more of each than
        // before. Afterwards the counts are back to 4 and 3, so the extra node is removed once the
        // delegate returns.
        assertArrayEquals(new int[]{5, 4}, seen);
        assertEquals(4, g.nodeCount());
        assertEquals(3, upper.size());
        // A layer map that gives every node 0 makes the router throw IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> new ChainRouter(delegate).layout(g, new Cluster[]{lower, upper}, k -> 0));
    }

    @Test
    void minDistanceWrapperKeepsRoomForLabels() {
        LayoutGraph g = new LayoutGraph();
        Node a = g.createNode(), b = g.createNode();
        Cluster layer = new Cluster();
        layer.add(a);
        layer.add(b);
        // b's route layout box starts 25 units left of b and is 20 wide, so it reaches out towards
        // a.
        g.setRouteLayouts(b, new RouteLayout[]{new RouteLayout(new Box(-25, 0, 20, 10))});
        new MinDistanceWrapper(new LayerPlacer()).layout(g, new Cluster[]{layer}, g.createNodeMap());
        // 75 reads as a's width 30, plus a gap of 20, plus the 25 units that b's label box reaches
        // to the left.
        assertEquals(30 + 20 + 25, g.getNodeBounds(b).getX());
        // The LEFT provider the wrapper uses during the run is no longer installed afterwards.
        assertNull(g.getDataProvider(LayoutStage.LEFT));
        assertThrows(IllegalArgumentException.class, () -> new MinDistanceWrapper(new LayerPlacer()).setNodeSpacing(-1));
    }

    @Test
    void portFramesAndChainOrder() {
        // The frame is 40 wide and 20 high. Side 1 reports the height and side -2 the width, so
        // negative side indices are accepted.
        PairedPortFrame frame = new PairedPortFrame(new NodeBounds(0, 0, 40, 20));
        assertEquals(20, frame.getSideLength(1));
        assertEquals(40, frame.getSideLength(-2));
        frame.getSideCenter(0).ports.add("e1");
        frame.getSideCenter(0).ports.add("e2");
        frame.getSideStart(0).edgeOffset = 3;
        frame.getSideEnd(0).margin = 2;
        // updateAll runs after the port, offset and margin edits and before the queries that read
        // them.
        frame.updateAll();
        assertEquals(5, frame.balanceSide(0));
        assertEquals(5, frame.getMaxEdgeOffset(4));
        assertEquals(10, frame.getMaxLength(0));
        assertEquals(2, frame.countPorts(0));
        assertEquals(40, frame.getMaxCoordinate(0));
        assertEquals(2, frame.pairCounts.length);

        LayoutGraph g = new LayoutGraph();
        Node s = g.createNode(), t1 = g.createNode(), t2 = g.createNode();
        Edge e0 = g.createEdge(s, t1), e1 = g.createEdge(s, t2), e2 = g.createEdge(s, t1);
        // Ranks and group ids are arrays indexed by node and edge index. Only t1's rank and e2's
        // group are set here.
        ChainData data = new ChainData(g);
        data.nodeRank[t1.index()] = 5;
        data.groupId[e2.index()] = 1;
        Edge[] order = {e0, e1, e2};
        data.sort(order);
        // e2, the only edge with group 1, comes first. e1, whose target t2 has no rank set,
        // precedes e0, whose target t1 has rank 5.
        assertArrayEquals(new Edge[]{e2, e1, e0}, order);
    }
}
