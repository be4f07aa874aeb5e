package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

internal val LOG = logger<BackendCefMessageRouter>()

/** The frame a query came from, as the backend's handlers see it. */
internal fun RdCefFrame.fromModel(): CefFrame {
  val model = this
  return object : CefFrame {
    override val identifier: String get() = model.identifier
    override val name: String? get() = model.name
    override val url: String? get() = model.url
    override val isMain: Boolean get() = model.isMain
  }
}
