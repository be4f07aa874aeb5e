package s.D;

/** The key of session slot Tk (a name for app.graph.ui.Tk). */
public interface Tk extends app.graph.ui.Tk {
}
