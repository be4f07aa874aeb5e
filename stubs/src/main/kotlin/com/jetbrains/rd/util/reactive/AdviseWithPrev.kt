// Stand-in for rd's adviseWithPrev: a listener told of each value together with the one before it (None at first).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
    var prev: Maybe<T> = Maybe.None
    advise(lifetime) { cur ->
        handler(prev, cur)
        prev = Maybe.Just(cur)
    }
}
