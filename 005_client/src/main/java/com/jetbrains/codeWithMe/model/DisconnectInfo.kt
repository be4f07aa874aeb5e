package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The short form of a client leaving, for services that do not take [ClientDisconnectInfo]. */
@Serializable
data class DisconnectInfo(val transport: ConnectionTransport, val connectionTimeMs: Long, val disconnectReason: String, val clientId: String)
