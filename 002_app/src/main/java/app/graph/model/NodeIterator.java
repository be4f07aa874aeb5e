package app.graph.model;

import java.util.List;

/** A name for the node cursor (the real class is graph.base.EdgeIterator). */
public class NodeIterator extends app.model.NodeIterator {
    protected NodeIterator(List<? extends graph.base.Node> nodes) {
        super(nodes);
    }
}
