package layout.stages;

/** A node box to reuse: starts empty at (0, 0). */
public class BoundsRect extends NodeBounds {
    public BoundsRect() {
        super(0, 0, 0, 0);
    }
}
