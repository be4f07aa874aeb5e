// Stand-in for the IDE's JBUI: scaled sizes and theme colours.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Insets

object JBUI {
    @JvmStatic fun scale(i: Int): Int = i
    @JvmStatic fun scale(f: Float): Float = f
    @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): Insets = Insets(top, left, bottom, right)
    @JvmStatic fun insets(all: Int): Insets = Insets(all, all, all, all)
    @JvmStatic fun emptyInsets(): Insets = Insets(0, 0, 0, 0)

    object CurrentTheme {
        object StatusBar {
            object Widget {
                @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
                @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
            }
        }

        object Validator {
            @JvmStatic fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xC7)
            @JvmStatic fun errorBackgroundColor(): Color = Color(0xF7, 0xD6, 0xD6)
        }
    }
}
