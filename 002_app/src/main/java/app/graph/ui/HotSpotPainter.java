package app.graph.ui;

/** A part a node realizer configuration can carry (HotSpotPainter); nothing of it is called yet. */
public interface HotSpotPainter {
}
