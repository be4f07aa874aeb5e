// Stand-in for rd's IProperty: a property that can be set.
package com.jetbrains.rd.util.reactive

interface IProperty<T> : IPropertyView<T> {
    override var value: T
    fun set(newValue: T) { value = newValue }
}
