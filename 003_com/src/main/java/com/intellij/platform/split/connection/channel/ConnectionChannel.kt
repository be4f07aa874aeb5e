package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.channel.socket.Frame
import com.intellij.platform.split.connection.channel.socket.InitialFrame
import com.jetbrains.rd.util.lifetime.Lifetime

/** A connection that carries [Frame]s: sent directly, received through subscriptions once started. */
interface ConnectionChannel {
  val name: String

  fun send(packet: Frame)

  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, action: (Frame) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, action: (Throwable) -> Unit)

  /** Starts handing received frames and errors to the subscribers. */
  fun start()

  /** The first frame of the connection, read after [stop] and before [start]. */
  suspend fun receiveInitialFrame(): InitialFrame

  /** Starts reading frames from the wire. */
  fun stop()
}
