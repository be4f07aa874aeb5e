/*
 * Each function runs one startup step of a client's project session. Two of them pass the session
 * and its lifetime to a RemoteClientSessionListener, and the third sets the solution's lifecycle
 * flag that marks it ready for extensions to register.
 */
package com.jetbrains.rdserver.async

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

// The steps of SessionStartup that run on the UI thread.

internal fun setUpProtocolBlock(listener: RemoteClientSessionListener, lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {
  listener.protocolSetUp(lifetime, session)
}

internal fun assignSolutionToProtocol(solution: Solution) {
  solution.solutionLifecycle.readyForExtsRegistration.set(true)
}

internal fun preloadServicesBlock(listener: RemoteClientSessionListener, lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {
  listener.servicesPreloaded(lifetime, session, solution)
}
