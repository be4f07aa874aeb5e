package graph.substructure;

import graph.base.Graph;
import graph.base.NodeIntMap;

/**
 * Like BasicAlgorithm, but edges follow EDGE_DIRECTEDNESS_KEY: a positive value lets a node
 * join only its source's group, a negative value only its target's, zero either.
 */
class DirectedAlgorithm extends BasicAlgorithm {
  void solve(final Graph graph, final NodeIntMap record) {
    SubstructureSolver.solveFull(graph, null, null, null,
            graph.getDataMap(Substructures.EDGE_DIRECTEDNESS_KEY), record, SubstructureSolver.MAX_ITERATIONS);
  }
}
