// Stand-in for the IDE's ComponentManager: something that holds services and a message bus.
package com.intellij.openapi.components

import com.intellij.util.messages.MessageBus

interface ComponentManager {
    fun <T : Any> getService(serviceClass: Class<T>): T?
    val messageBus: MessageBus
    val isDisposed: Boolean get() = false
}
