package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A client leaving a session, as the session service is told. */
@Serializable
data class ClientDisconnectInfo(
  val userName: String,
  val sessionId: String,
  val transport: ConnectionTransport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val clientId: String,
  val clientMoniker: ClientMoniker? = null,
  val userSubject: ClientMoniker? = null,
)
