package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The outcome of a [ClientCommand]. */
@Serializable
data class CommandResult(val exitCode: Int, val output: String)
