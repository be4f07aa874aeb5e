// Stand-in for rd's IViewableMap: a map that tells its listeners of added, updated and removed entries.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableMap<K : Any, V : Any> : MutableMap<K, V> {
    sealed class Event<K, V>(val key: K) {
        class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key)
        class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key)
        class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key)

        val newValueOpt: V? get() = when (this) { is Add -> newValue; is Update -> newValue; is Remove -> null }
    }

    val change: ISource<Event<K, V>>

    fun advise(lifetime: Lifetime, handler: (Event<K, V>) -> Unit)

    /** Calls [handler] for each entry present now and later, with a lifetime that ends when the entry goes. */
    fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

    /** The same as [view], with the entry's key and value as separate arguments. */
    fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
        view(lifetime) { entryLifetime: Lifetime, entry: Map.Entry<K, V> -> handler(entryLifetime, entry.key, entry.value) }

    fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit)
}
