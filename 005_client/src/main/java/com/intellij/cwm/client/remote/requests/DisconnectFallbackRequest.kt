package com.intellij.cwm.client.remote.requests

import com.jetbrains.codeWithMe.model.DisconnectInfo
import java.net.URI

/** A client leaves, in the short form. */
class DisconnectFallbackRequest(uri: URI, payload: DisconnectInfo) : RemoteRequest(uri, "disconnect", payload)
