// Stand-in for the rd model LxEvent: an input event a client sends to a remote (lux) panel.
package com.jetbrains.rd.ide.model

abstract class LxEvent(val `when`: Long, val modifiers: Int)
