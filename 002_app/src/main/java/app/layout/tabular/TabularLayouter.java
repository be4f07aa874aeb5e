/*
 * Sizes each column to its widest node and each row to its tallest. When a table is present, these
 * sizes are widened to the table's insets and minimums. Every node is then placed within its cell
 * by the NodeAlignment fractions. Node i goes to column i % cols and row i / cols, so the array
 * order, which policy 2 sorts first, fills the table row by row.
 */
package app.layout.tabular;

import java.util.Arrays;
import java.util.Comparator;

import app.layout.Layouter;
import app.layout.grid.TableGrid;
import layout.graph.BooleanNodeMap;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;

/**
 * Puts the nodes into the cells of a table, row by row. Policy 0 picks a near-square table,
 * 1 uses the table held under TableGrid.GRID_KEY (which must have room for every node), 2 keeps
 * the order of the current drawing (top to bottom, then left to right) in a near-square table.
 * Column widths and row heights fit the largest node plus the insets, and at least the minimums.
 */
public class TabularLayouter implements Layouter {
    private byte layoutPolicy;
    private boolean considerNodeLabels = true;
    private final NodeAlignment nodeAlignment = new NodeAlignment();

    public void setLayoutPolicy(byte policy) { layoutPolicy = policy; }
    public byte getLayoutPolicy() { return layoutPolicy; }
    public void setConsiderNodeLabels(boolean b) { considerNodeLabels = b; }
    public NodeAlignment getNodeAlignment() { return nodeAlignment; }

    public boolean canLayout(LayoutGraph graph) {
        TableGrid table = table(graph);
        // && binds tighter than ||, so every policy except 1 can always lay out. Policy 1 needs a
        // table with at least one cell per node.
        return layoutPolicy != 1 || table != null
                && table.getRows().size() * table.getColumns().size() >= graph.nodeCount();
    }

    private static TableGrid table(LayoutGraph graph) {
        BooleanNodeMap map = graph.getDataProvider(TableGrid.GRID_KEY);
        // The table is stored as the map's value for the null key; a value of any other type
        // counts as no table.
        Object t = map == null ? null : map.get(null);
        return t instanceof TableGrid ? (TableGrid) t : null;
    }

    public void doLayout(LayoutGraph graph) {
        Node[] nodes = graph.nodeArray();
        if (nodes.length == 0) {
            // An empty graph returns before any table check, even under policy 1.
            return;
        }
        if (layoutPolicy == 2) {
            Arrays.sort(nodes, Comparator.comparingDouble((Node n) -> graph.getNodeBounds(n).getY())
                    .thenComparingDouble(n -> graph.getNodeBounds(n).getX()));
        }
        TableGrid table = table(graph);
        int cols;
        int rows;
        if (layoutPolicy == 1) {
            if (!canLayout(graph)) {
                throw new IllegalStateException("The table has fewer cells than the graph has nodes");
            }
            cols = table.getColumns().size();
            rows = table.getRows().size();
        } else {
            // Example: 10 nodes give 4 columns and 3 rows, which leaves two cells of the last row
            // empty.
            cols = (int) Math.ceil(Math.sqrt(nodes.length));
            rows = (int) Math.ceil(nodes.length / (double) cols);
        }
        double[] widths = new double[cols];
        double[] heights = new double[rows];
        for (int i = 0; i < nodes.length; i++) {
            NodeBounds b = graph.getNodeBounds(nodes[i]);
            widths[i % cols] = Math.max(widths[i % cols], b.getWidth());
            heights[i / cols] = Math.max(heights[i / cols], b.getHeight());
        }
        double[] xs = new double[cols];
        double[] ys = new double[rows];
        double x = 0;
        for (int c = 0; c < cols; c++) {
            double left = 0, right = 0, min = 0;
            // Insets and minimums apply whenever a table is present, under any policy, but only to
            // the columns the table has; columns beyond it get none.
            if (table != null && c < table.getColumns().size()) {
                left = table.getColumns().get(c).getLeftInset();
                right = table.getColumns().get(c).getRightInset();
                min = table.getColumns().get(c).getMinimumWidth();
            }
            xs[c] = x + left;
            // The minimum includes the insets. Example: a minimum width of 100, insets of 10 and
            // 10, and a widest node of 50 give a content width of 80 and a column 100 wide.
            widths[c] = Math.max(widths[c], min - left - right);
            x += left + widths[c] + right;
        }
        double y = 0;
        for (int r = 0; r < rows; r++) {
            double top = 0, bottom = 0, min = 0;
            if (table != null && r < table.getRows().size()) {
                top = table.getRows().get(r).getTopInset();
                bottom = table.getRows().get(r).getBottomInset();
                min = table.getRows().get(r).getMinimumHeight();
            }
            ys[r] = y + top;
            heights[r] = Math.max(heights[r], min - top - bottom);
            y += top + heights[r] + bottom;
        }
        for (int i = 0; i < nodes.length; i++) {
            NodeBounds b = graph.getNodeBounds(nodes[i]);
            int c = i % cols;
            int r = i / cols;
            // The spare room times the alignment fraction offsets the node: 0 puts it at the inset
            // edge, 0.5 centres it, and 1 puts it against the far side. Example: a cell 80 wide, a
            // node 50 wide and alignment 0.5 give an offset of 15.
            b.setLocation(xs[c] + (widths[c] - b.getWidth()) * nodeAlignment.getHorizontalAlignment(),
                    ys[r] + (heights[r] - b.getHeight()) * nodeAlignment.getVerticalAlignment());
        }
    }
}
