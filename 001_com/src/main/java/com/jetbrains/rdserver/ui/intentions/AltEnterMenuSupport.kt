package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.ide.model.popups.RdIntentionPreviewDiff
import com.jetbrains.ide.model.popups.RdIntentionPreviewHtml
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

// The parts of AltEnterMenu's companion that its file does not hold.

internal val AltEnterMenu.Companion.LOG: Logger
  get() = altEnterMenuLog

private val altEnterMenuLog = Logger.getInstance(AltEnterMenu::class.java)

/** Ids of menu items, shared by all menus so that an id names one item. */
internal val AltEnterMenu.Companion.idCounter: AtomicInteger
  get() = altEnterMenuIds

private val altEnterMenuIds = AtomicInteger()

/** The Alt+Enter menu of remote clients is served by the backend unless the registry turns it off. */
fun AltEnterMenu.Companion.isEnabled(): Boolean = Registry.`is`(ALT_ENTER_MENU_REGISTRY_KEY, true)

fun AltEnterMenu.Companion.isDisabled(): Boolean = !isEnabled()

private const val ALT_ENTER_MENU_REGISTRY_KEY = "rdserver.altEnterMenu.enabled"

/** The preview as sent to a client; null for a preview a client cannot show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewHtml(content)
  is IntentionPreviewInfo.CustomDiff -> RdIntentionPreviewDiff(fileName, originalText, modifiedText)
  IntentionPreviewInfo.Empty -> null
}
