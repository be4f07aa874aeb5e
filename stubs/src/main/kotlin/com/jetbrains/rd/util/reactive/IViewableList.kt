// Stand-in for rd's IViewableList: a list that tells its listeners of added and removed elements.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<T : Any> : List<T> {
    /** One change of the list: [value] was added at or removed from [index]. */
    class Event<T>(val kind: AddRemove, val index: Int, val value: T)

    /** Calls [handler] for each element present now and later, with a lifetime that ends when the element goes. */
    fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit)
}
