/*
 * Checks that the breadcrumbs collector turns the backend's crumb models into Crumb objects and
 * sends a crumb's context action back to the backend. A project with no services and an editor
 * over a short document stand in for the IDE. The text control model set on the editor carries the
 * crumbs session, which the test answers itself. The last crumb echoes the asked offset, so the
 * test can see that offset 16 reached the backend.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.ui.components.breadcrumbs.Crumb
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.document.textControlModel
import java.awt.event.ActionEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientBreadcrumbsCollectorTest {
  @Test
  fun `gives the backend's crumbs for an offset and runs a crumb's action on the backend`() {
    val project = object : Project {
      override val name = "crumbs"
      override val messageBus = MessageBus()
      override fun <T : Any> getService(serviceClass: Class<T>): T? = null
    }
    val editor = EditorImpl(DocumentImpl("class Foo { fun bar() {} }"), project)
    val model = TextControlModel(TextControlId("doc", "editor")).also { editor.textControlModel = it }
    val executed = ArrayList<CrumbActionEvent>()
    // The action's handler records each event it gets, so the test can compare what the frontend
    // sent.
    val goTo = CrumbAction("Go to").also { action -> action.actionExecute.set { event: CrumbActionEvent -> executed += event } }
    // the backend answers each crumb session with the crumbs around the asked offset
    model.crumbsSession!!.advise(Lifetime.Eternal) { session ->
      session?.crumbs?.set(listOf(CrumbModel("Foo", null, emptyList()), CrumbModel("bar()", "fun bar()", listOf(goTo)), CrumbModel("@${session.offset}", null, emptyList())))
    }

    var crumbs: List<Crumb> = emptyList()
    // The assertions below read crumbs right after this call, so the callback must have run before
    // computeCrumbs returns.
    ThinClientBreadcrumbsCollector(project).computeCrumbs(editor, 16) { crumbs = it }

    assertEquals(listOf("Foo", "bar()", "@16"), crumbs.map { it.text })
    // Only the second crumb has a tooltip and an action; the others have null and an empty list.
    assertEquals("fun bar()", crumbs[1].tooltip)
    // 1001 is ActionEvent.ACTION_PERFORMED. The id and command must reach the backend unchanged,
    // with 0 in the last two fields.
    crumbs[1].contextActions.single().actionPerformed(ActionEvent(this, 1001, "goTo"))
    assertEquals(listOf(CrumbActionEvent(1001, "goTo", 0, 0)), executed)
  }
}
