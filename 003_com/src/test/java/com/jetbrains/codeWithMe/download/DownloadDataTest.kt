/*
 * Checks that the download data classes come back unchanged after a JSON encode and decode. Each
 * test tries a bare value, then a copy with optional fields filled in, then a truncated JSON
 * object that must fail to decode. Every round trip goes through roundTrip, which holds the
 * equality assertion.
 */
package com.jetbrains.codeWithMe.download

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DownloadDataTest {
  /**
   * One shared UrlInfo is reused in every nested position, so the equality check after decoding
   * also covers the map inside it.
   */
  private val keys = UrlInfo(mapOf("main" to "https://example.org/a"))

  /**
   * Uses the default Json instance and asserts that the decoded value equals the original. It
   * returns the encoded text so a caller can also check what was written.
   */
  private fun <T> roundTrip(serializer: KSerializer<T>, value: T): String {
    val text = Json.encodeToString(serializer, value)
    assertEquals(value, Json.decodeFromString(serializer, text))
    return text
  }

  @Test
  fun joinParamsGoesToJsonAndBack() {
    val bare = JoinParams("s", "t", JoinKind.RELAY, origin = keys, target = keys)
    // The default Json leaves out properties that still hold their default value, so a JoinParams
    // with no host set must not write a "host" key.
    assertFalse(roundTrip(JoinParams.serializer(), bare).contains("host"))
    roundTrip(JoinParams.serializer(), bare.copy(host = "h", headers = listOf(keys), config = LauncherConfig("Main", listOf("-x")),
                                                 flags = setOf(Platform.LINUX), extras = mapOf("k" to "v"), active = true))
    // Only name, token and kind are given, so origin and target are missing and decoding must
    // throw.
    assertThrows<SerializationException> { Json.decodeFromString(JoinParams.serializer(), """{"name":"s","token":"t","kind":"RELAY"}""") }
  }

  @Test
  fun downloadDescriptorGoesToJsonAndBack() {
    // The constructor is deprecated at error level; without this suppression the test could not
    // call it.
    @Suppress("DEPRECATION_ERROR")
    val bare = DownloadDescriptor(buildId = "1", version = "2", platform = "linux", archiveName = "a.tgz", sha256 = null,
                                  checksum = null, additionalUrls = emptyList(), products = emptySet())
    roundTrip(DownloadDescriptor.serializer(), bare)
    roundTrip(DownloadDescriptor.serializer(), bare.copy(clientUrl = keys, extraArtifact = PlatformSpec(Platform.MAC, "u"), additionalUrls = listOf(keys)))
    // An object holding only buildId lacks the other constructor values, so decoding must throw.
    assertThrows<SerializationException> { Json.decodeFromString(DownloadDescriptor.serializer(), """{"buildId":"1"}""") }
  }

  @Test
  fun productAndClientInfoGoToJsonAndBack() {
    val product = ProductInfo("p", uri = URI("https://example.org/p"), altUri = URI("file:/tmp/p"), platforms = setOf(Platform.WINDOWS), files = emptyList())
    roundTrip(ProductInfo.serializer(), product)
    roundTrip(ProductInfo.serializer(), product.copy(info = keys, files = listOf(ExtraFile("f", "u", "00")), revision = 3))
    // The object carries no uri or altUri, so decoding is expected to throw.
    assertThrows<SerializationException> { Json.decodeFromString(ProductInfo.serializer(), """{"name":"p","platforms":[],"files":[]}""") }

    @Suppress("DEPRECATION_ERROR")
    val client = ClientDownloadInfo("c", "CODE", clientUrl = "u", compatibleClientUrl = null, jreUrl = null, platforms = setOf(Platform.LINUX))
    roundTrip(ClientDownloadInfo.serializer(), client)
    roundTrip(ClientDownloadInfo.serializer(), client.copy(extraFiles = listOf(ExtraFile("f", "u")), clientBuild = "b"))
    // Only the name is given, so the other values are missing and decoding must throw.
    assertThrows<SerializationException> { Json.decodeFromString(ClientDownloadInfo.serializer(), """{"name":"c"}""") }
  }
}
