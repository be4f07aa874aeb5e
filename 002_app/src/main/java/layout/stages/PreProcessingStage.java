package layout.stages;

import java.util.ArrayList;
import java.util.List;

import layout.graph.Edge;
import layout.graph.EdgeCursor;

/** Takes self-loops out of the graph while the core runs and puts them back afterwards. */
public class PreProcessingStage extends LayoutStage {
    public void doLayout(LayoutGraph graph) {
        List<Edge> loops = new ArrayList<>();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.current();
            if (e.isLoop()) {
                loops.add(e);
                graph.removeEdge(e);
            }
        }
        runCore(graph);
        for (Edge loop : loops) {
            graph.reinsertEdge(loop);
        }
    }
}
