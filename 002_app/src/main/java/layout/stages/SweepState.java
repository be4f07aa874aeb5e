package layout.stages;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/** What a sweep has collected in one region: its box and its events. */
class SweepState {
    final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
    final List<Object> events = new ArrayList<>();
}
