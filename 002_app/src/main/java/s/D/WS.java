package s.D;

/** The key of session slot WS (a name for app.graph.ui.WS). */
public interface WS extends app.graph.ui.WS {
}
