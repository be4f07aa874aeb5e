// Stand-in for fleet's clock await: suspends until the local replica has observed every counter of a clock.
package fleet.kernel

import fleet.util.CompressedVectorClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** The counters observed locally; the kernel raises them as changes arrive. */
val observedClock = MutableStateFlow<Map<String, Long>>(emptyMap())

/** How long [await] waits, in milliseconds (setting fleet.clock.timeout.ms, 30000 by default). */
private val timeoutMs: Long get() = System.getProperty("fleet.clock.timeout.ms")?.toLongOrNull() ?: 30_000L

suspend fun CompressedVectorClock.await() {
  withTimeoutOrNull(timeoutMs) {
    observedClock.first { observed -> clock.all { (replica, counter) -> (observed[replica] ?: 0) >= counter } }
  } ?: throw TimedOutWaitingForClockException("clock $clock not observed in $timeoutMs ms")
}
