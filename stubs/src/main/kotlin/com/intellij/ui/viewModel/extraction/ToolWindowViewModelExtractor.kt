// Stand-in for the IDE's ToolWindowViewModelExtractor: an extension that can show a tool window to clients in its own mode.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName

interface ToolWindowViewModelExtractor {
    val mode: ToolWindowExtractorMode
    fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

    companion object {
        @JvmField
        val EP_NAME = ExtensionPointName<ToolWindowViewModelExtractor>("com.intellij.toolWindowViewModelExtractor")
    }
}
