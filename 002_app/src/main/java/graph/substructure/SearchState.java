/*
 * Tracks a partition of the graph's nodes into clusters, along with a priority queue of edges.
 * indices maps each node to a slot in elements, and count is the number of slots. absorbElement
 * appends a cluster, splitElement divides one cluster into two slots, and insertElement stores a
 * cluster back at its slot. Clusters above the minimum size are decomposed by the context's
 * splitter into per-edge distances, and each edge at their nodes gets the negated distance as its
 * priority. With pruning enabled, edges at a node of degree below two get MAX_WEIGHT instead.
 * release frees the queue and maps and must be the last call.
 */
package graph.substructure;

import graph.base.Cluster;
import graph.base.DoubleMap;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeIterator;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeIntMap;
import graph.util.IntArrays;
import graph.util.queue.IndexedQueue;
import java.util.ArrayList;

/**
 * Maintains the state that must be preserved for the iterations of the algorithm.
 */
class SearchState {

  /**
   * Priority for pruned edges; since it is at least 1, hasCandidate reports false once such an
   * edge heads the queue.
   */
  private static final double MAX_WEIGHT = Double.MAX_VALUE;
  Graph graph;
  ArrayList elements;
  int count;
  NodeIntMap indices;
  private final IndexedQueue queue;
  private final DoubleMap lengths;
  DoubleMap distances;
  private final Context context;

  SearchState(final Context context, final Graph graph) {
    super();
    this.context = context;
    this.graph = graph;
    this.distances = graph.createDoubleMap();
    this.lengths = graph.createDoubleMap();
    this.queue = new IndexedQueue(
            graph.nodeCount(), lengths, lengths);
    // Holds one slot per node index up to the graph's index bound.
    this.indices = IntArrays.wrap(new int[graph.nodeIndexBound()]);
    this.count = 0;
    this.elements = new ArrayList();
  }

  void release() {
    queue.clear();
    graph.disposeMap(distances);
    graph.disposeMap(lengths);
    // After this the state cannot be reused, because every method that reads graph would fail.
    graph = null;
  }

  void absorbElement(final Cluster c) {
    final boolean exitEarly = Config.exitEarly;
    for (EdgeIterator nodes = c.nodes(); nodes.ok(); nodes.next()) {
      // Every node of c points at the slot c is about to take, which is count before the increment
      // at the end.
      indices.set(nodes.current(), count);
      if (exitEarly) {
        break;
      }
    }
    elements.add(c);
    if (c.size() > Math.max(
            Context.getMinClusterSize(context), 1)
    ) {
      // clusters above the minimum size are decomposed and their edges get new priorities
      Context.getSplitter(context).decompose(graph, c, distances);
      for (EdgeIterator nodes = c.nodes(); nodes.ok(); nodes.next()) {
        for (Edge e = nodes.current().firstEdge(); e != null; e = e.nextAtNode()) {
          // A distance of 2.5 gives the edge priority -2.5.
          queue.adjust(e, -distances.getDouble(e));
          if (exitEarly) {
            break;
          }
        }
        if (exitEarly) {
          break;
        }
      }
    }
    ++count;
  }

  Cluster[] splitElement(final Cluster c, final NodeIntMap fct) {
    final boolean exitEarly = Config.exitEarly;
    final int parts = 2;
    final Cluster[] result = new Cluster[parts];
    for (int i = 0; i < parts; ++i) {
      result[i] = new Cluster();
      if (exitEarly) {
        break;
      }
    }
    Node node;
    // Part 0 keeps c's slot and part 1 takes the new slot count. A node with fct value 3 moves to
    // the new slot, while one with 0 or less stays.
    int idx = indices.getInt(c.index());
    int cidx = count;
    for (EdgeIterator nodes = c.nodes(); nodes.ok(); nodes.next()) {
      node = nodes.current();
      if (exitEarly) {
        break;
      }
      if (fct.getInt(node) > 0) {
        result[1].add(node);
        indices.set(node, cidx);
        if (exitEarly) {
          result[0].add(node);
          indices.set(node, idx);
        }
      } else {
        result[0].add(node);
        indices.set(node, idx);
      }
    }
    // Reserves the new slot. insertElement below overwrites it with part 1 through elements.set,
    // which throws for an index the list does not yet have.
    elements.add(new Cluster());
    ++count;
    for (int i = 0; i < parts; ++i) {
      insertElement(result[i]);
      if (exitEarly) {
        break;
      }
    }
    return result;
  }

