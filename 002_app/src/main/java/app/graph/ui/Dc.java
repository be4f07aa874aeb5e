package app.graph.ui;

/** Adds bends to an edge (the session's bend handler). */
public interface Dc {
    /** Adds a bend at (x, y) before the anchor (where 1) or after it (else); null when refused. */
    ControlPoint createBend(EdgeShape edge, double x, double y, ControlPoint anchor, int where);
}
