// Stand-in for the IDE's JBColor: a colour with a light and a dark variant (the light one is used), and named theme colours.
package com.intellij.ui

import java.awt.Color
import javax.swing.UIManager

open class JBColor(regular: Color, val dark: Color) : Color(regular.rgb, true) {
  constructor(rgb: Int, darkRgb: Int) : this(Color(rgb), Color(darkRgb))

  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA, Color(0xC2, 0x3E, 0xC2))
    @JvmField val PanelBackground: Color = UIManager.getColor("Panel.background") ?: Color(0xF2, 0xF2, 0xF2)

    @JvmStatic fun foreground(): Color = UIManager.getColor("Label.foreground") ?: Color.BLACK

    @JvmStatic fun background(): Color = UIManager.getColor("Panel.background") ?: Color(0xF2, 0xF2, 0xF2)

    @JvmStatic fun border(): Color = UIManager.getColor("Component.borderColor") ?: Color(0xC4, 0xC4, 0xC4)

    @JvmStatic fun namedColor(name: String, default: Color): Color = UIManager.getColor(name) ?: default
  }
}
