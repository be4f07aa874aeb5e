package app.graph.ui;

/** Moves something along a change; update gets the weights of the old (idp) and new (progress) state. */
public interface Transitioner {
    void update(double idp, double progress);
}
