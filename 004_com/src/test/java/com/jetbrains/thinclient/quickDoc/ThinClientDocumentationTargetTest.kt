/*
 * Checks that a documentation target for an editor offset asks the backend for a quick-doc session
 * with the editor's text control id and offset. It then checks that the answer's attributed text
 * is rendered as HTML and its file name as the location text. A test project hands out one
 * FrontendProjectSession as its only service. The test plays the backend itself by setting the
 * startQuickDocSession handler on that session's protocol model.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdAttributedTextPart
import com.jetbrains.rd.ide.model.RdRichAttributedText
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.FrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.document.textControlModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  private class TestProject : Project {
    /**
     * One session per project; getService hands out this same instance each time.
     */
    val session = FrontendProjectSession(this)
    override val name = "docs"
    override val messageBus = MessageBus()
    override fun <T : Any> getService(serviceClass: Class<T>): T? = if (serviceClass.isInstance(session)) serviceClass.cast(session) else null
  }

  @Test
  fun `renders the backend's documentation of an editor offset as html`() = runBlocking {
    val project = TestProject()
    val requests = ArrayList<SessionRequest>()
    // Records each request and answers at once with a finished task, so the async result needs no
    // waiting.
    project.session.protocolModel.quickDocHostModel.startQuickDocSession.set { _: Lifetime, request: SessionRequest ->
      requests += request
      // The second part has the colour 0xCC0000. The expected HTML shows it as a span with color
      // #cc0000 and the angle brackets escaped.
      val text = RdRichAttributedText(listOf(RdAttributedTextPart("fun "), RdAttributedTextPart("foo<T>", 0xCC0000)))
      RdTask.fromResult(QuickDocSession(QuickDocElementInfo(text, "Foo.kt", null)))
    }
    val editor = EditorImpl(DocumentImpl("fun foo() {}"), project)
    // The id set here is the one the recorded request must carry.
    editor.textControlModel = TextControlModel(TextControlId("doc", "editor"))

    val target = ThinClientEditorDocumentationTargetProvider(project).documentationTargets(editor, 5).single()
    // The result is async, and calling its supplier is what produces the HTML.
    val result = target.computeDocumentation() as DocumentationResult.AsyncDocumentation

    assertEquals("fun <span style=\"color:#cc0000\">foo&lt;T&gt;</span>", result.supplier()?.html)
    // Exactly one request is sent, carrying the editor's id and offset 5.
    assertEquals(listOf(SessionRequest(TextControlId("doc", "editor"), 5)), requests)
    assertEquals("Foo.kt", target.computePresentation().getLocationText())
  }
}
