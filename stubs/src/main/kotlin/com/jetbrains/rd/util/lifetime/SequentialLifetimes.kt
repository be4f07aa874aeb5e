// Stand-in for rd's SequentialLifetimes: each next() ends the previous nested lifetime and starts a new one.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
    private var current: LifetimeDefinition? = null

    @Synchronized
    fun next(): LifetimeDefinition {
        current?.terminate()
        return parent.createNested().also { current = it }
    }

    @Synchronized
    fun terminateCurrent() {
        current?.terminate()
        current = null
    }
}
