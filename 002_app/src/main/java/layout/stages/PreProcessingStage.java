package layout.stages;

import java.util.ArrayList;
import java.util.List;

import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.graph.Node;

/** Takes self-loops out of the graph while the core runs and puts them back afterwards. */
public class PreProcessingStage extends LayoutStage {
    public void doLayout(LayoutGraph graph) {
        List<Node[]> loops = new ArrayList<>();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.current();
            if (e.isLoop()) {
                loops.add(new Node[]{e.source(), e.target()});
                graph.removeEdge(e);
            }
        }
        runCore(graph);
        for (Node[] loop : loops) {
            graph.createEdge(loop[0], loop[1]);
        }
    }
}
