// Stand-in for the rd platform's PlatformSplitBundle: its messages (messages/PlatformSplitBundle.properties).
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

object PlatformSplitBundle : DynamicBundle("messages.PlatformSplitBundle")
