package com.intellij.platform.split.connection.I

/** Statistics values of a session. */
object O {
  /** The transport kind reported with the session's events. */
  fun s(session: SessionDescriptor): String = session.transportKind
}
