/*
 * Hands out one process-wide coroutine scope on IO threads, whose supervisor job keeps one failed
 * child from cancelling the others; context() adds only a coroutine name.
 */
package com.intellij.platform.split.connection.shared.scope

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The coroutine scope connection work runs in. */
object ConnectionScopes {
  class Scope internal constructor(private val scope: CoroutineScope) {
    fun coroutineScope(): CoroutineScope = scope
  }

  private val scope = Scope(CoroutineScope(SupervisorJob() + Dispatchers.IO))

  fun scope(): Scope = scope

  fun context(): CoroutineContext = CoroutineName("split connection")
}
