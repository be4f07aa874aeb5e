package com.intellij.platform.split.connection.I.s

/** The connection was lost; the session connects again. */
class I(message: String?, cause: Throwable? = null) : s(message, cause)
