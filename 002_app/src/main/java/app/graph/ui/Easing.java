package app.graph.ui;

/** Makes the resting transition entry of a key once a change has ended. */
public class Easing {
    static final Easing LINEAR = new Easing();

    public TransitionEntry ease(Object start, Object end) {
        return new TransitionEntry((app.geom.Interval) end, (app.geom.Interval) end, this);
    }
}
