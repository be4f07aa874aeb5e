package app.util;

import java.util.Arrays;
import java.util.Comparator;

/** Comparing and sorting helpers. */
public final class Sorting {
    private Sorting() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Sorts values[from..to) with the comparator. */
    public static void sort(Object[] values, int from, int to, Comparator comparator) {
        Arrays.sort(values, from, to, comparator);
    }
}
