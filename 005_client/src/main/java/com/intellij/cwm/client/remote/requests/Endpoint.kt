package com.intellij.cwm.client.remote.requests

import java.net.URI

/** The session service a request goes to. */
class Endpoint(uri: URI) {
  val baseUrl: String = uri.toString()
}
