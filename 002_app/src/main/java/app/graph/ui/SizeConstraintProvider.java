package app.graph.ui;

/** A part a node realizer configuration can carry (SizeConstraintProvider); nothing of it is called yet. */
public interface SizeConstraintProvider {
}
