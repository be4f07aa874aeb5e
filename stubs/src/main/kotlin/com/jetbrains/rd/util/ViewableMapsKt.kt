// Stand-in for rd's lifetime-bound map entries: an entry put for a lifetime is removed when it ends.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap

fun <K : Any, V : Any> IViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (!lifetime.isAlive) return
  put(key, value)
  lifetime.onTermination { if (get(key) === value) remove(key) }
}

/** Puts an entry that must be new for as long as [lifetime] lives. */
fun <K : Any, V : Any> IViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  check(!containsKey(key)) { "$key is already in the map" }
  put(lifetime, key, value)
}
