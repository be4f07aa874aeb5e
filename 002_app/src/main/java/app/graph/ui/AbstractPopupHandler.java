/*
 * Turns right-clicks into context menus for a graph view. A press that is a popup trigger or uses
 * the right button is mapped to world coordinates and classified against the hit information at
 * that point into one of the KIND_* categories. That category is then passed to getPopup to build
 * a menu. A missing or empty menu hands control back to the parent mode through reactivateParent.
 * Otherwise the hit element may become the sole selection, the views are refreshed and the menu is
 * shown. The per-kind popup factories return empty menus, so subclasses supply the items.
 */
package app.graph.ui;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.Node;
import app.graph.model.NodeIterator;

public abstract class AbstractPopupHandler extends InteractionMode {
  /**
   * When false, showContextMenu still shows the menu but leaves the current selection unchanged.
   */
  private boolean popupEnabled = true;
  /**
   * True from any mouse press until the next release, whatever the button.
   */
  private boolean pressed;
  /**
   * Non-null means the parent should be reactivated on the next mouse release; mouseReleased
   * checks it but neither runs nor clears it.
   */
  private Runnable pendingReactivation;
  /**
   * Affects only isNodeHit: editable handlers accept a node hit while one node is already
   * selected, non-editable ones only while none is.
   */
  private boolean editable = true;

  // Hit classifications exposed for subclass overrides of getPopup.
  public static final int KIND_NODE = 0;
  public static final int KIND_BEND = 1;
  public static final int KIND_EDGE_LABEL = 2;
  public static final int KIND_EDGE = 3;
  public static final int KIND_NODE_LABEL = 4;
  public static final int KIND_PAPER = 5;
  public static final int KIND_SELECTION = 6;
  public static final int KIND_NONE = 7;
  /**
   * KIND_NODE_PORT is numbered after KIND_NONE, yet classifyHit tests ports before node labels, so
   * the numeric order says nothing about priority.
   */
  public static final int KIND_NODE_PORT = 8;

  public AbstractPopupHandler() {
    super();
  }

  public AbstractPopupHandler(ViewHost eventSource) {
    super(eventSource);
  }

