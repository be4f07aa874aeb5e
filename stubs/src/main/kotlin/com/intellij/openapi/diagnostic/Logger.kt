// Stand-in for the IDE's Logger: writes through java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

open class Logger(private val delegate: java.util.logging.Logger) {
    val isDebugEnabled: Boolean get() = delegate.isLoggable(Level.FINE)
    val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINER)

    fun trace(message: String?) = delegate.log(Level.FINER, message)
    fun trace(t: Throwable?) = delegate.log(Level.FINER, "", t)
    fun debug(message: String?) = delegate.log(Level.FINE, message)
    fun debug(t: Throwable?) = delegate.log(Level.FINE, "", t)
    fun debug(message: String?, t: Throwable?) = delegate.log(Level.FINE, message, t)
    fun info(message: String?) = delegate.log(Level.INFO, message)
    fun info(message: String?, t: Throwable?) = delegate.log(Level.INFO, message, t)
    fun warn(message: String?) = delegate.log(Level.WARNING, message)
    fun warn(t: Throwable?) = delegate.log(Level.WARNING, t?.message ?: "", t)
    fun warn(message: String?, t: Throwable?) = delegate.log(Level.WARNING, message, t)
    /**
     * error only writes a SEVERE record in this stub, while the IDE's logger also hands the error
     * to its error reporting.
     */
    fun error(message: String?) = delegate.log(Level.SEVERE, message)
    fun error(t: Throwable?) = delegate.log(Level.SEVERE, t?.message ?: "", t)
    fun error(message: String?, t: Throwable?) = delegate.log(Level.SEVERE, message, t)

    companion object {
        @JvmStatic
        fun getInstance(category: String): Logger = Logger(java.util.logging.Logger.getLogger(category))

        @JvmStatic
        fun getInstance(cl: Class<*>): Logger = getInstance("#" + cl.name)
    }
}
