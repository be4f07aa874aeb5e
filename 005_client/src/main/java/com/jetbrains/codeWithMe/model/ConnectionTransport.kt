package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** How a client is connected to its host. */
@Serializable
enum class ConnectionTransport { TCP, QUIC, WEB_SOCKET }
