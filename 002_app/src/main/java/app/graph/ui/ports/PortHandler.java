package app.graph.ui.ports;

/** A part a node realizer configuration can carry (the port handler); nothing of it is called yet. */
public interface PortHandler {
}
