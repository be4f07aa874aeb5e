// Stand-in for the rd model of a remote panel's picture: ARGB pixels, row by row.
package com.jetbrains.rd.ide.model

class LxBitmap(val width: Int, val height: Int, val pixels: IntArray)
