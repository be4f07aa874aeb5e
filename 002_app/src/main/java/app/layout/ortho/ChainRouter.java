/*
 * Wraps another layout stage and temporarily adds zero-size dummy nodes to the layer lists before
 * delegating. For every node whose in- or out-degree is even and greater than one, a dummy is
 * inserted into a neighbouring layer, positioned between the two median neighbours and linked to
 * the node. layout runs routeChains, then the delegate, then finalizeEdges in that order. nodeMap,
 * layerGraph and scratchEdges exist only during that call. nodeMap maps each node to its list
 * cell, and scratchEdges records every dummy with its layer so it can be removed again.
 */
package app.layout.ortho;

import app.graph.BooleanNodeMap;
import app.graph.Cell;
import app.graph.Cluster;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeMap;
import layout.stages.LayoutGraph;
import app.util.Pair;
import app.util.Sorting;

public class ChainRouter implements LayoutStage {

    protected LayoutStage delegate;
    protected NodeMap currentGraph;

    private NodeMap layerGraph;
    private Cluster scratchEdges;
    private NodeMap nodeMap;

    public ChainRouter(LayoutStage delegate) {
        this.delegate = delegate;
    }

    public void layout(LayoutGraph graph,
                       Cluster[] nodeCluster,
                       BooleanNodeMap side) {
        // The boolean map argument is used as the layer id map, so anything other than a NodeMap
        // is rejected before any change is made.
        if (!(side instanceof NodeMap))
            throw new IllegalStateException("Expected NodeMap layerID!");

        layerGraph = (NodeMap) side;
        nodeMap = graph.createNodeMap();

        scratchEdges = new Cluster();
        routeChains(graph, nodeCluster, layerGraph);

        delegate.layout(graph, nodeCluster, layerGraph);

        finalizeEdges(graph, nodeCluster, layerGraph);

        if (layerGraph != side)
            throw new IllegalStateException("Expected NodeMap layerID!");

        // The node map is released only after finalizeEdges, which still reads the dummies' cells
        // from it.
        graph.disposeNodeMap(nodeMap);
        nodeMap = null;
        scratchEdges = null;

        currentGraph = null;
    }

    /**
     * The map is kept until the next layout call clears it, and is passed on to the delegate.
     */
    public void setGraph(NodeMap layerMap) {
        currentGraph = layerMap;
        delegate.setGraph(layerMap);
    }

