package com.intellij.platform.split.connection.s

/** The wire is connected. */
object w : m()
