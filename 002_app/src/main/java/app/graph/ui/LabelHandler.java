package app.graph.ui;

/** A part a node realizer configuration can carry (LabelHandler); nothing of it is called yet. */
public interface LabelHandler {
}
