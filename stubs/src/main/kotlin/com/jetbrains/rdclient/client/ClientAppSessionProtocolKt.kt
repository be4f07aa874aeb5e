// Stand-in for the rd client's protocol lookup: the connection's protocol is a service of the client's app session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.IProtocol

fun ClientAppSession.getProtocol(): IProtocol = service()
