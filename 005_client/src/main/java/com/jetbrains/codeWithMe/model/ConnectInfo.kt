package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The short form of a client joining, for services that do not take [SessionInfo]. */
@Serializable
data class ConnectInfo(val transport: ConnectionTransport, val clientId: String)
