package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupPositionType
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Dimension

/** Where a client is to show a popup or balloon that the IDE puts at a point. */
object BeBackendContextProvider {
  /**
   * In an editor the client knows: at the point's line and column; on a component the client knows: at its top left;
   * else at the point on the screen. Null when the point's component is neither and is not showing.
   */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension?, type: BePopupPositionType = BePopupPositionType.Default): BePopupPositionContext? {
    val component = point.component
    if (component is EditorComponentImpl) {
      val id = BackendEditorHost.textControlIdForSession(component.editor, session)
      if (id != null) {
        val position = component.editor.xyToLogicalPosition(point.point)
        return BePopupPositionEditorAnchorContext(BeEditorAnchor(position.line, position.column, position.leansForward), id, type)
      }
    }
    ConverterStorage.getComponentId(component, session)?.let { id ->
      return BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(id.toString()), BeComponentAnchor.TOP_LEFT, BeComponentAnchor.TOP_LEFT))
    }
    if (!component.isShowing) return null
    val screen = point.screenPoint
    return BePopupPositionScreenPointContext(screen.x, screen.y)
  }
}
