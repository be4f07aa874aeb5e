// Stand-in for rd's lifetime helpers.
package com.jetbrains.rd.util.lifetime

val Lifetime.isNotAlive: Boolean get() = !isAlive

fun Lifetime.intersect(other: Lifetime): LifetimeDefinition {
    val result = LifetimeDefinition()
    onTermination { result.terminate() }
    other.onTermination { result.terminate() }
    return result
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isAlive: Boolean get() = this.isAlive
