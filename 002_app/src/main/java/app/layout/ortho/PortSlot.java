package app.layout.ortho;

import java.util.ArrayList;
import java.util.List;

/**
 * A place on a node's side where edges attach: its point, its side (0 top, 1 right, 2 bottom,
 * 3 left), whether it is the side's end corner, the edges (ports) at it, how far edges keep from
 * the node (edgeOffset) and an extra margin. Ports at a slot are spread portSpacing apart.
 */
public class PortSlot {
    public double x;
    public double y;
    public final int side;
    public final boolean endCorner;
    public double edgeOffset;
    public double margin;
    public final List<Object> ports = new ArrayList<>();
    public double portSpacing = 10;
    private double length;

    public PortSlot(double x, double y, int side, boolean endCorner) {
        this.x = x;
        this.y = y;
        this.side = side;
        this.endCorner = endCorner;
    }

    /** Recomputes the length the slot's ports take along the side. */
    public void update() {
        length = Math.max(0, ports.size() - 1) * portSpacing;
    }

    public void setEdgeOffset(double edgeOffset) {
        this.edgeOffset = edgeOffset;
    }

    /** Position along the side: x on the top and bottom, y on the left and right. */
    public double getCoordinate() {
        return (side & 1) == 0 ? x : y;
    }

    public double getLength() {
        return length;
    }
}
