/*
 * Declares what a client of the session service can do: join and leave with transport and identity
 * details, send requests, commands and heartbeats, and trade a one-time token for a lasting one.
 */
package com.intellij.cwm.client

import com.jetbrains.codeWithMe.model.ClientCommand
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.CommandResult
import com.jetbrains.codeWithMe.model.ConnectionTransport
import com.jetbrains.codeWithMe.model.TokenResponse
import java.net.URI

/** A client of the session service. */
interface RemoteClient {
  fun getUri(): URI

  /**
   * The moniker and user subject may be null.
   */
  fun connect(transport: ConnectionTransport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  /**
   * Leaving also reports how long the connection lasted, in milliseconds, and why it ended.
   */
  fun disconnect(
    transport: ConnectionTransport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  )

  fun sendRequest(request: ClientRequest): ClientResponse

  fun sendCommand(request: ClientCommand): CommandResult

  fun sendHeartbeat()

  fun exchangeToken(oneTimeToken: String): TokenResponse
}
