package s.D;

/** The key of session slot Dc (a name for app.graph.ui.Dc). */
public interface Dc extends app.graph.ui.Dc {
}
