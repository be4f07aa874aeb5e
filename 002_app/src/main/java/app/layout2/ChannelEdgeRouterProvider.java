/*
 * Builds the options for a channel edge router and, on each run, turns the chosen options into a
 * new ChannelEdgeRouter with either a pattern path finder or a shortest path finder, plus an
 * EdgeLayouter. createLayoutOptions takes its defaults from the path finder of a throwaway router.
 * It also ties the grid spacing item to the grid toggle and the cost items to the pattern finder
 * choice. applyLayout configures the router, installs an AFFECTED_EDGES filter for the chosen
 * scope, runs the router and then removes the filter in a finally block. The filterRegistered
 * field carries, from registerEdgeFilter to unregisterEdgeFilter, whether this provider installed
 * the filter itself.
 */
package app.layout2;

import app.graph.Graph;
import app.layout.Layouter;
import app.layout.router.ChannelEdgeRouter;
import app.layout.router.EdgeLayouter;
import app.layout.router.PatternPathFinder;
import app.layout.router.ShortestPathFinder;
import app.option.ItemAttributes;
import app.option.OptionConstraints;
import app.option.OptionGroup;
import app.option.OptionHandler;
import app.option.OptionItem;

public class ChannelEdgeRouterProvider extends AbstractLayoutProvider {

    /**
     * Keys ending in _KEY name option items in the handler, and constants ending in _VALUE are the
     * entries of the enum items; configureRouter and registerEdgeFilter compare option values
     * against these same strings, so renaming one side alone breaks the match.
     */
    protected static final String CHANNEL_EDGE_ROUTER_KEY = "CHANNEL_EDGE_ROUTER";
    protected static final String LAYOUT_OPTIONS_KEY = "LAYOUT_OPTIONS";
    protected static final String PATHFINDER_KEY = "PATHFINDER";
    protected static final String PATTERN_PATH_FINDER_VALUE
            = "ORTHOGONAL_PATTERN_PATH_FINDER";
    protected static final String SHORTESTPATH_PATH_FINDER_VALUE
            = "ORTHOGONAL_SHORTESTPATH_PATH_FINDER";
    protected static final String SCOPE_KEY = "SCOPE";
    protected static final String SCOPE_ALL_EDGES_VALUE = "SCOPE_ALL_EDGES";
    protected static final String SCOPE_SELECTED_EDGES_VALUE
            = "SCOPE_SELECTED_EDGES";
    protected static final String SCOPE_AT_SELECTED_NODES_VALUE
            = "SCOPE_AT_SELECTED_NODES";
    protected static final String POLICY_KEY = "POLICY";
    protected static final String POLICY_ALWAYS_VALUE = "POLICY_ALWAYS";
    protected static final String POLICY_PATH_AS_NEEDED_VALUE
            = "POLICY_PATH_AS_NEEDED";
    protected static final String MINIMUM_DISTANCE_KEY = "MINIMUM_DISTANCE";
    protected static final String ACTIVATE_GRID_ROUTING_KEY
            = "ACTIVATE_GRID_ROUTING";
    protected static final String GRID_SPACING_KEY = "GRID_SPACING";
    protected static final String COST_KEY = "COST";
    protected static final String BEND_COST_FACTOR_KEY = "BEND_COST_FACTOR";
    protected static final String EDGE_CROSSING_COST_KEY = "EDGE_CROSSING_COST";
    protected static final String NODE_CROSSING_COST_KEY = "NODE_CROSSING_COST";

    /**
     * True only while a filter installed by this provider is on the graph; unregisterEdgeFilter
     * reads it so that it removes only a provider this class added.
     */
    private boolean filterRegistered;

    public ChannelEdgeRouterProvider() {
        super(CHANNEL_EDGE_ROUTER_KEY);
        setEdgeRoutingOnly(true);
    }


