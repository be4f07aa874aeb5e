package app.graph;

import app.option.OptionHandler;

/** The options a layout provider offers for a graph, and whether it works on an existing table. */
public class GraphSettings {
    private final OptionHandler options;
    private boolean existingTableMode;

    public GraphSettings(OptionHandler options) {
        this.options = options;
    }

    public OptionHandler getOptions() {
        return options;
    }

    public void setExistingTableMode(boolean existingTableMode) {
        this.existingTableMode = existingTableMode;
    }

    public boolean isExistingTableMode() {
        return existingTableMode;
    }
}
