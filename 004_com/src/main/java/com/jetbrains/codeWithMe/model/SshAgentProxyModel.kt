package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The client's end of SSH agent forwarding: the backend asks for keys and signatures; [enabled] says whether the client allows it. */
class SshAgentProxyModel {
  val requestIdentities = RdCall<RequestIdentitiesArg, List<SshAgentIdentity>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
  val enabled = Property(false)
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension("sshAgentProxyModel") { SshAgentProxyModel() }
