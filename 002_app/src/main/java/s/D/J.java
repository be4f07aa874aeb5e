package s.D;

/** The key of session slot J (a name for app.graph.ui.J). */
public interface J extends app.graph.ui.J {
}
