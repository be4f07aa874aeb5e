package com.jetbrains.rdserver.timeouts

import com.intellij.platform.split.connection.I.I.T
import com.intellij.platform.split.connection.I.I.x

/**
 * Each timeout property is read-only here; change it through its matching setter, which takes the
 * new value as milliseconds in a Long.
 */
interface ConnectionTimeouts: x {
  /**
   * The connection's read timeout.
   */
  public val readTimeout: T

  /**
   * The connection's write timeout.
   */
  public val writeTimeout: T

  /**
   * The connection's idle timeout.
   */
  public val idleTimeout: T

  /**
   * Sets the connection's read timeout in milliseconds.
   */
  public fun setReadTimeoutMillis(duration: Long)

  /**
   * Sets the connection's write timeout in milliseconds.
   */
  public fun setWriteTimeoutMillis(duration: Long)

  /**
   * Sets the connection's idle timeout in milliseconds.
   */
  public fun setIdleTimeoutMillis(duration: Long)
}
