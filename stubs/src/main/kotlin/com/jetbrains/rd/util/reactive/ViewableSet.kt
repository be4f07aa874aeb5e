// Stand-in for rd's ViewableSet: a LinkedHashSet that tells its listeners of each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class ViewableSet<T : Any>(private val storage: MutableSet<T> = LinkedHashSet()) : IViewableSet<T>, MutableSet<T> by storage {
    private val change = Signal<IViewableSet.Event<T>>()

    override fun add(element: T): Boolean {
        if (!storage.add(element)) return false
        change.fire(IViewableSet.Event(AddRemove.Add, element))
        return true
    }

    override fun addAll(elements: Collection<T>): Boolean = elements.map { add(it) }.any { it }

    override fun remove(element: T): Boolean {
        if (!storage.remove(element)) return false
        change.fire(IViewableSet.Event(AddRemove.Remove, element))
        return true
    }

    override fun removeAll(elements: Collection<T>): Boolean = elements.map { remove(it) }.any { it }

    override fun retainAll(elements: Collection<T>): Boolean = removeAll(storage.filter { it !in elements })

    override fun clear() { storage.toList().forEach { remove(it) } }

    /**
     * The iterator walks a copy, so its remove changes only that copy: the set keeps the element
     * and no event fires, unlike a MutableSet's iterator.
     */
    override fun iterator(): MutableIterator<T> = storage.toMutableList().iterator()

    override fun advise(lifetime: Lifetime, handler: (IViewableSet.Event<T>) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        storage.toList().forEach { handler(IViewableSet.Event(AddRemove.Add, it)) }
    }
}
