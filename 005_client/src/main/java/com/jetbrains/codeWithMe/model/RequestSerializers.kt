package com.jetbrains.codeWithMe.model

import kotlinx.serialization.json.Json

/** The JSON format of the session service's requests and answers. */
object RequestSerializers {
  private val json = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
  }

  fun get(): Json = json
}
