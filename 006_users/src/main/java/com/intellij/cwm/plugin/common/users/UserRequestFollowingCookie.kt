package com.intellij.cwm.plugin.common.users

/** Marks follow requests this process makes itself, so that their echo from the model is not handled as a remote request. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  fun isLocalChange(): Boolean = local.get()

  fun <T> using(action: () -> T): T {
    val old = local.get()
    local.set(true)
    try {
      return action()
    }
    finally {
      local.set(old)
    }
  }
}
