/*
 * Holds twelve port slots for one node's rectangle, three per side, together with the width and
 * height it was built with. Every per-side method turns its side argument into (4 + side) & 3,
 * because + binds tighter than &. That maps side -1 to 3 and side 5 to 1, and selects the slots
 * 3·side through 3·side+2: start, center, end. The aggregate methods take maxima or sums over
 * those three slots, and balanceSide writes one common offset back to all of them.
 */
package app.layout.ortho;

import app.graph.LayoutHelper;
import layout.stages.NodeBounds;

/**
 * This class represents the various port slots around a node, together
 * with the actual node's dimensions.
 *
 */
public class PortFrame {

    // Three slots per side, clockwise starting at the upper left corner
    // (top, right, bottom, left)
    public PortSlot[] sides = new PortSlot[12];

    public LayoutHelper layoutHelper;

    private double width;
    private double height;

    public PortFrame(NodeBounds bb) {
        this(bb.getX(), bb.getY(),
                bb.getWidth(), bb.getHeight());
    }

    public PortFrame(double xo, double yo, double ww, double hh) {

        layoutHelper = new LayoutHelper();

        // Sides are considered clockwise from the upper left corner:
        sides[0] = new PortSlot(xo, yo, 0, false);
        sides[1] = new PortSlot(xo, yo, 0, false);
        sides[2] = new PortSlot(xo + ww, yo, 0, true);

        sides[3] = new PortSlot(xo + ww, yo, 1, false);
        sides[4] = new PortSlot(xo + ww, yo, 1, false);
        sides[5] = new PortSlot(xo + ww, yo + hh, 1, true);

        sides[6] = new PortSlot(xo + ww, yo + hh, 2, false);
        sides[7] = new PortSlot(xo + ww, yo + hh, 2, false);
        sides[8] = new PortSlot(xo, yo + hh, 2, true);

        sides[9] = new PortSlot(xo, yo + hh, 3, false);
        sides[10] = new PortSlot(xo, yo + hh, 3, false);
        sides[11] = new PortSlot(xo, yo, 3, true);

        width = ww;
        height = hh;
    }

    public void updateAll() {
        for (int j = 11; j >= 0; j--)
            sides[j].update();
    }

    /**
     * Only the slot coordinates move. width and height, which getSideLength returns, keep their
     * constructor values.
     */
    public void setBounds(NodeBounds bb) {
        double x0 = bb.getX();
        double y0 = bb.getY();
        double x1 = x0 + bb.getWidth();
        double y1 = y0 + bb.getHeight();

        sides[0].x = x0;
        sides[0].y = y0;
        sides[1].x = x0;
        sides[1].y = y0;
        sides[2].x = x1;
        sides[2].y = y0;

        sides[3].x = x1;
        sides[3].y = y0;
        sides[4].x = x1;
        sides[4].y = y0;
        sides[5].x = x1;
        sides[5].y = y1;

        sides[6].x = x1;
        sides[6].y = y1;
        sides[7].x = x1;
        sides[7].y = y1;
        sides[8].x = x0;
        sides[8].y = y1;

        sides[9].x = x0;
        sides[9].y = y1;
        sides[10].x = x0;
        sides[10].y = y1;
        sides[11].x = x0;
        sides[11].y = y0;

        // TODO: What if bounds dimension changed???
    }

    public PortSlot getSideStart(int side) {
        // For side -1 the index is 3 × 3 + 0 = 9, the start slot of the left side.
        return sides[(4 + side & 3) * 3 + 0];
    }

    public PortSlot getSideEnd(int side) {
        return sides[(4 + side & 3) * 3 + 2];
    }

    public PortSlot getSideCenter(int side) {
        return sides[(4 + side & 3) * 3 + 1];
    }

    public double getSideLength(int side) {
        // Odd sides 1 and 3 use the height, and even sides 0 and 2 use the width.
        return (((4 + side & 3) & 1) == 1) ? height : width;
    }

    public double getMaxEdgeOffset(int side) {
        int j = (4 + side & 3) * 3;
        return Math.max(sides[j++].edgeOffset,
                Math.max(sides[j++].edgeOffset,
                        sides[j++].edgeOffset));
    }

    public double getMaxCoordinate(int side) {
        int j = (4 + side & 3) * 3;
        return Math.max(sides[j++].getCoordinate(),
                Math.max(sides[j++].getCoordinate(),
                        sides[j++].getCoordinate()));
    }

    public double getMaxLength(int side) {
        int j = (4 + side & 3) * 3;
        return Math.max(sides[j++].getLength(),
                Math.max(sides[j++].getLength(),
                        sides[j++].getLength()));
    }

    /**
     * Applies the maximum offset of any slot for that side (plus the largest
     * margin) to all three slots of the side.
     *
     * @param side The side.
     * @return The maximal edge offset at this side.
     */
    public double balanceSide(int side) {
        int j = (4 + side & 3) * 3;

        // The largest margin is added to every slot's offset before the maximum is taken. For
        // offsets 2, 5 and 3 with margins 1, 0 and 4, mm is 4 and me is 9.
        double mm = Math.max(sides[j].margin,
                Math.max(sides[j + 1].margin, sides[j + 2].margin));

        double me = Math.max(sides[j].edgeOffset + mm,
                Math.max(sides[j + 1].edgeOffset + mm, sides[j + 2].edgeOffset + mm));

        sides[j++].setEdgeOffset(me);
        sides[j++].setEdgeOffset(me);
        sides[j++].setEdgeOffset(me);
        return me;
    }

    public int countPorts(int side) {
        int j = (4 + side & 3) * 3;
        // The count is the sum of the port lists of the side's three slots.
        return sides[j++].ports.size() + sides[j++].ports.size()
                + sides[j++].ports.size();
    }
}
