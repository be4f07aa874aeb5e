package app.graph.ui;

/** A part a node realizer configuration can carry (StyleHandler); nothing of it is called yet. */
public interface StyleHandler {
}
