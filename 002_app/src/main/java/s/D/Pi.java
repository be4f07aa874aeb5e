package s.D;

/** The key of session slot Pi (a name for app.graph.ui.Pi). */
public interface Pi extends app.graph.ui.Pi {
}
