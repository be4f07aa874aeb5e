// Stand-in for the IDE's ToolWindowExtractorMode: how a tool window reaches remote clients.
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode {
    MIRROR, PER_CLIENT, FALLBACK, DISABLE, UNSUPPORTED, PROJECTOR_STEALING, PROJECTOR_INSTANCING;

    val isUnsupported: Boolean get() = this == UNSUPPORTED
}
