/*
 * Shows the backend pane model's nodes as a Swing tree: build wraps every node model, sorted by
 * id, and groups them by parent id, so nodes with a null parent id hang under a local root that
 * has no descriptor. All child queries read that map. invalidate and refresh rebuild it and fire
 * listener events on the event dispatch thread.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import java.util.concurrent.CopyOnWriteArrayList

/** The tree of a pane's nodes, built from the backend's node models (children in id order) under an invisible root. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val root = ThinClientProjectViewNode(binding.project, null)
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  /**
   * Replaced as a whole by invalidate and by structural refresh; each rebuild wraps the models in
   * new node objects.
   */
  private var nodes: Map<Int?, List<ThinClientProjectViewNode>> = build()

  private fun build(): Map<Int?, List<ThinClientProjectViewNode>> =
    binding.model.nodes.values.sortedBy { it.id }.map { ThinClientProjectViewNode(binding.project, it) }.groupBy { it.descriptor?.parentId }

  private fun childrenOf(parent: Any?): List<ThinClientProjectViewNode> {
    if (parent === root) return nodes[null].orEmpty()
    // A node with a null id, or an object that is not a pane node, has no children, so isLeaf
    // reports it as a leaf.
    val id = (parent as? ThinClientProjectViewNode)?.id ?: return emptyList()
    return nodes[id].orEmpty()
  }

  override fun getRoot(): Any = root
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]
  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size
  override fun isLeaf(node: Any?): Boolean = childrenOf(node).isEmpty()
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) { listeners += l }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners -= l }

  /** Reads the nodes again and tells the tree its whole structure changed. */
  fun invalidate() = runOrInvokeLater {
    nodes = build()
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** Tells the tree that the nodes on [paths] changed (their subtrees too if [structure]). */
  fun refresh(paths: List<TreePath>, structure: Boolean) = runOrInvokeLater {
    // With structure false the map is kept and only nodesChanged is fired, so added or removed
    // children appear only after a structural refresh or invalidate.
    if (structure) nodes = build()
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  /**
   * Runs at once on the event dispatch thread and otherwise queues the action there, so rebuilding
   * the map and calling listeners happen on that thread.
   */
  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }
}
