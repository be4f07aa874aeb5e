package app.model;

import java.util.List;

/** A name for the node cursor (the real class is graph.base.EdgeIterator). */
public class NodeIterator extends s.graph.EdgeIterator {
    protected NodeIterator(List<? extends graph.base.Node> nodes) {
        super(nodes);
    }

    public boolean hasNext() {
        return ok();
    }

    public void advance() {
        next();
    }
}
