package app.graph.ui;

/**
 * Something whose behaviour comes from a session of the config registry (an edge shape). It
 * starts with the registry's default session; ConfigRegistry.activate switches it by name.
 */
public abstract class ConfiguredItem {
    private static final ConfigRegistry REGISTRY = new ConfigRegistry();
    private ConfigSession session = REGISTRY.getDefaultSession();

    /** The one config registry. */
    public static ConfigRegistry getRegistry() {
        return REGISTRY;
    }

    static ConfigSession getSession(ConfiguredItem item) {
        return item.session;
    }

    static void setSession(ConfiguredItem item, ConfigSession session) {
        item.session = session;
    }

    public String getSessionName() {
        return session.name;
    }

    /** Called after a new session was activated. */
    protected abstract void sessionChanged();
}
