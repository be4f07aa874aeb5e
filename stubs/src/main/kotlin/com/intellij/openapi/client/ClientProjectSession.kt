// Stand-in for the IDE's ClientProjectSession: one client's session with a project.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project

interface ClientProjectSession : ClientSession {
    val project: Project
    val appSession: ClientAppSession
    override val isController: Boolean get() = appSession.isController
}
