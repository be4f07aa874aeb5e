package graph.substructure;

import graph.base.Cluster;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeIterator;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeIntMap;
import graph.util.IntArrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds compact parts by cutting weak links: starting from the connected components, it takes
 * the weakest edge inside a cluster and splits the cluster where that edge is the only link,
 * until no weak edge is left. The parts then go through BasicAlgorithm's grouping.
 */
class CompactAlgorithm extends BasicAlgorithm {
  void solve(final Graph graph, final NodeIntMap record) {
    final Context context = new Context(getMinimumSize(), 1.0, true);
    final SearchState state = graph.nodeCount() >= 30
            ? new BatchedSearchState(context, graph) : new SearchState(context, graph);
    final Set seen = new HashSet();
    for (EdgeIterator it = graph.nodes(); it.ok(); it.next()) {
      if (!seen.contains(it.current())) {
        final Cluster c = new Cluster();
        for (Object n : reach(it.current(), null, null)) {
          seen.add(n);
          c.add(n);
        }
        state.absorbElement(c);
      }
    }
    for (int steps = graph.edgeCount() * 2; steps > 0 && state.hasCandidate(); steps--) {
      final Edge e = state.pollBestEdge();
      final Cluster c = state.getElement(e.source());
      final Set inside = new HashSet(c.toList());
      final Set side = reach(e.target(), e, inside);
      state.getQueue().refresh(e);
      if (!inside.contains(e.target()) || side.contains(e.source())) {
        continue;
      }
      final NodeIntMap fct = IntArrays.wrap(new int[graph.nodeIndexBound()]);
      for (Object n : side) {
        fct.set(n, 1);
      }
      state.splitElement(c, fct);
    }
    for (EdgeIterator it = graph.nodes(); it.ok(); it.next()) {
      record.set(it.current(), state.getIndices().getInt(it.current()));
    }
    state.release();
  }

  /** Nodes reached from start without crossing the given edge, staying inside (when given). */
  private static Set reach(final Node start, final Edge without, final Set inside) {
    final Set result = new HashSet();
    final List todo = new ArrayList();
    todo.add(start);
    result.add(start);
    while (!todo.isEmpty()) {
      final Node n = (Node) todo.remove(todo.size() - 1);
      for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
        final Node o = ec.current().opposite(n);
        if (ec.current() != without && (inside == null || inside.contains(o)) && result.add(o)) {
          todo.add(o);
        }
      }
    }
    return result;
  }
}
