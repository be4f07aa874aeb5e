package com.jetbrains.thinclient.connect

/** The link cannot be connected to. */
data class ConnectionFailure(val reason: String) : ConnectionResult
