package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(GetLogsModelListener::class.java)
