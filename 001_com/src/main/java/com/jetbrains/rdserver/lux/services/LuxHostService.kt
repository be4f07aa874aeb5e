package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Keeps the lux (remote panel) adapters by id and binds them to the connection of the controlling client. */
class LuxHostService {
  private val idCounter = AtomicInteger()
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val connections = ConcurrentHashMap<ClientAppSession, LuxHostConnection>()

  /** Gives [adapter] an id for as long as [lifetime] lives. */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = idCounter.incrementAndGet()
    adapters[id] = adapter
    lifetime.onTermination { adapters.remove(id, adapter) }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** Binds [adapter] to the controlling client's connection when a client is connected. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    val session = application.controllerSessionOrNull ?: return
    adapter.bindTo(getConnection(session))
  }

  private fun getConnection(session: ClientAppSession): LuxHostConnection =
    connections.getOrPut(session) {
      val lifetime = Lifetime.Eternal.createNested()
      Disposer.register(session) { lifetime.terminate() }
      LuxHostConnection(session, lifetime).also { connection ->
        connection.lifetime.onTermination { connections.remove(session, connection) }
      }
    }

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}
