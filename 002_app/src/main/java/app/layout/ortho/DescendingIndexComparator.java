package app.layout.ortho;

import java.util.Comparator;

import app.graph.Edge;

/** Orders edges by the position of their target (the lower end) within its layer. */
class DescendingIndexComparator implements Comparator {
    private final ChainRouter owner;
    private final int[] positions;

    DescendingIndexComparator(ChainRouter owner, int[] positions) {
        this.owner = owner;
        this.positions = positions;
    }

    public int compare(Object a, Object b) {
        return Integer.compare(positions[((Edge) a).target().index()], positions[((Edge) b).target().index()]);
    }
}
