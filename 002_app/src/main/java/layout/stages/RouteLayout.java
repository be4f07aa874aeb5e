package layout.stages;

import app.geom.Box;
import app.geom.Path;
import app.geom.PathContext;

/**
 * A node label: its box in graph coordinates, and its place as a value (0..8, row by row over a
 * 3 by 3 grid of the node box: 0 top left, 4 centre, 8 bottom right). route places a label of
 * the context's size on a node box for a value.
 */
public class RouteLayout {
    private final Box box;
    private final Object value;

    public RouteLayout(Box box) {
        this(box, 4);
    }

    public RouteLayout(Box box, Object value) {
        this.box = box;
        this.value = value;
    }

    public Box getBox() {
        return box;
    }

    public Object getValue() {
        return value;
    }

    public RouteLayout getRouter() {
        return this;
    }

    public Path route(PathContext ctx, Box node, Object place) {
        int p = place instanceof Integer ? (Integer) place : 4;
        double cx = node.getX() + node.getWidth() * (p % 3) / 2.0;
        double cy = node.getY() + node.getHeight() * (p / 3) / 2.0;
        Path path = new layout.geom.Path(0, 0, ctx.getWidth(), ctx.getHeight());
        path.setCenter(cx, cy);
        return path;
    }
}
