package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** The lobby server of pair-programming sessions: its URL comes from the `cwm.lobby.url` system property or is set here. */
class CodeWithMeSystemSettings {
  /** A lobby server address; a user may change it unless it comes from the system property. */
  class LobbyServerURL(val serverURL: String, val isEditable: Boolean)

  private val config = MutableStateFlow<LobbyServerConfiguration>(
    System.getProperty(LOBBY_URL_PROPERTY)?.let { LobbyServerConfiguration.Public(LobbyServerURL(it, false)) }
    ?: LobbyServerConfiguration.Public(LobbyServerURL(DEFAULT_LOBBY_URL, true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    config.value = LobbyServerConfiguration.Public(LobbyServerURL(url.toString(), true))
  }

  companion object {
    const val LOBBY_URL_PROPERTY: String = "cwm.lobby.url"
    const val DEFAULT_LOBBY_URL: String = "http://localhost:8080"
  }
}
