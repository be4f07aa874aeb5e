package app.graph.ui;

/** A part a node realizer configuration can carry (BoundsCalculator); nothing of it is called yet. */
public interface BoundsCalculator {
}
