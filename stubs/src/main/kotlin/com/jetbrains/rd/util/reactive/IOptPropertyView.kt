// Stand-in for rd's IOptPropertyView: a property that may have no value yet.
package com.jetbrains.rd.util.reactive

interface IOptPropertyView<out T : Any> : ISource<T> {
    val valueOrNull: T?
    val change: ISource<T>
}
