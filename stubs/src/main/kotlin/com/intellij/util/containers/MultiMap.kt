// Stand-in for the IDE's MultiMap: a map from a key to a collection of values.
package com.intellij.util.containers

class MultiMap<K, V> {
    private val map = LinkedHashMap<K, MutableList<V>>()

    /**
     * Gives a copy, unlike the IDE's MultiMap, which returns the stored collection itself.
     */
    fun get(key: K): Collection<V> = map[key]?.toList() ?: emptyList()
    fun putValue(key: K, value: V) { map.getOrPut(key) { ArrayList() }.add(value) }
    fun remove(key: K, value: V): Boolean {
        val values = map[key] ?: return false
        val removed = values.remove(value)
        if (values.isEmpty()) map.remove(key)
        return removed
    }
    fun remove(key: K): Collection<V>? = map.remove(key)
    fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries
    fun keySet(): Set<K> = map.keys
    fun values(): Collection<V> = map.values.flatten()
    fun isEmpty(): Boolean = map.isEmpty()
    fun containsKey(key: K): Boolean = map.containsKey(key)
}
