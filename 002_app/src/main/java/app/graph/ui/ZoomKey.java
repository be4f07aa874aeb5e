package app.graph.ui;

import java.awt.RenderingHints;

/** The rendering hint under which a Graphics2D carries its zoom level. */
final class ZoomKey extends RenderingHints.Key {
    ZoomKey() {
        super(0x200a);
    }

    public boolean isCompatibleValue(Object value) {
        return value instanceof ZoomLevel;
    }
}
