package app.layout.grid;

import java.util.ArrayList;
import java.util.List;

/** A table of rows and columns that a tabular layout fills with nodes. */
public class TableGrid {
    /** The data map key under which a graph holds its table. */
    public static final Object GRID_KEY = "app.layout.grid.TableGrid.GRID";

    private final List<TableRow> rows = new ArrayList<>();
    private final List<TableColumn> columns = new ArrayList<>();

    public TableGrid(int rowCount, int columnCount) {
        if (rowCount < 1 || columnCount < 1) {
            throw new IllegalArgumentException("A table needs at least one row and one column");
        }
        for (int i = 0; i < rowCount; i++) {
            rows.add(new TableRow());
        }
        for (int i = 0; i < columnCount; i++) {
            columns.add(new TableColumn());
        }
    }

    public List<TableRow> getRows() {
        return rows;
    }

    public List<TableColumn> getColumns() {
        return columns;
    }
}
