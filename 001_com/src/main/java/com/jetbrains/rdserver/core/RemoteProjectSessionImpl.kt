package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** A remote client's session with [project]; its services are made from [serviceFactories] on first use or by [preloadServices]. */
class RemoteProjectSessionImpl(
  override val project: Project,
  override val appSession: ClientAppSession,
  private val serviceFactories: Map<Class<*>, (ClientProjectSession) -> Any> = emptyMap(),
) : ClientProjectSession {
  override val clientId get() = appSession.clientId
  override val messageBus: MessageBus = MessageBus()
  private val services = ConcurrentHashMap<Class<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T? {
    val factory = serviceFactories[serviceClass] ?: return null
    return services.computeIfAbsent(serviceClass) { factory(this) } as T
  }

  /** Makes all the session's services, each in [scope]. */
  suspend fun preloadServices(scope: CoroutineScope) {
    serviceFactories.keys.map { scope.async { getService(it) } }.awaitAll()
  }
}
