package com.jetbrains.thinclient.connect

/** The host did not answer; the connection may be retried later. */
object ConnectionRetry : ConnectionResult
