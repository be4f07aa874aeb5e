package app.graph.ui;

import app.geom.Path;
import layout.stages.LabelModel;

/** An edge label; its model is a LabelModel. */
public class EdgeLabel extends GraphLabel {
    public EdgeLabel(String text, Path path, LabelModel router, Object value) {
        super(text, path, router, value);
    }

    public LabelModel getRouter() {
        return (LabelModel) getRouterObject();
    }
}
