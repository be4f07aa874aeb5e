// Stand-in for the IDE's OpenInRightSplitActionProvider: data that lets "open in right split" act on a component's selection.
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey

abstract class OpenInRightSplitActionProvider {
  abstract fun canOpenInRightSplit(e: AnActionEvent): Boolean
  abstract fun openInRightSplit(e: AnActionEvent): Boolean

  companion object {
    @JvmField
    val DATA_KEY: DataKey<OpenInRightSplitActionProvider> = DataKey.create("OpenInRightSplitActionProvider")
  }
}
