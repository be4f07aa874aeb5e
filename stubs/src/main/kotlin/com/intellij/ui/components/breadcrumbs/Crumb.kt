// Stand-in for the IDE's breadcrumb: text, tooltip and context actions.
package com.intellij.ui.components.breadcrumbs

import javax.swing.Action

interface Crumb {
  val text: String
  val tooltip: String? get() = null
  val contextActions: List<Action> get() = emptyList()
}
