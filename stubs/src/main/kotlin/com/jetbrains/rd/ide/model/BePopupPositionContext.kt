// Stand-in for rd's popup position contexts: where a client is to place a popup or balloon (one sealed family, one file).
package com.jetbrains.rd.ide.model

sealed class BePopupPositionContext
class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext()
class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()
class BePopupPositionDataContextContext : BePopupPositionContext()
class BePopupPositionFocusContext : BePopupPositionContext()
class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()
class BePopupPositionEditorContext(val id: TextControlId, val positionType: BePopupPositionType = BePopupPositionType.Default) : BePopupPositionContext()
class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val id: TextControlId, val positionType: BePopupPositionType = BePopupPositionType.Default) : BePopupPositionContext()
class BePopupPositionEditorGutterContext(val line: Int, val id: TextControlId, val positionType: BePopupPositionType = BePopupPositionType.Default) : BePopupPositionContext()
