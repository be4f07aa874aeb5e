package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The lasting token a one-time token was exchanged for. */
@Serializable
data class TokenResponse(val token: String)
