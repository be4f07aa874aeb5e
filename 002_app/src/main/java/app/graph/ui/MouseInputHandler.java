package app.graph.ui;

/** A part a node realizer configuration can carry (MouseInputHandler); nothing of it is called yet. */
public interface MouseInputHandler {
}
