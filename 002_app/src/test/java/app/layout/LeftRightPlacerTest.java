/*
 * Checks `LeftRightPlacer` on star graphs from `TreeLayoutTest.star`: the side codes it gives each
 * child, where children end up relative to the root, sides fixed by a data provider, and splitting
 * into branches that are merged back afterwards.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.BranchAssigner;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;
import org.junit.jupiter.api.Test;

class LeftRightPlacerTest {
    @Test
    void placesChildrenOnAlternateSidesAndTheLastBelow() {
        // The star has root `n[0]` and four children `n[1]..n[4]`, as the node count and root
        // degree checked below confirm.
        LayoutGraph g = TreeLayoutTest.star(4);
        Node[] n = g.nodeArray();
        LeftRightPlacer placer = new LeftRightPlacer();
        BranchAssigner sides = new BranchAssigner();
        placer.layoutChildren(n[0], sides);
        // Children alternate between 1 and 3, and the last child gets 0 while the last-alignment
        // setting keeps its default.
        assertEquals(java.util.List.of((byte) 1, (byte) 3, (byte) 1, (byte) 0),
                java.util.List.of(sides.get(n[1]), sides.get(n[2]), sides.get(n[3]), sides.get(n[4])));

        new EdgeFilter(placer).doLayout(g);
        NodeBounds root = g.getNodeBounds(n[0]);
        NodeBounds first = g.getNodeBounds(n[1]);
        NodeBounds second = g.getNodeBounds(n[2]);
        NodeBounds last = g.getNodeBounds(n[4]);
        // `n[1]`, coded 1, ends wholly left of the root's centre; `n[2]`, coded 3, starts right of
        // it; the last child ends below `n[3]`.
        assertTrue(first.getX() + first.getWidth() < root.getCenterX());
        assertTrue(second.getX() > root.getCenterX());
        assertTrue(last.getY() > g.getNodeBounds(n[3]).getY());
    }

    @Test
    void sideMapFixesTheSides() {
        LayoutGraph g = TreeLayoutTest.star(3);
        Node[] n = g.nodeArray();
        // The provider answers true for `n[1]` and `n[2]`, so both get 1, and `n[3]` gets 3. With
        // `setAlignLast(false)`, the last child is not given 0.
        g.addDataProvider(LeftRightPlacer.LEFT_RIGHT_KEY, (layout.graph.BooleanNodeMap) k -> k == n[2] || k == n[1]);
        BranchAssigner sides = new BranchAssigner();
        LeftRightPlacer placer = new LeftRightPlacer();
        placer.setAlignLast(false);
        placer.layoutChildren(n[0], sides);
        assertEquals(java.util.List.of((byte) 1, (byte) 1, (byte) 3),
                java.util.List.of(sides.get(n[1]), sides.get(n[2]), sides.get(n[3])));
    }

    @Test
    void branchesAreSplitPlacedApartAndRestored() {
        LayoutGraph g = TreeLayoutTest.star(4);
        LeftRightPlacer placer = new LeftRightPlacer();
        placer.setBranchCount(2);
        new EdgeFilter(placer).doLayout(g);
        // The helper nodes added for the two branches are gone after layout: 5 nodes, with the
        // root again pointing to all 4 children.
        assertEquals(5, g.nodeCount());
        assertEquals(4, g.nodeArray()[0].outDegree());
        TreeLayoutTest.assertNoOverlap(g);
        NodeBounds root = g.getNodeBounds(g.nodeArray()[0]);
        for (var ec = g.edges(); ec.ok(); ec.next()) {
            for (var bend : g.getPath(ec.current()).getPoints()) {
                // Every bend lies strictly between the root's bottom edge and the top of the
                // edge's target node.
                assertTrue(bend.y > root.getY() + root.getHeight() && bend.y < g.getNodeBounds(ec.current().target()).getY(),
                        "bend " + bend + " between the root and the child");
            }
        }
    }

    @Test
    void restoredSplitPathRunsThroughTheAnchorToTheChild() {
        LayoutGraph g = TreeLayoutTest.star(2);
        Node root = g.nodeArray()[0];
        LeftRightPlacer placer = new LeftRightPlacer();
        placer.setBranchCount(2);
        // The split puts an anchor node between the root and the child. The root's first out-edge
        // goes to the anchor, and the anchor's first out-edge goes on to the child.
        LayoutNode split = placer.createNode(new EdgeFilter(placer), g, root);
        split.apply(new layout.graph.BranchAssigner(), new layout.graph.BranchAssigner(), new layout.graph.BranchAssigner());
        var toAnchor = root.firstOutEdge();
        var fromAnchor = toAnchor.target().firstOutEdge();
        g.getPath(toAnchor).add(15, 40);
        g.getPath(fromAnchor).add(15, 50);
        g.getPath(fromAnchor).add(60, 50);
        split.restore();
        // `restore` yields one path through the anchor's position: the bend of the root-to-anchor
        // edge first, then the two bends of the anchor-to-child edge, in order.
        assertEquals(java.util.List.of(new java.awt.geom.Point2D.Double(15, 40), new java.awt.geom.Point2D.Double(15, 50),
                new java.awt.geom.Point2D.Double(60, 50)), g.getPath(fromAnchor).getPoints());
    }
}
