// Stand-in for the IDE's EditorColorsManager: the global colour scheme.
package com.intellij.openapi.editor.colors

open class EditorColorsManager {
    open val globalScheme: EditorColorsScheme = EditorColorsScheme("Default")

    companion object {
        private val instance = EditorColorsManager()

        @JvmStatic
        fun getInstance(): EditorColorsManager = instance
    }
}
