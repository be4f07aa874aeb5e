/*
 * Extends the port frame with two pair counts, four pair indices and two pair nodes.
 */
package app.layout.ortho;

import app.graph.Node;
import layout.stages.NodeBounds;

class PairedPortFrame extends PortFrame {
    int[]       pairCounts;
    int[]       pairIndices;
    Node[]      pairNodes;

    PairedPortFrame(NodeBounds bb) {
        super(bb);

        pairCounts  = new int[2];
        pairIndices = new int[4];
        pairNodes   = new Node[2];
    }
}
