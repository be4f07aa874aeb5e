// Stand-in for the IDE's AppMode: how the IDE was started (as a remote development host when idea.remote.dev.host is set).
package com.intellij.idea

object AppMode {
    @JvmStatic fun isRemoteDevHost(): Boolean = System.getProperty("idea.remote.dev.host").toBoolean()
}
