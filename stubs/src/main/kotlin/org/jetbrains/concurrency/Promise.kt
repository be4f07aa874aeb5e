// Stand-in for the IDE's Promise: a result that comes later (or an error), with callbacks.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

/**
 * AsyncPromise completes a CompletableFuture once, and Promises hands out promises that are
 * already settled, the cancelled one rejected with CancellationException.
 */
interface Promise<T> {
  fun onSuccess(handler: Consumer<in T>): Promise<T>
  fun onError(handler: Consumer<in Throwable>): Promise<T>
  fun blockingGet(timeoutMillis: Long): T?
}

/** A promise set once by its owner. */
open class AsyncPromise<T> : Promise<T> {
  val future = CompletableFuture<T>()

  fun setResult(value: T) { future.complete(value) }
  fun setError(error: Throwable) { future.completeExceptionally(error) }

  override fun onSuccess(handler: Consumer<in T>): Promise<T> = apply { future.thenAccept(handler) }

  override fun onError(handler: Consumer<in Throwable>): Promise<T> = apply {
    future.whenComplete { _, error -> if (error != null) handler.accept((error as? java.util.concurrent.CompletionException)?.cause ?: error) }
  }

  override fun blockingGet(timeoutMillis: Long): T? = future.get(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
}

object Promises {
  @JvmStatic fun <T> resolvedPromise(value: T): Promise<T> = AsyncPromise<T>().also { it.setResult(value) }
  @JvmStatic fun <T> rejectedPromise(error: Throwable = IllegalStateException("rejected")): Promise<T> = AsyncPromise<T>().also { it.setError(error) }
  @JvmStatic fun <T> cancelledPromise(): Promise<T> = rejectedPromise(java.util.concurrent.CancellationException())
}
