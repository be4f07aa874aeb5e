/*
 * Creates a model node for a given transition key.
 */
package app.graph.ui;

public interface NodeFactory {
    s.model.ModelNode create(TransitionKey key);
}
