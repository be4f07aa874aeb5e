package s.D;

/** The key of session slot IO (a name for app.graph.ui.IO). */
public interface IO extends app.graph.ui.IO {
}
