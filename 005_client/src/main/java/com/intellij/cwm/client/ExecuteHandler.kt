package com.intellij.cwm.client

import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** Writes request bodies and reads answers in the session service's JSON. */
class ExecuteHandler(private val json: Json) {
  fun encode(body: Any?): String =
    if (body == null) "" else json.encodeToString(serializer(body.javaClass), body)

  fun decode(text: String, type: KClass<*>): Any =
    json.decodeFromString(serializer(type.java), text.ifBlank { "{}" })!!
}
