// Stand-in for rd's Logger: writes through java.util.logging.
package com.jetbrains.rd.util

class Logger(internal val delegate: java.util.logging.Logger)

fun Logger.error(message: Any?, throwable: Throwable? = null) =
    delegate.log(java.util.logging.Level.SEVERE, message?.toString(), throwable)
