// Stand-in for the rd model LxSize: a remote (lux) panel's size in pixels.
package com.jetbrains.rd.ide.model

data class LxSize(val width: Int, val height: Int)
