// Stand-in for the IDE's JBUI: scaled sizes and theme colours.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Insets

object JBUI {
    /**
     * Returns the value unscaled, unlike the IDE's JBUI, which multiplies it by the user scale
     * factor.
     */
    @JvmStatic fun scale(i: Int): Int = i
    @JvmStatic fun scale(f: Float): Float = f
    /**
     * Plain unscaled Insets, where the IDE's JBUI gives scaled JBInsets.
     */
    @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): Insets = Insets(top, left, bottom, right)
    @JvmStatic fun insets(all: Int): Insets = Insets(all, all, all, all)
    @JvmStatic fun emptyInsets(): Insets = Insets(0, 0, 0, 0)
    /**
     * Unscaled, unlike the IDE's JBUI, which scales both sides.
     */
    @JvmStatic fun size(width: Int, height: Int): java.awt.Dimension = java.awt.Dimension(width, height)
    @JvmStatic fun insetsTop(top: Int): Insets = Insets(top, 0, 0, 0)
    @JvmStatic fun insetsBottom(bottom: Int): Insets = Insets(0, 0, bottom, 0)

    object Fonts {
        @JvmStatic fun label(): java.awt.Font = javax.swing.UIManager.getFont("Label.font") ?: java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13)
        @JvmStatic fun smallFont(): java.awt.Font = label().deriveFont(label().size2D - 2f)
    }

    object Borders {
        @JvmStatic fun emptyTop(top: Int): JBEmptyBorder = JBEmptyBorder(top, 0, 0, 0)
        @JvmStatic fun emptyRight(right: Int): JBEmptyBorder = JBEmptyBorder(0, 0, 0, right)
        @JvmStatic fun empty(): JBEmptyBorder = JBEmptyBorder(0, 0, 0, 0)
        @JvmStatic fun empty(all: Int): JBEmptyBorder = JBEmptyBorder(all, all, all, all)
        @JvmStatic fun empty(vertical: Int, horizontal: Int): JBEmptyBorder = JBEmptyBorder(vertical, horizontal, vertical, horizontal)
        @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): JBEmptyBorder = JBEmptyBorder(top, left, bottom, right)
        @JvmStatic fun empty(insets: Insets): JBEmptyBorder = JBEmptyBorder(insets)
        @JvmStatic fun customLine(color: Color): javax.swing.border.Border = javax.swing.BorderFactory.createLineBorder(color)
        /**
         * Widths stay raw pixels here, while the IDE's version scales them.
         */
        @JvmStatic fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
            javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, color)
        @JvmStatic fun compound(outside: javax.swing.border.Border?, inside: javax.swing.border.Border?): javax.swing.border.Border =
            javax.swing.BorderFactory.createCompoundBorder(outside, inside)
    }

    object CurrentTheme {
        object MainToolbar {
            object Dropdown {
                @JvmStatic fun borderInsets(): Insets = Insets(3, 8, 3, 8)
            }

            object Button {
                @JvmStatic fun hoverArc(): com.intellij.ui.scale.JBValue = com.intellij.ui.scale.JBValue(8f)
            }
        }

        object StatusBar {
            object Widget {
                @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
                @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
            }
        }

        object LicenseDialog {
            @JvmStatic fun getSeparatorColor(): Color = javax.swing.UIManager.getColor("Separator.foreground") ?: Color(0xD1, 0xD1, 0xD1)

            object LicenseList {
                @JvmStatic fun getSeparatorColor(): Color = LicenseDialog.getSeparatorColor()
            }

            object LicenseServer {
                @JvmStatic fun getSeparatorColor(): Color = LicenseDialog.getSeparatorColor()
            }
        }

        object Validator {
            @JvmStatic fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xC7)
            @JvmStatic fun errorBackgroundColor(): Color = Color(0xF7, 0xD6, 0xD6)
        }
    }
}
