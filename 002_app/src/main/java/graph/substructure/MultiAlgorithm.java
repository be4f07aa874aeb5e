package graph.substructure;

import graph.base.Graph;
import graph.base.NodeIntMap;
import graph.util.IntArrays;

/** Like BasicAlgorithm, but a node's pull on its neighbours grows with its degree. */
class MultiAlgorithm extends BasicAlgorithm {
  void solve(final Graph graph, final NodeIntMap record) {
    final NodeIntMap degrees = IntArrays.wrap(new int[graph.nodeIndexBound()]);
    applyToElements(graph, degrees);
    SubstructureSolver.solveFull(graph, null, degrees::getInt, null, null, record,
            SubstructureSolver.MAX_ITERATIONS);
  }
}
