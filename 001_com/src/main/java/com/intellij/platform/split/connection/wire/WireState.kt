package com.intellij.platform.split.connection.wire

/** Where a wire stands: it opens ([WireStateFlag]), carries the connection ([WireStateTarget]) or is closed. */
sealed class WireState

/** The wire is opening. */
object WireStateFlag : WireState()

/** The wire carries the connection. */
object WireStateTarget : WireState()

/** The wire is closed. */
object WireStateClosed : WireState()
