// Stand-in for the IDE's HintManager: the editor hints shown; the stand-in keeps a count and hides them all.
package com.intellij.codeInsight.hint

class HintManager private constructor() {
    @Volatile var shownHints: Int = 0
    fun hideAllHints() { shownHints = 0 }

    companion object {
        private val instance = HintManager()
        @JvmStatic fun getInstance(): HintManager = instance
    }
}
