/*
 * Exposes options for a tabular layout and maps them onto a TabularLayouter before running it.
 * applyLayoutMode picks the layout policy from the mode and builds a TableGrid when the mode fixes
 * the table's size or when a minimum size or inset is set. It also applies node alignment and
 * installs any grid on the graph under TableGrid.GRID_KEY after backing up the previous provider.
 * applyLayout runs the layouter and, only if a grid was installed, removes it and restores the
 * backed-up provider in a finally block. applyLayoutMode resets and sets the existingTableMode
 * field, and buildOptions reads it, so buildOptions reports the mode of the most recent run.
 */
package app.layout2;

import java.util.Iterator;

import app.data.BooleanWrapper;
import app.graph.Graph;
import app.graph.GraphSettings;
import app.layout.grid.TableColumn;
import app.layout.grid.TableGrid;
import app.layout.grid.TableRow;
import app.layout.tabular.TabularLayouter;
import app.option.EnumOptionItem;
import app.option.OptionConstraints;
import app.option.OptionHandler;
import app.option.OptionItem;

public class TabularLayoutProvider extends AbstractLayoutProvider {

    protected static final String TABULAR_LAYOUT_KEY = "TABULAR_LAYOUT";
    protected static final String VERTICAL_ALIGNMENT_KEY = "VERTICAL_ALIGNMENT";
    protected static final String HORIZONTAL_ALIGNMENT_KEY = "HORIZONTAL_ALIGNMENT";
    protected static final String CENTER_VALUE = "CENTER";
    protected static final String TOP_VALUE = "TOP";
    protected static final String BOTTOM_VALUE = "BOTTOM";
    protected static final String LEFT_VALUE = "LEFT";
    protected static final String RIGHT_VALUE = "RIGHT";

    protected static final String LAYOUT_MODE_KEY = "LAYOUT_MODE";
    protected static final String AUTO_SIZE_VALUE = "AUTO_SIZE";
    protected static final String FIXED_SIZE_VALUE = "FIXED_SIZE";
    protected static final String EXISTING_TABLE_VALUE = "EXISTING_TABLE";
    protected static final String SINGLE_ROW_VALUE = "SINGLE_ROW";
    protected static final String SINGLE_COLUMN_VALUE  = "SINGLE_COLUMN";
    protected static final String FROM_SKETCH_VALUE  = "FROM_SKETCH";

    protected static final String CONSIDER_NODE_LABELS_KEY = "CONSIDER_NODE_LABELS";
    protected static final String FIXED_ROW_COUNT_KEY = "FIXED_ROW_COUNT";
    protected static final String FIXED_COLUMN_COUNT_KEY = "FIXED_COLUMN_COUNT";
    protected static final String CELL_INSET_KEY = "CELL_INSET";
    protected static final String MINIMUM_ROW_HEIGHT_KEY = "MINIMUM_ROW_HEIGHT";
    protected static final String MINIMUM_COLUMN_WIDTH_KEY = "MINIMUM_COLUMN_WIDTH";

    /**
     * Set only by applyLayoutMode and read by buildOptions, so its value reflects the last layout
     * run and is false before any run.
     */
    private boolean existingTableMode;

    public TabularLayoutProvider() {
        super(TABULAR_LAYOUT_KEY);
    }

    
    /**
     * Adds the existing-table flag to the settings built by the superclass; calling it before any
     * layout run passes false.
     */
    public GraphSettings buildOptions() {
        GraphSettings optionsMenu = super.buildOptions();

        optionsMenu.setExistingTableMode(existingTableMode);
        return optionsMenu;
    }

    /**
     * applyLayoutMode must run before launch, because it both configures the layouter and may
     * install the grid provider that the layouter reads.
     */
    protected void applyLayout() {
        OptionHandler options = getOptionHandler();
        Graph graph = getGraph();

        TabularLayouter stage = new TabularLayouter();
        boolean modeSet = applyLayoutMode(stage, graph, options);

        try {
            launchLayouter(stage);
        } finally {

            // modeSet is true exactly when applyLayoutMode installed a grid, and the cleanup runs
            // only then; it first removes the grid and then restores the provider backed up just
            // before installation.
            if (modeSet) {
                graph.removeDataProvider(TableGrid.GRID_KEY);
                restoreDataProvider(graph, TableGrid.GRID_KEY);
            }
        }
    }

