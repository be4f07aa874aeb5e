package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** What changes about a user during a session. */
class RdUserProperties {
  val connected = Property(false)
}
