package app.graph.ui;

import app.geom.Path;
import layout.stages.RouteLayout;

/**
 * A node label; its model is a RouteLayout. Once on a node its box follows the node: it is
 * placed by the model for its value, except while an animation moves it.
 */
public class Connector extends GraphLabel {
    NodeShape owner;

    public Connector(String text, Path path, RouteLayout router, Object value) {
        super(text, path, router, value);
    }

    public Path getPath() {
        Path path = super.getPath();
        if (owner == null || path == null || getValue() instanceof PathMorph) {
            return path;
        }
        layout.geom.Box b = path.getBounds();
        return getRouter().route(new app.geom.PathContext(b.getWidth(), b.getHeight()), owner.box(), getValue());
    }

    public RouteLayout getRouter() {
        return (RouteLayout) getRouterObject();
    }
}
