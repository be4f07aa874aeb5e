// Stand-in for the IDE's NamedBorder: a border with a name, delegating to another.
package com.intellij.ui.border

import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border

class NamedBorder(val name: String, private val delegate: Border) : Border by delegate
