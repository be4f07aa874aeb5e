package com.intellij.cwm.client.remote.requests

import com.jetbrains.codeWithMe.model.ClientRequest
import java.net.URI

/** A client's request. */
class SendRequest(uri: URI, payload: ClientRequest) : RemoteRequest(uri, "session/request", payload)
