package graph.substructure;

import graph.base.BooleanNodeMap;
import graph.base.Cluster;
import graph.base.EdgeIterator;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeIntMap;
import graph.util.IntArrays;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds groups of closely linked nodes: the solver lets each node join the group most of its
 * neighbours are in; nodes of one group and one type (NODE_TYPE_KEY) form a cluster, and clusters
 * of at least the minimum size are returned. Nodes marked in IGNORE_NODE_KEY are left out.
 */
class BasicAlgorithm extends SubstructureBase {
  private int minimumSize = 3;

  void setMinimumSize(final int minimumSize) {
    this.minimumSize = minimumSize;
  }

  int getMinimumSize() {
    return minimumSize;
  }

  List run(final Graph graph) {
    return collectElements(graph);
  }

  /** Fills record with a group id per node. */
  void solve(final Graph graph, final NodeIntMap record) {
    SubstructureSolver.solveFull(graph, null, null, null, null, record, SubstructureSolver.MAX_ITERATIONS);
  }

  List collectElements(final Graph graph) {
    final Set ignored = new HashSet();
    selectElements(graph, ignored::add);
    final NodeIntMap record = IntArrays.wrap(new int[graph.nodeIndexBound()]);
    solve(graph, record);
    final BooleanNodeMap types = graph.getDataMap(Substructures.NODE_TYPE_KEY);
    final Map groups = new LinkedHashMap();
    for (EdgeIterator it = graph.nodes(); it.ok(); it.next()) {
      final Node n = it.current();
      if (ignored.contains(n) || record.getInt(n) < 0) {
        continue;
      }
      final List key = Arrays.asList(record.getInt(n), types == null ? null : types.get(n));
      Cluster c = (Cluster) groups.get(key);
      if (c == null) {
        c = new Cluster();
        groups.put(key, c);
      }
      c.add(n);
    }
    final List result = new ArrayList();
    for (Object c : groups.values()) {
      if (((Cluster) c).size() >= minimumSize) {
        result.add(c);
      }
    }
    return result;
  }
}
