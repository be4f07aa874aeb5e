package com.jetbrains.codeWithMe.download

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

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
  /** Used by [SettingsSerializer]: [seen] has bit n set once element n was read; a missing required element is refused. */
  @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
  internal constructor(
    seen: Int, name: String?, token: String?, kind: JoinKind?, host: String?, path: String?, origin: StringKeys?,
    target: StringKeys?, secure: Boolean, headers: List<StringKeys>?, fallback: StringKeys?, config: LauncherConfig?,
    flags: Set<Platform>?, enabled: Boolean?, label: String?, extras: Map<String, String>?, description: String?,
    active: Boolean?, @Suppress("UNUSED_PARAMETER") marker: Any?,
  ) : this(
    name ?: throw MissingFieldException("name", "JoinParams"), token ?: throw MissingFieldException("token", "JoinParams"),
    kind ?: throw MissingFieldException("kind", "JoinParams"), host, path, origin ?: throw MissingFieldException("origin", "JoinParams"),
    target ?: throw MissingFieldException("target", "JoinParams"), secure, headers, fallback, config, flags, enabled, label,
    extras, description, active,
  )

  companion object {
    /** Writes the elements of [value] in their order, as [SettingsSerializer] describes them; nulls are left out. */
    internal fun write(value: JoinParams, output: CompositeEncoder, descriptor: SerialDescriptor) {
      val serializer = serializer()
      val json = kotlinx.serialization.json.Json.encodeToJsonElement(serializer, value) as kotlinx.serialization.json.JsonObject
      for (index in 0 until descriptor.elementsCount) {
        val element = json[serializer.descriptor.getElementName(index)] ?: continue
        output.encodeSerializableElement(descriptor, index, kotlinx.serialization.json.JsonElement.serializer(), element)
      }
    }
  }
}
