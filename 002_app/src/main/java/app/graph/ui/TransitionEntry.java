package app.graph.ui;

import app.geom.Interval;

/** A point moving linearly from one place to another; its value follows update. */
public class TransitionEntry implements Transitioner {
    final Interval from;
    final Interval to;
    private final Easing easing;
    Interval value;

    TransitionEntry(Interval from, Interval to, Easing easing) {
        this.from = from;
        this.to = to;
        this.easing = easing;
        this.value = to;
    }

    public void update(double idp, double progress) {
        value = new Interval(idp * from.x + progress * to.x, idp * from.y + progress * to.y);
    }

    public Easing getEasing() {
        return easing;
    }
}
