package com.intellij.cwm.client.remote.requests

import com.jetbrains.codeWithMe.model.HeartbeatPayload
import java.net.URI

/** A client is still there. */
class HeartbeatRequest(uri: URI, payload: HeartbeatPayload) : RemoteRequest(uri, "session/heartbeat", payload)
