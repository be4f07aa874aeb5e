package s.D.hierarchy;

import java.util.HashMap;
import java.util.Map;

import graph.base.Cluster;
import graph.base.EdgeIterator;

/** Which group node each node belongs to. */
public class NodeHierarchy {
    private final Map<Object, Object> parents = new HashMap<>();

    /** The group node of node, or null at the top level. */
    public s.graph.Node getParent(graph.base.Node node) {
        return (s.graph.Node) parents.get(node);
    }

    public void setParent(graph.base.Node node, graph.base.Node group) {
        if (group == null) {
            parents.remove(node);
        } else {
            parents.put(node, group);
        }
    }

    /** Puts every node of the list into the group. */
    public void moveToGroup(Cluster nodes, graph.base.Node group) {
        for (EdgeIterator it = nodes.nodes(); it.ok(); it.next()) {
            setParent(it.current(), group);
        }
    }
}
