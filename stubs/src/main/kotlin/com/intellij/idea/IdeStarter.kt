// Stand-in for the IDE's IdeStarter: the default start of the IDE; here it only records the arguments it was started with.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.Logger

open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    Logger.getInstance(IdeStarter::class.java).info("IDE started with $args")
  }
}
