package app.graph.ui;

import app.geom.Interval;

/** Makes the transitions of edge ends for an animation. */
class MorphHelper {
    private final Easing easing;

    MorphHelper(Easing easing) {
        this.easing = easing != null ? easing : Easing.LINEAR;
    }

    Transitioner compute(Interval from, Interval to) {
        TransitionEntry entry = new TransitionEntry(from, to, easing);
        entry.value = from;
        return entry;
    }
}
