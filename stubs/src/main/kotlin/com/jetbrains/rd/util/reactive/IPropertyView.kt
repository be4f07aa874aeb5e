// Stand-in for rd's IPropertyView: a readable value that tells its listeners of the current and each new value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IPropertyView<out T> : ISource<T> {
    val value: T
    val change: ISource<T>
}
