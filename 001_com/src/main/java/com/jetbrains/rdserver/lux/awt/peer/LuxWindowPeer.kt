package com.jetbrains.rdserver.lux.awt.peer

import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter

/** The peer of a window shown to a client through lux: it hands cursor changes to the window's adapter. */
open class LuxWindowPeer(val adapter: LuxComponentAdapter) {
  fun updateCursorImmediately() {
    adapter.updateCursor()
  }
}
