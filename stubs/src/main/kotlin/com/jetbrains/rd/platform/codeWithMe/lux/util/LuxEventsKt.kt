// Stand-in for rd's lux utilities: reflective field writes and the conversion of clients' Lx* input events to AWT events
// aimed at a backend window (the stand-in does not tag events with the client id).
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString
import javax.swing.SwingUtilities

/** Sets the field [name] declared by [target]'s class or a superclass. */
fun setField(target: Any, name: String, value: Any?) {
  var type: Class<*>? = target.javaClass
  while (type != null) {
    val field = type.declaredFields.firstOrNull { it.name == name }
    if (field != null) {
      field.isAccessible = true
      field.set(target, value)
      return
    }
    type = type.superclass
  }
  throw NoSuchFieldException(name)
}

private fun focusedIn(target: Window): Component =
  KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner?.takeIf { SwingUtilities.isDescendingFrom(it, target) } ?: target

fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): KeyEvent =
  KeyEvent(focusedIn(target), id, `when`, modifiers, if (id == KeyEvent.KEY_TYPED) KeyEvent.VK_UNDEFINED else keyCode, keyChar, keyLocation)

/** A mouse event at the deepest component under the point; a drag goes on to the component of [refEvent] (the press). */
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, popupTrigger: Boolean, refEvent: MouseEvent?): MouseEvent {
  val source = refEvent?.component ?: SwingUtilities.getDeepestComponentAt(target, x, y) ?: target
  val point = SwingUtilities.convertPoint(target, x, y, source)
  val type = (this as? LxMouseEvent)?.type ?: LxMouseEventType.Moved
  val id = when (type) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
    LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
    LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
    LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
  }
  val button = (this as? LxMouseEvent)?.button ?: MouseEvent.NOBUTTON
  val clickCount = (this as? LxMouseEvent)?.clickCount ?: 0
  return MouseEvent(source, id, `when`, modifiers, point.x, point.y, clickCount, popupTrigger, button)
}

fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): InputMethodEvent =
  InputMethodEvent(focusedIn(target), InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, `when`,
                   AttributedString(text).iterator, committedCharacterCount, null, null)

fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, findWindow: (LxWindowRef?) -> Window?): WindowEvent =
  WindowEvent(target, id, findWindow(opposite), 0, 0)
