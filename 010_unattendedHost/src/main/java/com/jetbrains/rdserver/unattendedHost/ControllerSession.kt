package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls this host, if one is connected. */
val Application.controllerSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).firstOrNull()

/** The session of the client that controls this host. */
val Application.controllerSession: ClientAppSession
  get() = checkNotNull(controllerSessionOrNull) { "no controller client is connected" }