    protected OptionHandler createLayoutOptions() {

        OptionHandler optionGroup = new OptionHandler(getName());

        OptionConstraints layoutCondition = new OptionConstraints(optionGroup);

        // Default index 0 makes auto size the initial mode.
        EnumOptionItem layoutModeItem = optionGroup.addEnum(LAYOUT_MODE_KEY, new String[]{AUTO_SIZE_VALUE,
                                                              SINGLE_ROW_VALUE,
                                                              SINGLE_COLUMN_VALUE,
                                                              FIXED_SIZE_VALUE,
                                                              EXISTING_TABLE_VALUE,
            FROM_SKETCH_VALUE }, 0);

        // Row and column counts range from 1 to 200, default 1, and are editable only in fixed
        // size mode; applyLayoutMode reads them only in that mode.
        OptionItem fixedRowCountItem = optionGroup.addIntRange(FIXED_ROW_COUNT_KEY, 1, 1, 200);
        OptionItem fixedColumnCountItem  = optionGroup.addIntRange(FIXED_COLUMN_COUNT_KEY, 1, 1, 200);
        layoutCondition.enableOnValue(layoutModeItem, FIXED_SIZE_VALUE, fixedRowCountItem);
        layoutCondition.enableOnValue(layoutModeItem, FIXED_SIZE_VALUE, fixedColumnCountItem);

        // Default index 1 selects center for both the vertical and horizontal alignment.
        optionGroup.addEnum(VERTICAL_ALIGNMENT_KEY, new String[]{TOP_VALUE, CENTER_VALUE, BOTTOM_VALUE}, 1);
        optionGroup.addEnum(HORIZONTAL_ALIGNMENT_KEY, new String[]{LEFT_VALUE, CENTER_VALUE, RIGHT_VALUE}, 1);

        optionGroup.addBool(CONSIDER_NODE_LABELS_KEY, true);
        OptionItem cellInsetItem = optionGroup.addIntRange(CELL_INSET_KEY, 0, 0, 50);
        addInsetCondition(layoutCondition, layoutModeItem, cellInsetItem);

        // The default of 0.0 means no minimum, because applyLayoutMode applies a minimum only when
        // it is greater than zero.
        OptionItem minimumRowHeightItem = optionGroup.addDoubleRange(MINIMUM_ROW_HEIGHT_KEY, 0.0d, 0.0d, 100.0d);
        addSizeCondition(layoutCondition, layoutModeItem, minimumRowHeightItem);

        OptionItem minimumColumnWidthItem = optionGroup.addDoubleRange(MINIMUM_COLUMN_WIDTH_KEY, 0.0d, 0.0d, 100.0d);
        addSizeCondition(layoutCondition, layoutModeItem, minimumColumnWidthItem);

        return Alignment.align(optionGroup);
    }

    /**
     * Enables the given item for the fixed size, auto size, from sketch, single column and single
     * row modes, meaning every mode except existing table; applyLayoutMode likewise skips minimum
     * sizes in that mode.
     */
    protected void addSizeCondition(OptionConstraints layoutCondition, EnumOptionItem layoutModeItem,
                      OptionItem minimumRowHeight) {
        layoutCondition.enableOnCondition(
                layoutCondition.createValueCondition(layoutModeItem,FIXED_SIZE_VALUE)
                        .or(layoutCondition.createValueCondition(layoutModeItem,AUTO_SIZE_VALUE)
                                .or(layoutCondition.createValueCondition(layoutModeItem,FROM_SKETCH_VALUE)
                                        .or(layoutCondition.createValueCondition(layoutModeItem,SINGLE_COLUMN_VALUE)
                                                .or(layoutCondition.createValueCondition(layoutModeItem,SINGLE_ROW_VALUE))))),
                minimumRowHeight);
    }

    /**
     * Same mode condition as addSizeCondition, applied to the cell inset item, so insets are
     * disabled only in existing table mode.
     */
    protected void addInsetCondition(OptionConstraints layoutCondition, EnumOptionItem layoutModeItem,
                         OptionItem cellInsetItem) {
        layoutCondition.enableOnCondition(
                layoutCondition.createValueCondition(layoutModeItem,FIXED_SIZE_VALUE)
                        .or(layoutCondition.createValueCondition(layoutModeItem,AUTO_SIZE_VALUE)
                                .or(layoutCondition.createValueCondition(layoutModeItem,FROM_SKETCH_VALUE)
                                        .or(layoutCondition.createValueCondition(layoutModeItem,SINGLE_COLUMN_VALUE)
                                                .or(layoutCondition.createValueCondition(layoutModeItem,SINGLE_ROW_VALUE))))),
                cellInsetItem);
    }

