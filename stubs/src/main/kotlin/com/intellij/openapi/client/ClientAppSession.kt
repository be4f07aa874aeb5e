// Stand-in for the IDE's ClientAppSession: one client's session with the application.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project

interface ClientAppSession : ClientSession {
    val projectSessions: List<ClientProjectSession>
        get() = ClientSessionsManager.projectSessionsOf(this)
}
