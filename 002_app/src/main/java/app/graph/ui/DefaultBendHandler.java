package app.graph.ui;

/** Adds a bend wherever it is asked to. */
class DefaultBendHandler implements s.D.Dc {
    public ControlPoint createBend(EdgeShape edge, double x, double y, ControlPoint anchor, int where) {
        return edge.insertBend(x, y, anchor, where);
    }
}
