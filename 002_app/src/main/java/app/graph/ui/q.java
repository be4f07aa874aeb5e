package app.graph.ui;

/** A part a configured item's session can carry (slot q); nothing of it is called yet. */
public interface q {
}
