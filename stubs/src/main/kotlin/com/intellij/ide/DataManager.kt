// Stand-in for the IDE's DataManager: the data context of a component, from the data its ancestors provide.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import java.awt.Component
import javax.swing.JComponent

open class DataManager {
    /** The data context of [component]: a component gives data through client properties named by the data ids. */
    open fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
        if (dataId == PlatformCoreDataKeys.CONTEXT_COMPONENT.name) return@DataContext component
        var c = component
        while (c != null) {
            (c as? JComponent)?.getClientProperty(dataId)?.let { return@DataContext it }
            c = c.parent
        }
        null
    }

    companion object {
        private val instance = DataManager()
        @JvmStatic fun getInstance(): DataManager = instance
    }
}
