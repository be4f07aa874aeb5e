/*
 * Ties a client id and a controller flag to one rd protocol, and gives the session a message bus
 * of its own.
 */
package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.framework.IProtocol

/** A remote client's session with the application, over [protocol]. */
class RemoteAppSessionImpl(override val clientId: ClientId, override val isController: Boolean, val protocol: IProtocol) : ClientAppSession {
  override val messageBus: MessageBus = MessageBus()

  /**
   * Asking for IProtocol, or for any class the protocol is an instance of, returns the protocol
   * itself; any other class returns null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T? = if (serviceClass.isInstance(protocol)) protocol as T else null
}
