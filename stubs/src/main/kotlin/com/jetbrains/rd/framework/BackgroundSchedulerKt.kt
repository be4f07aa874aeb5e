// Stand-in for rd's background scheduler: runs queued actions one by one on a thread of its own until the lifetime ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
  lifetime.onTermination { executor.shutdown() }
  return object : IScheduler {
    override fun queue(action: () -> Unit) {
      if (!executor.isShutdown) executor.execute(action)
    }
  }
}
