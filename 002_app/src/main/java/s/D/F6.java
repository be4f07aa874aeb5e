package s.D;

/** The key of session slot F6 (a name for app.graph.ui.F6). */
public interface F6 extends app.graph.ui.F6 {
}
