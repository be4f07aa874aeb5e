// Stand-in for the IDE's ComponentManager: something that holds services and a message bus, disposed when it ends.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.util.messages.MessageBus

interface ComponentManager : Disposable {
    fun <T : Any> getService(serviceClass: Class<T>): T?
    val messageBus: MessageBus
    val isDisposed: Boolean get() = false
    override fun dispose() {}
}
