// Stand-in for rd's ViewableList: a list whose elements each live until they are removed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class ViewableList<T : Any>(private val storage: MutableList<T> = ArrayList()) : IViewableList<T>, List<T> by storage {
    private val added = Signal<Pair<Int, T>>()
    private val lifetimes = ArrayList<MutableList<LifetimeDefinition>>()
    private val changes = Signal<IViewableList.Event<T>>()

    /**
     * This stub can only append, so the index reported is always the last one; rd's ViewableList
     * is a MutableList that can also insert at an index or set an element.
     */
    fun add(element: T): Boolean {
        storage.add(element)
        lifetimes.add(ArrayList())
        added.fire(storage.size - 1 to element)
        changes.fire(IViewableList.Event(AddRemove.Add, storage.size - 1, element))
        return true
    }

    fun remove(element: T): Boolean {
        val index = storage.indexOf(element)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    fun removeAt(index: Int): T {
        val removed = storage.removeAt(index)
        lifetimes.removeAt(index).forEach { it.terminate() }
        changes.fire(IViewableList.Event(AddRemove.Remove, index, removed))
        return removed
    }

    fun addAll(elements: Collection<T>): Boolean = elements.toList().onEach { add(it) }.isNotEmpty()

    fun clear() {
        for (index in storage.indices.reversed()) removeAt(index)
    }

    /** Calls [handler] with an Add event for each element present now, then with each change. */
    fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
        if (!lifetime.isAlive) return
        changes.advise(lifetime, handler)
        storage.toList().forEachIndexed { index, value -> handler(IViewableList.Event(AddRemove.Add, index, value)) }
    }

    override fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
        if (!lifetime.isAlive) return
        fun open(index: Int, value: T) {
            val elementLifetime = lifetime.createNested()
            lifetimes[index].add(elementLifetime)
            handler(elementLifetime, index, value)
        }
        added.advise(lifetime) { (index, value) -> open(index, value) }
        storage.toList().forEachIndexed { index, value -> open(index, value) }
    }
}
