/*
 * Maps project names to session ids in a concurrent map, so registration and lookup may run on
 * different threads.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Session ids of the projects opened from a host. */
object ProjectSessions {
  private val sessionIds = ConcurrentHashMap<String, String>()

  fun register(project: Project, sessionId: String) {
    sessionIds[project.name] = sessionId
  }

  /**
   * This throws if nothing was registered under the name. Projects with the same name share the id
   * registered last.
   */
  fun findProjectSessionId(project: Project): String =
    sessionIds[project.name] ?: throw IllegalStateException("no session for project ${project.name}")
}
