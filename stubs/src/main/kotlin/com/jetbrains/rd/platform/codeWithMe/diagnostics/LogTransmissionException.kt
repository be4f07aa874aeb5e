// Stand-in for the rd platform's LogTransmissionException: logs could not be sent between host and client.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

class LogTransmissionException(message: String, cause: Throwable? = null) : Exception(message, cause)
