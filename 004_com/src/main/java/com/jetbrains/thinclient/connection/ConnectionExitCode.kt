package com.jetbrains.thinclient.connection

/** How a thin client connection ended; the process exit code is the ordinal. */
enum class ConnectionExitCode {
  UNKNOWN,
  HOST_EXIT,
  GUEST_EXIT,
  CONNECTION_DECLINED,
  OTHER_CONTROLLER_LAUNCHED,
  GUEST_LIMIT_REACHED,
  LAUNCH_LIMIT_REACHED,
  NO_RETRIES_LEFT,
  SESSION_NOT_FOUND,
  CONNECTION_DECLINED_REMOTELY,
  KICKED_BY_HOST,
  FREE_SESSION_ENDED,
  GUEST_DISCONNECTED_BY_HOST,
  HOST_ACTION_REFUSED,
  NO_MESSAGE;

  fun toExitCode(): Int = ordinal

  companion object {
    fun fromExitCode(exitCode: Int): ConnectionExitCode = entries.getOrElse(exitCode) { UNKNOWN }
  }
}
