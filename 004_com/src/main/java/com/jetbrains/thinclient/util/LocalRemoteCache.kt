/*
 * Wraps a typed local cache and a byte-array remote cache behind one cache interface. Writes and
 * removals go to both stores, with keys and values turned into bytes through the two
 * externalizers. Reads try the local cache first and then decode a remote value. On construction,
 * a coroutine streams every remote entry through EntryCollector into the local cache.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
  private val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope,
) : ManagedCache<K, V> {

  init {
      // copy remote entries into the local cache in the background
      coroutineScope.launch {
          remoteCache.entries().collect(EntryCollector())
      }
  }

  /**
   * Only local entries are listed, so remote entries show up here only after the background copy
   * started in init has reached them.
   */
  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    // The remote store holds encoded bytes, so get and remove reach this entry only by encoding
    // the key the same way again.
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    val res = localCache.get(key)
    if (res != null)
      return res

    val key = key.toBytes()
    // A remote hit is decoded and returned but not stored in localCache, so a later get for the
    // same key misses locally and reads the remote store again.
    remoteCache.get(key)?.let { remoteValue ->
      return valueFromBytes(remoteValue)
    }

    return null
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private inner class EntryCollector : FlowCollector<Pair<ByteArray, ByteArray>> {
      override suspend fun emit(entry: Pair<ByteArray, ByteArray>) {
          val (keyBytes, valueBytes) = entry
          val key = keyFromBytes(keyBytes)
          val value = valueFromBytes(valueBytes)
          // entries already present locally are not overwritten
          localCache.get(key)?.let {
              return
          }
          localCache.put(key, value)
      }
  }

  private fun K.toBytes(): ByteArray {
    return getBytes(this, keySerializer)
  }

  private fun keyFromBytes(bytes: ByteArray): K {
    return keySerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    return valueSerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  /**
   * Serializes data into an in-memory buffer and returns its bytes; keys and values both use this
   * path with their own externalizer.
   */
  private fun <T> getBytes(
    data: T,
    serializer: DataExternalizer<T>) = ByteArrayOutputStream()
      .also { baos ->
              serializer.save(DataOutputStream(baos), data)
      }
      .toByteArray()
}
