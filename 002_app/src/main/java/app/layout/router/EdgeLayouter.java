/*
 * Holds routing spacing settings with defaults: minimum distance 10, grid spacing 20, grid routing
 * off. ChannelEdgeRouter reads only the minimum distance, as the gap it keeps between vertical
 * segments that share a channel.
 */
package app.layout.router;

/** How the channel router spaces routed edges: minimum distance between them, and the grid. */
public class EdgeLayouter {
    private Object selectionKey;
    /**
     * There is no range check. A value of 0 or less makes spreadChannels leave every segment where
     * it is, because no distance falls below it.
     */
    private double minimumDistance = 10;
    private boolean gridRouting;
    private double gridSpacing = 20;

    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    public Object getSelectionKey() {
        return selectionKey;
    }

    public void setMinimumDistance(double minimumDistance) {
        this.minimumDistance = minimumDistance;
    }

    public double getMinimumDistance() {
        return minimumDistance;
    }

    public void setGridRouting(boolean gridRouting) {
        this.gridRouting = gridRouting;
    }

    public boolean isGridRouting() {
        return gridRouting;
    }

    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }
}
