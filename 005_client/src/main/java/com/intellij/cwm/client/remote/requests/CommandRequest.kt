package com.intellij.cwm.client.remote.requests

import com.jetbrains.codeWithMe.model.ClientCommand
import java.net.URI

/** A client's command. */
class CommandRequest(uri: URI, payload: ClientCommand) : RemoteRequest(uri, "session/command", payload)
