/*
 * Reads and writes JoinParams through kotlinx.serialization as a structure of 17 indexed elements,
 * whose serial names are kept in an encoded string table and recovered on first use. The
 * descriptor is built when the object initializes, childSerializers gives one serializer per
 * element in index order, deserialize collects element values into locals plus a bitmask of the
 * elements read, and serialize hands the writing to JoinParams.write. Property initializers run in
 * declaration order, so encodedStrings, decodedStrings and shifts have to stay above descriptor,
 * which calls decodeString while it is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.codeWithMe.download

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * The opt-ins are required because the object uses internal kotlinx.serialization types such as
 * GeneratedSerializer and PluginGeneratedSerialDescriptor.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SettingsSerializer : kotlinx.serialization.internal.GeneratedSerializer<com.jetbrains.codeWithMe.download.JoinParams> {
    /**
     * toInt keeps only the low 32 bits of the Long literal; the result is passed as the third
     * argument to every decodeString call.
     */
    private val key : Int = 9569025029116L.toInt()
    /**
     * Holds 21 slots, the same size as decodedStrings, so one index addresses both arrays.
     */
    private val encodedStrings = arrayOfNulls<String>(21).also { strings ->
        // two packed tables of length-prefixed chunks, each with its own first chunk length and key
        val count = unpackStrings("", 7, 108, strings, 0)
        // The second table starts at the position returned by the first call, so its entries
        // follow the first table's entries rather than overwriting them.
        unpackStrings("", 10, 109, strings, count)
    }
    /**
     * Cache that parallels encodedStrings; a slot stays null until decodeString decodes the entry
     * at that index.
     */
    private val decodedStrings = arrayOfNulls<String>(21)
    /**
     * decodeString looks up this table with the low byte of an entry's first char to get its
     * starting offset; an index past the end falls back to 225.
     */
    private val shifts = intArrayOf(
      73,82,81,89,4,239,32,56,108,144,31,199,23,237,154,214,192,111,161,45,71,208,125,40,233,169,114,120,236,42,15,188,0,97,252,224,143,34,218,149,196,79,96,245,163,94,27,6,211,191,177,113,
      160,88,133,126,241,253,19,44,185,153,52,13,12,77,135,137,134,201,55,202,129,87,5,170,186,235,78,198,86,240,41,182,10,1,213,43,51,174,124,226,102,109,193,116,61,
      190,21,146,180,92,205,139,9,187,17,179,234,72,99,16,121,243,90,70,47,165,26,22,150,155,195,148,123,28,221,197,220,37,110,217,189,39,91,11,3,142,119,
      176,138,105,173,167,46,48,8,209,54,104,74,247,115,30,62,84,118,230,184,50,204,25,249,106,7,58,63,80,53,194,101,250,18,64,76,203,65,
      24,181,171,157,212,59,216,69,140,164,229,175,248,215,49,127,223,130,200,207,228,141,98,183,232,60,156,254,136,122,162,20,107,93,
      168,85,103,251,2,57,158,231,117,67,33,166,159,66,244,36,68,131,100,147,242,75,238,112,222,152,95,38,
      219,145,246,29,132,210,83,151,227,14,172,178,128,206,255,35)
    /**
     * Each decodeString argument pair selects a table entry and its key bytes; the serial name
     * comes first, followed by 17 elements whose order fixes the indices used by childSerializers,
     * deserialize and the seen bitmask.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(decodeString(162133590-10791,-162133590-640,key), this, 17).apply {
          // The boolean marks an element as optional; elements 0, 1, 2, 5 and 6 are the only ones
          // registered as not optional.
          addElement(decodeString(162133590-10798,-162133590-  -4162,key), false)
          addElement(decodeString(162133590-10797,-162133590-  -2000,key), false)
          addElement(decodeString(162133590-10796,162133590- 14630,key), false)
          addElement(decodeString(162133590-10795,-162133590-  -24507,key), true)
          addElement(decodeString(162133590-10802,162133590-24841,key), true)
          addElement(decodeString(162133590-10801,162133590-9067,key), false)
          addElement(decodeString(162133590-10800,-162133590-  -25538,key), false)
          addElement(decodeString(162133590-10799,162133590-4005,key), true)
          addElement(decodeString(162133590-10806,-162133590-1303,key), true)
          addElement(decodeString(162133590-10805,-162133590-  -11044,key), true)
          addElement(decodeString(162133590-10804,-162133590-  -29001,key), true)
          addElement(decodeString(162133590-10803,162133590-9687,key), true)
          addElement(decodeString(162133590-10778,162133590-13420,key), true)
          addElement(decodeString(162133590-10777,162133590-26587,key), true)
          addElement(decodeString(162133590-10776,-162133590-  -17373,key), true)
          addElement(decodeString(162133590-10775,162133590-6263,key), true)
          addElement(decodeString(162133590-10782,-162133590-  -30150,key), true)
    }
    /**
     * Position n must match descriptor element n and the decoder call for index n in deserialize;
     * nullable wrappers appear exactly where the matching local is read with
     * decodeNullableSerializableElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      Location.serializer(),
      StringSerializer.nullable,
      StringSerializer.nullable,
      UrlInfoSerializers,
      UrlInfoSerializers,
      BooleanSerializer,
      ArrayListSerializer(UrlInfoSerializers).nullable,
      UrlInfoSerializers.nullable,
      LauncherConfigSerializer.nullable,
      LinkedHashSetSerializer(Platform.serializer()).nullable,
      BooleanSerializer.nullable,
      StringSerializer.nullable,
      LinkedHashMapSerializer(StringSerializer,StringSerializer).nullable,
      StringSerializer.nullable,
      BooleanSerializer.nullable,
        )

    /**
     * Builds JoinParams from a structure decoder, supporting both the sequential fast path and the
     * indexed loop, and passes the seen mask so the constructor receives which elements were
     * present.
     */
    override fun deserialize(decoder: Decoder): JoinParams {
        val descriptor = this.descriptor
        val dec = decoder.beginStructure(descriptor)

        var index: Int
        // bit n is set once element n has been read
        var seen = 0
        // Every local starts as null, or false for obsolete, and keeps that value if its element
        // never arrives; its bit in seen then stays clear, which separates absent elements from
        // ones decoded as null.
        var sessionName: String? = null
        var hostInfo: String? = null
        var location: Location? = null
        var errorReport: String? = null
        var id: String? = null
        var jwt: UrlInfo? = null
        var ws: UrlInfo? = null
        var obsolete: Boolean = false
        var joinLinks: List<UrlInfo>? = null
        var launcherHostUrl: UrlInfo? = null
        var fullLauncherConfig: LauncherConfig? = null
        var supportedCustomPlatforms: Set<Platform>? = null
        var addSystemHostToConfig: Boolean? = null
        var relayServerOverride: String? = null
        var environment: Map<String,String>? = null
        var expectedFingerprint: String? = null
        var initialShare: Boolean? = null
        try {
        // A decoder that returns true here guarantees that all elements come in index order with
        // none missing, so each of the 17 reads runs exactly once and seen finishes as 0x1FFFF.
        if (dec.decodeSequentially()) {
            sessionName = dec.decodeStringElement(descriptor, 0)
            seen = seen or 0x1
            hostInfo = dec.decodeStringElement(descriptor, 1)
            seen = seen or 0x2
            // The current value is passed in as the old value so a decoder can merge with it; on
            // this path it is still null.
            location = dec.decodeSerializableElement(descriptor, 2, Location.serializer(), location)
            seen = seen or 0x4
            errorReport = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, errorReport)
            seen = seen or 0x8
            id = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, id)
            seen = seen or 0x10
            jwt = dec.decodeSerializableElement(descriptor, 5, UrlInfoSerializers, jwt)
            seen = seen or 0x20
            ws = dec.decodeSerializableElement(descriptor, 6, UrlInfoSerializers, ws)
            seen = seen or 0x40
            obsolete = dec.decodeBooleanElement(descriptor, 7)
            seen = seen or 0x80
            joinLinks = dec.decodeNullableSerializableElement(descriptor, 8, ArrayListSerializer(UrlInfoSerializers), joinLinks)
            seen = seen or 0x100
            launcherHostUrl = dec.decodeNullableSerializableElement(descriptor, 9, UrlInfoSerializers, launcherHostUrl)
            seen = seen or 0x200
            fullLauncherConfig = dec.decodeNullableSerializableElement(descriptor, 10, LauncherConfigSerializer, fullLauncherConfig)
            seen = seen or 0x400
            supportedCustomPlatforms = dec.decodeNullableSerializableElement(descriptor, 11, LinkedHashSetSerializer(Platform.serializer()), supportedCustomPlatforms)
            seen = seen or 0x800
            addSystemHostToConfig = dec.decodeNullableSerializableElement(descriptor, 12, BooleanSerializer, addSystemHostToConfig)
            seen = seen or 0x1000
            relayServerOverride = dec.decodeNullableSerializableElement(descriptor, 13, StringSerializer, relayServerOverride)
            seen = seen or 0x2000
            environment = dec.decodeNullableSerializableElement(descriptor, 14, LinkedHashMapSerializer(StringSerializer,StringSerializer), environment)
            seen = seen or 0x4000
            expectedFingerprint = dec.decodeNullableSerializableElement(descriptor, 15, StringSerializer, expectedFingerprint)
            seen = seen or 0x8000
            initialShare = dec.decodeNullableSerializableElement(descriptor, 16, BooleanSerializer, initialShare)
            seen = seen or 0x10000
        } else {
        // Elements may come in any order or not at all; an index that repeats overwrites the
        // earlier value, and setting its bit again changes nothing.
        while (true) {
            index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // Bit n of seen equals 1 shl n; for example, index 3 sets 0x8 and index 16
                    // sets 0x10000.
                    sessionName = dec.decodeStringElement(descriptor, index)
                    seen = seen or 0x1
                }
                1 -> {
                    hostInfo = dec.decodeStringElement(descriptor, index)
                    seen = seen or 0x2
                }
                2 -> {
                    location = dec.decodeSerializableElement(descriptor, index, Location.serializer(), location)
                    seen = seen or 0x4
                }
                3 -> {
                    errorReport = dec.decodeNullableSerializableElement(descriptor, index, StringSerializer, errorReport)
                    seen = seen or 0x8
                }
                4 -> {
                    id = dec.decodeNullableSerializableElement(descriptor, index, StringSerializer, id)
                    seen = seen or 0x10
                }
                5 -> {
                    jwt = dec.decodeSerializableElement(descriptor, index, UrlInfoSerializers, jwt)
                    seen = seen or 0x20
                }
                6 -> {
                    ws = dec.decodeSerializableElement(descriptor, index, UrlInfoSerializers, ws)
                    seen = seen or 0x40
                }
                7 -> {
                    obsolete = dec.decodeBooleanElement(descriptor, index)
                    seen = seen or 0x80
                }
                8 -> {
                    joinLinks = dec.decodeNullableSerializableElement(descriptor, index, ArrayListSerializer(UrlInfoSerializers), joinLinks)
                    seen = seen or 0x100
                }
                9 -> {
                    launcherHostUrl = dec.decodeNullableSerializableElement(descriptor, index, UrlInfoSerializers, launcherHostUrl)
                    seen = seen or 0x200
                }
                10 -> {
                    fullLauncherConfig = dec.decodeNullableSerializableElement(descriptor, index, LauncherConfigSerializer, fullLauncherConfig)
                    seen = seen or 0x400
                }
                11 -> {
                    supportedCustomPlatforms = dec.decodeNullableSerializableElement(descriptor, index, LinkedHashSetSerializer(Platform.serializer()), supportedCustomPlatforms)
                    seen = seen or 0x800
                }
                12 -> {
                    addSystemHostToConfig = dec.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, addSystemHostToConfig)
                    seen = seen or 0x1000
                }
                13 -> {
                    relayServerOverride = dec.decodeNullableSerializableElement(descriptor, index, StringSerializer, relayServerOverride)
                    seen = seen or 0x2000
                }
                14 -> {
                    environment = dec.decodeNullableSerializableElement(descriptor, index, LinkedHashMapSerializer(StringSerializer,StringSerializer), environment)
                    seen = seen or 0x4000
                }
                15 -> {
                    expectedFingerprint = dec.decodeNullableSerializableElement(descriptor, index, StringSerializer, expectedFingerprint)
                    seen = seen or 0x8000
                }
                16 -> {
                    initialShare = dec.decodeNullableSerializableElement(descriptor, index, BooleanSerializer, initialShare)
                    seen = seen or 0x10000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        }
        } catch (e: UnknownFieldException) {
            // rethrowUnknownField returns its argument unchanged, so the same exception propagates
            // and endStructure is never reached.
            throw rethrowUnknownField(e)
        }
        // Runs only after every element has been read, letting the format check or consume the end
        // of the structure before the object is built.
        dec.endStructure(descriptor)
        // seen is the first constructor argument, followed by the 17 element values in index
        // order.
        return com.jetbrains.codeWithMe.download.JoinParams(seen, sessionName, hostInfo, location, errorReport , id, jwt, ws, obsolete, joinLinks, launcherHostUrl, fullLauncherConfig, supportedCustomPlatforms, addSystemHostToConfig, relayServerOverride, environment, expectedFingerprint, initialShare, null)
    }

    /**
     * Writing is delegated to JoinParams.write with this descriptor, so it has to emit elements
     * using the same indices that deserialize reads.
     */
    override fun serialize(encoder: Encoder, value: JoinParams) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        JoinParams.write(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * An identity pass-through; the exception it receives is the one that gets thrown.
     */
    private fun rethrowUnknownField(e: UnknownFieldException) : UnknownFieldException = e

    // Splits a packed table into its chunks, XOR-decodes each and stores it from position start on; returns the next free position.
    private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, strings: Array<String?>, start: Int): Int {
      // count is the next free slot in strings and the value returned at the end.
      var count = start
      var length = firstLength
      // Starting at -1 lets the pos++ at the top of the loop land the first chunk at 0;
      // afterwards, pos++ steps over the length char that precedes each later chunk.
      var pos = -1
      while (true) {
        // With firstLength 7, the first chunk occupies chars 0 to 6; pos then sits at 7, which
        // holds the next length, and the next pass starts reading at 8.
        pos++
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (idx in chars.indices) {
          // The mask cycles over seven values by position within the chunk and is combined with
          // xorKey; for position 0 and xorKey 108, each char is XORed with 108 xor 89 = 53.
          val mask = when (idx % 7) {
            0 -> 89
            1 -> 111
            2 -> 118
            3 -> 127
            4 -> 117
            5 -> 12
            else -> 13
          }
          chars[idx] = (chars[idx].toInt() xor (xorKey xor mask)).toChar()
        }
        // Interning lets equal decoded strings share one instance.
        strings[count++] = String(chars).intern()
        pos += length
        // Unpacking stops only when a chunk ends at or past the end of packed; a length char
        // pointing beyond the remaining chars makes substring throw
        // StringIndexOutOfBoundsException.
        if (pos >= packed.length) {
          return count
        }
        // The next chunk's length is the numeric code of the char at pos.
        length = packed[pos].toInt()
      }
    }

    // Decodes and caches one entry of the string table.
    private fun decodeString(i1: Int, i2: Int, i3: Int): String {
      // The table index is the low 16 bits of i1 xor i3 xor the constant; it has to fall in 0 to
      // 20, or the array accesses throw ArrayIndexOutOfBoundsException.
      val idx = (i1 xor i3 xor -0x4030) and 0xffff
      // Each entry is decoded only once, after which later calls return the cached string.
      if (decodedStrings[idx] == null) {
        val str = encodedStrings[idx]
        // Throws NullPointerException if unpacking never filled this slot.
        val chars = str!!.toCharArray()
        var i = chars[0].toInt() and 255
        i = if (i < shifts.size) shifts[i] else 225

        // The even-position key begins as the low byte of i2 xor i3 minus the offset, wrapped into
        // 0 to 255; for example, 10 minus 20 gives -10, which becomes 246.
        var i5 = (i2 xor i3) and 255
        i5 -= i
        if (i5 < 0) {
          i5 += 0x100
        }

        // The odd-position key is built the same way from the second byte of i2 xor i3.
        var i6 = (((i2 xor i3) and 0xff00) ushr 8)
        i6 -= i
        if (i6 < 0) {
          i6 += 0x100
        }

        // Even and odd positions use separate keys, and each key is updated from the char just
        // decoded, so chars have to be processed strictly left to right.
        for (idx2 in chars.indices) {
          val c = chars[idx2]
          chars[idx2] = if (idx2 % 2 == 0) {
            (c.toInt() xor i5).toChar()
          } else {
            (c.toInt() xor i6).toChar()
          }
          if (idx2 % 2 == 0) {
              // The key is rotated right by 3 within a byte, so 1 becomes 32, and then XORed with
              // the decoded char, keeping it in 0 to 255.
              i5 = (( i5 ushr 3) or (( i5 shl 5) and 255))
              i5 = (i5 xor chars[idx2].toInt()) and 255
            } else {
              i6 = (( i6 ushr 3) or (( i6 shl 5) and 255))
              i6 = (i6 xor chars[idx2].toInt()) and 255
            }
          }
        // Stored interned in the cache slot, so every call for this index returns the same
        // instance.
        decodedStrings[idx] = String(chars).intern()
      }
      // At this point the slot is filled, either by an earlier call or by the block above.
      return decodedStrings[idx]!!
  }

}
