/*
 * Runs the base selection action with toggle set to true, so edges run from each candidate into
 * the new node.
 */
package app.graph.ui;

public class AddSelectionAction extends SelectionAction {
    public AddSelectionAction(GraphView viewer) {
        super(viewer, true);
    }

}
