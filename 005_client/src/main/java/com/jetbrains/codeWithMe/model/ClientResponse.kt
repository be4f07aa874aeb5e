package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The session service's answer to a [ClientRequest]. */
@Serializable
data class ClientResponse(val body: String)
