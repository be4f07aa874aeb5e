package com.intellij.cwm.client

import java.io.IOException

/** The session service does not know what was asked for. */
class RemoteNotFoundException(message: String, cause: Throwable) : IOException(message, cause)
