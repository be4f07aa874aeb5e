package app.anim;

/** A change shown over time: start, then interpolate from 0 to 1, then restore. */
public interface Animation {
    void start();

    void interpolate(double progress);

    void restore();
}
