// Stand-in for the IDE's JBValue: a scaled size.
package com.intellij.ui.scale

class JBValue(private val value: Float) {
  fun getFloat(): Float = value
  fun get(): Int = value.toInt()
}
