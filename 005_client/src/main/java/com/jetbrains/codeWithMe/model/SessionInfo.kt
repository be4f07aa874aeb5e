package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A client joining a session, as the session service is told. */
@Serializable
data class SessionInfo(
  val userName: String,
  val sessionId: String,
  val transport: ConnectionTransport,
  val clientId: String,
  val clientMoniker: ClientMoniker? = null,
  val userSubject: ClientMoniker? = null,
)
