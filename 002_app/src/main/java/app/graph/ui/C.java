package app.graph.ui;

/** Sets up an item when a session that carries it is activated on the item. */
public interface C {
    void configure(ConfiguredItem item);
}
