package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The first registered extractor that can show the tool window to this session. */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id, session) }

/** A new factory of the tool window registered under [id], if any. */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  ToolWindowEP.EP_NAME.findFirstSafe { it.id == id }?.getToolWindowFactory()
