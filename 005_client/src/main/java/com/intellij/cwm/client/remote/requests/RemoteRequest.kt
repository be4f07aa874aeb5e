package com.intellij.cwm.client.remote.requests

import java.net.URI

/** A request to the session service at [uri]: a JSON [body] sent with [method] to [path]. */
abstract class RemoteRequest(uri: URI, val path: String, val body: Any?, val method: String = "POST") {
  val endpoint: Endpoint = Endpoint(uri)
  open val headers: Map<String, String> get() = emptyMap()
  val options: RequestOptions = RequestOptions()
}
