package com.intellij.platform.split.connection.s

/** No wire is attached yet. */
object x : m()
