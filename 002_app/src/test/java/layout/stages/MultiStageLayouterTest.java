/*
 * Tests MultiStageLayouter through small core layouts. The checks cover orientation turning the
 * result, edge label placement, size checks before the core runs, and self-loops being hidden from
 * the core. Row places nodes in a line and records each core call in calls, so a test can tell
 * whether the core ran at all. Lower-level tests cover label placement round trips, sweep events
 * and FlagTriple merging.
 */
package layout.stages;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import layout.geom.Box;
import layout.geom.Interval;
import layout.geom.Path;
import layout.graph.Edge;
import layout.graph.Node;
import layout.graph.ObjectList;
import org.junit.jupiter.api.Test;

class MultiStageLayouterTest {
    /** Core layout: the nodes in a row, 50 apart, starting at x = 100. */
    static class Row extends MultiStageLayouter {
        final List<String> calls = new ArrayList<>();

        /**
         * Nodes go at x 100, 150, 200 and so on, all at y 100.
         */
        protected void layoutCore(LayoutGraph graph) {
            calls.add("core");
            double x = 100;
            for (Node n : graph.nodeArray()) {
                graph.setLocation(n, x, 100);
                x += 50;
            }
        }

        /**
         * Graphs of 10 nodes or more are refused.
         */
        protected boolean canLayoutGraph(LayoutGraph graph) {
            return graph.nodeCount() < 10;
        }
    }

    @Test
    void stagesTurnTheCoreLayoutAndPlaceEdgeLabels() {
        LayoutGraph g = new LayoutGraph();
        Node a = g.createNode(), b = g.createNode();
        Edge e = g.createEdge(a, b);
        g.setEdgeLabel(e, 20, 10);
        Row layouter = new Row();
        layouter.setEdgeLabelStageEnabled(true);
        // With orientation 1, the horizontal row comes out as a column. a and b share an x, and
        // their y values are 0 and 50, so the 50 step is kept and the result starts at 0.
        layouter.setLayoutOrientation((byte) 1);
        layouter.doLayout(g);
        assertEquals(g.getNodeBounds(a).getX(), g.getNodeBounds(b).getX());
        assertEquals(0, g.getNodeBounds(a).getY());
        assertEquals(50, g.getNodeBounds(b).getY());
        Box label = g.getPlacedLabel(e).getBounds();
        assertEquals(20, label.getWidth());
        assertTrue(label.getY() > g.getNodeBounds(a).getY() && label.getY() < g.getNodeBounds(b).getY() + 30);
        EdgeInfo info = g.getEdgeInfos(e)[0];
        // Rebuilding the label from the edge info's stored value must give back the placed label's
        // position, to within 1e-9.
        Box back = info.getRouter().createLabel(new layout.geom.PathContext(20, 10), g.getEdgeGeometry(e),
                g.getNodeBounds(a), g.getNodeBounds(b), info.getValue()).getBounds();
        assertEquals(label.getX(), back.getX(), 1e-9);
        assertEquals(label.getY(), back.getY(), 1e-9);
        // The node-size-check provider used during the run is gone afterwards.
        assertNull(g.getDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY"));
    }

    @Test
    void sizeChecksAndOrientationValues() {
        LayoutGraph g = new LayoutGraph();
        Node a = g.createNode();
        g.setSize(a, 0, 10);
        Row layouter = new Row();
        // A node of width 0 fails the size check, so canLayout is false, doLayout throws, and
        // calls shows the core never ran.
        assertFalse(layouter.canLayout(g));
        assertThrows(IllegalArgumentException.class, () -> layouter.doLayout(g));
        assertTrue(layouter.calls.isEmpty());
        assertThrows(IllegalArgumentException.class, () -> layouter.setLayoutOrientation((byte) 4));
        g.setSize(a, 10, 10);
        layouter.disableAllStages();
        // With every stage disabled, Row's x of 100 comes back unchanged in the returned geometry.
        // The graph itself keeps its old location.
        LayoutGeometry result = layouter.layoutGraph(g);
        assertEquals(100, result.getNodeBounds(a).getX());
        assertEquals(0, g.getNodeBounds(a).getX(), "layoutGraph leaves the graph as it was");
    }

    @Test
    void disablingPartitioningLeavesComponentsInPlaceAndSelfLoopsStillHidden() {
        LayoutGraph g = new LayoutGraph();
        Node a = g.createNode(), b = g.createNode();
        Edge loop = g.createEdge(a, a);
        List<Integer> coreEdges = new ArrayList<>();
        MultiStageLayouter layouter = new MultiStageLayouter() {
            protected void layoutCore(LayoutGraph graph) {
                coreEdges.add(graph.edgeCount());
            }

            protected boolean canLayoutGraph(LayoutGraph graph) {
                return true;
            }
        };
        layouter.setPartitioningEnabled(false);
        layouter.doLayout(g);
        // The core saw no edges, so the self-loop was hidden from it even with partitioning off.
        assertEquals(List.of(0), coreEdges);
        assertSame(loop, g.edges().current(), "the same loop edge is put back");
        // With partitioning disabled, b is not moved away from x 0.
        assertEquals(0, g.getNodeBounds(b).getX());
    }

    @Test
    void labelPlacementRoundTripAndSweepEvents() {
        EdgeLabelPlacer placer = new EdgeLabelPlacer();
        NodeBounds s = new NodeBounds(0, 0, 20, 20);
        NodeBounds t = new NodeBounds(100, 0, 20, 20);
        EdgeGeometry straight = new EdgeGeometry(new layout.graph.EdgePath());
        // A 10 by 10 label is created on a straight edge between two 20 by 20 nodes 100 apart.
        // Reading its placement back gives a distance of 20.
        Path label = placer.createLabel(new layout.geom.PathContext(10, 10), straight, s, t, null);
        LabelParameters p = (LabelParameters) placer.computeLabelPlacement(label, straight, s, t);
        assertEquals(20, p.getDistance(), 1e-9);
        assertThrows(IllegalArgumentException.class,
                () -> placer.computeLabelPlacement(new Path(0, 0, -1, 5), straight, s, t));

        LayoutGraph g = new LayoutGraph();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        ObjectList pending = new ObjectList();
        SweepState state = new SweepState();
        EdgeEvent first = new EdgeEvent(e, new Interval(5, 5), 0, EdgeEvent.SOURCE_TYPE);
        // A source event on its own goes to the pending list.
        first.insertIntoSweep(new ObjectList(), pending, state, null, null);
        assertEquals(1, pending.size());
        // The matching target event for the same edge takes the edge out of pending and leaves one
        // event in the sweep state.
        new EdgeEvent(e, new Interval(7, 5), 0, EdgeEvent.TARGET_TYPE).insertIntoSweep(new ObjectList(), pending, state, null, null);
        assertEquals(0, pending.size());
        assertEquals(1, state.events.size());
        assertEquals(30, first.computeLimitX());

        FlagTriple flags = new FlagTriple();
        // Merging a triple with only the second flag set sets that flag and leaves the first one
        // false.
        flags.merge(new FlagTriple(false, true, false));
        assertTrue(FlagTriple.getSecondFlag(flags));
        assertFalse(FlagTriple.getFirstFlag(flags));
    }
}
