// Stand-in for the IDE's RegistryValue: one registry key, read from a system property; listeners hear of set values.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.awt.Color
import java.util.concurrent.CopyOnWriteArrayList

class RegistryValue(val key: String) {
  private val listeners = CopyOnWriteArrayList<RegistryValueListener>()

  fun asString(): String = System.getProperty(key) ?: ""
  fun asBoolean(): Boolean = System.getProperty(key).toBoolean()
  fun asInteger(): Int = System.getProperty(key)?.toIntOrNull() ?: 0

  /** A colour written as `r,g,b` or `#rrggbb`; [default] when unset or unreadable. */
  fun asColor(default: Color?): Color? {
    val text = System.getProperty(key)?.trim() ?: return default
    return try {
      if (text.startsWith("#")) Color(text.substring(1).toInt(16))
      else text.split(',').map { it.trim().toInt() }.let { Color(it[0], it[1], it[2]) }
    } catch (e: RuntimeException) { default }
  }

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable, Disposable { listeners.remove(listener) })
  }
}
