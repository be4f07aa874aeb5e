package com.intellij.platform.split.connection.s

/** The wire failed. */
class F(val cause: Throwable) : m()
