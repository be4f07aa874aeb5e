// Stand-in for rdclient's FrontendAsyncRequestExecutor: numbers the requests a session queues; -1 until the first.
package com.jetbrains.rdclient.requests

import com.jetbrains.rdclient.client.FrontendSession
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicLong

class FrontendAsyncRequestExecutor {
  private val counter = AtomicLong(-1)

  val lastQueuedRequest: Long get() = counter.get()

  fun queue(): Long = counter.incrementAndGet()

  companion object {
    private val executors = WeakHashMap<FrontendSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: FrontendSession): FrontendAsyncRequestExecutor =
      synchronized(executors) { executors.getOrPut(session) { FrontendAsyncRequestExecutor() } }
  }
}
