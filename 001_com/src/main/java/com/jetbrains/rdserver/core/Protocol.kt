package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution

/** The rd protocol of the client's connection; a remote session holds it as a session service. */
val ClientAppSession.protocol: IProtocol
  get() = service<IProtocol>()

val ClientProjectSession.protocol: IProtocol
  get() = appSession.protocol

/** The root model of this project on the client's connection, held as a project session service. */
val ClientProjectSession.protocolModel: Solution
  get() = service<Solution>()
