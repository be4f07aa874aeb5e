/*
 * Tests two ManagedCache implementations. LocalRemoteCache pairs a typed local cache with a remote
 * cache of bytes, converting through the String externalizers. The in-memory cache is built by
 * reflection through its private CoroutineScope constructor. Each test runs in its own supervised
 * scope on Dispatchers.Default and cancels it at the end. Background work is awaited by polling up
 * to 50 times with 20 ms pauses, about one second in all.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.DataInput
import java.io.ByteArrayOutputStream
import java.io.DataOutput
import java.io.DataOutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class CachesTest {
  private object Strings : DataExternalizer<String> {
    /**
     * writeUTF writes a two-byte length and then modified UTF-8; the remote side stores these
     * bytes as keys and values.
     */
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  /** Remote side keyed by byte content, as the remote cache is. */
  private class BytesCache : ManagedCache<ByteArray, ByteArray> {
    /**
     * Keys are wrapped in ByteBuffer because ByteArray compares by identity, while ByteBuffer
     * compares content. Two equal strings therefore find the same entry.
     */
    val map = HashMap<ByteBuffer, ByteArray>()
    override suspend fun entries() = map.entries.map { it.key.array() to it.value }.asFlow()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[ByteBuffer.wrap(key)] = value }
    override suspend fun get(key: ByteArray) = map[ByteBuffer.wrap(key)]
    override suspend fun remove(key: ByteArray) { map.remove(ByteBuffer.wrap(key)) }
  }

  /**
   * Encodes a string the same way Strings.save does, so remote keys and values match what the
   * externalizers read and write.
   */
  private fun String.bytes(): ByteArray = ByteArrayOutputStream().also { Strings.save(DataOutputStream(it), this) }.toByteArray()

  @Suppress("UNCHECKED_CAST")
  private fun <K, V> inMemoryCache(scope: CoroutineScope): ManagedCache<K, V> =
    Class.forName("com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache")
      .getDeclaredConstructor(CoroutineScope::class.java).apply { isAccessible = true }
      .newInstance(scope) as ManagedCache<K, V>

  @Test
  fun `local remote cache stores values in both caches and reads the remote one on a local miss`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val remote = BytesCache()
      remote.put("r".bytes(), "2".bytes())
      val local = inMemoryCache<String, String>(scope)
      val cache = LocalRemoteCache(local, remote, Strings, Strings, scope)
      // Waits until the entry put in the remote cache before construction also shows up in the
      // local one.
      repeat(50) { if (local.get("r") == null) delay(20) }
      assertEquals("2", local.get("r"))
      // Removes r so the remote cache can be empty at the end.
      cache.remove("r")
      cache.put("a", "1")
      assertEquals("1", cache.get("a"))
      // Drops a from the local cache only, so the next get must find it in the remote one.
      local.remove("a")
      assertEquals("1", cache.get("a"))
      cache.remove("a")
      assertNull(cache.get("a"))
      // Both removes reached the remote cache, which is now empty.
      assertEquals(0, remote.entries().toList().size)
    } finally {
      scope.cancel()
    }
  }

  @Test
  fun `in-memory cache gives values back and drops them on low memory`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val cache = inMemoryCache<String, Int>(scope)
      cache.put("x", 1)
      cache.put("y", 2)
      // Removing y leaves x as the only entry, which the entries check below expects.
      cache.remove("y")
      assertEquals(1, cache.get("x"))
      assertEquals(listOf("x" to 1), cache.entries().toList())
      // Signals low memory to the registered watchers. The cache empties in the background, so the
      // loop below polls until no entries are left.
      LowMemoryWatcher.onLowMemory()
      var left = 1
      // left starts at 1 so the first pass polls; once it reaches 0, the later passes do nothing.
      repeat(50) { if (left > 0) { delay(20); left = cache.entries().toList().size } }
      assertEquals(0, left)
    } finally {
      scope.cancel()
    }
  }
}
