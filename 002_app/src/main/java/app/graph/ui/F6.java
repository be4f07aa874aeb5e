package app.graph.ui;

/** A part a configured item's session can carry (slot F6); nothing of it is called yet. */
public interface F6 {
}
