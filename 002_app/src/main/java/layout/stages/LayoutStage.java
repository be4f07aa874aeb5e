package layout.stages;

/** A step wrapped around a core layouter: it works on the graph before and after the core runs. */
public abstract class LayoutStage implements Layouter {
    private Layouter core;

    public void setCoreLayouter(Layouter core) {
        this.core = core;
    }

    public Layouter getCoreLayouter() {
        return core;
    }

    public boolean canLayout(LayoutGraph graph) {
        return core == null || core.canLayout(graph);
    }

    protected void runCore(LayoutGraph graph) {
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
