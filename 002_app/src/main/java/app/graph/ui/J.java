package app.graph.ui;

/** A part a configured item's session can carry (slot J); nothing of it is called yet. */
public interface J {
}
