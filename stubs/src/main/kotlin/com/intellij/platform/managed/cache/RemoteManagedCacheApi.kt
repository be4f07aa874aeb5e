// Stand-in for the IDE's remote managed cache API: caches kept in this process, keyed by byte content.
package com.intellij.platform.managed.cache

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<ByteBuffer, ByteArray>>()

  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    caches.getOrPut(cacheId) { ConcurrentHashMap() }.entries.map { it.key.array() to it.value }.asFlow()

  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val cache = caches.getOrPut(cacheId) { ConcurrentHashMap() }
    if (value == null) cache.remove(ByteBuffer.wrap(key)) else cache[ByteBuffer.wrap(key.copyOf())] = value
  }

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = caches[cacheId]?.get(ByteBuffer.wrap(key))

  companion object {
    private val instance = RemoteManagedCacheApi()
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
