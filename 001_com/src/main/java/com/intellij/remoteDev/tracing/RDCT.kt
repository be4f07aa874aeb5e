package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

/** The telemetry scope of remote development: host start-up and client sessions are traced under it. */
@JvmField
val RDCT: Scope = Scope("rdct")