    /**
     * Builds a fresh option handler in which every item is added both to the handler and to one of
     * two display groups (layout options, costs); the returned handler is what getOptionHandler
     * later supplies to applyLayout.
     */
    protected OptionHandler createLayoutOptions() {
        OptionHandler optionGroup = new OptionHandler(getName());

        OptionConstraints layoutCondition = new OptionConstraints(optionGroup);

        // default values are taken from the path finder of a freshly created router
        ChannelEdgeRouter tempRouter = new ChannelEdgeRouter();
        double defaultMinimumDistance;
        boolean defaultActivateGridRouting;
        double defaultGridSpacing;
        double defaultBendCostFactor;
        double defaultEdgeCrossingCost;
        double defaultNodeCrossingCost;

        // Default values depend on the type of the temporary router's path finder: a pattern
        // finder supplies all six values, a shortest path finder supplies only distance and grid
        // values (costs fall back to 1, 5 and 50), and any other type uses fixed constants.
        if (tempRouter.getPathFinder() instanceof PatternPathFinder) {
            PatternPathFinder pathFinder = (PatternPathFinder) tempRouter.getPathFinder();
            defaultMinimumDistance = pathFinder.getMinimumDistance();
            defaultActivateGridRouting = pathFinder.isGridRouting();
            defaultGridSpacing = pathFinder.getGridSpacing();
            defaultBendCostFactor = pathFinder.getBendCost();
            defaultEdgeCrossingCost = pathFinder.getEdgeCrossingCost();
            defaultNodeCrossingCost = pathFinder.getNodeCrossingCost();
        } else if (tempRouter.getPathFinder() instanceof ShortestPathFinder) {
            ShortestPathFinder pathFinder = (ShortestPathFinder) tempRouter.getPathFinder();
            defaultMinimumDistance = pathFinder.getMinimumDistance();
            defaultActivateGridRouting = pathFinder.isGridRouting();
            defaultGridSpacing = pathFinder.getGridSpacing();
            defaultBendCostFactor = 1;
            defaultEdgeCrossingCost = 5;
            defaultNodeCrossingCost = 50;
        } else {

            defaultMinimumDistance = 10;
            defaultActivateGridRouting = true;
            defaultGridSpacing = 20;
            defaultBendCostFactor = 1;
            defaultEdgeCrossingCost = 5;
            defaultNodeCrossingCost = 20;
        }

        // Converted below into the enum's default index: true selects index 1 (the shortest path
        // entry), false selects index 0 (the pattern entry), so the preselected finder matches the
        // router's own default.
        boolean isShortestpathPathFinder
                = tempRouter.getPathFinder() instanceof ShortestPathFinder;

        OptionGroup layoutOptions = new OptionGroup();
        layoutOptions.setAttribute("OptionGroup.title", LAYOUT_OPTIONS_KEY);
        OptionItem pathFinderItem = layoutOptions.add(optionGroup.addEnum(PATHFINDER_KEY, new String[]{
            PATTERN_PATH_FINDER_VALUE, SHORTESTPATH_PATH_FINDER_VALUE},
            isShortestpathPathFinder ? 1 : 0));
        // Index 0 makes all edges the default scope and, below, the always policy the default.
        layoutOptions.add(optionGroup.addEnum(SCOPE_KEY,
                                                               new String[]{
                                                                   SCOPE_ALL_EDGES_VALUE,
                                                                   SCOPE_SELECTED_EDGES_VALUE,
                                                                   SCOPE_AT_SELECTED_NODES_VALUE},
                                                               0));
        layoutOptions.add(optionGroup.addEnum(POLICY_KEY,
                                                                new String[]{
                                                                    POLICY_ALWAYS_VALUE,
                                                                    POLICY_PATH_AS_NEEDED_VALUE},
                                                                0));
        // A lower bound of 0.0 keeps the minimum distance from going negative.
        layoutOptions.add(
                optionGroup.addDouble(MINIMUM_DISTANCE_KEY, defaultMinimumDistance)).setAttribute(ItemAttributes.MIN_VALUE, new Double(0.0));
        OptionItem activateGridRoutingItem
                = layoutOptions.add(optionGroup.addBool(
                ACTIVATE_GRID_ROUTING_KEY, defaultActivateGridRouting));
        OptionItem gridSpacingItem = layoutOptions.add(optionGroup.addDouble(
                GRID_SPACING_KEY, defaultGridSpacing));

        // Grid spacing has a lower bound of 2.0, and the next line enables the item only while
        // grid routing is set to true.
        gridSpacingItem.setAttribute(ItemAttributes.MIN_VALUE, new Double(2.0));

        layoutCondition.enableOnValue(activateGridRoutingItem, Boolean.TRUE, gridSpacingItem);

        OptionGroup costOptions = new OptionGroup();
        costOptions.setAttribute("OptionGroup.title", COST_KEY);
        OptionItem bendCostItem = costOptions.add(optionGroup.addDouble(
                BEND_COST_FACTOR_KEY, defaultBendCostFactor));

        bendCostItem.setAttribute(ItemAttributes.MIN_VALUE, new Double(0.0));

        OptionItem edgeCrossingCostItem = costOptions.add(optionGroup.addDouble(
                EDGE_CROSSING_COST_KEY, defaultEdgeCrossingCost));
        edgeCrossingCostItem.setAttribute(ItemAttributes.MIN_VALUE, new Double(0.0));

        OptionItem nodeCrossingCostItem = costOptions.add(optionGroup.addDouble(
                NODE_CROSSING_COST_KEY, defaultNodeCrossingCost));
        nodeCrossingCostItem.setAttribute(ItemAttributes.MIN_VALUE, new Double(0.0));

        // Bend, edge crossing and node crossing costs are editable only while the pattern finder
        // is chosen; with the shortest path finder they are disabled, though
        // configureShortestPathFinder still reads the edge crossing cost.
        layoutCondition.enableOnValue(pathFinderItem, PATTERN_PATH_FINDER_VALUE, bendCostItem);
        layoutCondition.enableOnValue(pathFinderItem, PATTERN_PATH_FINDER_VALUE, edgeCrossingCostItem);
        layoutCondition.enableOnValue(pathFinderItem, PATTERN_PATH_FINDER_VALUE, nodeCrossingCostItem);

        return Alignment.align(optionGroup);
    }

