package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdclient.document.textControlModel

/**
 * Gives the documentation target of an offset in an editor bound to the backend; each new target ends the previous one's lifetime.
 */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val lifetimes = SequentialLifetimes(project.lifetime)

  val nextLifetime: Lifetime get() = lifetimes.next()

  fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
    val editorId = editor.textControlModel?.id ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, editorId, offset))
  }
}
