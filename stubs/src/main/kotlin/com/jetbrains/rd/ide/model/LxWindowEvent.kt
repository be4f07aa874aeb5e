// Stand-in for the rd model LxWindowEvent: a window focus/activation event (AWT id) with the opposite window.
package com.jetbrains.rd.ide.model

class LxWindowEvent(val id: Int, `when`: Long, val opposite: LxWindowRef? = null) : LxEvent(`when`, 0)
