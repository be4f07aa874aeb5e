package com.intellij.platform.split.connection.state2

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/** The values of [property] as a flow: its current value first, then each change. */
internal class ValueFlow(private val property: ThreadSafeValueProperty) : Flow<ConnectionState> {
  override suspend fun collect(collector: FlowCollector<ConnectionState>) {
    callbackFlow {
      val lifetime = LifetimeDefinition()
      property.advise(lifetime) { trySend(it) }
      awaitClose { lifetime.terminate() }
    }.collect(collector)
  }
}
