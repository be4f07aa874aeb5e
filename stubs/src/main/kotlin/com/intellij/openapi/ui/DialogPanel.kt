// Stand-in for the IDE's DialogPanel: a panel whose DSL bindings are written back on apply(), after its validations pass.
package com.intellij.openapi.ui

import javax.swing.JPanel

open class DialogPanel : JPanel() {
  internal val appliers = ArrayList<() -> Unit>()
  internal val validators = ArrayList<() -> ValidationInfo?>()

  /** The failed validations, in the order they were added. */
  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  fun apply() {
    appliers.forEach { it() }
  }
}
