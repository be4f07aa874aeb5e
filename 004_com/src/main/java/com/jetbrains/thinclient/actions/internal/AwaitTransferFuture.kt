package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.future.await

/**
 * Waits for a file transfer future.
 */
suspend fun awaitTransferFuture(future: java.util.concurrent.CompletableFuture<Unit>) {
  future.await()
}
