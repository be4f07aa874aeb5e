package com.intellij.platform.split.connection.wire

/** Whether a wire of a client may carry its connection. */
enum class ConnectionDecision { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
