package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Tells the session service that a client is still there. */
@Serializable
data class HeartbeatPayload(val userName: String, val sessionId: String)
