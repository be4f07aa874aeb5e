// Stand-in for rd's LifetimeDefinition: a lifetime its owner can terminate.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition : Lifetime() {
    val lifetime: Lifetime get() = this

    fun terminate(supportsTerminationUnderExecuting: Boolean = false) = doTerminate()
}
