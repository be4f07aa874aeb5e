/*
 * Holds two values in public final fields; create is the only way to build one.
 */
package app.util;

/** Two values. */
public final class Pair {
    public final Object first;
    public final Object second;

    private Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pair create(Object first, Object second) {
        return new Pair(first, second);
    }
}
