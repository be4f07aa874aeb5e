// Stand-in for rd's BeBalloon: a balloon model a client shows; the client reports when it is hidden.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeBalloon(val content: BeBehaviorControl, val settings: BeBalloonSettings) {
    val context = Property<BePopupPositionContext?>(null)
    val hideWithResult = Signal<Boolean>()
    val updateLayout = Signal<Unit>()
}
