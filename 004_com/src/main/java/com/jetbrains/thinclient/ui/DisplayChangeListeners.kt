package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

private const val DISPLAY_CHECK_PERIOD_MS = 1000

/** Calls [listener] (on the EDT) each time the screens change (added, removed, moved or resized) while [lifetime] lives. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless() || !lifetime.isAlive) return
  var screens = currentScreens()
  val timer = Timer(DISPLAY_CHECK_PERIOD_MS) {
    val now = currentScreens()
    if (now != screens) {
      screens = now
      listener()
    }
  }
  timer.start()
  lifetime.onTermination { timer.stop() }
}

private fun currentScreens(): List<Any> =
  GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.let { c -> c.bounds to c.defaultTransform } }
