package graph.substructure;

import graph.base.Cluster;
import graph.base.Edge;
import graph.base.Graph;
import graph.base.NodeIntMap;
import java.util.Iterator;

/**
 * A SearchState that buffers large clusters and updates the priorities of their edges in batches.
 */
class BatchedSearchState extends SearchState {

  int pollCount;
  final ClusterBuffer buffer;
  int batchSize;
  private final Context context;

  BatchedSearchState(final Context context, final Graph graph) {
    super(context, graph);
    this.context = context;
    this.pollCount = 0;
    // The batch size grows with the square root of node count times scale. For 900 nodes at scale
    // 1 this is 30, and 900 / 30 = 30 keeps it.
    this.batchSize = (int) Math.round(
            Math.sqrt(graph.nodeCount() * Context.getScale(context))
    );
    // For 100 nodes at scale 1 the square root gives 10, but 100 / 10 = 10 is below 15, so the
    // size becomes round(100 / 15) = 7.
    if ((double) graph.nodeCount() / batchSize < 15.0) {
      // keep the batch size at no more than a fifteenth of the node count
      batchSize = Math.round(graph.nodeCount() / 15.0f);
    }
    this.buffer = new ClusterBuffer(batchSize);
  }

  void release() {
    buffer.clear();
    super.release();
  }

  Edge pollBestEdge() {
    ++this.pollCount;
    return super.pollBestEdge();
  }

  Cluster[] splitElement(final Cluster c, final NodeIntMap fct) {
    buffer.add(c);
    return super.splitElement(c, fct);
  }

  void insertElement(final Cluster c) {
    final boolean exitEarly = Config.exitEarly;
    elements.set(indices.getInt(c.index()), c);
    if (c.size() > Math.max(
            Context.getMinClusterSize(context), 1)
    ) {
      // large clusters are buffered until enough edges have been polled
      buffer.add(c);
      // pollCount counts the edges polled since the last flush. Until it reaches batchSize, a
      // large cluster is only stored and its edges keep their old priorities.
      if (pollCount < batchSize) {
        return;
      }
      for (Iterator iterator = buffer.iterator(); iterator.hasNext(); ) {
        decreaseEdges((Cluster) iterator.next());
        if (exitEarly) {
          break;
        }
      }
      // Resetting both the counter and the buffer starts the next batch from zero.
      pollCount = 0;
      buffer.clear();
      if (!exitEarly) {
        return;
      }
    }
    buffer.add(c);
    unlinkEdges(c);
  }
}
