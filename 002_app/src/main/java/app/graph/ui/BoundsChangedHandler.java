package app.graph.ui;

/** A part a node realizer configuration can carry (BoundsChangedHandler); nothing of it is called yet. */
public interface BoundsChangedHandler {
}
