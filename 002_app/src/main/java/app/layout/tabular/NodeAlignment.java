package app.layout.tabular;

/** Where a node sits in its cell: 0 left/top, 0.5 centre, 1 right/bottom. */
public class NodeAlignment {
    private double horizontal = 0.5;
    private double vertical = 0.5;

    public void setHorizontalAlignment(double a) { horizontal = a; }
    public double getHorizontalAlignment() { return horizontal; }
    public void setVerticalAlignment(double a) { vertical = a; }
    public double getVerticalAlignment() { return vertical; }
}
