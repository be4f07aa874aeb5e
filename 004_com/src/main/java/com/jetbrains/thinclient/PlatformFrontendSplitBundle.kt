package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** Messages of the thin client, from messages/PlatformFrontendSplitBundle.properties. */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle")
