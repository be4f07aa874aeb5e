package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** Port forwarding between the host and a client: the host asks the client to confirm a reversed port, and to open URLs. */
class PortForwardingModel {
  /** Asks the client whether its port (the request) may be forwarded to the host. */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()

  /** Opens the URL in the client's browser. */
  val openUrlInBrowser: Signal<String> = Signal()
}

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension("portForwardingModel") { PortForwardingModel() }