    /**
     * Routes the edges of the current graph with a router configured from the options.
     */
    protected void applyLayout() {
        ChannelEdgeRouter edgeRouter = new ChannelEdgeRouter();
        OptionHandler options = getOptionHandler();

        // The router must be fully configured before launch; configureRouter replaces both its
        // path finder and its edge layouter.
        configureRouter(edgeRouter, options);

        Graph graph = getGraph();
        // The filter goes on the graph before launch so the AFFECTED_EDGES key set on the path
        // finder and edge layouter finds data during the run.
        registerEdgeFilter(graph, options);

        // The finally block removes the filter even if the layout throws, so no filter from this
        // run stays on the graph.
        try {
            launchLayouter(edgeRouter);
        } finally {
            unregisterEdgeFilter(graph, options);
        }
    }

    /**
     * Installs a filter that determines which edges to route, unless the graph already has one.
     */
    protected void registerEdgeFilter(Graph graph, OptionHandler options) {
        // If the graph already has an AFFECTED_EDGES provider, this stays false and that provider
        // is used unchanged, whatever the scope option says.
        filterRegistered = graph.getDataProvider(ChannelEdgeRouter.AFFECTED_EDGES) == null;


        if (filterRegistered) {
            if (options.get(SCOPE_KEY).equals(SCOPE_ALL_EDGES_VALUE)) {
                graph.addDataProvider(ChannelEdgeRouter.AFFECTED_EDGES,
                        new AllEdgesFilter(this));
                return;
            }

            if (options.get(SCOPE_KEY).equals(SCOPE_SELECTED_EDGES_VALUE)) {
                graph.addDataProvider(ChannelEdgeRouter.AFFECTED_EDGES,
                        new SelectedEdgesFilter(this, graph));
                return;
            }

            // Reached for the selected-nodes scope and for any scope value not matched above.
            graph.addDataProvider(ChannelEdgeRouter.AFFECTED_EDGES, new SelectedNodesEdgeFilter(this, graph));
        }
    }

    /**
     * Removes the edge filter installed by registerEdgeFilter.
     */
    protected void unregisterEdgeFilter(Graph graph, OptionHandler options) {
        // The flag is cleared before the provider is removed so that a second call does nothing.
        if (filterRegistered) {
            filterRegistered = false;
            graph.removeDataProvider(ChannelEdgeRouter.AFFECTED_EDGES);
        }
    }

