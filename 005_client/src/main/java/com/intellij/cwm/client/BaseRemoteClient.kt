/*
 * Gives session-service clients one way to send a request. It builds the URL, sends the body as
 * JSON through a java.net.http client made on first use, and throws on any status outside 2xx.
 * Otherwise it decodes the answer into the asked type. Encoding and decoding belong to the
 * ExecuteHandler that each call passes in.
 */
package com.intellij.cwm.client

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.intellij.cwm.client.remote.requests.RequestOptions
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.function.Supplier
import kotlin.reflect.KClass

/** Sends the session service's requests over HTTP and reads their answers. */
abstract class BaseRemoteClient(private val connection: ClientConnection) {
  /**
   * A Supplier, so each get asks for a logger named after the concrete subclass through javaClass.
   */
  protected val logger: Supplier<Logger> = Supplier { Logger.getInstance(javaClass) }

  /**
   * Made on the first send and reused for every later request of this client.
   */
  private val http: HttpClient by lazy { HttpClient.newHttpClient() }

  /** Sends one request; gives the answer read as [responseType] and the status code. */
  protected fun sendRaw(
    baseUrl: String,
    path: String,
    method: String,
    body: Any?,
    headers: Map<String, String>,
    handler: ExecuteHandler,
    responseType: KClass<*>,
    options: RequestOptions,
  ): Pair<Any, Int> {
    val builder = HttpRequest.newBuilder(URI(baseUrl.trimEnd('/') + "/" + path.trimStart('/')))
      .timeout(options.timeout)
      .header("Content-Type", "application/json")
      .method(method, HttpRequest.BodyPublishers.ofString(handler.encode(body)))
    // Extra headers are added after Content-Type. Builder.header adds values, so a repeated name
    // ends up with two values.
    headers.forEach { (name, value) -> builder.header(name, value) }
    val response = http.send(builder.build(), HttpResponse.BodyHandlers.ofString())
    // Any status outside 200..299, such as 404, throws with the status code and the raw body.
    if (response.statusCode() !in 200..299) {
      throw ErrorHttpResponseException(response.statusCode(), response.body())
    }
    // The answer, decoded as responseType, is paired with the status code.
    return handler.decode(response.body(), responseType) to response.statusCode()
  }
}
