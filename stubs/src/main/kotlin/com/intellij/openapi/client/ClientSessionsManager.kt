// Stand-in for the IDE's ClientSessionsManager: the registry of client sessions, app-wide and per project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Unlike the IDE, where each application and project holds its own sessions manager service, this
 * stub keeps every session in one global registry.
 */
object ClientSessionsManager {
    private val appSessions = CopyOnWriteArrayList<ClientAppSession>()
    private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

    @JvmStatic
    fun registerAppSession(session: ClientAppSession) { appSessions += session }

    @JvmStatic
    fun registerProjectSession(session: ClientProjectSession) { projectSessions += session }

    @JvmStatic
    fun unregister(session: ClientSession) { appSessions.remove(session); projectSessions.remove(session) }

    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions.firstOrNull { it.clientId == clientId }

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { it.isRightKind(kind) }

    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
        projectSessions.firstOrNull { it.project == project && it.clientId == clientId }

    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
        projectSessions.filter { it.project == project && it.isRightKind(kind) }

    internal fun projectSessionsOf(appSession: ClientAppSession): List<ClientProjectSession> =
        projectSessions.filter { it.appSession == appSession }
}
