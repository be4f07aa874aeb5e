// Stand-in for the IDE's ToolWindowEP: a tool window registered in plugin.xml by id and factory class.
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName

class ToolWindowEP(val id: String, val factoryClass: String) {
    fun getToolWindowFactory(): ToolWindowFactory =
        Class.forName(factoryClass).getDeclaredConstructor().apply { isAccessible = true }.newInstance() as ToolWindowFactory

    companion object {
        @JvmField
        val EP_NAME = ExtensionPointName<ToolWindowEP>("com.intellij.toolWindow")
    }
}
