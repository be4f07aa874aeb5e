/*
 * Checks that calling ExtsRegistrationWaiter on a solution suspends until the readiness flag is
 * set, and then returns true.
 */
package com.jetbrains.rdserver.async

import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ExtsRegistrationWaiterTest {
  /** The wait for a session's extension registration ends only once the solution says it is ready. */
  @Test
  fun `waits until the solution is ready for extension registration`() = runBlocking {
    val solution = Solution()
    // UNDISPATCHED runs the waiter on this thread up to its first suspension, so the next check
    // sees that it is really waiting.
    val waiting = async(start = CoroutineStart.UNDISPATCHED) { ExtsRegistrationWaiter(solution)() }
    assertFalse(waiting.isCompleted)
    solution.solutionLifecycle.readyForExtsRegistration.set(true)
    // The five-second timeout makes the test fail if the wait never ends.
    assertTrue(withTimeout(5_000) { waiting.await() })
  }
}
