package app.graph.ui;

/** A part a node realizer configuration can carry (IntersectionTest); nothing of it is called yet. */
public interface IntersectionTest {
}
