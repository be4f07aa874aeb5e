/*
 * Accepts drag-and-drop onto thin-client project view tree nodes and forwards each drop to the
 * backend. getSource narrows the dragged object to one of two kinds: project view items that
 * already carry ids, or native drops whose transferable offers a Java file list. Anything else
 * yields null. isApplicableFor filters out invalid drops. execute then turns the source into one
 * of two backend models and schedules it through the pane, with local files sent as remote
 * addresses built from their absolute paths.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType
  ): Boolean {
    // Dropping a single item onto itself is not allowed
    return !((source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() == target.id)
  }

  /**
   * Nodes with no descriptor or no target type fall back to Default.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType =
    target.descriptor?.dndTargetType ?: RdDndTargetType.Default

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType
  ) {
    // A node without an id cannot be addressed on the backend, so the drop ends without any
    // backend call.
    val targetId = target.id ?: return

    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> DndItemsInsideSelf(source.ids, targetId, actionType, orderType).scheduleRunDndActionOnBackend(pane)

      is ThinClientDndAttachedObject.LocalFiles -> {
        // A null transferable, an unsupported flavor, a read failure or a result that is not a
        // list all end the drop with nothing sent.
        val files = source.filesTransferable
          ?.takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
          ?.let {
            try {
              @Suppress("UNCHECKED_CAST")
              it.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
            }
            catch (e: UnsupportedFlavorException) {
              null
            }
            catch (e: IOException) {
              null
            }
          } ?: return

        val addresses = files.map { it.absolutePath.toRemoteFileAddress() }
        // Scheduling is skipped when the file list is empty.
        if (addresses.isEmpty()) return
        DndFileFromClientFsToBackend(addresses, targetId, actionType, orderType).scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    when (obj) {
      is ThinClientDndAttachedObject -> return obj
      is DnDNativeTarget.EventInfo -> when {
        // The transferable is only checked here and is read later, in execute.
        isFileFromLocalFileSystem(obj) -> return ThinClientDndAttachedObject.LocalFiles(obj.transferable)
        else -> {}
      }
    }

    return null
  }

  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo) =
    eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
