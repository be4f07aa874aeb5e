package layout.stages;

/** An event of a sweep over the drawing, at position x. */
class EdgeEventBase {
    double x;
    SweepState state;

    EdgeEventBase(double x) {
        this.x = x;
    }
}
