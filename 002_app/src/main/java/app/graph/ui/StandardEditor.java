package app.graph.ui;

/**
 * Editor based on {@link SelectionAction}.
 */
public class StandardEditor extends SelectionAction {
	/**
	 * Instantiates a new StandardEditor and initializes it with the given graph view.
	 */
	public StandardEditor(final GraphView view) {
		// Every StandardEditor passes the same fixed false argument.
		super(view, false);
	}
}
