package app.layout;

/** A name for layout.stages.PortSide. */
public class PortSide extends layout.stages.PortSide {
    public PortSide(int mask) {
        super(mask);
    }
}
