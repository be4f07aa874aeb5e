package app.layout;

import layout.stages.LayoutGraph;

/**
 * Where a node sits over its children: DEFAULT centres it over the centres of its children,
 * ALTERNATE sets it spacing to the left of them.
 */
public abstract class Alignment {
    public static final Alignment DEFAULT = new Alignment() {
        void place(ChannelLayout layout, double spacing) {
            double lo = Double.MAX_VALUE;
            double hi = -Double.MAX_VALUE;
            for (ChannelLayout c : layout.childShapes()) {
                lo = Math.min(lo, c.getAnchor());
                hi = Math.max(hi, c.getAnchor());
            }
            layout.x = (lo + hi) / 2 - layout.w / 2;
        }
    };

    public static final Alignment ALTERNATE = new Alignment() {
        void place(ChannelLayout layout, double spacing) {
            double lo = Double.MAX_VALUE;
            for (ChannelLayout c : layout.childShapes()) {
                lo = Math.min(lo, c.x());
            }
            layout.x = lo - spacing - layout.w;
        }
    };

    abstract void place(ChannelLayout layout, double spacing);

    /** Places the node of the layout against its children (a node without children stays). */
    public void align(ChannelLayout layout, byte direction, double spacing) {
        layout.update();
        if (!layout.childShapes().isEmpty()) {
            place(layout, spacing);
        }
    }

    public void align(ChannelLayout layout, LayoutGraph graph, double spacing) {
        align(layout, (byte) 0, spacing);
    }
}