    /**
     * Configures the layouter from the options; returns true if a table grid was installed on the graph.
     */
    protected boolean applyLayoutMode(TabularLayouter stage, Graph graph, OptionHandler options) {
        TableGrid table = null;

        // Reset on every call so that a previous existing-table run does not carry over into
        // buildOptions.
        this.existingTableMode = false;

        Object mode = options.get(LAYOUT_MODE_KEY);

        // Auto size maps to policy 0, from sketch to 2, and the fixed size, existing table, single
        // row and single column modes to 1. Single row builds a 1 by nodeCount grid and single
        // column a nodeCount by 1 grid, so 5 nodes give 1 row by 5 columns. Fixed size builds its
        // grid from the two count options.
        if (AUTO_SIZE_VALUE.equals(mode)) {
            stage.setLayoutPolicy((byte) 0);
        } else if (FIXED_SIZE_VALUE.equals(mode)) {
            stage.setLayoutPolicy((byte) 1);

            table = new TableGrid(options.getInt(FIXED_ROW_COUNT_KEY), options.getInt(FIXED_COLUMN_COUNT_KEY));
        } else if (EXISTING_TABLE_VALUE.equals(mode)) {
            stage.setLayoutPolicy((byte) 1);

            this.existingTableMode = true;
        } else if (FROM_SKETCH_VALUE.equals(mode)) {
            stage.setLayoutPolicy((byte) 2);
        } else if (SINGLE_ROW_VALUE.equals(mode)) {
            stage.setLayoutPolicy((byte) 1);

            table = new TableGrid(1, graph.nodeCount());
        } else if (SINGLE_COLUMN_VALUE.equals(mode)) {
            stage.setLayoutPolicy((byte) 1);

            table = new TableGrid(graph.nodeCount(), 1);
        }


        // In existing table mode this block is skipped and table stays null, so no grid is
        // installed and the method returns false.
        if (!this.existingTableMode) {
            double minRowHeight = options.getDouble(MINIMUM_ROW_HEIGHT_KEY);
            if (minRowHeight > 0) {
                // A mode without its own grid (auto size or from sketch) gets a 1 by 1 grid just
                // to carry the setting; for example, auto size with a minimum row height of 30
                // installs a 1 by 1 grid whose single row has a minimum height of 30.
                if (table == null) {
                    table = new TableGrid(1, 1);
                }

                // The minimum height goes on every row of the grid, whether the grid came from the
                // mode or was just created.
                Iterator i = table.getRows().iterator();
                while (i.hasNext()) {
                    TableRow row = (TableRow) i.next();
                    row.setMinimumHeight(minRowHeight);
                }
            }

            double minColumnWidth = options.getDouble(MINIMUM_COLUMN_WIDTH_KEY);
            if (minColumnWidth > 0) {
                if (table == null) {
                    table = new TableGrid(1, 1);
                }

                Iterator i = table.getColumns().iterator();
                while (i.hasNext()) {
                    TableColumn column = (TableColumn) i.next();
                    column.setMinimumWidth(minColumnWidth);
                }
            }

            // The integer option is widened to double; an inset of 5 sets top and bottom insets of
            // 5 on every row and left and right insets of 5 on every column.
            double cellInset = options.getInt(CELL_INSET_KEY);
            if (cellInset > 0) {
                if (table == null) {
                    table = new TableGrid(1, 1);
                }

                Iterator i = table.getRows().iterator();
                while (i.hasNext()) {
                    TableRow row = (TableRow) i.next();
                    row.setTopInset(cellInset);
                    row.setBottomInset(cellInset);
                }

                i = table.getColumns().iterator();
                while (i.hasNext()) {
                    TableColumn column = (TableColumn) i.next();
                    column.setLeftInset(cellInset);
                    column.setRightInset(cellInset);
                }
            }

        }

        stage.setConsiderNodeLabels(options.getBool(CONSIDER_NODE_LABELS_KEY));

        // Center maps to 0.5, top and left to 0.0, bottom and right to 1.0; a value matching none
        // of these leaves the layouter's alignment unchanged.
        Object vAlign = options.get(VERTICAL_ALIGNMENT_KEY);
        if (CENTER_VALUE.equals(vAlign)) {
            stage.getNodeAlignment().setVerticalAlignment(0.5);
        } else if (TOP_VALUE.equals(vAlign)) {
            stage.getNodeAlignment().setVerticalAlignment(0.0);
        } else if (BOTTOM_VALUE.equals(vAlign)) {
            stage.getNodeAlignment().setVerticalAlignment(1.0);
        }

        Object hAlign = options.get(HORIZONTAL_ALIGNMENT_KEY);
        if (CENTER_VALUE.equals(hAlign)) {
            stage.getNodeAlignment().setHorizontalAlignment(0.5);
        } else if (LEFT_VALUE.equals(hAlign)) {
            stage.getNodeAlignment().setHorizontalAlignment(0.0);
        } else if (RIGHT_VALUE.equals(hAlign)) {
            stage.getNodeAlignment().setHorizontalAlignment(1.0);
        }

        if (table != null) {

            // The backup happens before the new provider replaces any existing one under GRID_KEY,
            // so applyLayout can put the previous provider back afterward.
            backupDataProvider(graph, TableGrid.GRID_KEY);

            graph.addDataProvider(TableGrid.GRID_KEY, BooleanWrapper.wrap(table));
            return true;
        }

        return false;
    }
}
