package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

/** The lux channel to one client session: panels bound to it draw for that client while [lifetime] lives; the adapter disposes its graphics. */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter, model)

  override fun toString(): String = "LuxHostConnection(${session.clientId})"
}
