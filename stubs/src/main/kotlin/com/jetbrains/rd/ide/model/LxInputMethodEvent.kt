// Stand-in for the rd model LxInputMethodEvent: composed text from a client's input method.
package com.jetbrains.rd.ide.model

class LxInputMethodEvent(`when`: Long, val text: String, val committedCharacterCount: Int, val selectPreviousCharacter: Boolean = false) :
  LxEvent(`when`, 0)
