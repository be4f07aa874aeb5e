// Stand-in for the IDE's TreeUtil: tree helpers (make a visited path visible, select a path).
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import javax.swing.JTree
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise

object TreeUtil {
  @JvmStatic
  fun installActions(tree: JTree) {
    // Only marks the tree, while the IDE's TreeUtil installs navigation key actions.
    tree.putClientProperty("TreeUtil.actionsInstalled", true)
  }

  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val model = tree.model
    val promise = if (model is AsyncTreeModel) model.accept(visitor, true)
                  else org.jetbrains.concurrency.Promises.resolvedPromise(com.intellij.ui.tree.TreeWalk.walk(model, visitor))
    return promise.onSuccess { path -> if (path != null) tree.makeVisible(path) }
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath?) {
    path ?: return
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
