package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.s.m
import com.intellij.platform.split.connection.s.s.T.q
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** The client's transport to the host: who the client is, and the state of the wire attached to it. */
internal class ClientTransport(private val name: String, private val clientName: String, private val clientId: ClientId) {
  private val wireState = Property<m>(com.intellij.platform.split.connection.s.x)

  fun getName(): String = name

  fun s(): String = clientName

  fun I(): ClientId = clientId

  /** Attaches an accepted wire: the transport is connected until the wire closes. */
  fun s(wire: q.Wire) {
    wireState.value = com.intellij.platform.split.connection.s.w
    Thread {
      try {
        while (wire.s().readLine() != null) {
          // reads the wire to its end; the transport only tells when it closes
        }
        wireState.value = com.intellij.platform.split.connection.s.W
      }
      catch (e: java.io.IOException) {
        wireState.value = com.intellij.platform.split.connection.s.F(e)
      }
    }.apply { isDaemon = true }.start()
  }

  fun W(): IPropertyView<m> = wireState
}
