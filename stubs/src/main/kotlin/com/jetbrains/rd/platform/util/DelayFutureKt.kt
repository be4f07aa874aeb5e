// Stand-in for the rd platform's delayFuture: a future that completes after a delay.
@file:JvmName("DelayFutureKt")
package com.jetbrains.rd.platform.util

import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

fun delayFuture(delay: Duration): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync({ }, CompletableFuture.delayedExecutor(delay.toMillis(), TimeUnit.MILLISECONDS))
