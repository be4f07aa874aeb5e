// Stand-in for the IDE's IdeaTitledBorder: a titled border with insets inside and outside the title line.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.TitledBorder

class IdeaTitledBorder(title: String, val insideInsets: Insets, val outsideInsets: Insets) : TitledBorder(title)
