package app.graph.ui;

/** A part a configured item's session can carry (slot Tk); nothing of it is called yet. */
public interface Tk {
}
