package app.graph.ui;

/** A part a node realizer configuration can carry (LayerHandler); nothing of it is called yet. */
public interface LayerHandler {
}
