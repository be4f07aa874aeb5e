package com.intellij.cwm.licensing

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.net.URLEncoder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The lobby server that join links of a project are requested from. */
class JoinLinkTokens(private val project: Project) {
  @Volatile
  private var server: URI? = null

  /** Points the requests of this project at the lobby server on [host]:[port]. */
  fun setServer(host: String, port: Int) {
    server = URI("http", null, host, port, "/", null, null)
  }

  /** The join link of this project: served by the lobby server set with [setServer]. */
  fun requestUrl(): CompletionStage<URI> {
    val lobby = server ?: return CompletableFuture.failedFuture(IllegalStateException("no lobby server for ${project.name}"))
    return CompletableFuture.completedFuture(lobby.resolve(URLEncoder.encode(project.name, Charsets.UTF_8).replace("+", "%20")))
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): JoinLinkTokens = project.service()
  }
}
