package graph.substructure;

import graph.base.Cluster;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Clusters waiting for their edges to be rated again, in the order they came. */
class ClusterBuffer {
  private final List list;

  ClusterBuffer(final int capacity) {
    list = new ArrayList(Math.max(capacity, 1));
  }

  void add(final Cluster c) {
    if (!list.contains(c)) {
      list.add(c);
    }
  }

  void remove(final Cluster c) {
    list.remove(c);
  }

  void clear() {
    list.clear();
  }

  Iterator iterator() {
    return new ArrayList(list).iterator();
  }
}
