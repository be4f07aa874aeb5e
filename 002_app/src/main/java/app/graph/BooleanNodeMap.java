package app.graph;

/** A name for the data map (the real type is graph.base.BooleanNodeMap). */
public interface BooleanNodeMap extends graph.base.BooleanNodeMap {
}
