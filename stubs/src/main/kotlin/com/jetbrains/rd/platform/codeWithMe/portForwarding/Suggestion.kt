// Stand-in for the rd platform's port forwarding Suggestion: a port the backend suggests forwarding.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import java.util.UUID

data class Suggestion(val id: UUID, val port: Int, val description: String)
