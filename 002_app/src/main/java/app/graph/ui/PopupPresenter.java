package app.graph.ui;

import javax.swing.JPopupMenu;

/** Shows a popup menu at a point of the graph, in the view that is handling the event. */
final class PopupPresenter {
    private PopupPresenter() {
    }

    static void show(JPopupMenu menu, double x, double y) {
        GraphView view = RenderContext.current.get();
        if (view != null && view.isShowing()) {
            menu.show(view, view.toViewX(x), view.toViewY(y));
        }
    }
}
