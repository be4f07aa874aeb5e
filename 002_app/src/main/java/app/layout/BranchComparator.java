package app.layout;

import java.util.Comparator;

import graph.base.BooleanNodeMap;
import graph.base.Edge;

/**
 * Orders a node's out-edges for the left/right placer: edges to children fixed to the first side
 * (LEFT_RIGHT_KEY) first, then by the child's index.
 */
class BranchComparator implements Comparator {
    private final LeftRightPlacer placer;

    BranchComparator(LeftRightPlacer placer) {
        this.placer = placer;
    }

    public int compare(Object a, Object b) {
        Edge e1 = (Edge) a;
        Edge e2 = (Edge) b;
        BooleanNodeMap side = e1.target().getGraph().getDataProvider(LeftRightPlacer.LEFT_RIGHT_KEY);
        if (side != null) {
            int c = Boolean.compare(side.getBool(e2.target()), side.getBool(e1.target()));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(e1.target().index(), e2.target().index());
    }
}
