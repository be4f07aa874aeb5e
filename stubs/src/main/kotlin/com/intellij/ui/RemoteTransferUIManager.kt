// Stand-in for the IDE's RemoteTransferUIManager: per-component marks, kept as client properties, that say how a
// component is shown to a remote client.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

object RemoteTransferUIManager {
    private const val FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux"
    private const val WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"
    private const val PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly"

    @JvmStatic
    fun isBeControlizationForbiddenInLux(component: JComponent): Boolean =
        component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true

    @JvmStatic
    fun isBeControlizationForbiddenInLux(editor: Editor): Boolean = isBeControlizationForbiddenInLux(editor.contentComponent)

    @JvmStatic
    fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true

    @JvmStatic
    fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
