package graph.substructure;

import graph.base.Graph;
import graph.base.NodeIntMap;

/** Like BasicAlgorithm, but when weighted the values of EDGE_DIRECTEDNESS_KEY weigh the edges. */
class BranchComparator extends BasicAlgorithm {
  private boolean weighted;

  void setWeighted(final boolean weighted) {
    this.weighted = weighted;
  }

  void solve(final Graph graph, final NodeIntMap record) {
    SubstructureSolver.solveFull(graph, null, null,
            weighted ? graph.getDataMap(Substructures.EDGE_DIRECTEDNESS_KEY) : null,
            null, record, SubstructureSolver.MAX_ITERATIONS);
  }
}
