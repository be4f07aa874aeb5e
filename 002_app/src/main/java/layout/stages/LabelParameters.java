package layout.stages;

/** A label's place: its distance from the source, its angle to the edge and its offset. */
public class LabelParameters {
    final double distance;
    final double angle;
    private final double offset;

    public LabelParameters(double distance, double angle, double offset) {
        this.distance = distance;
        this.angle = angle;
        this.offset = offset;
    }

    public double getOffset() {
        return offset;
    }

    public double getDistance() {
        return distance;
    }

    public double getAngle() {
        return angle;
    }
}
