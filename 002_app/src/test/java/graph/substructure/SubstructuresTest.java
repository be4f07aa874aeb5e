/*
 * Checks the search for dense groups of nodes through each Substructures entry point and
 * SubstructureSolver. The shared graph has two groups joined by a single edge. groups turns the
 * returned clusters into sets of node indices, so the order of clusters and members does not
 * matter.
 */
package graph.substructure;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import graph.base.Cluster;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import org.junit.jupiter.api.Test;

class SubstructuresTest {
    /** Two dense groups of four nodes joined by one edge. */
    private static LayoutGraph twoGroups() {
        LayoutGraph g = new LayoutGraph();
        Node[] n = new Node[8];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
        }
        // Nodes 0 to 3 form a cycle with the chord 0-2, and nodes 4 to 7 do the same with 4-6. The
        // edge 3-4 is the only link between the groups.
        int[][] edges = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {0, 2}, {4, 5}, {5, 6}, {6, 7}, {7, 4}, {4, 6}, {3, 4}};
        for (int[] e : edges) {
            g.createEdge(n[e[0]], n[e[1]]);
        }
        return g;
    }

    private static Set<Set<Integer>> groups(List clusters) {
        Set<Set<Integer>> result = new HashSet<>();
        for (Object c : clusters) {
            Set<Integer> s = new HashSet<>();
            for (Object n : ((Cluster) c).toList()) {
                s.add(((graph.base.Node) n).index());
            }
            result.add(s);
        }
        return result;
    }

    @Test
    void findsTheTwoGroups() {
        Set<Set<Integer>> expected = Set.of(Set.of(0, 1, 2, 3), Set.of(4, 5, 6, 7));
        // A minimum size of 3 lets both four-node groups through, and the bridge 3-4 does not
        // merge them.
        assertEquals(expected, groups(Substructures.findSubstructures(twoGroups(), 3)));
        assertEquals(expected, groups(Substructures.findBasicSubstructures(twoGroups(), 3)));
        assertEquals(expected, groups(Substructures.findMultiSubstructures(twoGroups(), 3)));
        assertEquals(2, SubstructureSolver.solve(twoGroups()));
    }

    @Test
    void typesAndIgnoredNodesSplitGroups() {
        LayoutGraph g = twoGroups();
        // Node 0 is ignored, and the type map below gives node 7 a type of its own. Each group
        // therefore loses one node.
        g.setDataMap(Substructures.IGNORE_NODE_KEY, (layout.graph.BooleanNodeMap) n -> ((graph.base.Node) n).index() == 0);
        List found = Substructures.findSubstructuresByNodeType(g, 3,
                (layout.graph.BooleanNodeMap) n -> ((graph.base.Node) n).index() == 7 ? "b" : "a");
        assertEquals(Set.of(Set.of(1, 2, 3), Set.of(4, 5, 6)), groups(found));
        // The type map given for the call is no longer installed on the graph afterwards.
        assertNull(g.getDataMap(Substructures.NODE_TYPE_KEY), "the type map given is taken away again");
    }

    @Test
    void emptyGraphAndTooSmallGroups() {
        assertTrue(Substructures.findSubstructures(new LayoutGraph(), 3).isEmpty());
        // A minimum size of 5 is larger than either four-node group, so nothing is found.
        assertTrue(Substructures.findBasicSubstructures(twoGroups(), 5).isEmpty());
        assertEquals(0, SubstructureSolver.solve(new LayoutGraph()));
    }
}
