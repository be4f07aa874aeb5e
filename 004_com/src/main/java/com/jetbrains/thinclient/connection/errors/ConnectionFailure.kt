package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.I.s.s

/** A connection error the reconnection cannot get past. */
class ConnectionFailure(message: String?, cause: Throwable? = null) : s(message, cause)
