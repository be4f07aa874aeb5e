package app.graph;

import java.util.Iterator;
import java.util.List;

/** A name for the node cursor (the real class is graph.base.EdgeIterator); also an Iterator. Cursors are made as this. */
public class NodeCursor extends app.graph.model.NodeIterator implements Iterator<Object> {
    public NodeCursor(List<? extends graph.base.Node> nodes) {
        super(nodes);
    }

    public boolean hasNext() {
        return ok();
    }
}
