// Stand-in for rd's BeControlSizes: the sizes a client knows by name.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize

object BeControlSizes {
    /** The client picks the size from the content. */
    val defaultSize: BeControlSize = BeControlSize()
}
