package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the client connects to. */
data class ConnectionInfo(val uri: URI)
