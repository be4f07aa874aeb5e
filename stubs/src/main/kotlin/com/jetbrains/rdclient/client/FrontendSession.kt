// Stand-in for rdclient's frontend session: the client session the host registers as an application service.
package com.jetbrains.rdclient.client

interface FrontendSession {
  val isDisposed: Boolean
}
