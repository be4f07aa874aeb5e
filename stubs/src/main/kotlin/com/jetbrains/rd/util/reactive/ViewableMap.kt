// Stand-in for rd's ViewableMap: a LinkedHashMap that tells its listeners of each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.AbstractMap

class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) : IViewableMap<K, V>, MutableMap<K, V> by storage {
    override val change = Signal<IViewableMap.Event<K, V>>()

    override fun put(key: K, value: V): V? {
        val old = storage.put(key, value)
        when {
            old == null -> change.fire(IViewableMap.Event.Add(key, value))
            old != value -> change.fire(IViewableMap.Event.Update(key, old, value))
        }
        return old
    }

    override fun putAll(from: Map<out K, V>) = from.forEach { (k, v) -> put(k, v) }

    override fun remove(key: K): V? {
        val old = storage.remove(key) ?: return null
        change.fire(IViewableMap.Event.Remove(key, old))
        return old
    }

    override fun clear() = storage.keys.toList().forEach { remove(it) }

    override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        storage.toList().forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
    }

    override fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = advise(lifetime) { e ->
        when (e) {
            is IViewableMap.Event.Add -> handler(AddRemove.Add, e.key, e.newValue)
            is IViewableMap.Event.Update -> { handler(AddRemove.Remove, e.key, e.oldValue); handler(AddRemove.Add, e.key, e.newValue) }
            is IViewableMap.Event.Remove -> handler(AddRemove.Remove, e.key, e.oldValue)
        }
    }

    override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
        val entryLifetimes = HashMap<K, LifetimeDefinition>()
        lifetime.onTermination { entryLifetimes.values.toList().forEach { it.terminate() } }
        adviseAddRemove(lifetime) { kind, key, value ->
            if (kind == AddRemove.Add) {
                val entryLifetime = lifetime.createNested()
                entryLifetimes[key] = entryLifetime
                handler(entryLifetime, AbstractMap.SimpleImmutableEntry(key, value))
            } else {
                entryLifetimes.remove(key)?.terminate()
            }
        }
    }
}
