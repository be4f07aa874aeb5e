package app.graph.ui;

import app.geom.Path;
import layout.stages.RouteLayout;

/** A name for Connector, as a node shape holds its labels. */
public class ShapeConnector extends Connector {
    public ShapeConnector(String text, Path path, RouteLayout router, Object value) {
        super(text, path, router, value);
    }
}
