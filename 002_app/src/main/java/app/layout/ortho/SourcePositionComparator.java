package app.layout.ortho;

import java.util.Comparator;

import app.graph.Edge;

/** Orders edges by the position of their source within its layer. */
class SourcePositionComparator implements Comparator {
    private final ChainRouter owner;
    private final int[] positions;

    SourcePositionComparator(ChainRouter owner, int[] positions) {
        this.owner = owner;
        this.positions = positions;
    }

    public int compare(Object a, Object b) {
        return Integer.compare(positions[((Edge) a).source().index()], positions[((Edge) b).source().index()]);
    }
}
