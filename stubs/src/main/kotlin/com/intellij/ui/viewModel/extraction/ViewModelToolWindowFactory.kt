// Stand-in for the IDE's ViewModelToolWindowFactory: a tool window factory whose content each client gets its own copy of.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.wm.ToolWindowFactory

interface ViewModelToolWindowFactory : ToolWindowFactory
