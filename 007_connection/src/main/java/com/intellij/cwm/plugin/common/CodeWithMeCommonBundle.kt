package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** Common messages of the plug-in, from messages/CodeWithMeCommonBundle.properties. */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle")
