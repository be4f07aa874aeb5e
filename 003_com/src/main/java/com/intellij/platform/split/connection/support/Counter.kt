/*
 * Holds one process-wide integer, read and set atomically; it starts at zero.
 */
package com.intellij.platform.split.connection.support

import java.util.concurrent.atomic.AtomicInteger

/** A shared count. */
object Counter {
  private val value = AtomicInteger()

  fun getValue(): Int = value.get()

  fun setValue(newValue: Int) = value.set(newValue)
}
