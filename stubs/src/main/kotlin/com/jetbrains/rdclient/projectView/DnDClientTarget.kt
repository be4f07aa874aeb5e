// Stand-in for the rd client's project view drop target: finds the dragged source and the node under the drop point,
// and executes the drop when the pane says it applies.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientTarget<S : Any, T : Any>(protected val basePane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun resolve(event: DnDEvent): Pair<S, T>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val point = event.point ?: return null
    val path = basePane.tree?.getClosestPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    return source to target
  }

  private fun actionType(event: DnDEvent) = if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move

  /**
   * Only RdDndOrderType.None is ever passed and getTargetOrderType is never called, so this stub
   * never offers a drop before or after a node.
   */
  override fun update(event: DnDEvent): Boolean {
    val (source, target) = resolve(event) ?: return false
    return isApplicableFor(source, target, RdDndOrderType.None, actionType(event))
  }

  override fun drop(event: DnDEvent) {
    val (source, target) = resolve(event) ?: return
    if (isApplicableFor(source, target, RdDndOrderType.None, actionType(event))) execute(source, target, RdDndOrderType.None, actionType(event))
  }
}
