package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.unattendedHost.UnattendedHostRemoteControlHandler
import java.net.InetAddress
import java.net.ServerSocket

/** The host's unattended mode: whether it is on and the socket the host waits for its clients on. */
class UnattendedModeManagerImpl {
  @Volatile
  var isUnattendedMode: Boolean = false

  @Volatile
  private var serverSocket: ServerSocket? = null

  /** Opens the host's socket on [hostLocalAddress] (all addresses when null) at the first free port of [portSpec]. */
  fun initUnattendedMode(hostLocalAddress: InetAddress?, portSpec: PortSpec) {
    val socket = portSpec.bind(hostLocalAddress)
    serverSocket = socket
    UnattendedHostRemoteControlHandler.portDataCache()?.put(socket.localPort, hostLocalAddress)
    LOG.info("unattended host listens on ${socket.localSocketAddress}")
  }

  /** The link a client connects to this host with, or null before [initUnattendedMode]. */
  fun remoteDevDirectLink(): String? {
    val socket = serverSocket ?: return null
    val address = UnattendedHostRemoteControlHandler.portDataCache()?.get(socket.localPort) ?: InetAddress.getLoopbackAddress()
    return "tcp://${address.hostAddress}:${socket.localPort}"
  }

  companion object {
    private val LOG = Logger.getInstance(UnattendedModeManagerImpl::class.java)

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = application.service()

    /** Whether the host trusts every project it opens, from the system property `unattended.trust.all.projects`. */
    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getProperty("unattended.trust.all.projects")) ?: false

    /** "true"/"false" and "1"/"0" (any case, trimmed) as a boolean; anything else as null. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
