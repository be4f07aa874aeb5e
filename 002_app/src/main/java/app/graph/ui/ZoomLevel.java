package app.graph.ui;

/** A zoom level: 0 is the plain size, each step up doubles it, each step down halves it. */
final class ZoomLevel {
    final int value;

    ZoomLevel(int value) {
        this.value = value;
    }

    double scale() {
        return Math.pow(2, value);
    }
}
