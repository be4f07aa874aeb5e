package layout.graph;

/** A name for the cell list (the real class is graph.base.Cluster). */
public class ObjectList extends graph.base.Cluster {
}
