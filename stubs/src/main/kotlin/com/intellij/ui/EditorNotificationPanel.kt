// Stand-in for the IDE's EditorNotificationPanel: a coloured strip with a text and a close button.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color? = null) : JPanel(BorderLayout()) {
    private val label = JLabel()
    private val closeButton = JButton("x").apply { isVisible = false }

    init {
        if (background != null) this.background = background
        add(label, BorderLayout.CENTER)
        add(closeButton, BorderLayout.EAST)
    }

    var text: String
        get() = label.text ?: ""
        set(value) { label.text = value }

    fun setCloseAction(action: Runnable) {
        closeButton.actionListeners.forEach { closeButton.removeActionListener(it) }
        closeButton.addActionListener { action.run() }
        closeButton.isVisible = true
    }

    /** Presses the close button, as the user would. */
    fun close() = closeButton.doClick()
}
