// Stand-in for the rd model LxRect: a rectangle in pixels.
package com.jetbrains.rd.ide.model

data class LxRect(val x: Int, val y: Int, val width: Int, val height: Int)
