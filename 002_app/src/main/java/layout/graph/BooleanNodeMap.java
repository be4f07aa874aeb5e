package layout.graph;

/** A name for the data map (the real type is graph.base.BooleanNodeMap); maps implement this one. */
public interface BooleanNodeMap extends app.graph.BooleanNodeMap {
}
