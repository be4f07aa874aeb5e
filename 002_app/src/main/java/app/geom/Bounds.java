package app.geom;

/**
 * A border line of a layout: the range [min, max] along one axis, lying at value on the other.
 * The real class; layout.geom.Bounds is a name for it.
 */
public class Bounds {
    protected double min;
    protected double max;
    protected double value;

    public Bounds(double value) {
        this(-Double.MAX_VALUE, Double.MAX_VALUE, value);
    }

    public Bounds(double min, double max, double value) {
        set(min, max, value);
    }

    public double getValue() {
        return value;
    }

    public double getRangeMin() {
        return min;
    }

    public double getRangeMax() {
        return max;
    }

    /** The furthest level the line reaches; a line of one piece lies at its value. */
    public double getMax() {
        return value;
    }

    public void set(double min, double max, double value) {
        this.min = min;
        this.max = max;
        this.value = value;
    }

    public void setRange(double min, double max, double value) {
        set(min, max, value);
    }

    public void reset(double min, double max, double value) {
        set(min, max, value);
    }

    /** A copy; an open side (true) reaches to infinity. */
    public layout.geom.Bounds copy(boolean openMin, boolean openMax) {
        return new layout.geom.Bounds(openMin ? -Double.MAX_VALUE : min, openMax ? Double.MAX_VALUE : max, value);
    }

    public layout.geom.Bounds child(boolean openMin, boolean openMax) {
        return copy(openMin, openMax);
    }

    /** Widens the range by before and after; unless keepValue, the line also moves by after. */
    public void grow(double before, double after, boolean keepValue) {
        if (min > -Double.MAX_VALUE) {
            min -= before;
        }
        if (max < Double.MAX_VALUE) {
            max += after;
        }
        if (!keepValue) {
            value += after;
        }
    }

    public void extend(double before, double after, boolean keepValue) {
        grow(before, after, keepValue);
    }

    /** Widens the range to take in [a, b]; side 0 keeps the line, others move it to b. */
    public void include(int side, double a, double b) {
        min = Math.min(min, Math.min(a, b));
        max = Math.max(max, Math.max(a, b));
        if (side != 0) {
            value = Math.max(value, b);
        }
    }

    /** Narrows the range to [a, b]; side 0 keeps the line, others move it to b. */
    public void restrict(int side, double a, double b) {
        min = Math.max(min, Math.min(a, b));
        max = Math.min(max, Math.max(a, b));
        if (side != 0) {
            value = b;
        }
    }

    /** How far the other line lies past this one. */
    public double distanceTo(Bounds other) {
        return other.value - value;
    }

    /** Takes in the other line: the wider range and the further value. */
    public void merge(Bounds other) {
        min = Math.min(min, other.min);
        max = Math.max(max, other.max);
        value = Math.max(value, other.value);
    }

    public String toString() {
        return "[" + min + ", " + max + "]@" + value;
    }
}
