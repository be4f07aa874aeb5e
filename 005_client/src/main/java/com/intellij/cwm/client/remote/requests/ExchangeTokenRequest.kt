package com.intellij.cwm.client.remote.requests

import java.net.URI

/** Exchanges a one-time token, sent in the request's header, for a lasting one. */
class ExchangeTokenRequest(uri: URI, private val oneTimeToken: String) : RemoteRequest(uri, "token/exchange", null) {
  override val headers: Map<String, String> get() = mapOf("Authorization" to "Bearer $oneTimeToken")
}
