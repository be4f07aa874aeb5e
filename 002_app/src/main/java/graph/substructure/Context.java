package graph.substructure;

import graph.base.Cluster;
import graph.base.DoubleMap;
import graph.base.EdgeCursor;
import graph.base.EdgeIterator;
import graph.base.Graph;
import graph.base.Node;
import java.util.HashSet;
import java.util.Set;

/** Settings shared by the search states: minimum cluster size, batch scale, pruning, splitter. */
class Context {
  private final int minClusterSize;
  private final double scale;
  private final boolean pruning;
  private final Splitter splitter = new Splitter();

  Context(final int minClusterSize, final double scale, final boolean pruning) {
    this.minClusterSize = minClusterSize;
    this.scale = scale;
    this.pruning = pruning;
  }

  static int getMinClusterSize(final Context c) {
    return c.minClusterSize;
  }

  static double getScale(final Context c) {
    return c.scale;
  }

  static boolean isPruningEnabled(final Context c) {
    return c.pruning;
  }

  static Splitter getSplitter(final Context c) {
    return c.splitter;
  }

  /**
   * Rates the edges inside a cluster: an edge whose ends share few neighbours is a weak link,
   * and gets a value near 1; an edge inside a dense part gets a value near 0.
   */
  static class Splitter {
    void decompose(final Graph graph, final Cluster c, final DoubleMap distances) {
      final Set inside = new HashSet();
      for (EdgeIterator it = c.nodes(); it.ok(); it.next()) {
        inside.add(it.current());
      }
      for (EdgeIterator it = c.nodes(); it.ok(); it.next()) {
        final Node n = it.current();
        for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
          final Node o = ec.current().opposite(n);
          if (!inside.contains(o)) {
            continue;
          }
          final Set a = neighbours(n);
          final Set b = neighbours(o);
          final int degree = Math.min(a.size(), b.size());
          a.retainAll(b);
          distances.setDouble(ec.current(), degree <= 1 ? 0.5 : 1.0 - (double) a.size() / (degree - 1));
        }
      }
    }

    private static Set neighbours(final Node n) {
      final Set s = new HashSet();
      for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
        s.add(ec.current().opposite(n));
      }
      return s;
    }
  }
}
