// Stand-in for the IDE's mapConcurrent: maps the items in parallel coroutines, keeping their order.
@file:JvmName("ConcurrentKt")
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <T, R> Collection<T>.mapConcurrent(action: suspend (T) -> R): Collection<R> = coroutineScope {
    map { async { action(it) } }.awaitAll()
}
