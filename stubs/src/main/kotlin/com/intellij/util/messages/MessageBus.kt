// Stand-in for the IDE's MessageBus: delivers calls on a topic's publisher to every subscribed listener.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

open class MessageBus {
    private val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

    fun connect(): MessageBusConnection = Connection()

    fun simpleConnect(): MessageBusConnection = Connection()

    fun connect(parent: Disposable): MessageBusConnection = Connection().also { Disposer.register(parent, it) }

    fun <L : Any> syncPublisher(topic: Topic<L>): L {
        val cls = topic.listenerClass
        return cls.cast(Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                return@newProxyInstance when (method.name) {
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.get(0)
                    else -> topic.toString()
                }
            }
            for ((t, listener) in subscriptions) {
                if (t === topic) method.invoke(listener, *(args ?: emptyArray()))
            }
            null
        })
    }

    private inner class Connection : MessageBusConnection {
        private val mine = ArrayList<Pair<Topic<*>, Any>>()

        override fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
            val entry = topic to handler
            mine += entry
            subscriptions += entry
        }

        override fun dispose() {
            // Removes every equal topic and handler pair, so the same handler subscribed to the
            // same topic through another connection goes too, unlike the IDE's bus.
            subscriptions.removeAll(mine.toSet())
            mine.clear()
        }
    }
}
