package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** How the backend shows its debugger to clients. */
object BackendDebuggerHost {
  /** Whether the client's debugger tool window is drawn by the backend as remote UI, which only a controller client gets when enabled. */
  fun useLuxDebugger(session: ClientAppSession): Boolean = session.isController && Registry.`is`("rdserver.debugger.lux", false)
}
