// Stand-in for the rd model LxKeyEvent: a key event (AWT id, key code, key char) sent by a client.
package com.jetbrains.rd.ide.model

class LxKeyEvent(val id: Int, `when`: Long, modifiers: Int, val keyCode: Int, val keyChar: Char, val keyLocation: Int = 0) :
  LxEvent(`when`, modifiers)
