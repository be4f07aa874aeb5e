package com.jetbrains.codeWithMe.download

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The launcher's settings: its main class and the arguments and VM options it starts the client with. */
@Serializable
data class LauncherConfig(
  val mainClass: String,
  val arguments: List<String> = emptyList(),
  val vmOptions: List<String> = emptyList(),
)

object LauncherConfigSerializer : KSerializer<LauncherConfig> by LauncherConfig.serializer()
