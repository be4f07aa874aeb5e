/*
 * Tracks a zoom step for each Graphics2D as a rendering hint under a private key, moving it one
 * step up or down per call. Antialiasing for shapes and text is switched on when a zoom-in leaves
 * the step above zero, and off when a zoom-out leaves it at zero or below. Steps from -8 to 7
 * reuse cached ZoomLevel objects, while other steps allocate new ones. The class also exposes
 * static scratch arrays, a point and a transform, which every caller shares with no locking.
 */
package app.graph.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public final class ZoomHelper {
    public static float[] floatScratch2 = new float[2];
    public static float[] floatScratch6 = new float[6];
    public static double[] doubleScratch2 = new double[2];
    public static Point2D scratchPoint = new Point2D.Double();
    public static AffineTransform scratchTransform = new AffineTransform();
    public static final double EPSILON = 1.0E-6;

    private static final RenderingHints.Key ZOOM_KEY = new ZoomKey();
    /**
     * A step's cache index is its value plus this offset, so index 0 holds step -8.
     */
    private static final int ZOOM_OFFSET = 8;
    private static final ZoomLevel[] ZOOM_LEVELS = new ZoomLevel[16];

    static {
        // Filling with i - 8 gives the sixteen cached steps -8 through 7.
        for (int i = 0; i < ZOOM_LEVELS.length; i++)
            ZOOM_LEVELS[i] = new ZoomLevel(i - 8);
    }

    private ZoomHelper() { }

    public static void zoomIn(Graphics2D g) {
        ZoomLevel level = (ZoomLevel)g.getRenderingHint(ZOOM_KEY);
        if (level == null) {
            // A graphics object with no hint yet counts as step 0, so its first zoom-in yields
            // step 1.
            level = ZOOM_LEVELS[ZOOM_OFFSET + 1];
            g.setRenderingHint(ZOOM_KEY, level);
        } else {
            int index = ZOOM_OFFSET + level.value + 1;
            // Outside the cache a new object is created; for example, step 7 gives index 16, which
            // yields a new ZoomLevel(8).
            if (-1 < index && index < ZOOM_LEVELS.length)
                level = ZOOM_LEVELS[index];
            else
                level = new ZoomLevel(level.value + 1);
            g.setRenderingHint(ZOOM_KEY, level);
        }
        // Antialiasing is only ever turned on here; a zoom-in from -3 to -2 leaves the existing
        // antialias hints as they were.
        if (level.value > 0) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                               RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                               RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
    }


    public static void zoomOut(Graphics2D g) {
        ZoomLevel level = (ZoomLevel)g.getRenderingHint(ZOOM_KEY);
        if (level == null) {
            // With no prior hint the step becomes -1, so antialiasing is switched off below.
            level = ZOOM_LEVELS[ZOOM_OFFSET - 1];
            g.setRenderingHint(ZOOM_KEY, level);
        } else {
            int index = ZOOM_OFFSET + level.value - 1;
            if (-1 < index && index < ZOOM_LEVELS.length)
                level = ZOOM_LEVELS[index];
            else
                level = new ZoomLevel(level.value - 1);
            g.setRenderingHint(ZOOM_KEY, level);
        }
        if (level.value <= 0) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                               RenderingHints.VALUE_ANTIALIAS_OFF);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                               RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
    }

    /**
     * Returns RenderContext.current as is; no method of this class uses it.
     */
    public static ThreadLocal getThreadLocal() {
        return RenderContext.current;
    }
}
