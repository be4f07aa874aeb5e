package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A UDP socket shared by several users: each listens to the datagrams of one peer, or to those nobody else listens to. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)

  fun send(data: ByteArray, address: InetSocketAddress)
}
