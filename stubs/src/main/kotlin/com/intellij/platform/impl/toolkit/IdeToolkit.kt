// Stand-in for the IDE's headless toolkit: it hands out the keyboard focus peer that the remote windows share.
package com.intellij.platform.impl.toolkit

class IdeToolkit private constructor() {
    val keyboardFocusManagerPeer: IdeKeyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

    companion object {
        private val instance = IdeToolkit()

        @JvmStatic
        fun getInstance(): IdeToolkit = instance
    }
}
