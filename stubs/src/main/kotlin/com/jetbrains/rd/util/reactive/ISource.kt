// Stand-in for rd's ISource: something that tells its listeners of values while their lifetime lives.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface ISource<out T> {
    fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}
