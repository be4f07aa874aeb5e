// Stand-in for the IDE's NonBlockingReadAction: a background computation, skipped once expired, whose result is handed to the UI thread.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.BooleanSupplier
import java.util.function.Consumer

class NonBlockingReadAction<T> internal constructor(
    private val computation: Callable<T>,
    private val expired: List<BooleanSupplier> = emptyList(),
    private val uiCallback: Consumer<in T>? = null,
    private val uiModality: ModalityState? = null,
) {
    fun expireWhen(condition: BooleanSupplier): NonBlockingReadAction<T> = NonBlockingReadAction(computation, expired + condition, uiCallback, uiModality)

    /**
     * Ignores project and returns this unchanged, whereas the IDE's version waits until the
     * project's documents are committed before computing.
     */
    fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

    /** Skipped once [parent] is disposed. */
    fun expireWith(parent: com.intellij.openapi.Disposable): NonBlockingReadAction<T> =
        expireWhen { com.intellij.openapi.util.Disposer.isDisposed(parent) }

    /** The stand-in builds no indexes, so its projects are always in smart mode. */
    fun inSmartMode(project: Project): NonBlockingReadAction<T> = this

    fun finishOnUiThread(modality: ModalityState, callback: Consumer<in T>): NonBlockingReadAction<T> = NonBlockingReadAction(computation, expired, callback, modality)

    private fun isExpired() = expired.any { it.asBoolean }

    /**
     * The computation runs without taking a read lock and is never restarted, unlike the IDE,
     * which runs it inside a read action that a write action can cancel and restart.
     */
    fun submit(executor: Executor): CompletableFuture<T?> {
        val future = CompletableFuture<T?>()
        executor.execute {
            if (isExpired()) { future.cancel(false); return@execute }
            val result = try { computation.call() } catch (t: Throwable) { future.completeExceptionally(t); return@execute }
            val callback = uiCallback
            if (callback == null) { future.complete(result); return@execute }
            ApplicationManager.getApplication().invokeLater({
                if (isExpired()) future.cancel(false)
                else { callback.accept(result); future.complete(result) }
            }, uiModality ?: ModalityState.any())
        }
        return future
    }

    fun executeSynchronously(): T = computation.call()
}
