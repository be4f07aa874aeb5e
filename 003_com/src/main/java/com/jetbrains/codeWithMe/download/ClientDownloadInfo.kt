/*
 * Serializable record describing a downloadable client build, its runtime, target platforms and
 * optional extra files.
 */
package com.jetbrains.codeWithMe.download

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be left out of decoded input, while the error-level deprecated URLs
 * stay in the serialized form but cannot be read from Kotlin code.
 */
@Serializable
data class ClientDownloadInfo(
  val name: String,
  val productCode: String,
  @Deprecated(
    "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR
  )
  val clientUrl: String,

  val compatibleClientUrl: String?,
  @Deprecated(
    "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR
  )
  val jreUrl: String?,
  val platforms: Set<Platform>,
  val extraFiles: List<ExtraFile>? = null,
  val clientBuild: String? = null,
  val jreBuild: String? = null,
)
