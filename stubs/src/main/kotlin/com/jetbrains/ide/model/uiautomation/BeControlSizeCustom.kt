// Stand-in for rd's BeControlSizeCustom: a given width and height.
package com.jetbrains.ide.model.uiautomation

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()
