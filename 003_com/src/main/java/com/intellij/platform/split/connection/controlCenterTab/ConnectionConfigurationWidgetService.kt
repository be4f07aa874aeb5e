package com.intellij.platform.split.connection.controlCenterTab

/**
 * Whether the connection settings widget is offered and whether its settings are in use; set with the system properties
 * `split.connection.config.widget.available` and `split.connection.config.widget.enabled`.
 */
class ConnectionConfigurationWidgetService {
  fun isAvailable(): Boolean = System.getProperty("split.connection.config.widget.available").toBoolean()

  fun isEnabled(): Boolean = System.getProperty("split.connection.config.widget.enabled").toBoolean()
}
