package app.graph.ui;

/** A part a node realizer configuration can carry (SelectionHandler); nothing of it is called yet. */
public interface SelectionHandler {
}
