/*
 * Holds one possible place for an edge label, fixed at construction: its location, its size, the
 * label's EdgeInfo and a directed flag.
 */
package layout.stages;

import layout.geom.Interval;

/** A place an edge label could go. */
public class EdgeLabelCandidate {
    final Interval location;
    final Interval size;
    final EdgeInfo info;
    final boolean directed;

    public EdgeLabelCandidate(Interval location, Interval size, EdgeInfo info, boolean directed) {
        this.location = location;
        this.size = size;
        this.info = info;
        this.directed = directed;
    }

    public Interval getLocation() {
        return location;
    }
}
