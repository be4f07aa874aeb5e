package com.jetbrains.thinclient.connection.exceptions

/** The client could not connect. */
class ConnectionFailedException(message: String) : Exception(message)
