/*
 * Runs the core layouter, then maps each node centre and each edge bend through convertToAbsolute
 * to turn the top-to-bottom result; convertToRelative maps a point back.
 */
package layout.stages;

import layout.geom.Interval;

/**
 * Turns the core's top-to-bottom layout: 0 top to bottom, 1 left to right, 2 bottom to top,
 * 3 right to left.
 */
public class OrientationStage extends LayoutStage {
    /**
     * Values other than 1, 2 and 3 fall to the default branches and leave points unchanged.
     */
    private byte orientation;

    public void setOrientation(byte orientation) {
        this.orientation = orientation;
    }

    public byte getOrientation() {
        return orientation;
    }

    public PointConverter getPointConverter() {
        return new PointConverter(this);
    }

    public void doLayout(LayoutGraph graph) {
        runCore(graph);
        for (layout.graph.Node n : graph.nodeArray()) {
            NodeBounds b = graph.getNodeBounds(n);
            // Only the centre is turned; the box is then rebuilt around it.
            Interval c = convertToAbsolute(new Interval(b.getCenterX(), b.getCenterY()));
            // Sideways orientations swap width and height: a 40 by 20 node centred at (20,10) with
            // orientation 1 becomes 20 by 40, centred at (10,20), at location (0,0).
            if (orientation == 1 || orientation == 3) {
                b.setSize(b.getHeight(), b.getWidth());
            }
            b.setLocation(c.x - b.getWidth() / 2, c.y - b.getHeight() / 2);
        }
        for (layout.graph.EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            // getPath hands out the live point list, so setLocation changes the stored path; an
            // edge without a path gets an empty one here.
            for (java.awt.geom.Point2D.Double p : graph.getPath(ec.current()).getPoints()) {
                Interval c = convertToAbsolute(new Interval(p.x, p.y));
                p.setLocation(c.x, c.y);
            }
        }
    }

    /**
     * Case 3 example: (5,2) becomes (-2,5).
     */
    Interval convertToAbsolute(Interval p) {
        switch (orientation) {
            case 1:
                return new Interval(p.y, p.x);
            case 2:
                return new Interval(p.x, -p.y);
            case 3:
                return new Interval(-p.y, p.x);
            default:
                return new Interval(p.x, p.y);
        }
    }

    /**
     * Inverse of convertToAbsolute: case 3 takes (-2,5) back to (5,2).
     */
    Interval convertToRelative(Interval p) {
        switch (orientation) {
            case 1:
                return new Interval(p.y, p.x);
            case 2:
                return new Interval(p.x, -p.y);
            case 3:
                return new Interval(p.y, -p.x);
            default:
                return new Interval(p.x, p.y);
        }
    }
}
