package s.D;

/** The key of session slot wo (a name for app.graph.ui.wo). */
public interface wo extends app.graph.ui.wo {
}
