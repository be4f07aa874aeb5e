// Stand-in for rd's BePopupRelativePoint: a popup anchor joined to an anchor of a client component.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.UIElementId

data class BePopupRelativePoint(val componentId: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)
