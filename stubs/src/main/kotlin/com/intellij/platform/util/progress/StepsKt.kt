// Stand-in for the IDE's progress steps: a task reported as a number of steps, or as one step of unknown length.
@file:JvmName("StepsKt")
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> reportProgress(size: Int, action: suspend CoroutineScope.(reporter: ProgressReporter) -> T): T =
    coroutineScope { action(ProgressReporter(size)) }

suspend fun <T> indeterminateStep(text: String, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
