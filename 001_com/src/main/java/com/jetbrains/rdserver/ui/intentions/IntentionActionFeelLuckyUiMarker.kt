package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiMarker

/** An interaction a client started by choosing an intention of the Alt+Enter menu. */
class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) : BackendFeelLuckyUiMarker {
  companion object {
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action)
  }
}
