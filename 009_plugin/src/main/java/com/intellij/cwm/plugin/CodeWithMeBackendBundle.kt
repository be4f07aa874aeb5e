package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

/** The backend plug-in's messages, from messages/CodeWithMeBackendBundle.properties. */
object CodeWithMeBackendBundle : DynamicBundle("messages.CodeWithMeBackendBundle")
