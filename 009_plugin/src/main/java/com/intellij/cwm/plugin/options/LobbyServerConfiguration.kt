package com.intellij.cwm.plugin.options

/** Which lobby server sessions go through, once it is known. */
sealed class LobbyServerConfiguration {
  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  class Enterprise(val url: CodeWithMeSystemSettings.LobbyServerURL) : LobbyServerConfiguration()
  class Public(val url: CodeWithMeSystemSettings.LobbyServerURL) : LobbyServerConfiguration()
}
