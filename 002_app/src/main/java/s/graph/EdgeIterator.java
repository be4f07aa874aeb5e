package s.graph;

import java.util.List;

/** A name for the node cursor (the real class is graph.base.EdgeIterator). */
public class EdgeIterator extends graph.base.EdgeIterator {
    protected EdgeIterator(List<? extends graph.base.Node> nodes) {
        super(nodes);
    }

    public boolean hasNode() {
        return ok();
    }
}