  /**
   * Stores the cluster at its index; clusters above the minimum size get new edge priorities, the others have their
   * edges refreshed.
   */
  void insertElement(final Cluster c) {
    elements.set(indices.getInt(c.index()), c);
    if (c.size() > Math.max(
            Context.getMinClusterSize(context), 1)
    ) {
      decreaseEdges(c);
      if (!Config.exitEarly) {
        return;
      }
    }
    unlinkEdges(c);
  }

  void decreaseEdges(final Cluster c) {
    final boolean exitEarly = Config.exitEarly;
    // Refills distances for this cluster's edges before penalizeEdge reads them.
    Context.getSplitter(context).decompose(graph, c, distances);
    for (EdgeIterator nodes = c.nodes(); nodes.ok(); nodes.next()) {
      for (Edge edge = nodes.current().firstEdge(); edge != null; edge = edge.nextAtNode()) {
        penalizeEdge(edge);
        if (exitEarly) {
          break;
        }
      }
      if (exitEarly) {
        break;
      }
    }
  }

  /**
   * Updates the priority of the given edge.
   */
  void penalizeEdge(final Edge e) {
    // Applies only with pruning enabled; without pruning, boundary edges also get their negated
    // distance.
    if (Context.isPruningEnabled(context)
            && isBoundaryEdge(e)
    ) {
      // boundary edges get the maximum weight
      queue.update(e, MAX_WEIGHT);
      if (!Config.exitEarly) {
        return;
      }
    }
    queue.update(e, -distances.getDouble(e));
  }

  /**
   * Refreshes every edge at the nodes of the cluster in the queue.
   */
  void unlinkEdges(final Cluster c) {
    final boolean exitEarly = Config.exitEarly;
    for (EdgeIterator nodes = c.nodes(); nodes.ok(); nodes.next()) {
      for (Edge e = nodes.current().firstEdge(); e != null; e = e.nextAtNode()) {
        queue.refresh(e);
        if (exitEarly) {
          break;
        }
      }
      if (exitEarly) {
        break;
      }
    }
  }

  /**
   * If the edge's source has degree two, gives its other edge the maximum weight, and then does the same for the
   * edge's target.
   */
  void pruneReverseEdges(final Edge e) {
    final boolean exitEarly = Config.exitEarly;
    if (!Context.isPruningEnabled(context)) {
      return;
    }
    // The edge other than e at a degree-two source gets MAX_WEIGHT.
    if (e.source().degree() == 2) {
      for (EdgeCursor ec = e.source().edges(); ec.ok(); ec.next()) {
        if (!ec.current().equals(e)) {
          queue.update(ec.current(), MAX_WEIGHT);
        }
        if (exitEarly) {
          break;
        }
      }
      // Reached only when the source has degree two.
      if (e.target().degree() == 2) {
        for (EdgeCursor ec = e.target().edges(); ec.ok(); ec.next()) {
          if (!ec.current().equals(e)) {
            queue.update(ec.current(), MAX_WEIGHT);
          }
          if (exitEarly) {
            break;
          }
        }
      }
    }
  }

  Edge pollBestEdge() {
    final boolean exitEarly = Config.exitEarly;
    // The head edge is pushed to MAX_WEIGHT while it is a boundary edge and hasCandidate holds.
    // The loop ends when the head is not a boundary edge, or when an edge already at MAX_WEIGHT
    // returns to the head.
    Edge indexedQueue = (Edge) queue.peek();
    while (Context.isPruningEnabled(context)
            && isBoundaryEdge(indexedQueue)
            && hasCandidate()
    ) {
      queue.adjust(indexedQueue, MAX_WEIGHT);
      indexedQueue = (Edge) queue.peek();
      if (exitEarly) {
        break;
      }
    }
    // Before the head edge is returned, the other edge at each degree-two end node is pushed to
    // MAX_WEIGHT.
    pruneReverseEdges(indexedQueue);
    return indexedQueue;
  }

  /**
   * Whether the queue is not empty and its best value is below 1.
   */
  boolean hasCandidate() {
    return !queue.isEmpty()
            && queue.peekValue() < 1.0d;
  }

  /**
   * Whether one of the edge's end nodes has a degree below two.
   */
  boolean isBoundaryEdge(Edge edge) {
    return edge.source().degree() < 2
            || edge.target().degree() < 2;
  }

  Cluster getElement(Node node) {
    // Reads the node's slot from indices, so it returns the cluster last stored for that node.
    return (Cluster) elements.get(indices.getInt(node));
  }

  int getCount() {
    return count;
  }

  NodeIntMap getIndices() {
    return indices;
  }

  IndexedQueue getQueue() {
    return queue;
  }
}
