/*
 * Acts as the drag source for the thin-client project view tree. A drag starts from the selected
 * project view nodes and carries their ids plus the first node's name. A dragged local file list
 * is named through a bundle message. When a project item drag ends without a successful drop
 * outside the IDE window, the backend is asked to copy those items to the client file system.
 * Bundle keys come from the companion's decoder, which XORs stored characters with keys built from
 * call arguments and caches each slot.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  /**
   * Any selected object allows the drag, even one that is not a node, so startDragging can still
   * refuse it by returning null.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    // The name comes from the first node even when that node has no id. For example, three nodes
    // where one id is null give a bean with two ids.
    val selectedNodes = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (selectedNodes.isEmpty()) return null

    val name = selectedNodes.first().name

    val ids = selectedNodes.mapNotNull { it.id }
    if (ids.any()) {
      return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(name, ids))
    }

    return null
  }

  /**
   * Project items show their stored name, local files get a message built from the file list, and
   * any other payload gets no name.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    return when (val dndAttachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        dndAttachedObject.name
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        getCopiedFileName(dndAttachedObject)
      }
      else -> {
        null
      }
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    dragEvent ?: return
    dropEvent ?: return
    // Only failed drops of project items go on, because a successful drop was already handled by
    // its target.
    if (dropEvent.dropSuccess) return
    val dndAttachedObject = dragEvent.attachedObject
    if (dndAttachedObject !is ThinClientDndAttachedObject.ProjectViewItems) return

    // The Swing point conversion and the window check below must run on the EDT.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val screenPosition = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // The point is converted in place to root-pane coordinates, which the contains check below
      // relies on.
      SwingUtilities.convertPointFromScreen(screenPosition, rootPane)

      // A drop inside the IDE window is not a copy to the client file system
      if (rootPane.contains(screenPosition)) return@launch

      val dndRequest = createProjectViewToClientFsDndRequest(dndAttachedObject) ?: return@launch

      // The backend request is scheduled off the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(dndRequest, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems)
    : AbstractRdProjectViewDndAction? {
    // This always builds a plain copy with no ordering, so the caller's null branch is never
    // taken.
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  /**
   * Any missing flavor, read failure, non-list data or empty list gives the fallback message.
   * Otherwise the message gets the first file's name and the count of other files, so three files
   * give the first name and 2.
   */
  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val filesTransferable = data.filesTransferable
    val flavor = DataFlavor.javaFileListFlavor
    val files = if (filesTransferable != null && filesTransferable.isDataFlavorSupported(flavor)) {
      try {
        filesTransferable.getTransferData(flavor) as? List<*>
      }
      catch (_: UnsupportedFlavorException) {
        // Shouldn't happen because we check supporting of the javaFileList before getting data
        null
      }
      catch (_: IOException) {
        null
      }
    }
    else null

    val file = files?.takeIf { it.isNotEmpty() }
               ?: return PlatformFrontendSplitBundle.message(decodeString(-2114992371, -2115009435, 2114979325))

    return PlatformFrontendSplitBundle.message(
      decodeString(-2114992382, -2114982751, 2114979325),
      (file.first() as File).name,
      file.size - 1
    )
  }

  // Encoded string table and its decoder
  private companion object {
    /**
     * Applied cyclically by character position modulo 7.
     */
    private val CHUNK_MASKS = intArrayOf(99, 3, 9, 88, 108, 38, 70)

    /**
     * There are 256 entries, so any byte-masked index stays in range.
     */
    private val SLOT_OFFSETS = intArrayOf(
      130, 106, 44, 171, 85, 90, 35, 53, 12, 87,
      42, 28, 202, 11, 142, 156, 75, 72, 254, 229,
      94, 125, 116, 101, 6, 139, 251, 224, 255, 232,
      60, 74, 37, 127, 124, 189, 17, 16, 194, 114,
      49, 43, 3, 144, 187, 184, 91, 73, 76, 63,
      247, 217, 252, 100, 190, 132, 84, 168, 204, 55,
      104, 19, 133, 226, 173, 89, 109, 46, 112, 155,
      197, 228, 18, 67, 198, 158, 221, 2, 5, 248,
      58, 242, 181, 122, 170, 117, 238, 185, 103, 183,
      123, 97, 143, 222, 110, 14, 7, 141, 105, 8,
      214, 9, 79, 78, 31, 179, 21, 182, 126, 153,
      88, 92, 45, 175, 223, 120, 212, 93, 62, 236,
      96, 245, 159, 178, 108, 10, 138, 163, 192, 36,
      253, 1, 71, 203, 241, 234, 119, 167, 128, 118,
      102, 147, 208, 131, 33, 111, 83, 244, 41, 148,
      205, 34, 95, 38, 82, 39, 172, 29, 209, 66,
      176, 136, 134, 99, 237, 215, 81, 162, 26, 239,
      0, 47, 243, 240, 206, 164, 54, 137, 193, 30,
      51, 113, 129, 211, 191, 177, 77, 152, 69, 166,
      107, 59, 207, 145, 220, 196, 20, 186, 165, 225,
      52, 57, 64, 154, 157, 218, 160, 140, 135, 150,
      50, 98, 25, 15, 70, 24, 169, 146, 65, 22,
      80, 23, 115, 121, 216, 174, 180, 210, 231, 149,
      219, 61, 151, 195, 246, 161, 233, 249, 27, 230,
      250, 227, 40, 56, 235, 32, 86, 199, 68, 4,
      213, 13, 200, 188, 201, 48
    )

    /**
     * Both tables have ten slots. init fills encodedStrings, and decodeString fills decodedStrings
     * lazily.
     */
    private val encodedStrings = arrayOfNulls<String>(10)
    private val decodedStrings = arrayOfNulls<String>(10)

    init {
      val next = decodeChunks("", 4, 105, encodedStrings, 0)
      // The second run starts at the index the first run returned, so the two runs fill
      // consecutive slots.
      decodeChunks("", ')'.code, 26, encodedStrings, next)
    }

    // Each chunk is preceded by its length; the first chunk's length is given separately
    private fun decodeChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, startIndex: Int): Int {
      var index = startIndex
      var position = 0
      var length = firstLength
      while (true) {
        // Each chunk's characters are XORed with the key combined with a position-dependent mask,
        // then interned into the next slot.
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= data.length) return index
        // The character after a chunk holds the next chunk's length as its code.
        length = data[position].code
        position++
      }
    }

    private fun decodeString(slotKey: Int, streamKey: Int, salt: Int): String {
      // The slot index is the low 16 bits of the mixed keys, and it must name a slot that init
      // filled.
      val slot = (slotKey xor salt xor 0xffffc2f7.toInt()) and 0xffff
      // A cached result is returned for a slot whatever streamKey is passed later.
      decodedStrings[slot]?.let { return it }

      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = SLOT_OFFSETS[chars[0].code and 0xff]
      val mixed = streamKey xor salt
      // Even and odd positions use separate keys, taken from the low and second bytes of streamKey
      // xor salt minus the offset and wrapped into 0..255. For example, byte 10 with offset 44
      // gives -34, which becomes 222.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256

      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so
          // each key depends on all earlier output at its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
