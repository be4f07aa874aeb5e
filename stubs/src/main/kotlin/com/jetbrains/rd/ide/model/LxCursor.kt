// Stand-in for the rd model LxCursor: a mouse cursor by its AWT cursor type.
package com.jetbrains.rd.ide.model

data class LxCursor(val type: Int)
