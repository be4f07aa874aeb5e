// Stand-in for the IDE's rd logger factory: loggers write through java.util.logging.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Logger

object IdeaRdLoggerFactor : ILoggerFactory {
  override fun getLogger(category: String): Logger = Logger(java.util.logging.Logger.getLogger(category))
}
