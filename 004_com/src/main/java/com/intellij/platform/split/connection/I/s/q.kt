package com.intellij.platform.split.connection.I.s

/** A connection error that ends the session: no retry helps. */
class q(message: String?, cause: Throwable? = null) : s(message, cause)
