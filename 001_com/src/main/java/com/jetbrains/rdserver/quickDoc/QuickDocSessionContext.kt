/*
 * Runs quick documentation link handling with the current client ID installed as a coroutine
 * context element, and passes the resulting coroutine scope on to the link handler.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.withContext

internal class QuickDocSessionContext(private val targetPointer: Pointer<out DocumentationTarget>, val url: String, val host: BackendEditorMouseHoverPopupHost) {
   suspend fun invoke(): QuickDocElementInfo? {
      // The client ID is read here, before the context switch, so code running inside the block
      // sees the caller's client.
      val context = ClientId.Companion.current.asContextElement()
      return withContext(context) {
         QuickDocLinkHandler(targetPointer, url, host).invoke(this)
      }
   }
}
