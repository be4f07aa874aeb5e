/*
 * Suspends the caller until the solution lifecycle's readyForExtsRegistration property next
 * becomes true, then returns that result.
 */
package com.jetbrains.rdserver.async

import com.jetbrains.rd.util.threading.coroutines.nextTrueValue

internal class ExtsRegistrationWaiter(private val solution: com.jetbrains.rd.ide.model.Solution) {
  suspend operator fun invoke(): Boolean {
    return solution.solutionLifecycle.readyForExtsRegistration.nextTrueValue()
  }
}
