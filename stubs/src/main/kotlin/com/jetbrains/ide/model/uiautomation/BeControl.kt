// Stand-in for rd's BeControl: the base of the UI models a backend sends to a client.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

open class BeControl {
    val visible = Property(ControlVisibility.Visible)
    val enabled = Property(true)
    val focusable = Property(true)
    val tooltip = Property<String?>(null)
    val controlId = Property("")
    val dataId = OptProperty<Any>()

    /** The controls directly inside this one. */
    open val children: List<BeControl> get() = emptyList()
}
