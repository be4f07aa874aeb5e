// Stand-in for the rd client's session listener: told when the client's app session is set up, with the session's lifetime.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}
}
