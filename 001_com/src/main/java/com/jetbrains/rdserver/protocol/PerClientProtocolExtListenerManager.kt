package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import java.util.concurrent.ConcurrentHashMap

/** Holds the messages for a client's protocol extensions until its session is ready, then delivers them. */
class PerClientProtocolExtListenerManager {
  private val queued = ConcurrentHashMap<ClientProjectSession, MutableList<(Solution) -> Unit>>()
  private val ready = ConcurrentHashMap<ClientProjectSession, Solution>()

  /** Delivers [message] to [session]'s solution now if the session is ready, else once it is. */
  fun deliver(session: ClientProjectSession, message: (Solution) -> Unit) {
    synchronized(this) {
      ready[session] ?: run { queued.getOrPut(session) { ArrayList() }.add(message); return }
    }.let(message)
  }

  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution) {
    val pending = synchronized(this) {
      ready[session] = solution
      queued.remove(session)
    }
    pending?.forEach { it(solution) }
  }
}
