package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A name a client or user is known by to the session service. */
@Serializable
data class ClientMoniker(val value: String)
