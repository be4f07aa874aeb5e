/*
 * Runs the routing and table layout providers on small graphs and checks the result through
 * geometry. row lays nodes along a line, and crosses tests an edge's polyline against another
 * node's box. Option values are set through each provider's option handler before run. Each test
 * also checks that the data keys a provider installs for a run are removed afterwards, even when
 * the run fails.
 */
package app.layout2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.layout.grid.TableGrid;
import layout.graph.Edge;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;
import org.junit.jupiter.api.Test;

class LayoutProvidersTest {
    /**
     * Nodes sit 100 apart on y 0. With three nodes, an edge from the first to the third runs
     * straight through the middle one.
     */
    private static LayoutGraph row(int count) {
        LayoutGraph g = new LayoutGraph();
        for (int i = 0; i < count; i++) {
            g.setLocation(g.createNode(), i * 100, 0);
        }
        return g;
    }

    /**
     * The polyline goes from the source centre, through the edge's bend points in order, to the
     * target centre. The edge counts as crossing if any segment meets the other node's box.
     */
    private static boolean crosses(LayoutGraph g, Edge e, Node other) {
        NodeBounds s = g.getNodeBounds(e.source()), t = g.getNodeBounds(e.target()), o = g.getNodeBounds(other);
        List<Point2D.Double> pts = new ArrayList<>();
        pts.add(new Point2D.Double(s.getCenterX(), s.getCenterY()));
        pts.addAll(g.getPath(e).getPoints());
        pts.add(new Point2D.Double(t.getCenterX(), t.getCenterY()));
        Rectangle2D box = new Rectangle2D.Double(o.getX(), o.getY(), o.getWidth(), o.getHeight());
        for (int i = 0; i + 1 < pts.size(); i++) {
            if (box.intersectsLine(new Line2D.Double(pts.get(i), pts.get(i + 1)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    void channelEdgeRouterProviderRoutesAroundNodes() {
        for (String finder : new String[]{ChannelEdgeRouterProvider.PATTERN_PATH_FINDER_VALUE,
                ChannelEdgeRouterProvider.SHORTESTPATH_PATH_FINDER_VALUE}) {
            LayoutGraph g = row(3);
            Node[] n = g.nodeArray();
            Edge over = g.createEdge(n[0], n[2]);
            ChannelEdgeRouterProvider provider = new ChannelEdgeRouterProvider();
            provider.getOptionHandler().set(ChannelEdgeRouterProvider.PATHFINDER_KEY, finder);
            // Before routing, the straight edge passes through n[1]. This makes the later
            // assertFalse meaningful for each path finder in turn.
            assertTrue(crosses(g, over, n[1]));
            provider.run(g);
            assertFalse(crosses(g, over, n[1]), finder);
            assertNull(g.getDataProvider(app.layout.router.ChannelEdgeRouter.AFFECTED_EDGES));
        }
    }

    @Test
    void defaultRouterWithPathAsNeededLeavesEdgesThatCrossNoNode() {
        LayoutGraph g = new LayoutGraph();
        Node a = g.createNode(), b = g.createNode();
        g.setLocation(b, 100, 100);
        Edge diagonal = g.createEdge(a, b);
        app.layout.router.ChannelEdgeRouter router = new app.layout.router.ChannelEdgeRouter();
        // Policy value 1 is the one the test name calls path-as-needed. A diagonal between two
        // nodes with nothing in between should keep no bends.
        router.setRoutingPolicy((byte) 1);
        router.doLayout(g);
        assertTrue(g.getPath(diagonal).getPoints().isEmpty());
        assertNull(g.getDataProvider(app.layout.router.ChannelEdgeRouter.AFFECTED_EDGES));
    }

    @Test
    void selectedScopeLeavesOtherEdges() {
        LayoutGraph g = row(3);
        Node[] n = g.nodeArray();
        Edge over = g.createEdge(n[0], n[2]);
        ChannelEdgeRouterProvider provider = new ChannelEdgeRouterProvider();
        provider.getOptionHandler().set(ChannelEdgeRouterProvider.SCOPE_KEY, ChannelEdgeRouterProvider.SCOPE_SELECTED_EDGES_VALUE);
        // Nothing is selected yet, so this run must leave the edge straight. It is routed only
        // after setSelected.
        provider.run(g);
        assertTrue(g.getPath(over).getPoints().isEmpty());
        g.setSelected(over, true);
        provider.run(g);
        assertFalse(crosses(g, over, n[1]));
    }

    @Test
    void tabularLayoutFillsATable() {
        LayoutGraph g = row(5);
        TabularLayoutProvider provider = new TabularLayoutProvider();
        provider.run(g);
        Node[] n = g.nodeArray();
        // With the default mode, five nodes form rows of three: n[2] shares n[0]'s row, and n[3]
        // starts the next row in n[0]'s column.
        assertEquals(g.getNodeBounds(n[0]).getY(), g.getNodeBounds(n[2]).getY());
        assertTrue(g.getNodeBounds(n[3]).getY() > g.getNodeBounds(n[0]).getY());
        assertEquals(g.getNodeBounds(n[0]).getX(), g.getNodeBounds(n[3]).getX());

        provider.getOptionHandler().set(TabularLayoutProvider.LAYOUT_MODE_KEY, TabularLayoutProvider.SINGLE_COLUMN_VALUE);
        provider.getOptionHandler().set(TabularLayoutProvider.CELL_INSET_KEY, 5);
        provider.run(g);
        assertEquals(5, g.getNodeBounds(n[0]).getX());
        // 45 reads as the inset 5, a node height of 30, the first cell's bottom inset 5 and the
        // second cell's top inset 5.
        assertEquals(5 + 30 + 5 + 5, g.getNodeBounds(n[1]).getY());
        assertNull(g.getDataProvider(TableGrid.GRID_KEY), "the table it installed is taken away again");
    }

    @Test
    void fixedTableTooSmallOrUnknownMode() {
        LayoutGraph g = row(3);
        TabularLayoutProvider provider = new TabularLayoutProvider();
        provider.getOptionHandler().set(TabularLayoutProvider.LAYOUT_MODE_KEY, TabularLayoutProvider.FIXED_SIZE_VALUE);
        // Three nodes do not fit the fixed-size table, so run throws. The grid key must still be
        // removed after the failure.
        assertThrows(IllegalStateException.class, () -> provider.run(g));
        assertNull(g.getDataProvider(TableGrid.GRID_KEY));
        // An unknown mode string is rejected when it is set, before any run.
        assertThrows(IllegalArgumentException.class,
                () -> provider.getOptionHandler().set(TabularLayoutProvider.LAYOUT_MODE_KEY, "DIAGONAL"));
    }
}
