/*
 * Shared logger for this package, registered under QueuedWriteChannel's class.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance(QueuedWriteChannel::class.java)
