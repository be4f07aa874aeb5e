// Stand-in for fleet's KLogger: writes through java.util.logging.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Trace messages log at java.util.logging FINER, warnings at WARNING.
 */
class KLogger(private val delegate: Logger) {
  val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINER)
  val isWarnEnabled: Boolean get() = delegate.isLoggable(Level.WARNING)

  fun trace(message: String) = delegate.log(Level.FINER, message)

  fun warn(t: Throwable, message: String) = delegate.log(Level.WARNING, message, t)
}
