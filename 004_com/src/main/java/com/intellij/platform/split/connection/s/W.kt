package com.intellij.platform.split.connection.s

/** The wire was closed. */
object W : m()
