package com.intellij.platform.split.connection.I

/** What a client session is: its project, its id and the kind of transport it runs over. */
class SessionDescriptor(private val projectId: String, private val sessionId: String, val transportKind: String) {
  fun s(): String = projectId

  fun W(): String = sessionId
}
