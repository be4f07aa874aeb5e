// Stand-in for rd's FileTransmissionRequest: a file sent between host and client, by name and transfer id.
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)
