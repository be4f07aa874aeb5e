/*
 * Gives a graph node its drawn form. Position and size are read from, and written to, the box the
 * graph returns for the node, so the shape stores no geometry of its own. It keeps an ordered list
 * of connector labels. It hit-tests with the configured contains test when one is set, otherwise
 * with the box. It paints with the configured painter when set, otherwise as a filled box with a
 * thicker red outline when selected, and then draws each label centred in its path bounds. border
 * gives where a line towards the centre crosses the box.
 */
package app.graph.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import layout.stages.NodeBounds;

/**
 * A node as drawn: its box is the graph's node box, its labels are ShapeConnectors. It is drawn
 * and hit-tested by the parts of its realizer configuration, else as a plain rounded box.
 */
public class NodeShape extends ConfigurableNodeRealizer implements NodeView {
    /** Debugging switches of the animation loops; both stay false. */
    static boolean enabled;
    static boolean compatibilityMode;

    final Graph graph;
    final Object node;
    private final List<ShapeConnector> connectors = new ArrayList<>();

    NodeShape(Graph graph, Object node) {
        this.graph = graph;
        this.node = node;
    }

    /**
     * Looked up on every call, so the shape follows whatever box the graph holds for the node.
     */
    NodeBounds box() {
        return graph.getNodeBounds(node);
    }

    public double getX() { return box().getX(); }
    public double getY() { return box().getY(); }
    public double getWidth() { return box().getWidth(); }
    public double getHeight() { return box().getHeight(); }

    /** The centre, where edges attach. */
    public double getOffsetX() { return getX() + getWidth() / 2; }
    public double getOffsetY() { return getY() + getHeight() / 2; }

    public void setLocation(double x, double y) {
        box().setLocation(x, y);
    }

    public void setSize(double width, double height) {
        box().setSize(width, height);
    }

    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    public int getPortCount() {
        return connectors.size();
    }

    public ShapeConnector getConnector(int i) {
        return connectors.get(i);
    }

    /**
     * Sets the label's owner to this shape before adding it. Duplicates are not checked, so a
     * label added twice is listed twice.
     */
    public void addConnector(ShapeConnector label) {
        label.owner = this;
        connectors.add(label);
    }

    public boolean contains(double x, double y) {
        return containsTest != null ? containsTest.contains(this, x, y) : getBounds().contains(x, y);
    }

    protected void notifyConfigurationChanged() {
        graph.updateViews();
    }

    /** Where the line from (x, y) to the centre meets the border of the box. */
    double[] border(double x, double y) {
        NodeCenter c = new NodeCenter(this);
        double cx = c.getCenterX2(), cy = c.getCenterY2();
        double dx = x - cx, dy = y - cy;
        if (dx == 0 && dy == 0) {
            return new double[]{cx, cy};
        }
        // t scales the offset so that it reaches the nearer border. For example, with width 100,
        // height 50 and centre (50, 25), the point (250, 25) gives dx = 200, dy = 0 and t = 50 /
        // 200 = 0.25, which yields (100, 25) on the right edge. A point inside the box gives t
        // above 1, which is clamped, so the point itself is returned.
        double t = Math.min(dx == 0 ? Double.MAX_VALUE : getWidth() / 2 / Math.abs(dx),
                dy == 0 ? Double.MAX_VALUE : getHeight() / 2 / Math.abs(dy));
        return new double[]{cx + dx * Math.min(t, 1), cy + dy * Math.min(t, 1)};
    }

    void paint(Graphics2D g) {
        if (painter != null) {
            painter.paint(this, g);
        } else {
            Rectangle2D.Double r = new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
            g.setColor(new Color(255, 204, 0));
            g.fill(r);
            boolean selected = graph.isSelected(node);
            g.setColor(selected ? Color.red : Color.black);
            g.setStroke(new BasicStroke(selected ? 2.5f : 1f));
            g.draw(r);
        }
        // Labels are drawn after the node, so they lie over its fill and outline.
        for (ShapeConnector label : connectors) {
            paintLabel(g, label, graph.isLabelSelected(label));
        }
    }

    static void paintLabel(Graphics2D g, GraphLabel label, boolean selected) {
        app.geom.Path p = label.getPath();
        if (p == null || label.getText() == null) {
            return;
        }
        layout.geom.Box b = p.getBounds();
        FontMetrics fm = g.getFontMetrics();
        g.setColor(selected ? Color.red : Color.black);
        // The baseline centres the text vertically. For example, with box y 0, height 20, ascent
        // 12 and descent 4, the baseline is at 14, so the glyphs span 2 to 18.
        g.drawString(label.getText(), (float) (b.getX() + (b.getWidth() - fm.stringWidth(label.getText())) / 2),
                (float) (b.getY() + (b.getHeight() + fm.getAscent() - fm.getDescent()) / 2));
    }
}
