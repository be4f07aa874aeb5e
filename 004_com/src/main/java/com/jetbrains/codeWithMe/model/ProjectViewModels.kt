package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.reactive.ViewableMap

/** A project view pane of the backend: its presentation, its nodes by id, and the calls that navigate and run drops. */
class ProjectViewPaneModel(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel?,
  val dndEnabled: Boolean,
  /** Id of the action group shown as the pane's context menu. */
  val popupActionGroup: String,
) {
  val nodes = ViewableMap<Int, ProjectViewNodeModel>()
  val navigate = RdCall<ProjectViewNavigateRequest, Unit>()
  val runDndAction = RdCall<AbstractRdProjectViewDndAction, Unit>()
}

/** A node of a pane: its parent (null for a top-level node), name, file and what may be dropped on it. */
data class ProjectViewNodeModel(
  val id: Int,
  val parentId: Int?,
  val name: String,
  val filePath: String?,
  val dndTargetType: RdDndTargetType = RdDndTargetType.Default,
)

data class ProjectViewNavigateRequest(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

/** A file of the client machine named to the backend. */
data class RemoteFileAddress(val path: String)

/** A drop in a project view pane, run by the backend. */
sealed class AbstractRdProjectViewDndAction(val actionType: RdDndActionType, val orderType: RdDndOrderType)

/** Nodes dropped onto another node of the same pane. */
class DndItemsInsideSelf(val ids: List<Int>, val targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(actionType, orderType)

/** Nodes dragged out of the pane to the client's file system. */
class DndFileFromBackendToClientFs(val ids: List<Int>, actionType: RdDndActionType, orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(actionType, orderType)

/** Client files dropped onto a node of the pane. */
class DndFileFromClientFsToBackend(val files: List<RemoteFileAddress>, val targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(actionType, orderType)
