package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.toRichText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

internal val logger: Logger = Logger.getInstance(BackendEditorMouseHoverPopupHost::class.java)

/**
 * Quick documentation and hover tooltips for a client's editors: the client asks for an editor offset, the host answers with
 * the documentation of the first target there. Its calls are bound by [BackendEditorMouseHoverPopupHostBinding] when it is created.
 */
class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project get() = session.project

  init {
    BackendEditorMouseHoverPopupHostBinding(this)()
  }

  /** A documentation session for the target at [offset]: it shows the target, and links in it lead to other targets. */
  fun getQuickDocSession(editor: Editor, id: TextControlId, offset: Int): QuickDocSession? {
    val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return null
    val target = DocumentationTargetProvider.documentationTargets(file, offset).firstOrNull() ?: return null
    val pointer = target.createPointer()
    val info = runBlocking { QuickDocInfoLoader(this@BackendEditorMouseHoverPopupHost, pointer, target).invoke(this) }
    val quickDocSession = QuickDocSession(info)
    quickDocSession.fetchInfoByLink.set { _: Lifetime, url: String ->
      com.jetbrains.rd.framework.impl.RdTask.fromResult(runBlocking { QuickDocSessionContext(pointer, url, this@BackendEditorMouseHoverPopupHost).invoke() })
    }
    logger.debug("quick doc session for $id at $offset")
    return quickDocSession
  }

  /** The hint of the first documentation target at [offset], as a tooltip. */
  fun getHoverTooltip(editor: Editor, file: PsiFile, offset: Int): HoverTooltip? {
    val target = DocumentationTargetProvider.documentationTargets(file, offset).firstOrNull() ?: return null
    val hint = target.computeDocumentationHint() ?: return null
    return HoverTooltip(hint.toRichText())
  }

  /** The documentation of the target [pointer] points at, if it is still valid and has some. */
  suspend fun computeQuickDocElementInfo(scope: CoroutineScope, pointer: Pointer<out DocumentationTarget>, presentation: TargetPresentation): QuickDocElementInfo? {
    val result = ReadAction.compute { pointer.dereference()?.computeDocumentation() } ?: return null
    val documentation = when (result) {
      is DocumentationResult.Documentation -> result
      is DocumentationResult.AsyncDocumentation -> result.supplier() ?: return null
      else -> return null
    }
    return QuickDocElementInfo(documentation.html.toRichText(), presentation.getLocationText(), null)
  }
}
