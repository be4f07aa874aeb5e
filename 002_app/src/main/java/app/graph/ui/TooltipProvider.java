package app.graph.ui;

/** A part a node realizer configuration can carry (TooltipProvider); nothing of it is called yet. */
public interface TooltipProvider {
}
