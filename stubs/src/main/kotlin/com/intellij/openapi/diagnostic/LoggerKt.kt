// Stand-in for the IDE's Kotlin logging helpers.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun Logger.debug(lazyMessage: () -> String) {
    if (isDebugEnabled) debug(lazyMessage())
}

inline fun Logger.trace(lazyMessage: () -> String) {
    if (isTraceEnabled) trace(lazyMessage())
}

/**
 * Cancellation failures are logged here too, where the IDE rethrows them.
 */
inline fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()
