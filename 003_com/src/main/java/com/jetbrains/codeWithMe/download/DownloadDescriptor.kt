/*
 * Holds the metadata for one downloadable build as a kotlinx.serialization data class: build
 * identifiers, platform, checksums, optional URLs, launcher settings and the set of products.
 */
package com.jetbrains.codeWithMe.download

import kotlinx.serialization.Serializable

/**
 * When decoding, properties without defaults must be present and properties defaulting to null may
 * be missing. archiveName and checksum still appear in the serialized form, but any Kotlin
 * reference to them fails to compile.
 */
@Serializable
data class DownloadDescriptor(
  val buildId: String,
  val version: String,

  val clientUrl: StringKeys? = null,
  val jreUrl: StringKeys? = null,

  val platform: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val archiveName: String,
  val sha256: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val checksum: String?,
  val extraArtifact: PlatformSpec? = null,

  val additionalUrls: List<StringKeys>,

  val launcherUrl: StringKeys? = null,
  val launcherConfig: LauncherConfig? = null,
  val products: Set<Platform>,
  val buildNumber: String? = null,
  val releaseNotes: String? = null,
  val debugUrl: StringKeys? = null,
) {
  /**
   * This empty companion can serve as a receiver for extension functions declared on
   * DownloadDescriptor.Companion.
   */
  companion object
}
