package com.intellij.codeWithMe

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** The id of a client (the host itself or a connected guest) on whose behalf code runs. */
data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    val localId: ClientId = ClientId("Host")

    private val currentId = ThreadLocal<ClientId?>()

    /** The client the current thread works for; the host when none was set. */
    val current: ClientId
      get() = currentId.get() ?: localId

    val isCurrentlyUnderLocalId: Boolean
      get() = current == localId

    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val old = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(old)
      }
    }

    internal fun swap(clientId: ClientId?): ClientId? = currentId.get().also { currentId.set(clientId) }
  }
}

private class ClientIdContextElement(val clientId: ClientId) : ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override val key: CoroutineContext.Key<*> get() = Key
  override fun updateThreadContext(context: CoroutineContext): ClientId? = ClientId.swap(clientId)
  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) {
    ClientId.swap(oldState)
  }
}

/** A coroutine context element that makes [this] the current client id while the coroutine runs. */
fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdContextElement(this)
