// Stand-in for rd's BeAbstractPopup: a popup model a client shows; the client answers with a result.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeAbstractPopup(val content: BeControl, val title: String?, val context: BePopupPositionContext?) {
    val resize = Signal<BeControlSize>()
    val loaded = Signal<Unit>()
    val result = Property<DialogResult?>(null)
    val dataId = OptProperty<Int>()
    /** Whether the model is sent to a client (the stand-in binds it when a host puts it into a popup map). */
    @Volatile var isBound: Boolean = false
}
