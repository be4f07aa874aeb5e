/*
 * Animates a graph view's zoom and centre along straight lines. prepare stores the targets, start
 * reads the view's present zoom and centre as the starting values, and each interpolate call sets
 * both for progress p.
 */
package app.graph.ui;

import java.awt.geom.Point2D;

import app.anim.Animation;

/** Moves a view's zoom and centre from where they are to given values. */
class ScrollAnimation implements Animation {
    private final GraphView view;
    private double toZoom;
    private Point2D toCenter;
    private double fromZoom;
    private Point2D fromCenter;

    ScrollAnimation(GraphView view) {
        this.view = view;
    }

    ScrollAnimation prepare(double zoom, Point2D center, long duration) {
        this.toZoom = zoom;
        this.toCenter = center;
        return this;
    }

    public void start() {
        fromZoom = view.getZoom();
        fromCenter = view.getViewCenter();
    }

    /**
     * start must run first, since fromCenter is null until then. For example, with fromZoom 1 and
     * toZoom 3, p = 0.5 gives zoom 2.
     */
    public void interpolate(double p) {
        view.setZoom((1 - p) * fromZoom + p * toZoom);
        view.setViewCenter((1 - p) * fromCenter.getX() + p * toCenter.getX(), (1 - p) * fromCenter.getY() + p * toCenter.getY());
    }

    public void restore() {
    }
}
