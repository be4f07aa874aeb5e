// Stand-in for rd's collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] for as long as [lifetime] lives. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
    if (!lifetime.isAlive) return
    check(!contains(value)) { "$value is already in the collection" }
    add(value)
    lifetime.onTermination { remove(value) }
}
