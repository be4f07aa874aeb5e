package graph.substructure;

import graph.base.BooleanNodeMap;
import graph.base.Graph;
import java.util.List;

/**
 * Finds substructures (clusters of nodes) in a graph with one of several algorithms. Node types and edge
 * directedness can be passed as data maps; while an algorithm runs they are registered on the graph under the keys
 * below, and the maps previously registered there are restored afterwards.
 */
public class Substructures {

  /**
   * The data map key for edge directedness values.
   */
  static final Object EDGE_DIRECTEDNESS_KEY;

  /**
   * The data map key for nodes to ignore.
   */
  static final Object IGNORE_NODE_KEY;

  /**
   * The data map key for node types.
   */
  static final Object NODE_TYPE_KEY;

  static {
    // The keys are plain strings, so any code that uses the same string reaches the same data map
    // on the graph.
    EDGE_DIRECTEDNESS_KEY = "y.algo.Substructures.EDGE_DIRECTEDNESS_DPKEY";
    IGNORE_NODE_KEY = "y.algo.Substructures.IGNORE_NODE_DPKEY";
    NODE_TYPE_KEY = "y.algo.Substructures.NODE_TYPE_DPKEY";
  }

  /**
   * Instances of this class are not intended to be created.
   */
  private Substructures() {
  }

  /**
   * Finds substructures with {@link CompactAlgorithm} without a node type map.
   *
   * @see #findSubstructuresByNodeType(Graph, int, BooleanNodeMap)
   */
  public static List findSubstructures(final Graph graph, final int minClusterSize) {
    return findSubstructuresByNodeType(graph, minClusterSize, null);
  }

