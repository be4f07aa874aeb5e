package s.D;

/** The key of session slot wb (a name for app.graph.ui.wb). */
public interface wb extends app.graph.ui.wb {
}
