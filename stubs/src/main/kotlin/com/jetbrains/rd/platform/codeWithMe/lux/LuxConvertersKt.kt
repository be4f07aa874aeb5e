// Stand-in for rd's lux converters between AWT values and the Lx* rd models.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Point.toLx(): LxPoint = LxPoint(x, y)

fun Cursor.toLx(): LxCursor = LxCursor(type)

fun LxPoint.fromLxInt(): Point = Point(x, y)

fun LxSize.fromLx(): Dimension = Dimension(width, height)

fun LxRect.fromLx(): Rectangle = Rectangle(x, y, width, height)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)
