// Stand-in for the rd platform's launchAndJoinOnTerminationWithSoftCancellation: runs [block] in a coroutine; when the lifetime
// ends, [onTermination] is told of the job and the job is awaited for at most [timeoutMillis] before it is cancelled.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
    name: String,
    timeoutMillis: Long,
    onTermination: (Job) -> Unit,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val job = CoroutineScope(context + CoroutineName(name)).launch(block = block)
    onTermination {
        onTermination(job)
        runBlocking { withTimeoutOrNull(timeoutMillis) { job.join() } ?: job.cancel() }
    }
    return job
}
