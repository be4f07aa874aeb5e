// Stand-in for the IDE's ValidationInfo: a message about an invalid input.
package com.intellij.openapi.ui

import javax.swing.JComponent

data class ValidationInfo(val message: String, val component: JComponent? = null)
