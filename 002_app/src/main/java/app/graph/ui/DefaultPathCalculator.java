package app.graph.ui;

import java.awt.geom.GeneralPath;

/** Draws an edge as straight lines from the source centre through its bends to the target centre. */
class DefaultPathCalculator implements s.D.wo {
    public GeneralPath calculatePath(EdgeShape edge) {
        GeneralPath path = new GeneralPath();
        app.geom.Interval s = edge.sourceLocation();
        path.moveTo(s.x, s.y);
        for (ControlIterator it = edge.getControlIterator(); it.hasNext(); it.next()) {
            path.lineTo(it.current().getX(), it.current().getY());
        }
        app.geom.Interval t = edge.targetLocation();
        path.lineTo(t.x, t.y);
        return path;
    }
}
