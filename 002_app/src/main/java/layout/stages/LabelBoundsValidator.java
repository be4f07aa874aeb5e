package layout.stages;

import app.geom.Box;
import layout.geom.Path;

/** Checks a label's box. */
public final class LabelBoundsValidator {
    private LabelBoundsValidator() {
    }

    /** True for a negative or undefined size or position. */
    /** Checks every label of the layout; a label with an invalid box throws IllegalStateException. */
    public static void validate(LayoutGraph graph, LayoutGeometry layout) {
        for (layout.graph.EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Path label = graph.getPlacedLabel(ec.current());
            if (label != null && hasInvalidBounds(label)) {
                throw new IllegalStateException("Invalid label bounds: " + label);
            }
        }
    }

    static boolean hasInvalidBounds(app.geom.Path label) {
        Box b = label.getBounds();
        return !(b.getWidth() >= 0 && b.getHeight() >= 0) || Double.isNaN(b.getX()) || Double.isNaN(b.getY());
    }
}
