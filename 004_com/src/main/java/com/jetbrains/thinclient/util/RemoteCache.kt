/*
 * RemoteCache is a ManagedCache of byte arrays that passes every operation to
 * RemoteManagedCacheApi under one cache id built from the given name, a decoded suffix and the
 * project id. Creating the remote cache starts in the background at construction, and each
 * operation waits for it before calling the API. decodeString builds the suffix by decoding one
 * entry of encodedStrings, which buildEncodedStrings fills when the file's properties are
 * initialized, and it keeps each result in decodedStrings.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, project: Project): ManagedCache<ByteArray, ByteArray> {

    /**
     * Computed once, so every put, get and remove addresses the same remote cache.
     */
    private val cacheId = CacheId(cacheName + decodeString(-2088469380-(-22291), -2088469380-(-26819), 67141135295471L.toInt()), project.projectId())

    /**
     * async starts at once in the given scope, so creation runs in parallel with the caller and
     * ends if that scope is cancelled.
     */
    private val remoteContentDeferred = coroutineScope.async {
        RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
    }


    /**
     * Every call awaits the same Deferred, so creation runs only once, and a failure in it is
     * rethrown here.
     */
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
        return remoteContentDeferred.await()
    }

    /**
     * join only waits for completion and does not rethrow a failure of the creation job, unlike
     * await.
     */
    private suspend fun ensureReadyForWork() {
        remoteContentDeferred.join()
    }

    override suspend fun put(key: ByteArray, value: ByteArray) {
        ensureReadyForWork()
        RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
    }

    override suspend fun get(key: ByteArray): ByteArray? {
        ensureReadyForWork()
        return RemoteManagedCacheApi.getInstance().get(cacheId, key)
    }

    override suspend fun remove(key: ByteArray) {
        ensureReadyForWork()
        // Removal is sent as a put with a null value.
        RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
    }
}

// Decodes one entry of the encoded string table and caches the result
private fun decodeString(id: Int, seed: Int, key: Int): String {
        // The 16-bit result must fall in 0 to 5, the size of both string arrays, or the lookup
        // throws.
        val index = (id xor key xor 0x3063) and 0xffff
        // Each entry is decoded at most once and later calls return the stored string.
        if(decodedStrings[index] == null) {
            val cs = encodedStrings[index]!!.toCharArray()
            // The low byte of the first encoded char picks the shift, and 224 is used if that byte
            // lies past the table's end.
            val shift = switchValues.getOrElse(cs[0].code and 0xff) { 224 }
            val mixed = seed xor key
            // The low byte and the second byte of seed xor key, each minus the shift, become two
            // keys wrapped into 0 to 255.
            var evenKey = (mixed and 0xff) - shift
            if(evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if(oddKey < 0) oddKey += 256

            // Even and odd positions use separate keys, each rotated right by 3 bits within a byte
            // and mixed with the char just decoded, so chars must be decoded in order.
            for (pos in cs.indices) {
                if(pos % 2 == 0) {
                    cs[pos] = (cs[pos].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor cs[pos].code) and 0xff
                } else {
                    cs[pos] = (cs[pos].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor cs[pos].code) and 0xff
                }
            }

            val str: String = String(cs)
            decodedStrings[index] = str.intern()

        }
        return decodedStrings[index]!!
    }

/**
 * Top-level properties initialize in declaration order, so these three are set when the file
 * loads, before any RemoteCache builds its cache id.
 */
private val encodedStrings: Array<String?> = buildEncodedStrings()
private val decodedStrings = arrayOfNulls<String>(6)
private val switchValues = intArrayOf(
    131, 56, 46, 243, 62, 55, 232, 154, 128, 80, 163, 174, 192, 223, 22, 102,
    177, 214, 18, 124, 84, 39, 58, 161, 139, 104, 180, 240, 226, 172, 238, 87,
    253, 190, 167, 179, 234, 241, 105, 138, 126, 151, 168, 98, 2, 130, 68, 100,
    143, 26, 193, 106, 141, 197, 30, 34, 156, 245, 11, 79, 70, 205, 233, 235,
    61, 221, 13, 17, 218, 199, 6, 77, 115, 93, 81, 63, 10, 145, 116, 208,
    186, 132, 38, 110, 16, 201, 212, 251, 135, 134, 158, 15, 7, 27, 176, 53,
    107, 136, 191, 21, 72, 249, 5, 215, 147, 248, 195, 219, 121, 24, 51, 211,
    19, 207, 3, 36, 217, 57, 188, 169, 227, 157, 48, 239, 183, 32, 23, 178,
    33, 185, 184, 28, 152, 182, 171, 108, 173, 60, 120, 73, 237, 127, 146, 44,
    64, 14, 175, 31, 99, 165, 114, 196, 220, 160, 142, 149, 222, 228, 137, 150,
    210, 45, 113, 85, 75, 118, 153, 213, 82, 252, 181, 230, 65, 35, 0, 78,
    101, 187, 103, 133, 69, 50, 37, 246, 123, 1, 144, 59, 129, 202, 242, 97, 91,
    25, 92, 203, 109, 225, 54, 155, 189, 47, 254, 52, 71, 231, 229, 74,
    83, 20, 194, 236, 119, 122, 206, 76, 159, 166, 209, 49, 89, 170, 96, 67, 9,
    29, 164, 162, 95, 66, 42, 41, 111, 40, 4, 112, 140, 204, 43, 244, 200,
    8, 88, 247, 90, 86, 255, 148, 94, 250, 125, 198, 117, 12, 216
    )


// Splits the two length-prefixed source strings into chunks and unmasks each chunk
private fun buildEncodedStrings(): Array<String?> {
        // Each source string holds chunks whose lengths are given by a char just before them,
        // except the first, whose length is the starting value of j.
        val encodedStrings = arrayOfNulls<String>(6)
        var i = 0
        val table = intArrayOf(6, 3, 77, 47, 35, 79, 72)
        var s = ""
        var length = s.length
        var j = 9
        var count = -1
        var key = 91
        var secondPart = false
        while(true) {
            // Skips the length char, and the start value of -1 makes the first chunk begin at
            // index 0.
            ++count
            val chars = s.substring(count, count + j).toCharArray()
            var m = 0
            do {
                // Each char is masked with the source's key xor a table value that repeats every 7
                // positions.
                chars[m] = chars[m].code.xor(key xor table[m % 7]).toChar()
                m++
            } while (m < chars.size)
            encodedStrings[i++] = String(chars).intern()
            count += j
            // A char remaining at count is the next chunk's length; otherwise the second source
            // starts with its own first length and key, or the array is returned once both are
            // used.
            if(count < length) {
                j = s[count].code
            } else if(secondPart) {
                return encodedStrings
            } else {
                s = ""
                length = s.length
                j = 47
                count = -1
                key = 71
                secondPart = true
            }
        }
    }
