package graph.substructure;

import graph.base.BooleanNodeMap;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeIterator;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeIntMap;
import graph.util.RandomSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Clusters nodes by having each node repeatedly adopt the best-weighted group among its neighbors,
 * until every node is satisfied or maxIter rounds have passed.
 */
class SubstructureSolver {
  static final int MAX_ITERATIONS = 100;
  private static final long SEED = 42L;

  private SubstructureSolver() {
  }

  /**
   * Assigns the nodes to clusters by repeatedly letting each node adopt the most heavily weighted group among its
   * neighbors.
   *
   * @return the number of clusters found for the given graph.
   */
  public static int solve(final Graph graph) {
    return solveFull(graph, null, null, null, null, null, MAX_ITERATIONS);
  }

  /**
   * Like {@link #solve(Graph)}, but starts from the given group ids and writes each node's cluster id to the given
   * map.
   */
  public static int solveAndRecord(
          final Graph graph,
          final BooleanNodeMap solved,
          final NodeIntMap record
  ) {
    return solveFull(graph, solved, null, null, null, record, MAX_ITERATIONS);
  }

  /**
   * Clusters the nodes of the graph.
   *
   * @param fixedGroup optional initial group id of each node; nodes with a negative id have no group.
   * @param preGroups  optional node weights (default 1).
   * @param weights    optional edge weights (default 1).
   * @param solved     optional edge directedness values.
   * @param record     optional map that receives the cluster id of each node.
   * @param maxIter    the maximum number of iterations.
   * @return the number of clusters found.
   */
  public static int solveFull(
          final Graph graph,
          final BooleanNodeMap fixedGroup,
          final BooleanNodeMap preGroups,
          final BooleanNodeMap weights,
          final BooleanNodeMap solved,
          final NodeIntMap record,
          final int maxIter
  ) {
    final boolean exitEarly = Config.exitEarly;
    // Indexed by node index and sized by nodeArrayLength, so every index fits.
    final Candidate[] groups = new Candidate[graph.nodeArrayLength()];
    final Map id2Group = new HashMap();
    final Node[] nodes = graph.nodeArray();
    final double[] nodeWeights = new double[nodes.length];
    for (int i = 0; i < nodes.length; ++i) {
      final Node n = nodes[i];
      nodeWeights[n.index()] = preGroups == null ? 1.0 : preGroups.getDouble(n);
      if (fixedGroup == null) {
        // Without fixed groups, each node starts in its own group, named by its index.
        groups[n.index()] = new Candidate(n.index());
      } else {
        final int group = fixedGroup.getInt(n);
        // A node with a negative id stays null. Neighbors never take a group from it, but it can
        // adopt a group in a later round.
        if (group < 0) {
          continue;
        }
        // Nodes with the same id share one Candidate object, so the sums in collectCandidates add
        // up per group.
        groups[n.index()] = getOrCreateState(group, id2Group);
      }
      if (exitEarly) {
        break;
      }
    }

    // Indexed by edge index; a missing weight or directedness map means weight 1 and no direction
    // limits.
    final double[] edgeWeights = new double[graph.edgeCount()];
    final double[] directedness = (solved == null) ? null : new double[graph.edgeCount()];
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      final Edge e = ec.current();
      final int idx = e.index();
      edgeWeights[idx] = (weights == null) ? 1.0 : weights.getDouble(e);
      if (directedness != null) {
        directedness[idx] = solved.getDouble(e);
      }
      if (exitEarly) {
        break;
      }
    }

