// Stand-in for the IDE's AnActionResult: whether an action ran, and its failure if it threw.
package com.intellij.openapi.actionSystem

class AnActionResult private constructor(val isPerformed: Boolean, val failureCause: Throwable?) {
  companion object {
    @JvmField val PERFORMED = AnActionResult(true, null)
    @JvmField val IGNORED = AnActionResult(false, null)
    @JvmStatic fun failed(cause: Throwable) = AnActionResult(false, cause)
  }
}
