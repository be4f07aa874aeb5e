/*
 * Holds, under a name, one part per slot that a configurable node realizer takes its drawing and
 * behaviour from. Every slot starts null and can be set by code in the same package.
 */
package app.graph.ui;

import app.graph.ui.ports.PortHandler;

/** A named set of parts a node realizer takes its drawing and behaviour from. */
final class RealizerConfiguration {
    /**
     * The configuration's name, fixed at construction.
     */
    final String name;
    NodePainter painter;
    ContainsTest containsTest;
    IntersectionTest intersectionTest;
    HotSpotPainter hotSpotPainter;
    HotSpotHitTest hotSpotHitTest;
    BoundsCalculator boundsCalculator;
    LayerHandler layerHandler;
    BoundsChangedHandler boundsChangedHandler;
    SizeConstraintProvider sizeConstraintProvider;
    MouseInputHandler mouseInputHandler;
    UserDataHandler userDataHandler;
    PortHandler portHandler;
    LabelHandler labelHandler;
    RealizerInitializer initializer;
    TooltipProvider tooltipProvider;
    StyleHandler styleHandler;
    SelectionHandler selectionHandler;

    RealizerConfiguration(String name) {
        this.name = name;
    }
}