  @Override
  public void mousePressed(MouseEvent e) {
    pressed = true;
    // Both tests are needed because isPopupTrigger is reported on press on some platforms and on
    // release on others; the right-button check catches the press either way.
    if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
      lastPressEvent = e;
      // toWorldX and toWorldY map the event position before hit testing, and the same world
      // coordinates are later used to place the menu.
      showContextMenu(toWorldX(e.getX()), toWorldY(e.getY()));
    }
  }

  public void reactivateParent() {
    super.reactivateParent();
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    pressed = false;
    if (pendingReactivation != null) {
      reactivateParent();
    }
  }

  // Returns one of the KIND_* constants describing the hit at (x, y).
  protected int classifyHit(HitInfo wx, double x, double y) {
    // The order of tests sets priority, so a point over a node and its label yields KIND_NODE when
    // isNodeHit passes. Example: in an editable handler with two nodes selected, clicking one of
    // them fails isNodeHit; if no bend, label, edge or port is hit, the result is KIND_SELECTION.
    if (isNodeHit(wx, x, y)) {
      return KIND_NODE;
    } else if (isBendHit(wx, x, y)) {
      return KIND_BEND;
    } else if (isEdgeLabelHit(wx, x, y)) {
      return KIND_EDGE_LABEL;
    } else if (isEdgeHit(wx, x, y)) {
      return KIND_EDGE;
    } else if (isNodePortHit(wx, x, y)) {
      return KIND_NODE_PORT;
    } else if (isNodeLabelHit(wx, x, y)) {
      return KIND_NODE_LABEL;
    } else if (isPaperHit(wx, x, y)) {
      // The paper and selection tests are complementary on hasSelection, so KIND_NONE is reached
      // only if hasSelection answers differently between the two calls.
      return KIND_PAPER;
    } else if (isSelectionHit(wx, x, y)) {
      return KIND_SELECTION;
    }
    return KIND_NONE;
  }

  // Updates the graph selection state according to the hit classification.
  protected void selectHit(HitInfo wx, double x, double y, int kind) {
    // Each element kind replaces the whole selection with the hit element, KIND_PAPER only clears,
    // and KIND_SELECTION keeps the existing selection.
    Graph g = getGraph();
    switch (kind) {
      case KIND_NODE:         clearSelection(g); selectNode(g, wx.getHitNode(), true); break;
      case KIND_BEND:         clearSelection(g); selectBend(g, wx.getHitBend(), true); break;
      case KIND_EDGE_LABEL:   clearSelection(g); selectEdgeLabel(g, wx.getHitEdgeLabel(), true); break;
      case KIND_EDGE:         clearSelection(g); selectEdge(g, wx.getHitEdge(), true); break;
      case KIND_NODE_LABEL:   clearSelection(g); selectEdgeLabel(g, wx.getHitNodeLabel(), true); break;
      case KIND_PAPER:        clearSelection(g); break;
      case KIND_SELECTION:    break;
      case KIND_NODE_PORT:    clearSelection(g); selectNodePort(g, wx.getHitPort(), true); break;
      default:                break;
    }
  }

  // Selection primitives overridable by subclasses.
  protected boolean hasSelection(Graph g) { return g.hasSelection(); }

  protected void clearSelection(Graph g) { g.unselectAll(); }

  protected void selectNodePort(Graph g, TransitionKey nodePort, boolean selected) {
    nodePort.setSelected(selected);
  }

  protected void selectNode(Graph g, Node node, boolean selected) {
    g.setSelected(node, selected);
  }

  protected void selectEdgeLabel(Graph g, GraphLabel edgeLabel, boolean selected) {
    g.setLabelSelected(edgeLabel, selected);
  }

  protected void selectEdge(Graph g, Edge edge, boolean selected) {
    g.setSelected(edge, selected);
  }

  protected void selectBend(Graph g, ControlPoint bend, boolean selected) {
    bend.setSelected(selected);
  }

  // Determines the hit at the given position and displays the matching popup menu.
  protected void showContextMenu(double x, double y) {
    final Graph graph = getGraph();
    final PopupMenuListener popupMenuListener = new PopupCloseListener(this);
    final HitInfo itemWrapper = getHitInfo(x, y);
    int hitKind = classifyHit(itemWrapper, x, y);
    JPopupMenu menu = getPopup(itemWrapper, x, y, hitKind);
    // With the default factories every menu is empty, so unless a subclass adds items this branch
    // always hands control back to the parent mode.
    if (menu == null || menu.getComponentCount() == 0) {
      reactivateParent();
      // In compatibility mode an empty but non-null menu is still shown, even though the parent
      // was already reactivated.
      if (!NodeShape.compatibilityMode || menu == null) {
        return;
      }
    }
    menu.addPopupMenuListener(popupMenuListener);
    if (popupEnabled) {
      // only change selection if popup menu might be displayed, i.e.
      // there are some menu items available
      selectHit(itemWrapper, x, y, hitKind);
    }
    // Refreshes the views before the popup opens so the selection change is already drawn behind
    // it.
    graph.updateViews();
    showPopup(menu, x, y);
  }

  // Creates the JPopupMenu based on the given hit classification.
  protected JPopupMenu getPopup(HitInfo w, double x, double y, int hitKind) {
    switch (hitKind) {
      case KIND_NODE:         return getNodePopup(w.getHitNode());
      case KIND_BEND:         return getBendPopup(w.getHitBend());
      case KIND_EDGE_LABEL:   return getEdgeLabelPopup(w.getHitEdgeLabel());
      case KIND_EDGE:         return getEdgePopup(w.getHitEdge());
      case KIND_NODE_LABEL:   return getNodeLabelPopup(w.getHitNodeLabel());
      case KIND_PAPER:        return getPaperPopup(x, y);
      case KIND_SELECTION:    return getSelectionPopup(x, y);
      case KIND_NODE_PORT:    return getNodePortPopup(w.getHitPort());
      case KIND_NONE:
      default:
        return null;
    }
  }

  // Displays the given menu at the given position.
  protected void showPopup(JPopupMenu menu, double x, double y) {
    PopupPresenter.show(menu, x, y);
  }

  // Creates the JPopupMenu for right-clicks on a node.
  public JPopupMenu getNodePopup(Node v) {
    // Each default factory returns a new empty menu, which showContextMenu treats the same as no
    // menu.
    return new JPopupMenu();
  }

  // Creates the JPopupMenu for right-clicks on a bend.
  public JPopupMenu getBendPopup(ControlPoint b) {
    return new JPopupMenu();
  }

  // Creates the JPopupMenu for right-clicks on an edge.
  public JPopupMenu getEdgePopup(Edge e) {
    return new JPopupMenu();
  }

  // Creates the JPopupMenu for right-clicks on the paper.
  public JPopupMenu getPaperPopup(double x, double y) {
    return new JPopupMenu();
  }

  // Creates the JPopupMenu for right-clicks on a selection.
  public JPopupMenu getSelectionPopup(double x, double y) {
    return new JPopupMenu();
  }

  // Creates the JPopupMenu for right-clicks on an edge label.
  public JPopupMenu getEdgeLabelPopup(EdgeLabel edgeLabel) {
    return new JPopupMenu();
  }

  // Creates the JPopupMenu for right-clicks on a node port.
  public JPopupMenu getNodePortPopup(TransitionKey port) {
    return new JPopupMenu();
  }

  // Creates the JPopupMenu for right-clicks on a node label.
  public JPopupMenu getNodeLabelPopup(Connector label) {
    return new JPopupMenu();
  }

  public void setPopupEnabled(boolean enable) {
    popupEnabled = enable;
  }

  public boolean isPopupEnabled() {
    return popupEnabled;
  }

  private boolean isNodeHit(HitInfo wx, double x, double y) {
    NodeIterator nodeIt = getGraph().selectedNodes();
    final Node v = wx.getHitNode();
    if (isEditable()) {
      return v != null && nodeIt.size() <= 1;
    } else {
      return v != null && nodeIt.size() == 0;
    }
  }

  private boolean isEdgeHit(HitInfo wx, double x, double y) {
    EdgeCursor it = getGraph().selectedEdges();
    // Edge hits count only while at most one edge is selected, regardless of the editable flag.
    return wx.getHitEdge() != null && it.size() <= 1;
  }

  private boolean isBendHit(HitInfo wx, double x, double y) {
    return wx.getHitBend() != null;
  }

  private boolean isNodePortHit(HitInfo wx, double x, double y) {
    return wx.getHitPort() != null;
  }

  private boolean isNodeLabelHit(HitInfo wx, double x, double y) {
    return wx.getHitNodeLabel() != null;
  }

  private boolean isEdgeLabelHit(HitInfo wx, double x, double y) {
    return wx.getHitEdgeLabel() != null;
  }

  private boolean isPaperHit(HitInfo wx, double x, double y) {
    return !hasSelection(getGraph());
  }

  private boolean isSelectionHit(HitInfo wx, double x, double y) {
    return hasSelection(getGraph());
  }

  public void setEditable(boolean enabled) {
    editable = enabled;
  }

  public boolean isEditable() {
    return editable;
  }

  static Runnable setPendingReactivation(final AbstractPopupHandler eventSource,
      Runnable pendingReactivation) {
    // Assigns and returns the new value, so a caller can store and use it in one expression.
    return eventSource.pendingReactivation = pendingReactivation;
  }

  static Runnable getPendingReactivation(final AbstractPopupHandler eventSource) {
    return eventSource.pendingReactivation;
  }

  static boolean isPressed(final AbstractPopupHandler eventSource) {
    return eventSource.pressed;
  }
}
