package s.D;

/** The key of session slot xA (a name for app.graph.ui.xA). */
public interface xA extends app.graph.ui.xA {
}
