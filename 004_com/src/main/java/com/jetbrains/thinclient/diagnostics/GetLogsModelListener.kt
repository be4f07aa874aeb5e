package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(GetLogsModelListener::class.java)

/** Listener of the host's get-logs model; the logger above is named after it. */
class GetLogsModelListener
