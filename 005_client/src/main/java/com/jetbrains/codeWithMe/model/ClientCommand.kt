package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A command a client asks the session service to run. */
@Serializable
data class ClientCommand(val command: String)
