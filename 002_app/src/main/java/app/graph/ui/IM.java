package app.graph.ui;

/** A part a configured item's session can carry (slot IM); nothing of it is called yet. */
public interface IM {
}
