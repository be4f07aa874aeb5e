package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** Whether the user is the session's host: the host's id is the local client id of the hosting IDE. */
val RdUserModel.isHost: Boolean get() = userId.clientIdValue == ClientId.localId.value
