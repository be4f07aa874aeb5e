// Stand-in for rd's BeLink: a link a client shows; a click is reported through [clicked], and a link with a URL opens it on the client.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeLink(text: String, val url: String? = null) : BeAbstractText() {
    val text = Property(text)
    val clicked = Signal<Unit>()
}
