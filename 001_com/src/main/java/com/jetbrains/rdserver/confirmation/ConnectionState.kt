package com.jetbrains.rdserver.confirmation

/** What was decided about a connecting session. */
enum class ConnectionState { ACCEPTED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
