package layout.stages;

/** Something that lays out a graph. */
public interface Layouter {
    void doLayout(LayoutGraph graph);

    boolean canLayout(LayoutGraph graph);
}
