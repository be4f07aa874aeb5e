package graph.substructure;

import graph.base.Graph;

/** Run settings of the substructure search: a time limit per run. */
class Config {
    /** When set, loops stop after their first step (a debugging switch; off). */
    static boolean exitEarly = false;
    private static final long TIME_LIMIT_MS = 10_000;
    private final long deadline;

    private Config(long deadline) {
        this.deadline = deadline;
    }

    static Config create(Graph graph) {
        return new Config(System.currentTimeMillis() + TIME_LIMIT_MS);
    }

    boolean isDone() {
        return System.currentTimeMillis() > deadline;
    }
}
