// Stand-in for rd's OptProperty: holds an optional value and tells its listeners once it has one and on each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class OptProperty<T : Any>(initial: T? = null) : IOptProperty<T> {
    override val change = Signal<T>()

    final override var valueOrNull: T? = initial
        private set

    val value: T get() = valueOrNull ?: throw IllegalStateException("property has no value")

    fun hasValue(): Boolean = valueOrNull != null

    override fun set(newValue: T) {
        if (valueOrNull == newValue) return
        valueOrNull = newValue
        change.fire(newValue)
    }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        valueOrNull?.let(handler)
    }
}
