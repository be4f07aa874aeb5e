/*
 * Shows a thin-client project tree whose id, title, weight, icon, popup actions and drag-and-drop
 * switch all come from the binding's model. A ThinClientTreeModel is wrapped in an AsyncTreeModel.
 * The Swing tree is built once in createComponent and published through treeProperty until dispose
 * clears it. Refreshes walk the async model and hand the paths back to the tree model inside
 * runOrInvokeLater. Selection turns a node id or a visitor into a path with
 * TreeUtil.promiseMakeVisible, and selectCB falls back to the select-in target for a file.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.EditSourceOnDoubleClickHandler
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * Implements ProjectViewPaneWithAsyncSelect, so callers can wait on the ActionCallback that
 * selectCB returns instead of the fire-and-forget select.
 */
internal class ThinClientProjectViewPane (val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {

  val model = ThinClientTreeModel(binding)
  /**
   * Points at the same instance as the public model; the private name is what the refresh and
   * selection code uses.
   */
  private val myTreeModel: ThinClientTreeModel = model
  /**
   * Passes this pane as the disposable parent, so the async wrapper lives exactly as long as the
   * pane.
   */
  private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  /**
   * Holds the scroll pane that wraps the tree; it stays null until the first createComponent call.
   */
  private var myPanel: JComponent? = null
  /**
   * Built once and shared: createSelectInTarget returns it, and selectCB uses it as the fallback
   * when no tree node matches.
   */
  val selectInTarget = ThinClientProjectViewSelectInTarget(this);

  override fun getId(): String = binding.model.id
  override fun getWeight() = binding.model.weight
  override fun getTitle() = binding.model.name
  /**
   * A model without an icon gets the standard project tool window icon.
   */
  override fun getIcon() =  binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

    // todo support me
  override fun supportsManualOrder() = false

  // todo support me
  override fun supportsAbbreviatePackageNames() = false

  // todo support me
  override fun supportsCompactDirectories() = false

  // todo support me
  override fun supportsFlattenModules() = false

  // todo support me
  override fun supportsHideEmptyMiddlePackages() = false

  // todo support me
  override fun supportsShowExcludedFiles() = false

  // todo support me
  override fun supportsShowLibraryContents() = false

  // todo support me
  override fun supportsShowModules() = false

  // todo support me
  override fun supportsFoldersAlwaysOnTop() = false

  // todo support me
  override fun supportsSortByType() = false

  // todo support me
  override fun supportsSortByTime() = false


  /**
   * Only the first call builds and wires the tree; later calls reuse the same tree and panel and
   * just reapply the current look and feel to the existing panel.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      myTree.name = id + decodeString(-1966082643, 1966088521, -1966080284)
      // With the root hidden, root handles keep the top-level nodes expandable.
      myTree.isRootVisible = false
      myTree.setShowsRootHandles(true)
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      object : EditSourceOnDoubleClickHandler.TreeMouseListener(myTree)
      {}.installOn(myTree)
      initTreeHandlers()
      // Must run after myTree is assigned, because enableDnD registers its source and target on
      // myTree.
      enableDnD()
      myTree.let { TreeUIHelper.getInstance().installTreeSpeedSearch(it) }

      // Published only after all listeners and actions are installed, so subscribers always get a
      // fully configured tree.
      treeProperty.set(myTree as JTree?)

      // Any mouse press in the tree clears the pending cut, so a cut is dropped as soon as the
      // user clicks elsewhere.
      myTree.addMouseListener(object: MouseAdapter() {
        override fun mousePressed(e: MouseEvent?) {
          ThinClientCopyPasteProvider.cutMarker.clear()
        }
      })

      myTree.addTreeSelectionListener(RestoreSelectionListener())

      // The context menu comes from the binding's model, so each pane can carry its own popup
      // action group.
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup, decodeString(-1966082646, 1966111390, -1966080284))
    }

    val panel = myPanel
    if (panel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree) as JComponent
    } else {
      SwingUtilities.updateComponentTreeUI(panel)
    }
    // Non-null here, since both branches above leave myPanel set.
    return myPanel!!
  }

  override fun dispose() {
    // Cleared before super.dispose so that subscribers stop using the tree before the pane tears
    // down.
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Registers tree-scoped shortcuts: Escape cancels a pending cut and Enter navigates to the
   * selection. Both update on the EDT and work during indexing.
   */
  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun update(e: AnActionEvent) {
        // Escape is enabled only while something is marked as cut, so otherwise the key falls
        // through to other handlers.
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }

      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        // After the cut marker is cleared, the whole model is invalidated so that nodes redraw
        // without their cut state.
        updateFromRoot()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

    object : DumbAwareAction() {
      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = e.navigatableIDs.isNotEmpty()
      }

      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Hands the event's navigatable ids to the binding; the action is disabled when there are
        // none.
        binding.navigate(e.navigatableIDs, true)
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }


  /**
   * Exposes the selection to actions. The same ThinClientCopyPasteProvider object serves delete,
   * copy, cut and paste. With one selected node, SELECTED_ITEM is that node; with two nodes, it is
   * null while SELECTED_ITEMS holds both.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
    val selectedNodes = selectedNodes
    val selectedVirtualFiles = selectedVirtualFiles
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
    sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
    // Maps an empty file array to null, so file actions see no files rather than an empty array.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.ifEmpty { null }
    // Always reports that it can open in a right split, and passes an extra true flag to the
    // binding's navigate.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object: OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent) = true
      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(e.navigatableIDs, true, true);
        return true
      }
    }
  }

  /**
   * Drag-and-drop is wired only when all three gates pass: not headless, enabled by the model, and
   * the registry flag set. Otherwise the tree keeps dragging off.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment) return
    if (!binding.model.dndEnabled) return
    if (Registry.`is`(decodeString(717656782, -717683139, 717658506))) {
      myTree.setDragEnabled(true)
      val target = ThinClientDnDTarget(this)
      val source = ThinClientDnDSource(this)
      val dndManager = DnDManager.getInstance()
      dndManager.registerSource(source, myTree)
      dndManager.registerTarget(target, myTree)
    }
  }

  /**
   * Holds the live tree between createComponent and dispose, and null outside that window.
   */
  val treeProperty = Property<JTree?>(null)
  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget
  /**
   * restoreExpandedPaths is ignored; every call does the same full invalidation.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()

  /**
   * Rejected before the tree exists. Otherwise it invalidates the whole model and reports DONE at
   * once, without waiting for the reload to finish.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * Gathers every path already loaded, without loading new children because allowLoading is false.
   * It then refreshes them with structure false, which touches node presentations only.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    myTreeModel.runOrInvokeLater {
      val nodes: MutableList<TreePath> = mutableListOf()
      myAsyncTreeModel.accept({  path -> nodes.add(path); TreeVisitor.Action.CONTINUE }, false).onSuccess { _ ->
        myTreeModel.refresh(nodes, false)
      }
    }
  }

  /**
   * Lets the visitor pick a single path and refreshes it, passing the structure flag through. If
   * the visitor finds nothing, nothing is refreshed.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess { path ->
        if (path != null) {
          myTreeModel.refresh(listOf(path), structure)
        }
      }
    }
  }

  /**
   * Drops the callback; use selectCB to learn whether selection succeeded.
   */
  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val result = ActionCallback()

    val element = element as? ThinClientProjectViewNode
    // Only a ThinClientProjectViewNode with a non-null id is searched for in the tree; anything
    // else goes straight to a cancelled promise.
    val promise: Promise<TreePath?> = if (element != null && element.id != null) {
      select(element.id.toInt(), requestFocus)
    } else {
      Promises.cancelledPromise()
    }
    // A successful promise marks the callback done even when the path is null, that is, when the
    // visitor found no node.
    promise.onSuccess {
      result.setDone()
    }.onError {
      // fall back to selecting the file itself
      if (file == null) {
        result.setRejected()
      } else {
        // The file fallback succeeds or fails with the select-in target's own result.
        selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
          result.setDone()
        }.onError {
          result.setRejected()
        }
      }
    }

    return result
  }

  /**
   * Turns a node id into a ThinClientTreeVisitor over the binding's model, then reuses the
   * visitor-based select.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(1287789639, -1287785122, 1287788319) + id + decodeString(1287789638, -1287788602, 1287788319) + requestFocus, null)
    }
    return select(visitor, requestFocus)
  }

  /**
   * promiseMakeVisible expands the tree down to the visited path. Only a non-null path is
   * selected, and focus moves only when asked.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    return visitor.let {
      TreeUtil.promiseMakeVisible(tree, visitor).onSuccess {
        if (it != null) {
          TreeUtil.selectPath(tree, it)
          if (requestFocus) {
            tree.requestFocus()
          }
        }
      }
    }
  }

  /**
   * Keeps only the selected nodes that are AbstractTreeNode instances, as an array for the data
   * keys.
   */
  private val selectedNodes: Array<AbstractTreeNode<*>>
    get() = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

  /**
   * Skips nodes that are not ThinClientProjectViewNode or have no virtual file, so the result can
   * be shorter than the selection or empty.
   */
  private val selectedVirtualFiles: Array<VirtualFile>
    get() = selectedNodes.mapNotNull {
          node ->
          (node as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()

  companion object {
    // Applied cyclically over each seven-character chunk in the init loop, combined with that
    // block's key.
    private val CHUNK_MASK = intArrayOf(69, 26, 73, 98, 6, 8, 45)

    private val SUBSTITUTION_TABLE = intArrayOf(
      242, 48, 220, 92, 69, 127, 115, 254, 255, 54,
      145, 1, 6, 109, 78, 84, 58, 237, 12, 119,
      198, 205, 226, 105, 162, 123, 227, 108, 228, 181,
      212, 66, 222, 230, 101, 125, 17, 21, 59, 34,
      2, 134, 114, 206, 111, 185, 245, 215, 76, 70,
      80, 252, 20, 91, 117, 159, 49, 173, 221, 130,
      169, 187, 135, 140, 186, 241, 104, 218, 32, 179,
      0, 52, 193, 90, 147, 43, 50, 79, 183, 30,
      182, 165, 197, 204, 136, 122, 148, 164, 51, 243,
      246, 248, 144, 72, 176, 22, 5, 172, 154, 163,
      167, 234, 24, 45, 253, 67, 175, 153, 94, 142,
      133, 31, 231, 244, 88, 83, 85, 229, 82, 73,
      87, 23, 93, 155, 211, 178, 95, 89, 121, 236,
      99, 132, 55, 210, 71, 184, 36, 33, 61, 174,
      110, 250, 27, 81, 214, 100, 42, 14, 118, 207,
      16, 166, 19, 168, 213, 128, 201, 194, 26, 129,
      10, 203, 86, 190, 63, 112, 224, 191, 13, 116,
      160, 143, 8, 39, 9, 65, 161, 233, 28, 106,
      239, 53, 11, 68, 157, 47, 96, 192, 251, 188,
      77, 18, 4, 240, 56, 98, 235, 7, 195, 46,
      209, 75, 199, 3, 113, 38, 223, 202, 189, 126,
      200, 146, 177, 40, 35, 60, 139, 141, 29, 103,
      131, 137, 138, 219, 44, 74, 37, 158, 225, 232,
      216, 217, 180, 107, 149, 41, 25, 62, 64, 57,
      152, 247, 151, 249, 171, 170, 150, 120, 196, 208,
      156, 15, 102, 238, 97, 124
    )

    // Filled by init with 25 entries; decodeString reads them by slot.
    private val encodedStrings: Array<String?>
    // Per-slot cache, so each slot is transformed at most once and then served from here.
    private val decodedStrings: Array<String?>

    // The encoded strings are stored as length-prefixed chunks in two blocks with different keys
    init {
      // Reads length-prefixed chunks from two blocks: the first uses key 38 and an initial length
      // of 7, and the second uses key 18 and an initial length of 4. The character after each
      // chunk gives the next chunk's length.
      val strings = arrayOfNulls<String>(25)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var offset = -1
      var key = 38
      var lastBlock = false
      while (true) {
        offset++
        val chunk = data.substring(offset, offset + chunkLength).toCharArray()
        for (j in chunk.indices) {
          chunk[j] = (chunk[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
        }
        strings[count++] = String(chunk).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastBlock) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 4
        offset = -1
        key = 18
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(25)
    }

    // The slot comes from index xor seed xor 0xb4a, masked to 16 bits. The low byte of key xor
    // seed keys even positions and the next byte keys odd positions. Each is reduced by a table
    // value chosen by the first character and wrapped into 0..255: a low byte of 10 with a table
    // value of 30 gives 10 - 30 + 256 = 236.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0xb4a) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and then mixes in the character just produced, so
            // each key depends on all earlier output; for example, a key of 1 rotates to 32.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

}
