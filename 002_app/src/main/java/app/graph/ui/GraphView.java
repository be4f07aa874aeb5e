package app.graph.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.Timer;

import layout.graph.EdgeCursor;
import layout.graph.Node;
import layout.stages.LayoutGeometry;

/**
 * A Swing component that draws a graph (edges, then nodes, with their labels) at a zoom around a
 * centre point, and hands its mouse events to its active interaction mode. It repaints when the
 * graph or its selection changes.
 */
public class GraphView extends JComponent implements ViewHost, GraphObserver, GraphEventHandler {
    private final Graph graph;
    private double zoom = 1;
    private double centerX;
    private double centerY;
    private int verticalPolicy = 20;
    private int horizontalPolicy = 30;
    private InteractionMode activeMode;

    public GraphView(Graph graph) {
        this.graph = graph;
        graph.addView(this);
        new GraphChangeListener(this).onChange(graph);
        setPreferredSize(new Dimension(640, 480));
        setOpaque(true);
        java.awt.event.MouseAdapter relay = new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) { dispatch(e); }
            public void mouseReleased(MouseEvent e) { dispatch(e); }
            public void mouseClicked(MouseEvent e) { dispatch(e); }
            public void mouseDragged(MouseEvent e) { dispatch(e); }
        };
        addMouseListener(relay);
        addMouseMotionListener(relay);
    }

    public GraphView getView() {
        return this;
    }

    public Graph getGraph() {
        return graph;
    }

    /** Makes mode the one that gets the mouse; the mode before it becomes its parent. */
    public void addInteractionMode(InteractionMode mode) {
        mode.setParent(activeMode);
        setActiveMode(mode);
    }

    void setActiveMode(InteractionMode mode) {
        mode.setView(this);
        activeMode = mode;
    }

    public InteractionMode getActiveMode() {
        return activeMode;
    }

    /** Hands the event to the active mode, with this view as the current one. */
    public void dispatch(MouseEvent e) {
        InteractionMode mode = activeMode;
        if (mode == null) {
            return;
        }
        GraphView before = RenderContext.current.get();
        RenderContext.current.set(this);
        try {
            switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED: mode.mousePressed(e); break;
                case MouseEvent.MOUSE_RELEASED: mode.mouseReleased(e); break;
                case MouseEvent.MOUSE_CLICKED: mode.mouseClicked(e); break;
                case MouseEvent.MOUSE_DRAGGED: mode.mouseDragged(e); break;
                default: break;
            }
        } finally {
            RenderContext.current.set(before);
        }
    }

    public double toWorldX(int x) {
        return centerX + (x - getWidth() / 2.0) / zoom;
    }

    public double toWorldY(int y) {
        return centerY + (y - getHeight() / 2.0) / zoom;
    }

    public int toViewX(double x) {
        return (int) Math.round((x - centerX) * zoom + getWidth() / 2.0);
    }

    public int toViewY(double y) {
        return (int) Math.round((y - centerY) * zoom + getHeight() / 2.0);
    }

    public Point2D getViewCenter() {
        return new Point2D.Double(centerX, centerY);
    }

    public void setViewCenter(double x, double y) {
        centerX = x;
        centerY = y;
        repaint();
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        if (!(zoom > 0)) {
            throw new IllegalArgumentException("Zoom must be positive: " + zoom);
        }
        this.zoom = zoom;
        repaint();
    }

    public void zoomIn() {
        setZoom(zoom * 2);
    }

    public void zoomOut() {
        setZoom(zoom / 2);
    }

    /** A tool bar with a zoom-in and a zoom-out button for this view. */
    public JToolBar createZoomBar() {
        JToolBar bar = new JToolBar();
        JButton in = new JButton(new ZoomIcon(true));
        in.addActionListener(e -> zoomIn());
        JButton out = new JButton(new ZoomIcon(false));
        out.addActionListener(e -> zoomOut());
        bar.add(in);
        bar.add(out);
        return bar;
    }

    /** Shows the given part of the graph: centred on it, zoomed so that it fits. */
    public void setViewRect(Rectangle r) {
        if (getWidth() > 0 && getHeight() > 0 && r.width > 0 && r.height > 0) {
            zoom = Math.min(getWidth() / (double) r.width, getHeight() / (double) r.height);
        }
        setViewCenter(r.getCenterX(), r.getCenterY());
    }

    /** Shows the whole graph. */
    public void fitContent() {
        Rectangle r = graph.getBounds();
        if (r != null) {
            r.grow(20, 20);
            setViewRect(r);
        }
    }

    public int getVerticalScrollBarPolicy() {
        return verticalPolicy;
    }

    public int getHorizontalScrollBarPolicy() {
        return horizontalPolicy;
    }

    public void setScrollBarPolicy(int vertical, int horizontal) {
        verticalPolicy = vertical;
        horizontalPolicy = horizontal;
    }

    /** Sets the preferred size to the graph's extent at the current zoom. */
    public void updateBounds() {
        Rectangle r = graph.getBounds();
        if (r != null) {
            setPreferredSize(new Dimension((int) (r.width * zoom) + 40, (int) (r.height * zoom) + 40));
            revalidate();
        }
    }

    public void refresh() {
        repaint();
    }

    public void updateView() {
        repaint();
    }

    /** Drops the zoom and centre back to the plain view of the whole graph. */
    public void reset() {
        updateBounds();
    }

    /** Forgets the press of the active mode. */
    public void resetState() {
        if (activeMode != null) {
            activeMode.lastPressEvent = null;
        }
    }

    /**
     * Moves the graph to the target layout over the given time (at once for 0), drawing it as it
     * goes; when the animation ends the target layout is set exactly.
     */
    public void animateLayout(LayoutGeometry target, long millis) {
        GraphAnimator animator = new GraphAnimator(this, target, new BoundsHelper(20));
        animator.setDuration(millis);
        animator.start();
        if (millis <= 0) {
            animator.interpolate(1);
            animator.restore();
            applyLayout(target);
            return;
        }
        long begin = System.currentTimeMillis();
        Timer timer = new Timer(20, null);
        timer.addActionListener(e -> {
            double p = Math.min(1, (System.currentTimeMillis() - begin) / (double) millis);
            animator.interpolate(p);
            repaint();
            if (p >= 1) {
                timer.stop();
                animator.restore();
                applyLayout(target);
            }
        });
        timer.start();
    }

    /** Sets the graph's node boxes and bends to those of the layout. */
    void applyLayout(LayoutGeometry target) {
        for (Node n : graph.nodeArray()) {
            layout.stages.NodeBounds b = target.getNodeBounds(n);
            if (b != null) {
                graph.setLocation(n, b.getX(), b.getY());
                graph.setSize(n, b.getWidth(), b.getHeight());
            }
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            layout.stages.EdgeGeometry eg = target.getEdgeGeometry(ec.current());
            if (eg != null) {
                layout.graph.EdgePath path = new layout.graph.EdgePath();
                for (int i = 0; i < eg.getPointCount(); i++) {
                    path.add(eg.getPoint(i).x, eg.getPoint(i).y);
                }
                graph.setPath(ec.current(), path);
            }
        }
        repaint();
    }

    public void graphChanged(s.graph.BaseGraph g, Object what) {
        repaint();
    }

    public void selectionChanged(Graph g) {
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        GraphView before = RenderContext.current.get();
        RenderContext.current.set(this);
        try {
            g2.setColor(Color.white);
            g2.fillRect(0, 0, getWidth(), getHeight());
            int level = (int) Math.round(Math.log(zoom) / Math.log(2));
            for (int i = 0; i < Math.abs(level); i++) {
                if (level > 0) {
                    ZoomHelper.zoomIn(g2);
                } else {
                    ZoomHelper.zoomOut(g2);
                }
            }
            g2.translate(getWidth() / 2.0, getHeight() / 2.0);
            g2.scale(zoom, zoom);
            g2.translate(-centerX, -centerY);
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                graph.getEdgeShape(ec.current()).paint(g2);
            }
            for (Node n : graph.nodeArray()) {
                graph.getShape(n).paint(g2);
            }
        } finally {
            RenderContext.current.set(before);
            g2.dispose();
        }
    }
}
