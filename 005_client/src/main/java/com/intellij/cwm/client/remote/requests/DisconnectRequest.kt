package com.intellij.cwm.client.remote.requests

import com.jetbrains.codeWithMe.model.ClientDisconnectInfo
import java.net.URI

/** A client leaves a session. */
class DisconnectRequest(uri: URI, payload: ClientDisconnectInfo) : RemoteRequest(uri, "session/disconnect", payload)
