// Stand-in for rd's Property: holds a value and tells its listeners when it changes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class Property<T>(initial: T) : IProperty<T> {
    override val change = Signal<T>()

    override var value: T = initial
        set(newValue) {
            if (field == newValue) return
            field = newValue
            change.fire(newValue)
        }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (!lifetime.isAlive) return
        change.advise(lifetime, handler)
        handler(value)
    }
}
