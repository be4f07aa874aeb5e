package com.intellij.cwm.client.remote.requests

import com.jetbrains.codeWithMe.model.SessionInfo
import java.net.URI

/** A client joins a session. */
class ConnectRequest(uri: URI, payload: SessionInfo) : RemoteRequest(uri, "session/connect", payload)
