// Stand-in for the IDE's ClientSessionsUtil: the session of the current client id.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

object ClientSessionsUtil {
    @JvmStatic
    fun getCurrentSession(project: Project): ClientProjectSession? =
        ClientSessionsManager.getProjectSession(project, ClientId.current)

    @JvmStatic
    fun getCurrentSession(application: Application): ClientAppSession =
        ClientSessionsManager.getAppSession(ClientId.current) ?: error("no application session for ${ClientId.current}")
}
