// Stand-in for rd's Signal: fires values to the listeners that are alive.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Signal<T> : ISource<T> {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    fun fire(value: T) = listeners.forEach { it(value) }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (!lifetime.isAlive) return
        listeners.add(handler)
        lifetime.onTermination { listeners.remove(handler) }
    }
}
