package com.jetbrains.thinclient.connect

/** What starting a connection flow gives: a session to connect, or why there is none. */
interface ConnectionResult
