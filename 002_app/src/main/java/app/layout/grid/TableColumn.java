package app.layout.grid;

/** A column of a table grid: its minimum width and its insets. */
public class TableColumn {
    private double minimumWidth;
    private double leftInset;
    private double rightInset;

    public void setMinimumWidth(double w) { minimumWidth = w; }
    public double getMinimumWidth() { return minimumWidth; }
    public void setLeftInset(double d) { leftInset = d; }
    public double getLeftInset() { return leftInset; }
    public void setRightInset(double d) { rightInset = d; }
    public double getRightInset() { return rightInset; }
}
