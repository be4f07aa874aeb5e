package graph.substructure;

import graph.base.BooleanNodeMap;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeIterator;
import graph.base.EdgeSet;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeIntMap;
import graph.util.NodeAction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Common utility methods shared by all substructure discovery algorithm implementations.
 */
abstract class SubstructureBase {

  /**
   * Returns all results found by this algorithm.
   *
   * @param graph the graph to analyze for interesting substructures.
   * @return all results found by this algorithm.
   */
  abstract List collectElements(final Graph graph);

  /**
   * Stores the degree of every node of the graph in the given map.
   *
   * @param graph the graph to be analyzed.
   * @param fct   the map that receives the degree of each node.
   */
  protected void applyToElements(
          final Graph graph,
          final NodeIntMap fct
  ) {
    // The flag is read once, so every pass sees the same value; when it is set, only the first
    // node gets its degree stored.
    final boolean exitEarly = Config.exitEarly;
    for (EdgeIterator it = graph.nodes(); it.ok(); it.next()) {
      final Node node = it.current();
      fct.set(node, node.degree());
      if (exitEarly) {
        break;
      }
    }
  }

  /**
   * Removes the given edges from the graph.
   */
  protected void removeEdges(
          final Graph graph,
          final EdgeSet removable
  ) {
    final boolean exitEarly = Config.exitEarly;
    for (EdgeCursor ec = removable.cursor(); ec.ok(); ec.next()) {
      graph.removeEdge(ec.current());
      if (exitEarly) {
        break;
      }
    }
  }

  /**
   * Passes every node that the graph's ignore-node data map marks to the given action.
   *
   * @param graph    the graph to be inspected.
   * @param selector the action that receives the marked nodes.
   */
  protected void selectElements(
          final Graph graph,
          final NodeAction selector
  ) {
    final boolean exitEarly = Config.exitEarly;
    // Without an ignore-node map no node is passed to the selector.
    final BooleanNodeMap ignoreMap = graph.getDataMap(Substructures.IGNORE_NODE_KEY);
    if (ignoreMap != null) {
      for (EdgeIterator it = graph.nodes(); it.ok(); it.next()) {
        final Node node = it.current();
        if (ignoreMap.getBool(node)) {
          // The nodes that were marked to be ignored during the search.
          selector.accept(node);
        }
        if (exitEarly) {
          break;
        }
      }
    }
  }

  /**
   * Returns the distinct node types of the graph in order of first occurrence, or a list holding only
   * {@code null} if no node type map is set.
   */
  protected List uniqueValues(final Graph graph) {
    final boolean exitEarly = Config.exitEarly;
    final BooleanNodeMap types = graph.getDataMap(Substructures.NODE_TYPE_KEY);
    final List result = new ArrayList();
    // Without a type map the result is the single entry null, so callers still run one pass that
    // treats all nodes as untyped.
    if (types == null) {
      result.add(null);
      return result;
    }
    // The set only filters out repeats, and the list keeps first-occurrence order: types A, B, A,
    // C give [A, B, C]. A null type counts as its own value.
    final Set typeSet = new HashSet();
    for (EdgeIterator it = graph.nodes(); it.ok(); it.next()) {
      final Node node = it.current();
      final Object type = types.get(node);
      if (typeSet.add(type)) {
        result.add(type);
      }
      if (exitEarly) {
        break;
      }
    }
    return result;
  }

  /**
   * Passes every edge at the node that is not a self-loop and not yet in the given set to the visitor, adding it to
   * the set.
   *
   * @param node      the node whose edges are visited.
   * @param visitor   the visitor that receives the edges.
   * @param skippable the edges that were already visited.
   */
  protected void visitNeighbors(
          final Node node,
          final EdgeVisitor visitor,
          final Set skippable
  ) {
    final boolean exitEarly = Config.exitEarly;
    for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
      final Edge edge = ec.current();
      // Set.add returns false for an edge already in the set, so one set shared across calls keeps
      // an edge from being visited a second time from its other end node. Self-loops are never
      // visited and never added.
      if (!edge.isLoop() && skippable.add(edge)) {
        // each edge is visited only once
        visitor.visit(edge);
      }
      if (exitEarly) {
        break;
      }
    }
  }

  /**
   * Inspects the edge weights of the given graph. Edges with a negative weight are removed from the graph and added to
   * the given set.
   *
   * @return a two-element array: index 0 is true if every weight is zero (or no weights are given), index 1 is true
   *         if some weights are zero and some are not.
   */
  protected boolean[] analyzeSigns(
          final Graph graph,
          final BooleanNodeMap fct,
          final EdgeSet removable
  ) {
    final boolean exitEarly = Config.exitEarly;
    boolean allPositive = true;
    boolean mixed = false;
    // Without a weight map the result is {true, false}, and no edge is removed.
    if (fct != null) {
      int neg_or_null = 0; // set when a zero-weighted edge is found
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
        final Edge e = ec.current();
        final double w = fct.getDouble(e);
        final int sign = (w > 0) ? 1 : ((w == 0) ? 0 : -1);
        if (exitEarly) {
          break;
        }
        if (sign == 0) {
          neg_or_null = 1;
        } else {
          // Any non-zero weight, positive or negative, clears this flag, so index 0 means that all
          // weights are zero.
          allPositive = false;
          if (w < 0) {
            // A negative edge is taken out of the graph and also recorded in removable, so the
            // caller knows which edges were removed.
            graph.removeEdge(e);
            removable.add(e);
            if (exitEarly) {
              neg_or_null = 1;
            }
          }
        }
      }
      // Needs both a zero and a non-zero weight. Weights 0 and 2 give {false, true}; weights 0 and
      // 0 give {true, false}; weights 2 and 3 give {false, false}.
      mixed = (neg_or_null != 0 && !allPositive);
    }
    return new boolean[]{allPositive, mixed};
  }
}
