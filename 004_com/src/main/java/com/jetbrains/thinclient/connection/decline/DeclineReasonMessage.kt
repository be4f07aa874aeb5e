package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The text shown to a guest for a declined connection. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  fun message(): String = PlatformFrontendSplitBundle.message("connection.declined.${reason.name}")
}
