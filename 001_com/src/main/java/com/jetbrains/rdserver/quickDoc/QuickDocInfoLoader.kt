/*
 * Produces quick documentation element info for an already resolved documentation target by
 * delegating to the hover popup host.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal class QuickDocInfoLoader(private val host: BackendEditorMouseHoverPopupHost, private val targetPointer: Pointer<out DocumentationTarget>, private val target: DocumentationTarget) {
   suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
      // The presentation is computed from the held target, and the host also receives the
      // separately held pointer and the caller's scope.
      return this.host.computeQuickDocElementInfo(scope, this.targetPointer, this.target.computePresentation());
   }
}