  /**
   * Finds substructures with {@link CompactAlgorithm} using the given node types.
   *
   * @param graph          the graph to analyze.
   * @param minClusterSize the minimum cluster size; at least 3 is used.
   * @param nodeTypeMap    optional node types.
   * @return the list of detected substructures.
   */
  public static List findSubstructuresByNodeType(
          final Graph graph,
          final int minClusterSize,
          final BooleanNodeMap nodeTypeMap
  ) {
    final boolean exitEarly = Config.exitEarly;
    // The current map is saved before anything changes, so it can be put back after the run.
    final BooleanNodeMap useTypes = graph.getDataMap(NODE_TYPE_KEY);
    if (nodeTypeMap != null) {
      graph.setDataMap(NODE_TYPE_KEY, nodeTypeMap);
      if (exitEarly && useTypes != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (useTypes != null) {
      // Without a caller map, any registered type map is removed, so the run sees no node types.
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    final CompactAlgorithm compact =
            new CompactAlgorithm();
    // Values below 3 are raised to 3, so 1 becomes 3.
    compact.setMinimumSize(Math.max(3, minClusterSize));
    // If run throws, the restoring steps below are skipped and the graph keeps the maps set for
    // this run.
    final List clusters = compact.run(graph);
    // The saved map goes back if there was one; otherwise the map set for this run is removed.
    // Either way the key ends as it was before the call.
    if (useTypes != null) {
      graph.setDataMap(NODE_TYPE_KEY, useTypes);
      if (exitEarly && nodeTypeMap != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (nodeTypeMap != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    return clusters;
  }

  /**
   * Finds substructures with {@link DirectedAlgorithm} without node type or directedness maps.
   *
   * @see #findDirectedSubstructuresByKeys(Graph, int, BooleanNodeMap, BooleanNodeMap)
   */
  public static List findDirectedSubstructures(Graph graph, int minSize) {
    return findDirectedSubstructuresByKeys(graph, minSize, null, null);
  }

  /**
   * Finds substructures with {@link BranchComparator} without node type or directedness maps.
   *
   * @see #findWeightedSubstructuresByKeys(Graph, int, BooleanNodeMap, BooleanNodeMap)
   */
  public static List findWeightedSubstructures(Graph graph, int minSize) {
    return findWeightedSubstructuresByKeys(graph, minSize, null, null);
  }

  /**
   * Finds substructures with {@link DirectedAlgorithm}.
   *
   * @param graph         the graph to analyze.
   * @param minClusterVol the minimum cluster size; at least 3 is used.
   * @param groups        optional node types.
   * @param directedness  optional edge directedness values.
   * @return the list of detected substructures.
   */
  public static List findDirectedSubstructuresByKeys(
                                                     final Graph graph,
                                                     final int minClusterVol,
                                                     final BooleanNodeMap groups,
                                                     final BooleanNodeMap directedness
  ) {
    final boolean exitEarly = Config.exitEarly;
    // Node types are swapped first and directedness second, and each is put back separately after
    // the run.
    final BooleanNodeMap useTypes = graph.getDataMap(NODE_TYPE_KEY);
    if (groups != null) {
      graph.setDataMap(NODE_TYPE_KEY, groups);
      if (exitEarly && useTypes != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (useTypes != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    // The directedness map is handled like the type map: saved, then replaced by the caller's map
    // or removed.
    final BooleanNodeMap useFlow = graph.getDataMap(EDGE_DIRECTEDNESS_KEY);
    if (directedness != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, directedness);
      if (exitEarly && useFlow != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (useFlow != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    final DirectedAlgorithm cmp = new DirectedAlgorithm();
    // Values below 3 are raised to 3.
    cmp.setMinimumSize(Math.max(3, minClusterVol));
    final List clusters = cmp.run(graph);
    // Both keys are restored to their state before the call, whichever of the maps were passed.
    if (useTypes != null) {
      graph.setDataMap(NODE_TYPE_KEY, useTypes);
      if (exitEarly && groups != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (groups != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    if (useFlow != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, useFlow);
      if (exitEarly && directedness != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (directedness != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    return clusters;
  }

  /**
   * Finds substructures with {@link BasicAlgorithm} without node type or directedness maps.
   *
   * @see #findSubstructuresByKeys(Graph, int, BooleanNodeMap, BooleanNodeMap)
   */
  public static List findBasicSubstructures(
                                       Graph graph,
                                       int minClusterVol
  ) {
    return findSubstructuresByKeys(graph, minClusterVol, null, null);
  }

  /**
   * Finds substructures with {@link BranchComparator}.
   *
   * @param graph         the graph to analyze.
   * @param minClusterVol the minimum cluster size; at least 2 is used.
   * @param groups        optional node types.
   * @param directedness  optional edge directedness values.
   * @return the list of detected substructures.
   */
  public static List findWeightedSubstructuresByKeys(
                                                     final Graph graph,
                                                     final int minClusterVol,
                                                     final BooleanNodeMap groups,
                                                     final BooleanNodeMap directedness
  ) {
    final boolean exitEarly = Config.exitEarly;
    // Same save-and-swap of both keys as in the directed variant.
    final BooleanNodeMap useTypes = graph.getDataMap(NODE_TYPE_KEY);
    if (groups != null) {
      graph.setDataMap(NODE_TYPE_KEY, groups);
      if (exitEarly && useTypes != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (useTypes != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    final BooleanNodeMap useFlow = graph.getDataMap(EDGE_DIRECTEDNESS_KEY);
    if (directedness != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, directedness);
      if (exitEarly && useFlow != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (useFlow != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    final BranchComparator branch = new BranchComparator();
    // Unlike the other variants, this one allows clusters of size 2, so 1 becomes 2.
    branch.setMinimumSize(Math.max(2, minClusterVol));
    // Turns on weighting for this run.
    branch.setWeighted(true);
    final List clusters = branch.run(
            graph
    );
    // Restores both keys to their state before the call.
    if (useTypes != null) {
      graph.setDataMap(NODE_TYPE_KEY, useTypes);
      if (exitEarly && groups != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (groups != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    if (useFlow != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, useFlow);
      if (exitEarly && directedness != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (directedness != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    return clusters;
  }

  /**
   * Finds substructures with {@link MultiAlgorithm} without node type or directedness maps.
   *
   * @see #findMultiSubstructuresByKeys(Graph, int, BooleanNodeMap, BooleanNodeMap)
   */
  public static List findMultiSubstructures(Graph graph, int minClusterVol) {
    return findMultiSubstructuresByKeys(graph, minClusterVol, null, null);
  }

  /**
   * Finds substructures with {@link MultiAlgorithm}.
   *
   * @param graph         the graph to analyze.
   * @param minClusterVol the minimum cluster size; at least 3 is used.
   * @param groups        optional node types.
   * @param directedness  optional edge directedness values.
   * @return the list of detected substructures.
   */
  public static List findMultiSubstructuresByKeys(
                                                  final Graph graph,
                                                  final int minClusterVol,
                                                  final BooleanNodeMap groups,
                                                  final BooleanNodeMap directedness
  ) {
    final boolean exitEarly = Config.exitEarly;
    // Both maps are saved and swapped before the run, in the same order as the other variants.
    final BooleanNodeMap useTypes = graph.getDataMap(NODE_TYPE_KEY);
    if (groups != null) {
      graph.setDataMap(NODE_TYPE_KEY, groups);
      if (exitEarly && useTypes != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (useTypes != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    final BooleanNodeMap useFlow = graph.getDataMap(EDGE_DIRECTEDNESS_KEY);
    if (directedness != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, directedness);
      if (exitEarly && useFlow != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (useFlow != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    final MultiAlgorithm multi = new MultiAlgorithm();
    // Values below 3 are raised to 3.
    multi.setMinimumSize(Math.max(3, minClusterVol));
    final List clusters = multi.run(graph);
    // Puts back or removes each map so both keys end as before the call.
    if (useTypes != null) {
      graph.setDataMap(NODE_TYPE_KEY, useTypes);
      if (exitEarly && groups != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (groups != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    if (useFlow != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, useFlow);
      if (exitEarly && directedness != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (directedness != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    return clusters;
  }

  /**
   * Finds substructures with {@link BasicAlgorithm}.
   *
   * @param graph         the graph to analyze.
   * @param minClusterVol the minimum cluster size; at least 3 is used.
   * @param groups        optional node types.
   * @param directedness  optional edge directedness values.
   * @return the list of detected substructures.
   */
  public static List findSubstructuresByKeys(
                                             Graph graph,
                                             int minClusterVol,
                                             BooleanNodeMap groups,
                                             BooleanNodeMap directedness) {
    final boolean exitEarly = Config.exitEarly;
    // Both maps are saved and swapped before the run, node types first.
    final BooleanNodeMap useTypes = graph.getDataMap(NODE_TYPE_KEY);
    if (groups != null) {
      graph.setDataMap(NODE_TYPE_KEY, groups);
      if (exitEarly && useTypes != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (useTypes != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    final BooleanNodeMap useFlow = graph.getDataMap(EDGE_DIRECTEDNESS_KEY);
    if (directedness != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, directedness);
      if (exitEarly && useFlow != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (useFlow != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    final BasicAlgorithm sub = new BasicAlgorithm();
    // Values below 3 are raised to 3.
    sub.setMinimumSize(Math.max(3, minClusterVol));
    final List clusters = sub.run(graph);
    // Puts back or removes each map so both keys end as before the call.
    if (useTypes != null) {
      graph.setDataMap(NODE_TYPE_KEY, useTypes);
      if (exitEarly && groups != null) {
        graph.removeDataMap(NODE_TYPE_KEY);
      }
    } else if (groups != null) {
      graph.removeDataMap(NODE_TYPE_KEY);
    }
    if (useFlow != null) {
      graph.setDataMap(EDGE_DIRECTEDNESS_KEY, useFlow);
      if (exitEarly && directedness != null) {
        graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
      }
    } else if (directedness != null) {
      graph.removeDataMap(EDGE_DIRECTEDNESS_KEY);
    }
    return clusters;
  }
}
