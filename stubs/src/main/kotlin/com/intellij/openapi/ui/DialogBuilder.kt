// Stand-in for the IDE's DialogBuilder: a modal dialog with a center panel and OK/Cancel buttons; show() gives the exit code.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel

open class DialogBuilder {
  /** A button of the dialog; its text can be set before the dialog shows. */
  class CustomizableAction internal constructor(private var buttonText: String, val exitCode: Int) {
    fun getText(): String = buttonText
    fun setText(text: String) { buttonText = text }
  }

  private var centerPanel: JComponent? = null
  private var title: String? = null
  private val actions = ArrayList<CustomizableAction>()

  fun setCenterPanel(panel: JComponent) { centerPanel = panel }
  fun setTitle(title: String) { this.title = title }
  fun addOkAction(): CustomizableAction = CustomizableAction("OK", OK_EXIT_CODE).also { actions += it }
  fun addCancelAction(): CustomizableAction = CustomizableAction("Cancel", CANCEL_EXIT_CODE).also { actions += it }

  /** Shows the dialog modally; the exit code of the pressed button, or cancel when it is closed. */
  fun show(): Int {
    var exitCode = CANCEL_EXIT_CODE
    val dialog = JDialog(null as java.awt.Frame?, title, true)
    dialog.contentPane.layout = BorderLayout()
    centerPanel?.let { dialog.contentPane.add(it, BorderLayout.CENTER) }
    val buttons = JPanel(FlowLayout(FlowLayout.RIGHT))
    for (action in actions) {
      buttons.add(JButton(action.getText()).apply { addActionListener { exitCode = action.exitCode; dialog.dispose() } })
    }
    dialog.contentPane.add(buttons, BorderLayout.SOUTH)
    dialog.pack()
    dialog.setLocationRelativeTo(null)
    dialog.isVisible = true
    return exitCode
  }

  companion object {
    const val OK_EXIT_CODE = 0
    const val CANCEL_EXIT_CODE = 1
  }
}
