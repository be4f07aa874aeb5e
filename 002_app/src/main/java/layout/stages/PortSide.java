package layout.stages;

/** A name for EdgeSide with its mask read as getMask() or value(). */
public class PortSide extends EdgeSide {
    public PortSide(int flag) {
        super(flag);
    }

    public int getMask() {
        return getFlag();
    }

    public int value() {
        return getFlag();
    }
}
