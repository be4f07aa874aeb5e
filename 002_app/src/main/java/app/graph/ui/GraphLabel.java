package app.graph.ui;

import app.geom.Path;

/**
 * A label of a node or an edge: its text, its box (path), and its place as a value of its label
 * model (router). While animated its value is a PathMorph and update copies the moving box.
 */
public class GraphLabel {
    private final String text;
    private Object value;
    private Path path;
    private Object router;
    private ShapeState state;

    public GraphLabel(String text, Path path, Object router, Object value) {
        this.text = text;
        this.path = path;
        this.router = router;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Path getPath() {
        return path;
    }

    public Object getRouterObject() {
        return router;
    }

    void setAnimatedValue(ShapeState state, PathMorph morph) {
        this.state = state;
        this.value = morph;
    }

    public void update() {
        if (value instanceof PathMorph) {
            path = ((PathMorph) value).current;
        }
    }

    /** Ends an animation: the box goes to its new place and the value and model are set. */
    public void apply(Object router, Object value) {
        if (this.value instanceof PathMorph) {
            path = ((PathMorph) this.value).to;
        }
        this.router = router;
        this.value = value;
        this.state = null;
    }
}