    /**
     * Configures the edge router according to the specified options.
     */
    protected void configureRouter(ChannelEdgeRouter router, OptionHandler options) {
        // The path-as-needed policy maps to routing policy 1; the always policy and any other
        // value map to 0.
        if (POLICY_PATH_AS_NEEDED_VALUE.equals(options.getString(POLICY_KEY))) {
            router.setRoutingPolicy((byte) 1);
        } else {
            router.setRoutingPolicy((byte) 0);
        }

        Layouter coreRouter;

        // Any path finder value other than the pattern entry, not only the shortest path entry,
        // builds a ShortestPathFinder.
        if (options.get(PATHFINDER_KEY).equals(PATTERN_PATH_FINDER_VALUE)) {
            PatternPathFinder pathRouter = new PatternPathFinder();
            configurePatternPathFinder(pathRouter, options);
            coreRouter = pathRouter;
        } else { // SHORTESTPATH_PATH_FINDER_VALUE
            ShortestPathFinder pathRouter = new ShortestPathFinder();
            configureShortestPathFinder(pathRouter, options);
            coreRouter = pathRouter;
        }

        router.setPathFinder(coreRouter);

        // The edge layouter gets the same selection key, minimum distance and grid settings as the
        // path finder, so both work on the same filtered edges with matching spacing.
        EdgeLayouter layoutConfig =  new EdgeLayouter();
        layoutConfig.setSelectionKey(ChannelEdgeRouter.AFFECTED_EDGES);
        layoutConfig.setMinimumDistance(options.getDouble(MINIMUM_DISTANCE_KEY));
        layoutConfig.setGridRouting(options.getBool(ACTIVATE_GRID_ROUTING_KEY));
        layoutConfig.setGridSpacing(options.getDouble(GRID_SPACING_KEY));

        router.setEdgeLayouter(layoutConfig);
    }

    /**
     * Configures the shortest path finder from the specified options.
     */
    private void configureShortestPathFinder(ShortestPathFinder shortestPathFinder, OptionHandler options) {
        // This finder takes integer distance and spacing, so the casts truncate toward zero: a
        // minimum distance of 12.7 becomes 12 and a grid spacing of 2.5 becomes 2. Of the three
        // cost options, only the edge crossing cost is applied here.
        shortestPathFinder.setSelectionKey(ChannelEdgeRouter.AFFECTED_EDGES);
        shortestPathFinder.setMinimumDistance((int) options.getDouble(MINIMUM_DISTANCE_KEY));
        shortestPathFinder.setGridRouting(options.getBool(ACTIVATE_GRID_ROUTING_KEY));
        shortestPathFinder.setGridSpacing((int) options.getDouble(GRID_SPACING_KEY));
        shortestPathFinder.setEdgeCrossingCost(options.getDouble(EDGE_CROSSING_COST_KEY));
    }

    /**
     * Configures the pattern path finder from the specified options.
     */
    private void configurePatternPathFinder(PatternPathFinder patternPathFinder, OptionHandler options) {
        // All values pass through as doubles; the overlap cost is always fixed at 0.0 and has no
        // option item.
        patternPathFinder.setSelectionKey(ChannelEdgeRouter.AFFECTED_EDGES);
        patternPathFinder.setMinimumDistance(options.getDouble(MINIMUM_DISTANCE_KEY));
        patternPathFinder.setGridRouting(options.getBool(ACTIVATE_GRID_ROUTING_KEY));
        patternPathFinder.setGridSpacing(options.getDouble(GRID_SPACING_KEY));
        patternPathFinder.setBendCost(options.getDouble(BEND_COST_FACTOR_KEY));
        patternPathFinder.setEdgeCrossingCost(options.getDouble(EDGE_CROSSING_COST_KEY));
        patternPathFinder.setNodeCrossingCost(options.getDouble(NODE_CROSSING_COST_KEY));
        patternPathFinder.setOverlapCost(0.0);
    }
}
