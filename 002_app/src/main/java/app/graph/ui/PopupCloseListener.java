package app.graph.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * When a popup closes, the popup mode gives control back to its parent, or, while the mouse is
 * still pressed, leaves that to the release.
 */
class PopupCloseListener implements PopupMenuListener {
    private final AbstractPopupHandler handler;

    PopupCloseListener(AbstractPopupHandler handler) {
        this.handler = handler;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (AbstractPopupHandler.isPressed(handler)) {
            AbstractPopupHandler.setPendingReactivation(handler, handler::reactivateParent);
        } else {
            handler.reactivateParent();
        }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
