package com.jetbrains.rdserver.timeouts

import com.intellij.platform.split.connection.I.I.T

/** The timeouts of a connection: it may take [connectTimeoutMillis] to be established; the others change through their setters. */
class ConnectionTimeoutsImpl(
  private val connectTimeoutMillis: Long,
  readTimeoutMillis: Long,
  writeTimeoutMillis: Long,
  idleTimeoutMillis: Long,
) : ConnectionTimeouts {
  @Volatile
  override var readTimeout: T = T(readTimeoutMillis)
    private set

  @Volatile
  override var writeTimeout: T = T(writeTimeoutMillis)
    private set

  @Volatile
  override var idleTimeout: T = T(idleTimeoutMillis)
    private set

  override fun setReadTimeoutMillis(duration: Long) {
    readTimeout = T(duration)
  }

  override fun setWriteTimeoutMillis(duration: Long) {
    writeTimeout = T(duration)
  }

  override fun setIdleTimeoutMillis(duration: Long) {
    idleTimeout = T(duration)
  }

  override fun I(): Long = connectTimeoutMillis
}
