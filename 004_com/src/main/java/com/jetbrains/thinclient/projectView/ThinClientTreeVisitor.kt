/*
 * Steers a tree walk to one node: it stops at the target, goes on through the target's ancestors
 * and skips every other subtree.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Finds the node with [id]: goes down only into the nodes on its parent chain. */
class ThinClientTreeVisitor(private val model: ProjectViewPaneModel, private val id: Int) : TreeVisitor {
  /**
   * For id 7 with parent 3 whose parent is 1, this is {3, 1}; an unknown id gives an empty set, so
   * the walk skips all top-level nodes.
   */
  private val ancestors: Set<Int> = generateSequence(model.nodes[id]?.parentId) { model.nodes[it]?.parentId }.toSet()

  override fun visit(path: TreePath): TreeVisitor.Action {
    val nodeId = (path.lastPathComponent as? ThinClientProjectViewNode)?.id ?: return TreeVisitor.Action.CONTINUE
    return when (nodeId) {
      id -> TreeVisitor.Action.INTERRUPT
      in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }
}
