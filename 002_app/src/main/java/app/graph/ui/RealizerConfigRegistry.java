/*
 * Keeps named realizer configurations, each built from a map keyed by strategy interface classes,
 * and applies them to ConfigurableNodeRealizer instances. registerConfiguration copies the map's
 * values into a new RealizerConfiguration, so later edits to that map do not alter the stored
 * configuration. getConfigurationValue reads one strategy back by its interface class.
 * setConfiguration looks a name up and applies it only when the realizer holds a different
 * configuration object. Removing a name leaves realizers that already hold that configuration
 * unchanged.
 */
package app.graph.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.graph.ui.ports.PortHandler;

/** Name-based {@link ConfigurableNodeRealizer} configuration store. */
public final class RealizerConfigRegistry {
    /**
     * Not stored in configs, so it is not listed among the names and getConfiguration cannot find
     * it; getDefaultConfiguration is its only accessor.
     */
    private final RealizerConfiguration defaultConfig = new RealizerConfiguration("DEFAULT");
    Map configs = new HashMap();
    /**
     * Live read-only view of the keys of configs: registrations and removals appear in it
     * immediately, but callers cannot change it.
     */
    Set configNames = Collections.unmodifiableSet(this.configs.keySet());

    RealizerConfigRegistry() {}

    public Map newConfigMap() {
        return new HashMap();
    }

    /**
     * Re-registering an existing name replaces the stored object. Realizers holding the old object
     * keep it until setConfiguration is called again, which then sees a different object and
     * reapplies.
     */
    public void registerConfiguration(final String newKey, final Map newDesigns) {
        final RealizerConfiguration newConfig = createConfiguration(newKey, newDesigns);
        this.configs.put(newKey, newConfig);
    }

    /**
     * Matches by exact class identity, so a subinterface or implementation class returns null just
     * like an unknown key. Null is also returned when the strategy was absent from the
     * registration map.
     */
    public Object getConfigurationValue(final String key, final Class newDesign) {
        final RealizerConfiguration config = (RealizerConfiguration)this.configs.get(key);
        if (config == null) {
            return null;
        }
        else if (newDesign == NodePainter.class) {
            return config.painter;
        }
        else if (newDesign == ContainsTest.class) {
            return config.containsTest;
        }
        else if (newDesign == IntersectionTest.class) {
            return config.intersectionTest;
        }
        else if (newDesign == HotSpotPainter.class) {
            return config.hotSpotPainter;
        }
        else if (newDesign == HotSpotHitTest.class) {
            return config.hotSpotHitTest;
        }
        else if (newDesign == BoundsCalculator.class) {
            return config.boundsCalculator;
        }
        else if (newDesign == LayerHandler.class) {
            return config.layerHandler;
        }
        else if (newDesign == BoundsChangedHandler.class) {
            return config.boundsChangedHandler;
        }
        else if (newDesign == SizeConstraintProvider.class) {
            return config.sizeConstraintProvider;
        }
        else if (newDesign == MouseInputHandler.class) {
            return config.mouseInputHandler;
        }
        else if (newDesign == UserDataHandler.class) {
            return config.userDataHandler;
        }
        else if (newDesign == PortHandler.class) {
            return config.portHandler;
        }
        else if (newDesign == LabelHandler.class) {
            return config.labelHandler;
        }
        else if (newDesign == RealizerInitializer.class) {
            return config.initializer;
        }
        else if (newDesign == TooltipProvider.class) {
            return config.tooltipProvider;
        }
        else if (newDesign == StyleHandler.class) {
            return config.styleHandler;
        }
        else if (newDesign == SelectionHandler.class) {
            return config.selectionHandler;
        }
        return null;
    }

    RealizerConfiguration getDefaultConfiguration() {
        return this.defaultConfig;
    }

