// Stand-in for the IDE's UISettings: whether rich help tooltips are on (system property `ide.helptooltip.enabled`).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled")?.toBoolean() ?: true
  }
}