    /**
     * Negative values are rejected before reaching the delegate. The other spacing setters follow
     * the same rule.
     */
    public void setHorizontalSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setHorizontalSpacing(minimumDistance);
    }

    public void setVerticalSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setVerticalSpacing(minimumDistance);
    }

    public void setNodeSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setNodeSpacing(minimumDistance);
    }

    public void setLabelSpacing(double minimumDistance) {
        if (minimumDistance < 0)
            throw new IllegalArgumentException("Minimum distance should be " +
                    "non-negative: " + minimumDistance);

        delegate.setLabelSpacing(minimumDistance);
    }

    protected void routeChains(LayoutGraph graph,
                               Cluster[] nodeCluster,
                               NodeMap layerMap) {
        // ora is reused for the incident edges of one node at a time, so edgeCount bounds any
        // degree.
        final Edge[] ora = new Edge[graph.edgeCount()];
        final int[] positions = new int[graph.nodeCount()];

        // Remember each node's list cell and its position within its layer
        for (int l = 0; l < nodeCluster.length; l++) {
            int p = 0;
            for (Cell r = nodeCluster[l].firstCell(); r != null; r = r.next(), p++) {
                Node v = (Node) r.getValue();
                nodeMap.set(v, r);
                positions[v.index()] = p;
            }
        }

        // Both comparators order edges by the recorded in-layer positions of their endpoints.
        TargetPositionComparator outOrder = new TargetPositionComparator(this, positions);
        SourcePositionComparator inOrder = new SourcePositionComparator(this, positions);

        // Nodes with an even in-degree get a dummy node between their two
        // median neighbours in the next layer
        for (int l = 0; l < nodeCluster.length - 1; l++) {
            Cluster l1 = nodeCluster[l + 1];

            Cell r = nodeCluster[l].firstCell();
            while (r != null) {
                Node v = (Node) r.getValue();
                // Only even degrees of at least 2 have two medians that need a point between them.
                if ((v.inDegree() > 1) && (v.inDegree() % 2 == 0)) {
                    int j = 0;
                    for (Edge e = v.firstInEdge(); e != null; e = e.nextInEdge(), j++)
                        ora[j] = e;


                    Sorting.sort(ora, 0, j, inOrder);

                    // k and k+1 are the two median edges. For degree 4 these are sorted indices 1
                    // and 2.
                    int k = v.inDegree() / 2 - 1;
                    Edge e0 = ora[(k)];
                    Cell r0 = (Cell) nodeMap.get(ora[(k)].source());
                    Cell r2 = (Cell) nodeMap.get(ora[(k + 1)].source());

                    if (r0 != r2) {

                        // Walk both median cells towards each other until they meet
                        for (j = 1; r0 != r2; j ^= 1) {
                            if (j != 0)
                                r0 = r0.next();
                            else
                                r2 = r2.previous();
                        }


                        Node vp = graph.createNode();

                        // The pair is recorded so finalizeEdges can find the dummy's layer and
                        // cell again.
                        scratchEdges.add(Pair.create(vp, l1));
                        nodeMap.set(vp, l1.insertBefore(vp, r0));
                        // The dummy gets layer id l+1, matching the cluster it was inserted into.
                        layerMap.setInt(vp, l + 1);

                        // This links v to the dummy, with the first median edge e0 passed
                        // alongside v.
                        graph.createEdge(v, e0, vp, null, 0, 0);

                        // The dummy has zero size, so it takes no room in the layer.
                        graph.setSize(vp, 0.0D, 0.0D);
                    }
                }
                r = r.next();
            }
        }

        // Same for even out-degrees, inserting into the previous layer
        for (int l = nodeCluster.length - 1; l > 0; l--) {
            Cluster l1 = nodeCluster[l - 1];
            for (Cell r = nodeCluster[l].firstCell(); r != null; r = r.next()) {
                Node v = (Node) r.getValue();
                if ((v.outDegree() > 1) && (v.outDegree() % 2 == 0)) {
                    int j = 0;
                    for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge(), j++)
                        ora[j] = e;

                    Sorting.sort(ora, 0, j, outOrder);

                    int k = v.outDegree() / 2 - 1;
                    Edge e0 = ora[k];
                    Cell r0 = (Cell) nodeMap.get(ora[k].target());
                    Cell r2 = (Cell) nodeMap.get(ora[(k + 1)].target());

                    if (r0 != r2) {

                        for (j = 1; r0 != r2; j ^= 1) {
                            if (j != 0)
                                r0 = r0.next();
                            else
                                r2 = r2.previous();
                        }


                        Node vp = graph.createNode();

                        scratchEdges.add(Pair.create(vp, l1));
                        nodeMap.set(vp, l1.insertBefore(vp, r0));
                        layerMap.setInt(vp, l - 1);

                        graph.createEdge(vp, null, v, e0, 0, 0);

                        graph.setSize(vp, 0.0D, 0.0D);
                    }
                }
            }
        }
    }

    // Removes the dummy nodes inserted by routeChains again.
    protected void finalizeEdges(LayoutGraph graph,
                                 Cluster[] nodeCluster,
                                 NodeMap layerMap) {
        // Each dummy's cell is taken out of its recorded layer before the node itself is removed
        // from the graph.
        for (Cell r = scratchEdges.firstCell(); r != null; r = r.next()) {
            Pair ap = (Pair) r.getValue();
            Node vp = (Node) ap.first;
            Cluster l1 = (Cluster) ap.second;
            Cell cv = (Cell) nodeMap.get(vp);
            l1.removeCell(cv);
            graph.removeNode(vp);
        }
    }

    public LayoutStage getDelegate() {
        return delegate;
    }

    public void setDelegate(LayoutStage delegate) {
        this.delegate = delegate;
    }
}
