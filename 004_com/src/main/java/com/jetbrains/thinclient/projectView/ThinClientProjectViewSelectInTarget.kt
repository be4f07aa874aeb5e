/*
 * Selects a file by finding the first backend node whose file path string equals the file's path
 * and asking the pane to select that node's id.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/** Selects a file in the pane: the node whose file it is. */
internal class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath?> {
    // No matching node gives a rejected promise rather than a null path.
    val node = pane.binding.model.nodes.values.firstOrNull { it.filePath == file.path } ?: return Promises.rejectedPromise()
    return pane.select(node.id, requestFocus)
  }
}
