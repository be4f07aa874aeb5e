package graph.util;

import graph.base.Node;

/** Something done with a node. */
public interface NodeAction {
    void accept(Node node);
}
