// Stand-in for the IDE's MessageBusConnection: subscriptions that end together.
package com.intellij.util.messages

import com.intellij.openapi.Disposable

interface MessageBusConnection : Disposable {
    fun <L : Any> subscribe(topic: Topic<L>, handler: L)
}
