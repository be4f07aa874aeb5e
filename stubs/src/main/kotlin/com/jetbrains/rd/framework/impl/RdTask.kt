// Stand-in for rd's RdTask: the pending result of a call, set once.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import kotlinx.coroutines.CompletableDeferred

class RdTask<T> {
    sealed class Result<out T> {
        class Success<T>(val value: T) : Result<T>()
        class Fault(val error: Throwable) : Result<Nothing>()
        object Cancelled : Result<Nothing>()
    }

    private val deferred = CompletableDeferred<T>()
    val result = OptProperty<Result<T>>()

    fun set(value: T) {
        if (deferred.complete(value)) result.set(Result.Success(value))
    }

    fun setFault(error: Throwable) {
        if (deferred.completeExceptionally(error)) result.set(Result.Fault(error))
    }

    fun cancel() {
        if (!deferred.isCompleted) { deferred.cancel(); result.set(Result.Cancelled) }
    }

    suspend fun await(): T = deferred.await()

    companion object {
        fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
    }
}
