package s.D;

/** The key of session slot WM (a name for app.graph.ui.WM). */
public interface WM extends app.graph.ui.WM {
}
