package app.util;

/** Writes warnings of the graph library to the platform log. */
public final class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("app");

    private Logger() {
    }

    public static void log(String message) {
        LOG.warning(message);
    }
}
