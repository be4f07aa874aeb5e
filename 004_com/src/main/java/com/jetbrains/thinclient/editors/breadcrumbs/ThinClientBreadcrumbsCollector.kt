package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.ui.components.breadcrumbs.Crumb
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.textControlModel
import javax.swing.Action

/**
 * Asks the backend for the breadcrumbs at an offset of a bound editor and shows each answered crumb model as a [Crumb].
 */
internal class ThinClientBreadcrumbsCollector(private val project: Project) {

  /** Starts a crumb session for [offset]; [consumer] gets the crumbs once the backend answers, until the next request. */
  fun computeCrumbs(editor: Editor, offset: Int, consumer: (List<Crumb>) -> Unit) {
    editor.crumbLifetime?.let { (it as LifetimeDefinition).terminate() }
    val lifetime = LifetimeDefinition().also { editor.crumbLifetime = it }
    ThinClientBreadcrumbsCollectorComputeCrumbs(editor, offset)()
    val session = editor.textControlModel?.crumbsSession?.value ?: return
    session.crumbs.advise(lifetime) { models -> consumer(models.map { RdCrumb(project, it) }) }
  }

  class RdCrumb(val project: Project, private val model: CrumbModel) : Crumb {
    override val text: String get() = model.text
    override val tooltip: String? get() = model.tooltip
    override val contextActions: List<Action>
      get() = model.actions.map { ThinClientBreadcrumbsCollectorRdCrumbAction(it, this, it.name) }
  }
}
