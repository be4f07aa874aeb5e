// Stand-in for rd's LifetimeDefinition: a lifetime its owner can terminate.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition() : Lifetime() {
    /** A definition nested in [parent]: it ends when the parent does. */
    constructor(parent: Lifetime) : this() {
        parent.onTermination { terminate() }
    }

    val lifetime: Lifetime get() = this

    fun terminate(supportsTerminationUnderExecuting: Boolean = false) = doTerminate()
}
