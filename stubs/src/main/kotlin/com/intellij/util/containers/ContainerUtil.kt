// Stand-in for the IDE's ContainerUtil: collection factories.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

object ContainerUtil {
    @JvmStatic
    fun <T> createConcurrentList(): MutableList<T> = CopyOnWriteArrayList()

    @JvmStatic
    fun <T> filter(items: Array<T>, condition: com.intellij.openapi.util.Condition<in T>): List<T> = items.filter { condition.value(it) }

    @JvmStatic
    fun <T, V> map(items: Collection<T>, mapping: java.util.function.Function<in T, out V>): List<V> = items.map { mapping.apply(it) }

    @JvmStatic
    fun <T> exists(items: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): Boolean = items.any { condition.value(it) }
}
