package s.D;

/** The key of session slot C (a name for app.graph.ui.C). */
public interface C extends app.graph.ui.C {
}
