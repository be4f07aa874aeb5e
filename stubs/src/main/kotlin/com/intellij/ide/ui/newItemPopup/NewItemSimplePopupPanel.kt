// Stand-in for the IDE's NewItemSimplePopupPanel: the "new item" popup panel: a name field, an optional list, and the action that applies it.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.BorderLayout
import java.awt.event.InputEvent
import javax.swing.JPanel
import javax.swing.JTextField

open class NewItemSimplePopupPanel : JPanel(BorderLayout()) {
    val textField = JTextField()
    var applyAction: Consumer<in InputEvent?> = Consumer { }

    init {
        add(textField, BorderLayout.NORTH)
    }
}
