package app.layout.grid;

/** A row of a table grid: its minimum height and its insets. */
public class TableRow {
    private double minimumHeight;
    private double topInset;
    private double bottomInset;

    public void setMinimumHeight(double h) { minimumHeight = h; }
    public double getMinimumHeight() { return minimumHeight; }
    public void setTopInset(double d) { topInset = d; }
    public double getTopInset() { return topInset; }
    public void setBottomInset(double d) { bottomInset = d; }
    public double getBottomInset() { return bottomInset; }
}
