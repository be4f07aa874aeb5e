// Stand-in for the rd model LxMouseEventType: the kinds of mouse events.
package com.jetbrains.rd.ide.model

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }
