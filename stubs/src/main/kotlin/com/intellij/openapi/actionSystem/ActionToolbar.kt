// Stand-in for the IDE's ActionToolbar: a toolbar of actions.
package com.intellij.openapi.actionSystem

import javax.swing.JComponent

interface ActionToolbar {
    val component: JComponent

    /** Updates the toolbar's actions. */
    fun updateActionsAsync() {}

    companion object {
        @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: java.awt.Dimension = java.awt.Dimension(22, 22)

        /** The toolbar [component] sits in, found through its ancestors. */
        @JvmStatic
        fun findToolbarBy(component: java.awt.Component?): ActionToolbar? {
            var c = component
            while (c != null) {
                ((c as? JComponent)?.getClientProperty(ActionToolbar::class.java) as? ActionToolbar)?.let { return it }
                c = c.parent
            }
            return null
        }
    }
}
