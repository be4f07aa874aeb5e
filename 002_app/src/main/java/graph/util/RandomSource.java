/*
 * Wraps a seeded java.util.Random so that the same seed gives the same draws, and uses it to
 * shuffle arrays in place.
 */
package graph.util;

import java.util.Random;

/** Seeded random numbers, so that runs repeat. */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        random = new Random(seed);
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public void shuffle(Object[] values) {
        // Each step swaps position i with a random j in 0..i, so every order is equally likely;
        // arrays of length 0 or 1 stay unchanged.
        for (int i = values.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            Object t = values[i];
            values[i] = values[j];
            values[j] = t;
        }
    }
}
