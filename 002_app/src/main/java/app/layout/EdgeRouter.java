/*
 * Splits a node's outgoing edges among a fixed number of new anchor nodes, and later merges them
 * back. apply sorts the edges with the EdgeFilter and creates one 1 by 1 anchor per group, joined
 * from the node and centered on it. It then moves consecutive runs of sorted edges so they start
 * at their anchor, and copies the node's three branch-side values onto that anchor. restore must
 * run after apply on the same graph: it reconnects each anchor's edges to the node with the joined
 * path and deletes the anchors.
 */
package app.layout;

import layout.graph.BranchAssigner;
import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.graph.EdgePath;
import layout.graph.EdgeSet;
import layout.graph.Node;
import layout.stages.LayoutGraph;

class EdgeRouter implements LayoutNode {
    private final LayoutGraph graph;
    private final /* synthetic */ LeftRightPlacer this$0;
    /**
     * Number of anchors. It must be at least 1 when the node has children, since counting starts
     * at index 0 and wraps by modulus.
     */
    private final int groupCount;
    private final Node network;
    private final EdgeFilter layout;

    EdgeRouter(LeftRightPlacer leftRightPlacer, LayoutGraph layoutGraph, Node node, int groupCount, EdgeFilter edgeFilter) {
        this.this$0 = leftRightPlacer;
        this.network = node;
        this.graph = layoutGraph;
        this.groupCount = groupCount;
        this.layout = edgeFilter;
    }

    @Override // layout.stages.tree.LayoutNode
    public void apply(BranchAssigner ySideAssigner, BranchAssigner topSideAssigner, BranchAssigner bottomSideAssigner) {
        int flag = AbstractRouter.controlFlag;
        // Distribute the outgoing edges round-robin over the groups.
        int[] partOfNetwork = new int[this.groupCount];
        int i = 0;
        int active = 0;
        // Counts per group: five children over two groups give 3 and 2, and two children over
        // three groups give 1, 1 and 0.
        while (active < this.network.getChildCount()) {
            partOfNetwork[i]++;
            i = (i + 1) % this.groupCount;
            active++;
            if (flag != 0) {
                break;
            }
        }
        // The sorted copy fixes the order, so each anchor takes a consecutive run of edges in
        // filter order. The runs rely on the child count matching the number of out-edges.
        EdgeSet outEdges = new EdgeSet(this.network.outEdges());
        this.layout.sortEdges(this.network, outEdges, null);
        EdgeCursor outCursor = outEdges.cursor();
        int plus1 = 0;
        while (plus1 < this.groupCount) {
            Node anchor = this.graph.createNode();
            this.graph.createEdge(this.network, anchor);
            this.graph.setSize(anchor, 1.0d, 1.0d);
            this.graph.alignCenter(this.network, anchor);
            i = 0;
            while (i < partOfNetwork[plus1]) {
                Edge inAsOut = outCursor.edge();
                this.graph.changeEdge(inAsOut, anchor, inAsOut.target());
                // Side values are copied only when an edge moves, so an anchor with a zero count
                // gets none.
                ySideAssigner.set(anchor, ySideAssigner.get(this.network));
                topSideAssigner.set(anchor, topSideAssigner.get(this.network));
                bottomSideAssigner.set(anchor, bottomSideAssigner.get(this.network));
                i++;
                outCursor.next();
                if (flag != 0) {
                    return;
                }
            }
            plus1++;
            if (flag != 0) {
                return;
            }
        }
    }

    @Override // layout.stages.tree.LayoutNode
    public void restore() {
        int flag = AbstractRouter.controlFlag;
        // The placer's visited set is replaced by null once this removal leaves it empty.
        LeftRightPlacer.getVisitedNodes(this.this$0).remove(this.network);
        if (LeftRightPlacer.getVisitedNodes(this.this$0).isEmpty()) {
            LeftRightPlacer.setVisitedNodes(this.this$0, null);
        }
        // Walking a snapshot keeps the edges moved back onto the node below out of this loop.
        EdgeCursor outCursor = new EdgeSet(this.network.outEdges()).cursor();
        while (outCursor.isValid()) {
            Edge originalEdge = outCursor.edge();
            Node target = originalEdge.target();
            EdgePath combinedPath = this.graph.getPath(originalEdge);
            // A snapshot again, because changeEdge takes each edge off the anchor while it is
            // being walked.
            EdgeCursor targetOutCursor = new EdgeSet(target.outEdges()).cursor();
            while (targetOutCursor.isValid()) {
                Edge metaOutEdge = targetOutCursor.edge();
                // The restored path is the path of the edge to the anchor, followed by the
                // anchor's outgoing path.
                EdgePath metaOutPath = new EdgePath(combinedPath);
                EdgePath outPath = this.graph.getPath(metaOutEdge);
                metaOutPath.append(outPath);
                this.graph.changeEdge(metaOutEdge, this.network, metaOutEdge.target());
                this.graph.setPath(metaOutEdge, metaOutPath);
                targetOutCursor.next();
                if (flag != 0) {
                    return;
                }
            }
            // The anchor is deleted only after all its outgoing edges start from the node again.
            this.graph.removeNode(target);
            outCursor.next();
            if (flag != 0) {
                return;
            }
        }
    }
}
