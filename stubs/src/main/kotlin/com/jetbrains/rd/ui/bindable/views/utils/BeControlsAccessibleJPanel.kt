// Stand-in for the rd UI's panel that shows backend controls.
package com.jetbrains.rd.ui.bindable.views.utils

import java.awt.LayoutManager
import javax.swing.JPanel

open class BeControlsAccessibleJPanel(layout: LayoutManager? = null) : JPanel(layout)
