package com.intellij.remoteDev.util

/** The local user's settings: the name the user shows to others in a session. */
object LocalUserSettings {
  @Volatile
  private var userName: String? = null

  fun getUserName(): String? = userName

  fun setUserName(name: String) {
    userName = name
  }
}
