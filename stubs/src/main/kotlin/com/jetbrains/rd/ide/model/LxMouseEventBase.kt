// Stand-in for the rd model LxMouseEventBase: a mouse event at a point of a remote panel.
package com.jetbrains.rd.ide.model

abstract class LxMouseEventBase(`when`: Long, modifiers: Int, val x: Int, val y: Int) : LxEvent(`when`, modifiers)
