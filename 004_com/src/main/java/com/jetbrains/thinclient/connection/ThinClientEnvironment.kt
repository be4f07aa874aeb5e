package com.jetbrains.thinclient.connection

/** The environment the client runs in, as it tells the host in its hello. */
class ThinClientEnvironment private constructor(private val system: Map<String, String>) {
  fun appInfo(): String = listOf("os.name", "os.arch", "java.version").joinToString("/") { system[it].orEmpty() }

  companion object {
    fun current(): ThinClientEnvironment =
      ThinClientEnvironment(System.getProperties().stringPropertyNames().associateWith { System.getProperty(it) })
  }
}
