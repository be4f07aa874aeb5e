package com.intellij.platform.split.connection.controlCenterTab

/** The pings the tab shows: over the direct connection, and through the UI. */
enum class PingKind(val description: String) {
  DIRECT("Direct ping"),
  UI("UI ping"),
}
