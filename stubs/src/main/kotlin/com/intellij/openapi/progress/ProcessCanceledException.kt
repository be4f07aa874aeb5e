// Stand-in for the IDE's ProcessCanceledException: thrown when a running process is cancelled.
package com.intellij.openapi.progress

open class ProcessCanceledException(cause: Throwable? = null) : RuntimeException(cause)