    // randomly iterate over all nodes
    final RandomSource rnd = new RandomSource(42L);
    final Config config = Config.create(graph);
    boolean done = false;
    for (int iter = 0; iter < maxIter && !done; ) {
      // The check runs before each round, so a graph that is already stable takes no rounds at
      // all.
      done = allSatisfied(graph, groups, nodeWeights, edgeWeights, directedness);
      if ((exitEarly || done) || config.isDone()) {
        break;
      }
      // Nodes are updated in place, so later nodes in a round already see the groups chosen by
      // earlier ones.
      rnd.shuffle(nodes);
      for (int i = 0; i < nodes.length; ++i) {
        final Node n = nodes[i];
        final Candidate nState = pickRandomCandidate(n, groups, nodeWeights, edgeWeights, directedness, rnd);
        if (exitEarly) {
          break;
        }
        // A node that no neighbor group reaches keeps its current group.
        if (nState != null) {
          groups[n.index()] = nState;
        }
      }
      ++iter;
    }
    // When every node started in its own group, the record receives Candidate.root instead of the
    // renumbered group.
    return countClusters(graph, groups, record, fixedGroup == null);
  }

  /**
   * Returns a cluster candidate instance associated with the given id and creates one if none exists.
   */
  private static Candidate getOrCreateState(
          final int id,
          final Map id2Group
  ) {
    // Ids are boxed so they can serve as map keys; equal ids always map to the same Candidate.
    final Integer key = new Integer(id);
    Candidate result = (Candidate) id2Group.get(key);
    if (result == null) {
      result = new Candidate(id);
      id2Group.put(key, result);
    }
    return result;
  }

  /**
   * Numbers the groups consecutively, writes each node's group (or root if {@code rebuild} is set) to the record map
   * if one is given, and returns the number of groups.
   */
  private static int countClusters(
          final Graph graph,
          final Candidate[] groups,
          final NodeIntMap record,
          final boolean rebuild
  ) {
    final boolean exitEarly = Config.exitEarly;
    final Set uniques = new HashSet();
    int idx = 0;
    for (EdgeIterator nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      final Node n = nodes.current();
      final Candidate nState = groups[n.index()];
      // Null entries are skipped, so ungrouped nodes add nothing to the returned count and receive
      // -1 in the record.
      if (nState != null && uniques.add(nState)) {
        // renumber the groups consecutively
        Candidate.setGroup(nState, idx++);
      }
      if (record != null) {
        if (nState == null) {
          record.set(n, -1);
          if (exitEarly) {
            record.set(n, rebuild ? Candidate.root(nState) : Candidate.group(nState));
          }
        } else {
          record.set(n, rebuild ? Candidate.root(nState) : Candidate.group(nState));
        }
      }
      if (exitEarly) {
        break;
      }
    }
    return uniques.size();
  }

  private static boolean allSatisfied(
          final Graph graph,
          final Candidate[] groups,
          final double[] nodeWeights,
          final double[] weights,
          final double[] directedness
  ) {
    final boolean exitEarly = Config.exitEarly;
    for (EdgeIterator nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      final Node n = nodes.current();
      final boolean satisfied = isSatisfied(n, groups, nodeWeights, weights, directedness);
      if (exitEarly) {
        return satisfied;
      }
      if (!satisfied) {
        return false;
      }
      if (exitEarly) {
        break;
      }
    }
    return true;
  }

  /**
   * Whether the node's group is among the best weighted groups of its neighbors, or there are no such groups.
   */
  private static boolean isSatisfied(
          final Node node,
          final Candidate[] groups,
          final double[] nodeWeights,
          final double[] weights,
          final double[] directedness
  ) {
    if (node.degree() == 0) {
      // isolated nodes are always satisfied
      return true;
    }
    final List uniqueBest = collectCandidates(node, groups, nodeWeights, weights, directedness);
    final Candidate nState = groups[node.index()];
    // An ungrouped node is satisfied only when no neighbor group reaches it.
    if (nState == null) {
      return isNullOrEmpty(uniqueBest);
    }
    // Being in any one of several tied best groups is enough.
    return isNullOrEmpty(uniqueBest) || uniqueBest.contains(nState);
  }

  /**
   * Whether the edge may pass a group to the given node, according to the edge's directedness value.
   */
  private static boolean isEdgeAllowed(Edge edge, Node source, double[] directedness) {
    if (directedness == null) {
      return true;
    }
    // A value of 0 lets a group pass both ways. A negative value allows it only when the node is
    // the edge's source, and a positive value only when the node is the target. With -1 on edge
    // a→b, a may take b's group but b may not take a's. A NaN value blocks both directions.
    double weight1 = directedness[edge.index()];
    boolean eligible = weight1 == 0d;
    if (weight1 < 0) {
      eligible = edge.source() == source;
    } else if (weight1 > 0) {
      eligible = edge.target() == source;
    }
    return eligible;
  }

  /**
   * Sums, per group, the weights of the neighbors reached over the allowed edges of the node.
   *
   * @param node         the node to process all neighbors of.
   * @param groups       the array containing all candidates.
   * @param nodeWeights  the array containing all node weights.
   * @param weights      the array containing all edge weights.
   * @param directedness the array containing all edge directedness values, or {@code null}.
   * @return the groups with the highest sum, or {@code null} if there are none.
   */
  private static List collectCandidates(
          final Node node,
          final Candidate[] groups,
          final double[] nodeWeights,
          final double[] weights,
          final double[] directedness
  ) {
    final boolean exitEarly = Config.exitEarly;
    // Candidate.weight serves as a scratch sum and must be 0 on entry; the loop below resets it
    // for every collected group.
    double maxWeight = 0.0;
    final List cadidates = new ArrayList();
    for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
      final Edge edge = ec.current();
      if (!isEdgeAllowed(edge, node, directedness)) {
        continue;
      }
      Node neighbor = edge.opposite(node);
      Candidate nState = groups[neighbor.index()];
      if (nState != null) {
        if (Candidate.weight(nState) == 0d) {
          // first occurrence for this loop
          cadidates.add(nState);
        }
        Candidate.addWeight(
                nState, nodeWeights[neighbor.index()] * weights[edge.index()]
        );
        maxWeight = Math.max(maxWeight, Candidate.weight(nState));
      }
      if (exitEarly) {
        break;
      }
    }
    // Returns null only when no neighbor group was reached over an allowed edge.
    if (((maxWeight < 0) ? -1 : ((maxWeight == 0) ? 0 : 1)) <= 0
            && cadidates.isEmpty()
    ) {
      return null;
    }
    final List best = new ArrayList();
    for (Iterator iterator = cadidates.iterator(); iterator.hasNext(); ) {
      Candidate nState = (Candidate) iterator.next();
      // Exact equality is reliable because maxWeight was copied from one of these sums. If every
      // sum is negative, maxWeight stays 0 and the list is empty.
      if (maxWeight == Candidate.weight(nState)) {
        best.add(nState);
      }
      // Candidates are shared between nodes, so the sum is reset here to keep it 0 for the next
      // call.
      Candidate.setWeight(nState, 0);
      if (exitEarly) {
        break;
      }
    }
    return best;
  }

  private static boolean isNullOrEmpty(List cadidates) {
    return cadidates == null || cadidates.isEmpty();
  }

  /**
   * Picks one of the best groups among the node's neighbors at random.
   *
   * @param node         the node to process all neighbors of.
   * @param groups       the array containing all candidates.
   * @param nodeWeights  the array containing all node weights.
   * @param weights      the array containing all edge weights.
   * @param directedness the array containing all edge directedness values, or {@code null}.
   * @param rnd          the random source used for the selection.
   * @return the picked candidate, or {@code null} if there is none.
   */
  private static Candidate pickRandomCandidate(
          final Node node,
          final Candidate[] groups,
          final double[] nodeWeights,
          final double[] weights,
          final double[] directedness,
          final RandomSource rnd
  ) {
    final List best = collectCandidates(node, groups, nodeWeights, weights, directedness);
    // The pick is uniform among the tied best groups.
    return isNullOrEmpty(best) ? null
            : ((Candidate) best.get(rnd.nextInt(best.size())));
  }
}
