package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A request a client sends to the session service, as JSON text. */
@Serializable
data class ClientRequest(val body: String)
