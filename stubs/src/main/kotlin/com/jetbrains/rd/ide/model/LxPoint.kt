// Stand-in for the rd model LxPoint: a point on screen in pixels.
package com.jetbrains.rd.ide.model

data class LxPoint(val x: Int, val y: Int)
