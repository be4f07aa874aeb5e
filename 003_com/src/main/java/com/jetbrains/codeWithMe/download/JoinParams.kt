/*
 * Holds a serializable parameter set of seventeen values: five required ones and twelve optional
 * ones that default to null or false. The internal constructor throws MissingFieldException when a
 * required value is null. The companion's write pairs each position of elements() with the
 * generated child serializer and with a defaults instance, and leaves out optional values that are
 * unchanged.
 */
package com.jetbrains.codeWithMe.download

import kotlinx.serialization.KSerializer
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

  /**
   * Lists the properties in declaration order, which is the descriptor's element index order.
   * write indexes the serializers and the defaults by this position, so a new property must go in
   * the same place here.
   */
  private fun elements(): List<Any?> =
    listOf(name, token, kind, host, path, origin, target, secure, headers, fallback, config, flags, enabled, label, extras, description, active)

  companion object {
    /**
     * Writes the elements of [value] in the order of [descriptor], each with its own serializer; an optional element at its
     * default is left out unless the encoder asks for defaults.
     */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    internal fun write(value: JoinParams, output: CompositeEncoder, descriptor: SerialDescriptor) {
      // There is one child serializer per element, in the same index order as elements().
      val serializers = (serializer() as kotlinx.serialization.internal.GeneratedSerializer<*>).childSerializers()
      // Only the required values are carried over, so each optional element keeps its declared
      // default; for example, defaults[7] is false and defaults[8] is null.
      val defaults = JoinParams(value.name, value.token, value.kind, origin = value.origin, target = value.target).elements()
      for ((index, element) in value.elements().withIndex()) {
        // For example, secure = false matches defaults[7] and is skipped, while secure = true is
        // written. Required elements are not optional, so they are always written.
        if (descriptor.isElementOptional(index) && element == defaults[index] && !output.shouldEncodeElementDefault(descriptor, index)) continue
        // The nullable call takes every element, so null optional values pass when the encoder
        // asks for defaults.
        @Suppress("UNCHECKED_CAST")
        output.encodeNullableSerializableElement(descriptor, index, serializers[index] as KSerializer<Any>, element)
      }
    }
  }
}
