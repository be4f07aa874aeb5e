// Stand-in for the IDE's ClientSession: what a client's app and project sessions share.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

interface ClientSession : ComponentManager {
    val clientId: ClientId
    val name: String get() = clientId.value
    val isLocal: Boolean get() = clientId == ClientId.localId
    val isController: Boolean
    val isGuest: Boolean get() = !isLocal && !isController
    val isOwner: Boolean get() = isLocal || isController
    val isRemote: Boolean get() = !isLocal

    fun isRightKind(kind: ClientKind): Boolean = when (kind) {
        ClientKind.LOCAL -> isLocal
        ClientKind.CONTROLLER -> isController
        ClientKind.GUEST -> isGuest
        ClientKind.OWNER -> isOwner
        ClientKind.REMOTE, ClientKind.FRONTEND -> isRemote
        ClientKind.ALL -> true
    }
}
