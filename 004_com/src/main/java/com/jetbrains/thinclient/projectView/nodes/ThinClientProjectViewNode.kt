package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewNodeModel

/** A node of a thin client project view pane, shown as the backend describes it. */
class ThinClientProjectViewNode(project: Project, val descriptor: ProjectViewNodeModel?) : AbstractTreeNode<ProjectViewNodeModel?>(project, descriptor) {
  val id: Int? = descriptor?.id
  val name: String = descriptor?.name ?: ""
  val virtualFile: VirtualFile? = descriptor?.filePath?.let { VirtualFile(it) }

  override fun toString(): String = name
}
