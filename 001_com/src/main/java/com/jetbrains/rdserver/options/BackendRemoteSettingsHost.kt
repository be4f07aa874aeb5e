package com.jetbrains.rdserver.options

/** The settings dialog shown to a client: its window's root pane carries [SETTINGS_HOST_WINDOW_KEY] = true. */
object BackendRemoteSettingsHost {
  const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.settingsHostWindow"
}
