package s.graph;

/** A name for the cell list (the real class is graph.base.Cluster). */
public class Cluster extends graph.base.Cluster {
}
