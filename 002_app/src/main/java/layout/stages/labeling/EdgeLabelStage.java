/*
 * After the core layout, every edge that has a label context gets a placed label. The
 * `EdgeLabelPlacer` builds it from the edge's geometry and the boxes of its source and target
 * nodes, and the result is stored back on the graph.
 */
package layout.stages.labeling;

import layout.geom.PathContext;
import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.stages.EdgeLabelPlacer;
import layout.stages.LayoutGraph;
import layout.stages.LayoutStage;

/** After the core, places each edge label given to the graph with the edge label placer. */
public class EdgeLabelStage extends LayoutStage {
    private long mode;
    private final EdgeLabelPlacer placer = new EdgeLabelPlacer();

    public void setMode(long mode) {
        this.mode = mode;
    }

    public long getMode() {
        return mode;
    }

    public void doLayout(LayoutGraph graph) {
        runCore(graph);
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.current();
            PathContext label = graph.getEdgeLabel(e);
            // An edge with no label context is skipped and its placed label is left untouched.
            if (label != null) {
                graph.setPlacedLabel(e, placer.createLabel(label, graph.getEdgeGeometry(e),
                        graph.getNodeBounds(e.source()), graph.getNodeBounds(e.target()), null));
            }
        }
    }
}
