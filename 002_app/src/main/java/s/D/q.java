package s.D;

/** The key of session slot q (a name for app.graph.ui.q). */
public interface q extends app.graph.ui.q {
}
