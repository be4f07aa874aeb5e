package com.jetbrains.rdserver.async

class IdleTimer(lifetime: com.jetbrains.rd.util.lifetime.Lifetime) {
  private var last: java.time.LocalTime? = null

  init {
    lifetime.onTermination { recordTermination() }
  }

  // True until five minutes have passed since the lifetime terminated.
  fun isActiveRecently(): Boolean {
    val l = last
    return if (l == null) true else java.time.temporal.ChronoUnit.MINUTES.between(l, java.time.LocalTime.now()) < 5
  }

  private fun recordTermination() {
    last = java.time.LocalTime.now()
  }
}
