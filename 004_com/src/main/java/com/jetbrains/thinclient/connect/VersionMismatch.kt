package com.jetbrains.thinclient.connect

/** The client's and the host's builds do not match. */
data class VersionMismatch(val clientBuild: String, val hostBuild: String) : ConnectionResult
