// Stand-in for rd's nextValue: suspends until a property holds a value that meets the condition.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CompletableDeferred

suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T {
    val result = CompletableDeferred<T>()
    val lifetime = LifetimeDefinition()
    try {
        advise(lifetime) { if (condition(it)) result.complete(it) }
        return result.await()
    } finally {
        lifetime.terminate()
    }
}

/** Suspends until the property is true. */
suspend fun IPropertyView<Boolean>.nextTrueValue(): Boolean = nextValue { it }
