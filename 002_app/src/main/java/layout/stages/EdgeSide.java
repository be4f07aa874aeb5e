package layout.stages;

/** The side of a node an edge must use, as a flag: 1 top, 2 right, 4 bottom, 8 left, 0 any. */
public class EdgeSide {
    private final int flag;

    public EdgeSide(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
