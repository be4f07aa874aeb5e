package com.jetbrains.rdserver.portForwarding.utils

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The port forwarding suggestions shown to clients, by id, so that a client's action on one finds it. */
object PortForwardingSessionUtils {
  private val sessions = ConcurrentHashMap<UUID, Any>()

  fun getSessionsMap(): MutableMap<UUID, Any> = sessions
}
