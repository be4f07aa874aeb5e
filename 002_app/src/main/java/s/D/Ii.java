package s.D;

/** The key of session slot Ii (a name for app.graph.ui.Ii). */
public interface Ii extends app.graph.ui.Ii {
}
