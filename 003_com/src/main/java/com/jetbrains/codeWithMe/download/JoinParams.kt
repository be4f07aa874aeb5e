package com.jetbrains.codeWithMe.download

import kotlinx.serialization.Serializable

@Serializable
data class JoinParams(
  val name: String,
  val token: String,
  val kind: JoinKind,
  val host: String? = null,
  val path: String? = null,
  val origin: StringKeys,
  val target: StringKeys,
  val secure: Boolean = false,
  val headers: List<StringKeys>? = null,
  val fallback: StringKeys? = null,
  val config: LauncherConfig? = null,
  val flags: Set<Platform>? = null,
  val enabled: Boolean? = null,
  val label: String? = null,
  val extras: Map<String, String>? = null,
  val description: String? = null,
  val active: Boolean? = null,
) {
  companion object
}
