package app.graph.ui;

/**
 * What a node is drawn and hit-tested with: parts taken from a configuration of the realizer
 * config registry, set by name through RealizerConfigRegistry.setConfiguration.
 */
public abstract class ConfigurableNodeRealizer {
    private static final RealizerConfigRegistry FACTORY = new RealizerConfigRegistry();
    RealizerConfiguration configuration = FACTORY.getDefaultConfiguration();
    NodePainter painter;
    ContainsTest containsTest;

    /** The one realizer config registry. */
    public static RealizerConfigRegistry getFactory() {
        return FACTORY;
    }

    public String getConfigurationName() {
        return configuration.name;
    }

    /** Takes the drawing and hit-test parts from the configuration. */
    void initializeFromConfiguration() {
        painter = configuration.painter;
        containsTest = configuration.containsTest;
    }

    /** Tells the views that the node now looks different. */
    protected abstract void notifyConfigurationChanged();
}
