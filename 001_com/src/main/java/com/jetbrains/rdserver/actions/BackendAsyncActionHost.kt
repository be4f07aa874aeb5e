package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession

/** Updates actions for a client session off the UI thread; its update sessions are dumped to the client as models. */
class BackendAsyncActionHost(val session: ClientAppSession)
