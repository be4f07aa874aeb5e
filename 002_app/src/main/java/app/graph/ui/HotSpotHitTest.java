package app.graph.ui;

/** A part a node realizer configuration can carry (HotSpotHitTest); nothing of it is called yet. */
public interface HotSpotHitTest {
}
