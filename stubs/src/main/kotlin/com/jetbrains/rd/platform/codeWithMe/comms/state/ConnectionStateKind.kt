// Stand-in for rd's connection state kinds.
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
    object NotConnected : ConnectionStateKind()
    object Connecting : ConnectionStateKind()
    object Connected : ConnectionStateKind()
    object Faulted : ConnectionStateKind()
    object Closed : ConnectionStateKind()
    /** [reason] is the plugin's decline reason; typed loosely so the stand-ins do not depend on the plugin's parts. */
    data class Declined(val reason: Any) : ConnectionStateKind()
    data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
