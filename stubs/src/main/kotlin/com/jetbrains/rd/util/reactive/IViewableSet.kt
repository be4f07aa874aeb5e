// Stand-in for rd's IViewableSet: a set that tells its listeners of added and removed elements.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableSet<T : Any> : MutableSet<T> {
    class Event<T>(val kind: AddRemove, val value: T)

    fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit)
}
