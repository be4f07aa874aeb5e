package s.D;

/** The key of session slot xp (a name for app.graph.ui.xp). */
public interface xp extends app.graph.ui.xp {
}
