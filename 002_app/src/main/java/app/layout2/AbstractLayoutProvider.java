/*
 * Builds its option handler on first request and keeps it, and gives applyLayout access to the
 * graph only while run is executing. Subclasses can run a Layouter on that graph and can save and
 * restore data maps around it.
 */
package app.layout2;

import java.util.HashMap;
import java.util.Map;

import app.graph.Graph;
import app.graph.GraphSettings;
import app.layout.Layouter;
import app.option.OptionHandler;
import layout.stages.LayoutGraph;

/**
 * A named layout offered with options: it builds its options once, and run lays out a graph with
 * them through applyLayout.
 */
public abstract class AbstractLayoutProvider {
    private final String name;
    private OptionHandler options;
    private Graph graph;
    private boolean edgeRoutingOnly;
    private final Map<Object, Object> backups = new HashMap<>();

    protected AbstractLayoutProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected abstract OptionHandler createLayoutOptions();

    protected abstract void applyLayout();

    public OptionHandler getOptionHandler() {
        if (options == null) {
            options = createLayoutOptions();
        }
        return options;
    }

    public GraphSettings buildOptions() {
        return new GraphSettings(getOptionHandler());
    }

    public Graph getGraph() {
        return graph;
    }

    public boolean isEdgeRoutingOnly() {
        return edgeRoutingOnly;
    }

    protected void setEdgeRoutingOnly(boolean edgeRoutingOnly) {
        this.edgeRoutingOnly = edgeRoutingOnly;
    }

    /** Lays the graph out with the current options. */
    public void run(Graph graph) {
        // getGraph and launchLayouter work only during run. The field is reset to null in finally,
        // even when applyLayout throws.
        this.graph = graph;
        try {
            applyLayout();
        } finally {
            this.graph = null;
        }
    }

    protected void launchLayouter(Layouter layouter) {
        // The graph must also be a LayoutGraph; otherwise the cast throws ClassCastException.
        LayoutGraph g = (LayoutGraph) graph;
        if (!layouter.canLayout(g)) {
            throw new IllegalStateException(name + " cannot lay out this graph");
        }
        layouter.doLayout(g);
    }

    /** Keeps the data map under key, to be put back by restoreDataProvider. */
    protected void backupDataProvider(Graph graph, Object key) {
        // Backing up the same key twice keeps only the later map.
        backups.put(key, graph.getDataProvider(key));
    }

    protected void restoreDataProvider(Graph graph, Object key) {
        // This tests containsKey rather than the value, so a key that held no map is put back as
        // null. The entry is removed, so a second restore does nothing.
        if (backups.containsKey(key)) {
            graph.addDataProvider(key, (graph.base.BooleanNodeMap) backups.remove(key));
        }
    }
}
