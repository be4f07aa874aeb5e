// Stand-in for fleet's VectorClock: a counter per replica.
package fleet.util

class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it > 0 })
}
