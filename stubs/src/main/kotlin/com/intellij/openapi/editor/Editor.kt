// Stand-in for the IDE's Editor: a document shown in a component, belonging to a project, carrying user data.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder

interface Editor : UserDataHolder {
  val document: Document
  val project: Project?
  val isDisposed: Boolean get() = false
  val contentComponent: javax.swing.JComponent
  fun visualToLogicalPosition(visiblePos: VisualPosition): LogicalPosition
}
