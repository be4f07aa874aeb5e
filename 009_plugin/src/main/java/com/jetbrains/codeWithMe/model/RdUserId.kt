package com.jetbrains.codeWithMe.model

/** A user of a session, known by the value of its client id. */
data class RdUserId(val clientIdValue: String)
