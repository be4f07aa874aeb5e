package com.jetbrains.rdserver

/** Settings of the host's own user in a session. */
object BackendUserSettings {
  /** The name other users see for the host; the system user's name unless set. */
  var hostUserName: String = System.getProperty("user.name") ?: "Host"
}
