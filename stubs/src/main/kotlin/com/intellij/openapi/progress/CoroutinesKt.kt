// Stand-in for the IDE's cancellable blocking coroutine runner.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)
