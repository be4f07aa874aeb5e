/*
 * Drives a `GraphView` over a two-node graph. The tests check the editor actions, popup menus
 * chosen by where a right click lands, the zoom bar and its icons, layout animation, and the
 * configuration registries. Each test builds a fresh view with `view()`. Registry entries are
 * removed at the end of the test that adds them.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import layout.graph.Edge;
import layout.graph.Node;
import org.junit.jupiter.api.Test;
import s.D.hierarchy.NodeHierarchy;

class GraphEditorTest {
    /** A 400 by 300 view centred on (0, 0) over two 30 by 30 nodes at (-100, 0) and (70, 0). */
    static GraphView view() {
        Graph g = new Graph();
        g.setLocation(g.createNode(), -100, 0);
        g.setLocation(g.createNode(), 70, 0);
        GraphView view = new GraphView(g);
        // With zoom 1 and world (0, 0) at the centre, world (x, y) shows at pixel (200 + x, 150 +
        // y); the click tests below rely on this.
        view.setSize(400, 300);
        return view;
    }

    @Test
    void editorsJoinTheSelectedNodesToANewNode() {
        GraphView view = view();
        Graph g = view.getGraph();
        Node a = g.nodeArray()[0], b = g.nodeArray()[1];
        g.setSelected(a, true);
        g.setSelected(b, true);
        // With both nodes selected, the editor adds one node with an edge to each of them, and the
        // selection moves to the new node.
        new StandardEditor(view).actionPerformed(new ActionEvent(view, 0, "edit"));
        assertEquals(3, g.nodeCount());
        Node added = g.nodeArray()[2];
        assertEquals(2, added.outDegree());
        assertTrue(g.isSelected(added) && !g.isSelected(a) && !g.isSelected(b));
        // Smaller y is higher on screen.
        assertTrue(g.getY(added) < g.getY(a), "placed above the nodes it points to");

        // The selection is now the added node plus `a`, so the second new node gets exactly these
        // two as sources. The event source is a plain `Object`, so the action relies on the view
        // it was built with.
        g.setSelected(a, true);
        new AddSelectionAction(view).actionPerformed(new ActionEvent(new Object(), 0, "add"));
        Node second = g.nodeArray()[3];
        assertEquals(2, second.inDegree());
        assertTrue(g.getY(second) > g.getY(a), "placed below the nodes pointing to it");
    }

    @Test
    void nothingSelectedAddsNothingAndGroupsAreJoined() {
        GraphView view = view();
        Graph g = view.getGraph();
        // With nothing selected, `performSelect` leaves the node count at 2.
        new StandardEditor(view).performSelect(view);
        assertEquals(2, g.nodeCount());

        // The group node takes index 2, so the node the editor adds below is at index 3.
        Node group = g.createNode();
        NodeHierarchy h = new NodeHierarchy();
        h.setParent(g.nodeArray()[0], group);
        h.setParent(g.nodeArray()[1], group);
        g.setHierarchy(h);
        g.setSelected(g.nodeArray()[0], true);
        g.setSelected(g.nodeArray()[1], true);
        new StandardEditor(view).performSelect(view);
        // The new node joins the group that both selected nodes share.
        assertSame(group, h.getParent(g.nodeArray()[3]));
    }

    /** A popup mode whose menus name what was hit; it keeps the menu it would show. */
    static class NamingPopups extends AbstractPopupHandler {
        /**
         * Menu last passed to `showPopup`. Overriding `showPopup` keeps the test from opening a
         * real popup.
         */
        JPopupMenu shown;

        private static JPopupMenu menu(String name) {
            JPopupMenu m = new JPopupMenu();
            m.add(name);
            return m;
        }

        public JPopupMenu getNodePopup(app.graph.model.Node v) { return menu("node " + v.index()); }
        public JPopupMenu getEdgePopup(app.graph.model.Edge e) { return menu("edge"); }
        public JPopupMenu getPaperPopup(double x, double y) { return menu("paper"); }
        public JPopupMenu getSelectionPopup(double x, double y) { return menu("selection"); }

        protected void showPopup(JPopupMenu menu, double x, double y) {
            shown = menu;
        }

        String rightClick(GraphView view, int x, int y) {
            // A right press then release, both flagged as popup triggers, with click count 1 at
            // the given pixel.
            view.dispatch(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
            view.dispatch(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, true, MouseEvent.BUTTON3));
            // The hit is read back from the text of the menu's first item.
            return ((javax.swing.JMenuItem) shown.getComponent(0)).getText();
        }
    }

    @Test
    void popupOffersNodeEdgeAndPaperMenus() {
        GraphView view = view();
        Graph g = view.getGraph();
        Edge e = g.createEdge(g.nodeArray()[0], g.nodeArray()[1]);
        NamingPopups popups = new NamingPopups();
        view.addInteractionMode(popups);
        // Pixel (285, 165) is world (85, 15), the centre of node 1, which spans x 70..100 and y
        // 0..30.
        assertEquals("node 1", popups.rightClick(view, 200 + 85, 150 + 15));
        assertTrue(g.isSelected(g.nodeArray()[1]));
        // Pixel (200, 165) is world (0, 15), on the straight edge between the two node centres at
        // y 15. Hitting it selects the edge and drops node 1 from the selection.
        assertEquals("edge", popups.rightClick(view, 200, 150 + 15));
        assertTrue(g.isSelected(e) && !g.isSelected(g.nodeArray()[1]));
        // Pixel (200, 250) is world (0, 100), empty paper. While something is selected, the menu
        // offered there is the selection menu.
        assertEquals("selection", popups.rightClick(view, 200, 250));
        assertTrue(g.isSelected(e), "a selection menu keeps the selection");
        g.unselectAll();
        // With nothing selected, the same point gives the paper menu and selects nothing.
        assertEquals("paper", popups.rightClick(view, 200, 250));
        assertFalse(g.hasSelection());
    }

    @Test
    void zoomInAndOut() {
        GraphView view = view();
        javax.swing.JToolBar bar = view.createZoomBar();
        ((javax.swing.JButton) bar.getComponent(0)).doClick();
        // Button 0 zooms in from 1 to 2. Pixel 250 is then world (250 - 200) / 2 = 25.
        assertEquals(2, view.getZoom());
        assertEquals(25, view.toWorldX(250), 1e-9);
        ((javax.swing.JButton) bar.getComponent(1)).doClick();
        ((javax.swing.JButton) bar.getComponent(1)).doClick();
        // Button 1 zooms out, and two steps go 2 to 1 to 0.5, so each step doubles or halves the
        // zoom.
        assertEquals(0.5, view.getZoom());

        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        ZoomHelper.zoomIn(g);
        assertEquals(java.awt.RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING));
        ZoomHelper.zoomOut(g);
        assertEquals(java.awt.RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING));
        new ZoomIcon(true).paintIcon(null, g, 0, 0);
        // Pixel (8, 5) of the 16 by 16 image is black after the zoom-in icon. After the zoom-out
        // icon, painted on the same image, it reads white.
        assertEquals(0, img.getRGB(8, 5) & 0xffffff, "zoom-in icon has the vertical bar");
        new ZoomIcon(false).paintIcon(null, g, 0, 0);
        assertEquals(0xffffff, img.getRGB(8, 5) & 0xffffff, "zoom-out icon has none");
        g.dispose();
    }

    @Test
    void animatorMovesTheGraphToTheNewLayout() {
        GraphView view = view();
        Graph g = view.getGraph();
        g.createEdge(g.nodeArray()[0], g.nodeArray()[1]);
        layout.stages.MultiStageLayouter tree = new layout.stages.MultiStageLayouter() {
            protected void layoutCore(layout.stages.LayoutGraph graph) {
                new app.layout.EdgeFilter(new app.layout.TreeLayout()).doLayout(graph);
            }

            protected boolean canLayoutGraph(layout.stages.LayoutGraph graph) {
                return true;
            }
        };
        layout.stages.LayoutGeometry target = tree.layoutGraph(g);
        Node a = g.nodeArray()[0], b = g.nodeArray()[1];
        double ax = g.getX(a), by = g.getY(b);
        // The target must differ from the current position, or the interpolation checks below
        // would prove nothing.
        assertNotEquals(ax, target.getNodeBounds(a).getX());
        GraphAnimator animator = new GraphAnimator(view, target, new BoundsHelper(20));
        animator.start();
        animator.interpolate(0.5);
        // Interpolation is linear: at 0.5 the node sits halfway, e.g. from x -100 towards a target
        // of 0 it would be at -50.
        assertEquals((ax + target.getNodeBounds(a).getX()) / 2, g.getX(a), 1e-9);
        animator.interpolate(1.0);
        assertEquals(target.getNodeBounds(a).getX(), g.getX(a), 1e-9);
        // After `restore`, `animateLayout` with duration 0 applies the target at once; node b's y
        // must change as well.
        animator.restore();
        view.animateLayout(target, 0);
        assertEquals(target.getNodeBounds(a).getX(), g.getX(a));
        assertEquals(target.getNodeBounds(b).getY(), g.getY(b));
        assertNotEquals(by, g.getY(b));
    }

    @Test
    void animatorGivesAStraightEdgeTheLayoutsBends() {
        GraphView view = view();
        Graph g = view.getGraph();
        Edge e = g.createEdge(g.nodeArray()[0], g.nodeArray()[1]);
        // A bare `LayoutGraph` serves as the target, with only edge `e`'s path set: two bends at y
        // 100, below both nodes.
        layout.stages.LayoutGraph target = new layout.stages.LayoutGraph();
        target.getPath(e).add(-85, 100);
        target.getPath(e).add(85, 100);
        GraphAnimator animator = new GraphAnimator(view, target, new BoundsHelper(20));
        animator.start();
        animator.interpolate(1.0);
        // At 1.0 the edge, which had no bends, carries exactly the target's bend list.
        assertEquals(target.getPath(e).getPoints(), g.getPath(e).getPoints());
    }

    @Test
    void configurationsAreActivatedByName() {
        GraphView view = view();
        Graph g = view.getGraph();
        Edge e = g.createEdge(g.nodeArray()[0], g.nodeArray()[1]);
        EdgeShape shape = g.getEdgeShape(e);
        ConfigRegistry registry = ConfiguredItem.getRegistry();
        java.util.Map parts = registry.buildInstanceMap();
        // The entry under `s.D.wo` returns a 1 by 1 rectangle path for any edge; after activation,
        // that rectangle becomes the edge shape's path.
        parts.put(s.D.wo.class, (s.D.wo) edge -> new java.awt.geom.GeneralPath(new java.awt.Rectangle(0, 0, 1, 1)));
        registry.register("box", parts);
        registry.activate(shape.getConfiguredItem(), "box");
        assertEquals("box", shape.getConfiguredItem().getSessionName());
        assertEquals(new java.awt.Rectangle(0, 0, 1, 1), shape.getPath().getBounds());
        // An unknown name, or registering a map with no entries, throws
        // `IllegalArgumentException`.
        assertThrows(IllegalArgumentException.class, () -> registry.activate(shape.getConfiguredItem(), "nope"));
        assertThrows(IllegalArgumentException.class, () -> registry.register("bare", new java.util.HashMap()));
        // The registry is reached statically, so the entry is removed to leave it as it was.
        registry.unregister("box");

        NodeShape node = g.getShape(g.nodeArray()[0]);
        RealizerConfigRegistry factory = ConfigurableNodeRealizer.getFactory();
        java.util.Map design = factory.newConfigMap();
        // This test accepts a point only where x equals the node's centre x. Node 0 spans
        // -100..-70, so its centre x is -85.
        ContainsTest round = (r, x, y) -> ((NodeShape) r).getBounds().getCenterX() == x;
        design.put(ContainsTest.class, round);
        factory.registerConfiguration("round", design);
        // Before the configuration is set, the left edge at x -100 counts as inside.
        assertTrue(node.contains(-100, 0));
        factory.setConfiguration(node, "round");
        assertEquals("round", node.getConfigurationName());
        assertFalse(node.contains(-100, 0));
        assertTrue(node.contains(-85, 0));
        assertSame(round, factory.getConfigurationValue("round", ContainsTest.class));
        // An unknown name gives null here, while `setConfiguration` with the same name throws.
        assertNull(factory.getConfigurationValue("nope", ContainsTest.class));
        assertThrows(IllegalArgumentException.class, () -> factory.setConfiguration(node, "nope"));
        factory.removeConfiguration("round");
    }
}
