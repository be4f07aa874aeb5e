/*
 * Holds a downloadable product's metadata as a kotlinx-serializable record, with both URIs encoded
 * through UriSerializer.
 */
package com.jetbrains.codeWithMe.download

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent when decoding, but the others are required.
 */
@Serializable
data class ProductInfo(
  val name: String,
  val version: String? = null,
  @Serializable(with = UriSerializer::class)
  val uri: URI,
  @Serializable(with = UriSerializer::class)
  val altUri: URI,
  val info: UrlInfo? = null,
  val platforms: Set<Platform>,
  val description: String? = null,
  val files: List<ExtraFile>,
  val revision: Int? = null,
  val keys: StringKeys? = null,
)
