/*
 * Holds one process-wide tracker. Its state flow starts at Connecting and gives the latest value
 * to each new collector.
 */
package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The client's tracked states: [connection] holds the last connection state reported. */
object StateTrackers {
  val connection = StateTracker<ConnectionStateKind>(ConnectionStateKind.Connecting)

  class StateTracker<T>(initial: T) {
    private val current = MutableStateFlow(initial)

    val state: StateFlow<T> get() = current

    // Setting a value equal to the current one emits nothing, because a state flow conflates equal
    // values.
    fun update(value: T) {
      current.value = value
    }
  }
}
