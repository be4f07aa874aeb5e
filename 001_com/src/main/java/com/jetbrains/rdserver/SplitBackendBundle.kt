package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** The backend's messages, from messages/SplitBackendBundle.properties. */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle")
