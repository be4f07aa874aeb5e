// Stand-in for rd's IOptProperty: an optional-value property that can be set.
package com.jetbrains.rd.util.reactive

interface IOptProperty<T : Any> : IOptPropertyView<T> {
    fun set(newValue: T)
}
