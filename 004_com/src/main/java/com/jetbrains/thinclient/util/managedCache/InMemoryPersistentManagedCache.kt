/*
 * Keeps cache entries in an in-memory LRU map, with one coroutine mutex so that reads, writes and
 * low-memory clearing never overlap. Low-memory callbacks emit into a shared flow. A coroutine in
 * the given scope debounces that flow and then empties the map. When the scope's job completes,
 * the watcher is stopped.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [ManagedCache] implementation that keeps all values in [LRUCache] object.
 *
 * @param K type of cache keys
 * @param V type of cache values
 */
private class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {
  private val map = LRUCache<K, V>()
  private val lock = Mutex()
  /**
   * With replay of one and DROP_OLDEST, tryEmit never suspends or fails, so a burst of signals
   * collapses into one pending request.
   */
  private val clearRequests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  init {
    val lowMemoryWatcher = LowMemoryWatcher.register {
      clearRequests.tryEmit(Unit)
    }
    // low-memory signals are debounced before the cache is dropped
    scope.launch {
      clearRequests
        .debounce { 100L }
        .collectLatest {
          lock.withLock {
            map.clear()
          }
        }
    }
    // This ties the watcher's registration to the scope's lifetime.
    scope.coroutineContext.job.invokeOnCompletion {
      lowMemoryWatcher.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock {
      map.put(key, value)
    }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock {
      map.get(key)
    }
  }

  override suspend fun remove(key: K) {
    lock.withLock {
      map.remove(key)
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    // The pairs are copied into a list while the lock is held, so the flow replays a snapshot that
    // later writes don't change.
    return lock.withLock {
      map.entries.map { it.key to it.value }
    }.asFlow()
  }
}
