/*
 * Builds a five-node star with one centred connector per node and lays it out with an `EdgeFilter`
 * over a `ChannelRouter`. It then shows the graph in a Swing window with zoom, "add" and "layout"
 * buttons and a popup mode. The model is built on the main thread. The window is built through
 * `invokeAndWait`, so the frame already exists when the screenshot branch looks it up. The
 * "layout" button computes a target with `relaid` and lets the view animate to it over 800 ms.
 */
package app.graph.ui;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import app.layout.EdgeFilter;
import app.layout.ChannelRouter;
import layout.graph.Node;
import layout.stages.RouteLayout;

/**
 * Opens a graph editor window on a small tree: zoom buttons, an "add" button running the
 * AddSelectionAction on the selection, a "layout" button animating the graph to its channel
 * router layout, and a context menu for nodes and the paper. With a
 * file name argument it saves a screenshot of the window there and exits.
 */
public final class EditorExample {
    /** Where the layout would put the graph now, leaving the graph as it is. */
    static layout.stages.LayoutGeometry relaid(Graph graph, EdgeFilter tree) {
        // Wraps the filter as the core of an anonymous `MultiStageLayouter`, so that `layoutGraph`
        // hands back a geometry. Whether a graph can be laid out is left to the filter.
        return new layout.stages.MultiStageLayouter() {
            protected void layoutCore(layout.stages.LayoutGraph g) {
                tree.doLayout(g);
            }

            protected boolean canLayoutGraph(layout.stages.LayoutGraph g) {
                return tree.canLayout(g);
            }
        }.layoutGraph(graph);
    }

    public static void main(String[] args) throws Exception {
        Graph graph = new Graph();
        String[] names = {"root", "a", "b", "c", "d"};
        Node[] nodes = new Node[names.length];
        for (int i = 0; i < names.length; i++) {
            nodes[i] = graph.createNode();
            graph.setSize(nodes[i], 60, 30);
            // The label model's box matches the 60 by 30 node size. Place 4 gives `p % 3` = 1 and
            // `p / 3` = 1, so `route` centres the path at the node box's x + w/2, y + h/2.
            RouteLayout model = new RouteLayout(new app.geom.Box(0, 0, 60, 30));
            graph.getShape(nodes[i]).addConnector(new ShapeConnector(names[i],
                    model.route(new app.geom.PathContext(60, 30), graph.getShape(nodes[i]).box(), 4), model, 4));
            // Node 0 is the root, and an edge runs from it to every other node.
            if (i > 0) {
                graph.createEdge(nodes[0], nodes[i]);
            }
        }
        EdgeFilter tree = new EdgeFilter(new ChannelRouter());
        // Laying out before the window opens means the first frame already shows a laid-out graph.
        tree.doLayout(graph);
        graph.setSelected(nodes[1], true);

        SwingUtilities.invokeAndWait(() -> {
            GraphView view = new GraphView(graph);
            view.addInteractionMode(new AbstractPopupHandler() {
                public JPopupMenu getNodePopup(app.graph.model.Node v) {
                    JPopupMenu m = new JPopupMenu();
                    m.add("Delete node " + v.index()).addActionListener(e -> graph.removeNode(v));
                    return m;
                }

                public JPopupMenu getPaperPopup(double x, double y) {
                    JPopupMenu m = new JPopupMenu();
                    m.add("Fit").addActionListener(e -> view.fitContent());
                    return m;
                }
            });
            JToolBar bar = view.createZoomBar();
            JButton edit = new JButton("add");
            edit.addActionListener(new AddSelectionAction(view));
            bar.add(edit);
            JButton relayout = new JButton("layout");
            relayout.addActionListener(e -> view.animateLayout(relaid(graph, tree), 800));
            bar.add(relayout);
            JFrame frame = new JFrame("graph editor");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(bar, BorderLayout.NORTH);
            frame.getContentPane().add(view, BorderLayout.CENTER);
            frame.pack();
            frame.setLocation(0, 0);
            frame.setVisible(true);
            view.fitContent();
            // After fitting and one zoom step out, the buttons are clicked as a user would, so the
            // window and any screenshot show their effect.
            view.zoomOut();
            edit.doClick();
            relayout.doClick();
        });
        if (args.length > 0) {
            // The 1.5 s wait is longer than the 800 ms animation started by the layout click.
            Thread.sleep(1500);
            Robot robot = new Robot();
            // Takes the first frame `Frame.getFrames` returns; the editor frame is the only one
            // this program creates.
            JFrame frame = (JFrame) java.awt.Frame.getFrames()[0];
            Rectangle r = frame.getBounds();
            ImageIO.write(robot.createScreenCapture(r), "png", new File(args[0]));
            System.exit(0);
        }
    }
}
