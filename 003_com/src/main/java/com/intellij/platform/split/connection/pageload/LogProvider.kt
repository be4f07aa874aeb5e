/*
 * Gives this package one shared logger, registered under the transport creator registry's class.
 */
package com.intellij.platform.split.connection.pageload

import com.intellij.openapi.diagnostic.Logger

internal object LogProvider {
  private val logger = Logger.getInstance(DefaultTransportCreatorRegistry::class.java)

  fun logger(): Logger = logger
}

internal val LOG: Logger
  get() = LogProvider.logger()
