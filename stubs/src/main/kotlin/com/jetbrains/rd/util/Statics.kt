// Stand-in for rd's Statics: a stack of values per type; the top one is the current value.
package com.jetbrains.rd.util

import java.io.Closeable
import kotlin.reflect.KClass

class Statics<T : Any> private constructor() {
  private val stack = ArrayList<T>()

  val current: T? get() = synchronized(stack) { stack.lastOrNull() }

  /** Makes [value] the current one until the returned handle is closed. */
  fun push(value: T): Closeable {
    synchronized(stack) { stack.add(value) }
    return Closeable { synchronized(stack) { stack.remove(value) } }
  }

  companion object {
    private val all = HashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = synchronized(all) { all.getOrPut(type) { Statics<T>() } as Statics<T> }
  }
}
