/*
 * Serves the backend's agent requests from a jsch AgentProxy: listing maps each identity's key
 * blob and comment into the model type, and signing passes the key blob and data straight to the
 * proxy.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the backend's agent requests with a local SSH agent reached through [proxy]. */
internal class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshAgentIdentity> =
    proxy.identities.map { SshAgentIdentity(it.blob, it.comment) }

  override fun sign(arg: SignRequestArg): SignRequestResult {
    val signature = proxy.sign(arg.keyBlob, arg.data)
    // A null or empty signature becomes a failure result with a fixed message rather than an
    // exception.
    return if (signature == null || signature.isEmpty()) FailureSignRequestResult("the SSH agent refused to sign") else SuccessSignRequestResult(signature)
  }
}
