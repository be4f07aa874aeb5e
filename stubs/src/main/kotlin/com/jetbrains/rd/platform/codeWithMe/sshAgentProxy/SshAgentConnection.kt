// Stand-in for the rd platform's SshAgentConnection: the client-side SSH agent the backend forwards requests to.
package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentIdentity

interface SshAgentConnection {
    fun requestIdentities(arg: RequestIdentitiesArg): List<SshAgentIdentity>
    fun sign(arg: SignRequestArg): SignRequestResult
}
