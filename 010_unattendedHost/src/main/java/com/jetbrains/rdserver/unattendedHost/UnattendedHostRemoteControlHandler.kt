package com.jetbrains.rdserver.unattendedHost

import java.net.InetAddress
import java.util.Collections

/** Remote control of the unattended host: keeps the ports the host listens on, with the local address of each. */
object UnattendedHostRemoteControlHandler {
  private val portData: MutableMap<Int, InetAddress?> = Collections.synchronizedMap(LinkedHashMap())

  /** Port number to the local address the host listens on at that port (null: all addresses). */
  fun portDataCache(): MutableMap<Int, InetAddress?>? = portData
}
