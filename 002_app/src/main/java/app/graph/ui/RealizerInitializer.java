package app.graph.ui;

/** Prepares a node realizer when a configuration is applied to it. */
public interface RealizerInitializer {
    void initialize(ConfigurableNodeRealizer node);
}
