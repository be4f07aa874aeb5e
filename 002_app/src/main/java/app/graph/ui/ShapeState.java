package app.graph.ui;

/** The animation a label's value was handed to (kept with the label while it moves). */
class ShapeState {
    final Object owner;

    ShapeState(Object owner) {
        this.owner = owner;
    }
}
