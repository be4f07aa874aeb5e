package com.jetbrains.codeWithMe.download

import kotlinx.serialization.Serializable

@Serializable
enum class Platform { WINDOWS, MAC, LINUX }

/** A file that comes with a download beside the main archive. */
@Serializable
data class ExtraFile(val name: String, val url: String, val sha256: String? = null)

/** Where the build of one platform lies. */
@Serializable
data class PlatformSpec(val platform: Platform, val url: String)
