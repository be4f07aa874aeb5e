package com.intellij.cwm.client

/** A connection that may exchange one-time tokens. */
interface TokenConnection : ClientConnection
