// Stand-in for the IDE's TextFieldWithBrowseButton: a text field with a "..." button next to it.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.JTextField

open class TextFieldWithBrowseButton : JPanel(BorderLayout()) {
  val textField = JTextField(30)
  val button = JButton("...")

  init {
    add(textField, BorderLayout.CENTER)
    add(button, BorderLayout.EAST)
  }

  var text: String
    get() = textField.text
    set(value) { textField.text = value }
}
