// Stand-in for the rd client's project session: the project's root model on the connection, served as a project service.
package com.jetbrains.rdclient.client

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

class FrontendProjectSession(val project: Project) {
  val solution = Solution()
}

val Project.frontendProjectSession: FrontendProjectSession
  get() = service()

val FrontendProjectSession.protocolModel: Solution
  get() = solution
