package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/** The remote settings pages made for a client session, found by id (and project) to jump from one page to another. */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = CopyOnWriteArrayList<ThinClientRemoteConfigurable>()

  fun register(configurable: ThinClientRemoteConfigurable) {
    configurables += configurable
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    configurables.firstOrNull { it.id == id && (!it.isProjectLevel || it.project == project) }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper = session.service()
  }
}
