// Stand-in for rdclient's session lookup: the application's frontend session, if one is registered.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application

fun Application.getFrontendSessionOrNull(): FrontendSession? = getService(FrontendSession::class.java)
