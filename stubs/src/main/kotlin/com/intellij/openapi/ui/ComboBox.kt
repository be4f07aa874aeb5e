// Stand-in for the IDE's ComboBox.
package com.intellij.openapi.ui

import javax.swing.JComboBox

open class ComboBox<E>(items: Array<E>) : JComboBox<E>(items)
