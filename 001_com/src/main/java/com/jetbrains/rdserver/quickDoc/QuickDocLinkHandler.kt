/*
 * Follows a documentation link from a target. When the link resolves to another documentation
 * request, it computes quick documentation info for that request's target and presentation through
 * the hover popup host.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.handleLink
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal class QuickDocLinkHandler(private val targetPointer: Pointer<out DocumentationTarget>, private val url: String, private val host: BackendEditorMouseHoverPopupHost) {
   suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
      val result = handleLink(this.targetPointer, this.url)
      // Any link result other than an internal request yields null, and the host is never called
      // in that case.
      val it = result as? InternalLinkResult.Request ?: return null
      return this.host.computeQuickDocElementInfo(scope, it.request.targetPointer, it.request.presentation)
   }
}
