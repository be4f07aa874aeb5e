package app.layout.ortho;

import java.util.Arrays;

import app.graph.Edge;
import layout.stages.LayoutGraph;

/**
 * Ranks that order the edges of a chain: per edge its rank, group, secondary rank and secondary
 * group, per node its rank. Group 0 means no group.
 */
class ChainData {
    final int[] edgeRank;
    final int[] groupId;
    final int[] secondaryRank;
    final int[] secondaryGroupId;
    final int[] nodeRank;

    ChainData(LayoutGraph graph) {
        edgeRank = new int[graph.edgeCount()];
        groupId = new int[graph.edgeCount()];
        secondaryRank = new int[graph.edgeCount()];
        secondaryGroupId = new int[graph.edgeCount()];
        nodeRank = new int[graph.nodeCount()];
    }

    /** Sorts the edges into chain order. */
    void sort(Edge[] edges) {
        Arrays.sort(edges, new ChainOrderComparator(this));
    }
}
