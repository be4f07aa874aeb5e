package app.graph.ui;

import app.geom.Path;

/** A label box moving from an old place to a new one; current follows blend. */
class PathMorph {
    final Path from;
    final Path to;
    Path current;

    PathMorph(Path from, Path to) {
        this.from = from;
        this.to = to;
        this.current = from;
    }

    void blend(double idp, double progress) {
        layout.geom.Box a = from.getBounds();
        layout.geom.Box b = to.getBounds();
        Path p = new layout.geom.Path(0, 0, b.getWidth(), b.getHeight());
        p.setCenter(idp * (a.getX() + a.getWidth() / 2) + progress * (b.getX() + b.getWidth() / 2),
                idp * (a.getY() + a.getHeight() / 2) + progress * (b.getY() + b.getHeight() / 2));
        current = p;
    }
}
