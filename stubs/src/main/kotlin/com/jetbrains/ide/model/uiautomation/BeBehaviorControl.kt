// Stand-in for rd's BeBehaviorControl: a control wrapped with behaviour (shortcuts, clicks) the client reports back.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal
import javax.swing.KeyStroke

class BeBehaviorControl(val content: BeControl) : BeControl() {
    /** Key strokes the client reports when pressed on the content, with whether the event is consumed. */
    val shortcuts: MutableMap<KeyStroke, Boolean> = LinkedHashMap()
    val shortcutPressed = Signal<KeyStroke>()
    val doubleClick = Signal<Unit>()
    override val children: List<BeControl> get() = listOf(content)
}