    RealizerConfiguration getConfiguration(final String configCode) {
        final RealizerConfiguration config = (RealizerConfiguration)this.configs.get(configCode);
        if (config == null) {
            throw new IllegalArgumentException("Given configuration for " + "GenericNodeRealizer" + " does not exist: \"" + configCode + "\"");
        }
        return config;
    }

    /**
     * Assigns the named configuration to the given realizer and applies it,
     * unless the realizer already uses that configuration.
     * <br>
     * @param r the realizer whose configuration should be changed.
     * <br>
     * @param configurationCode the name of the configuration to assign.
     * <br>
     *
     * @exception IllegalArgumentException if no configuration has been
     *  registered under the given name.
     */
    public void setConfiguration(final ConfigurableNodeRealizer r, final String configurationCode) {
        // An unknown name throws here, before the realizer is touched.
        final RealizerConfiguration config = this.getConfiguration(configurationCode);
        // only reassign and reapply when the configuration actually changes
        if (r.configuration != config) {
            r.configuration = config;
            applyConfiguration(r);
        }
    }

    public Set getConfigurationNames() {
        return this.configNames;
    }

    public void removeConfiguration(final String name) {
        this.configs.remove(name);
    }

    static void applyConfiguration(final ConfigurableNodeRealizer realizer) {
        // Order matters: the optional initializer runs first, then the realizer's own setup from
        // the configuration, then the change notification. A configuration without an initializer
        // goes straight to the second step.
        final RealizerInitializer appearance = realizer.configuration.initializer;
        if (appearance != null) {
            appearance.initialize(realizer);
        }
        realizer.initializeFromConfiguration();
        realizer.notifyConfigurationChanged();
    }

    static void assignConfiguration(final ConfigurableNodeRealizer realizer, final String configurationCode, final Map configurationMap) {
        // Builds an unregistered configuration for this realizer alone. It is not listed in
        // getConfigurationNames, and setConfiguration with the same name either throws or switches
        // to the registered object.
        realizer.configuration = createConfiguration(configurationCode, configurationMap);
        applyConfiguration(realizer);
    }

    /**
     * Missing map entries leave the matching fields null. A value of the wrong type under a class
     * key fails with ClassCastException here, at registration, rather than when it is used.
     */
    private static RealizerConfiguration createConfiguration(final String configurationCode, final Map configurationMap) {
        final RealizerConfiguration config = new RealizerConfiguration(configurationCode);
        config.painter = (NodePainter)configurationMap.get(NodePainter.class);
        config.containsTest = (ContainsTest)configurationMap.get(ContainsTest.class);
        config.intersectionTest = (IntersectionTest)configurationMap.get(IntersectionTest.class);
        config.hotSpotPainter = (HotSpotPainter)configurationMap.get(HotSpotPainter.class);
        config.hotSpotHitTest = (HotSpotHitTest)configurationMap.get(HotSpotHitTest.class);
        config.boundsCalculator = (BoundsCalculator)configurationMap.get(BoundsCalculator.class);
        config.layerHandler = (LayerHandler)configurationMap.get(LayerHandler.class);
        config.boundsChangedHandler = (BoundsChangedHandler)configurationMap.get(BoundsChangedHandler.class);
        config.sizeConstraintProvider = (SizeConstraintProvider)configurationMap.get(SizeConstraintProvider.class);
        config.mouseInputHandler = (MouseInputHandler)configurationMap.get(MouseInputHandler.class);
        config.userDataHandler = (UserDataHandler)configurationMap.get(UserDataHandler.class);
        config.portHandler = (PortHandler)configurationMap.get(PortHandler.class);
        config.labelHandler = (LabelHandler)configurationMap.get(LabelHandler.class);
        config.initializer = (RealizerInitializer)configurationMap.get(RealizerInitializer.class);
        config.tooltipProvider = (TooltipProvider)configurationMap.get(TooltipProvider.class);
        config.styleHandler = (StyleHandler)configurationMap.get(StyleHandler.class);
        config.selectionHandler = (SelectionHandler)configurationMap.get(SelectionHandler.class);
        return config;
    }
}
