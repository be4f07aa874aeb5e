package com.intellij.cwm.client.remote.requests

import com.jetbrains.codeWithMe.model.ConnectInfo
import java.net.URI

/** A client joins, in the short form. */
class ConnectFallbackRequest(uri: URI, payload: ConnectInfo) : RemoteRequest(uri, "connect", payload)
