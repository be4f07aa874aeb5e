package com.jetbrains.rdserver.core

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told of the steps of a client's project session as it starts; [lifetime] is the session's. */
interface RemoteClientSessionListener {
  fun protocolSetUp(lifetime: Lifetime, session: RemoteProjectSessionImpl) {}
  fun servicesPreloaded(lifetime: Lifetime, session: RemoteProjectSessionImpl, solution: Solution) {}
}
