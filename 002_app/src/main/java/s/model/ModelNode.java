package s.model;

/** A node of an outside model that a graph view shows. */
public interface ModelNode {
}
