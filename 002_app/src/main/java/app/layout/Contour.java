package app.layout;

import app.geom.Interval;

/** A level an edge runs along (a channel), given as an interval whose high end is the offset. */
public class Contour {
    private final Interval interval;

    public Contour(Interval interval) {
        this.interval = interval;
    }

    public double getOffset() {
        return interval.getHigh();
    }

    public Interval getInterval() {
        return interval;
    }
}
