package com.jetbrains.codeWithMe.download

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Addresses of one resource, keyed by the name of their variant. */
@Serializable(with = UrlInfoSerializers::class)
data class UrlInfo(val urls: Map<String, String>)

typealias StringKeys = UrlInfo

/** Writes a [UrlInfo] as its plain map of keyed addresses. */
object UrlInfoSerializers : KSerializer<UrlInfo> {
  private val map = MapSerializer(String.serializer(), String.serializer())
  override val descriptor = map.descriptor
  override fun serialize(encoder: Encoder, value: UrlInfo) = encoder.encodeSerializableValue(map, value.urls)
  override fun deserialize(decoder: Decoder) = UrlInfo(decoder.decodeSerializableValue(map))
}
