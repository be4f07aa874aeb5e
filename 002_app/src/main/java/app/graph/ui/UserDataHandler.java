package app.graph.ui;

/** A part a node realizer configuration can carry (UserDataHandler); nothing of it is called yet. */
public interface UserDataHandler {
}
