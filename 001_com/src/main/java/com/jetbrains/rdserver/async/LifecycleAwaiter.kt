/*
 * Suspending invoke operator that returns the result of calling owner.s().I().
 */
package com.jetbrains.rdserver.async

internal class LifecycleAwaiter(private val owner: com.intellij.platform.split.connection.s.s.T.m) {
  suspend operator fun invoke(): com.intellij.platform.split.connection.s.I.s.D {
    return owner.s().I()
  }
}
