package com.jetbrains.codeWithMe.model

import java.util.UUID

/** A log archive the host offers a client: its name and the transfer id to fetch it by. */
data class LogFileData(val name: String, val uuid: UUID)
