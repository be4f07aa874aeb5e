// Stand-in for the IDE's JBCefBrowser: only the panel type that hosts a browser.
package com.intellij.ui.jcef

import java.awt.BorderLayout
import javax.swing.JPanel

open class JBCefBrowser {
    val component: MyPanel = MyPanel()

    open class MyPanel : JPanel(BorderLayout())
}
