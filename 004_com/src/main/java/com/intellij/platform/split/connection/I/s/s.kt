package com.intellij.platform.split.connection.I.s

/** A connection error. */
open class s(message: String?, cause: Throwable? = null) : Exception(message, cause)
