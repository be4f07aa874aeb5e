// Stand-in for the rd model LxMouseEvent: a mouse button or motion event sent by a client.
package com.jetbrains.rd.ide.model

class LxMouseEvent(val type: LxMouseEventType, `when`: Long, modifiers: Int, x: Int, y: Int, val button: Int = 0, val clickCount: Int = 0) :
  LxMouseEventBase(`when`, modifiers, x, y)
