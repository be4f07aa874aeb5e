/*
 * Serializes a URI as its string form and parses it back with the URI constructor, which throws
 * URISyntaxException on malformed text; the descriptor declares a primitive string.
 */
package com.jetbrains.codeWithMe.download

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UriSerializer : KSerializer<URI> {
  override val descriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}
