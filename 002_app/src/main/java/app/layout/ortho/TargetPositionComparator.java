package app.layout.ortho;

import java.util.Comparator;

import app.graph.Edge;

/** Orders edges by the position of their target (the lower end) within its layer. */
class TargetPositionComparator implements Comparator {
    private final ChainRouter owner;
    private final int[] positions;

    TargetPositionComparator(ChainRouter owner, int[] positions) {
        this.owner = owner;
        this.positions = positions;
    }

    public int compare(Object a, Object b) {
        return Integer.compare(positions[((Edge) a).target().index()], positions[((Edge) b).target().index()]);
    }
}
