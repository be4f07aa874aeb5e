package s.D;

/** The key of session slot IM (a name for app.graph.ui.IM). */
public interface IM extends app.graph.ui.IM {
}
