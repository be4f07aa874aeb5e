package layout.stages;

/** The end of a stage chain: hands the graph to the layouter's own core layout. */
class StageChainRoot implements Layouter {
    private final MultiStageLayouter owner;

    StageChainRoot(MultiStageLayouter owner) {
        this.owner = owner;
    }

    public void doLayout(LayoutGraph graph) {
        owner.layoutCore(graph);
    }

    public boolean canLayout(LayoutGraph graph) {
        return owner.canLayoutGraph(graph);
    }
}
