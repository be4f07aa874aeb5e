// Stand-in for rd's BeButton: a button a client shows; a press is reported through [pressed].
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeButton(text: String) : BeControl() {
    val text = Property(text)
    val pressed = Signal<Unit>()
}
