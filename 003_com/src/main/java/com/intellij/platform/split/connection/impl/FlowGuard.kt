package com.intellij.platform.split.connection.impl

/** Whether a page-load flow is being guarded: 0 when it is not. */
object FlowGuard {
  @Volatile
  private var guarded = 0

  fun state(): Int = guarded
}
