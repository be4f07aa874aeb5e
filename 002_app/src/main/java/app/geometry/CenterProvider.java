package app.geometry;

/** Gives a centre point. */
public interface CenterProvider {
    double getCenterX2();

    double getCenterY2();
}
