package com.jetbrains.thinclient.connection.exceptions

/** The host rejected the client. */
class ConnectionRejectedException(val reason: String?) : Exception(reason)
