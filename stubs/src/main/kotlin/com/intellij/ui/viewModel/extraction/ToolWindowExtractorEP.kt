// Stand-in for the IDE's ToolWindowExtractorEP: a plugin.xml entry giving a tool window's extractor mode.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName

class ToolWindowExtractorEP(val id: String, modeName: String) {
    val mode: ToolWindowExtractorMode = ToolWindowExtractorMode.valueOf(modeName)

    companion object {
        @JvmField
        val EP_NAME = ExtensionPointName<ToolWindowExtractorEP>("com.intellij.toolWindowExtractorMode")
    }
}
