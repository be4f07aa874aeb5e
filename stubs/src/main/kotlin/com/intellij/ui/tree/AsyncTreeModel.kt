// Stand-in for the IDE's AsyncTreeModel: a tree model over another one that can walk its paths with a visitor.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** Visits the paths depth first as [visitor] directs; gives the path it stopped at, or null. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> = Promises.resolvedPromise(TreeWalk.walk(model, visitor))

  override fun addTreeModelListener(l: TreeModelListener?) = model.addTreeModelListener(l)
  override fun removeTreeModelListener(l: TreeModelListener?) = model.removeTreeModelListener(l)
}

internal object TreeWalk {
  fun walk(model: TreeModel, visitor: TreeVisitor): TreePath? {
    val root = model.root ?: return null
    return visit(model, TreePath(root), visitor)
  }

  private fun visit(model: TreeModel, path: TreePath, visitor: TreeVisitor): TreePath? {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path
      TreeVisitor.Action.SKIP_CHILDREN, TreeVisitor.Action.SKIP_SIBLINGS -> return null
      TreeVisitor.Action.CONTINUE -> {}
    }
    val node = path.lastPathComponent
    for (i in 0 until model.getChildCount(node)) {
      visit(model, path.pathByAddingChild(model.getChild(node, i)), visitor)?.let { return it }
    }
    return null
  }
}
