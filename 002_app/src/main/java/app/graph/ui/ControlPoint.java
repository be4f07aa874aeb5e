package app.graph.ui;

import java.awt.geom.Point2D;

/** A bend of an edge shape; it moves the point of the graph's edge path it stands for. */
public class ControlPoint {
    final EdgeShape edge;
    final Point2D.Double point;

    ControlPoint(EdgeShape edge, Point2D.Double point) {
        this.edge = edge;
        this.point = point;
    }

    public double getX() {
        return point.x;
    }

    public double getY() {
        return point.y;
    }

    public EdgeShape getEdgeShape() {
        return edge;
    }

    public void translate(double dx, double dy) {
        point.x += dx;
        point.y += dy;
    }

    public void setSelected(boolean selected) {
        edge.graph.setSelected(this, selected);
    }

    public boolean isSelected() {
        return edge.graph.isSelected(this);
    }
}
