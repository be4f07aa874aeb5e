package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.reactive.Property

/** The last measured round trips to the host, in milliseconds: directly and through the UI thread. */
class PingTracker {
  private val direct = Property(0)
  private val uiThread = Property(0)

  val pingDirect: Property<Int>
    @JvmName("pingDirectProperty") get() = direct

  val pingUiThread: Property<Int>
    @JvmName("pingUiThreadProperty") get() = uiThread

  fun getPingDirect(): Property<Int> = direct

  fun getPingUiThread(): Property<Int> = uiThread
}
