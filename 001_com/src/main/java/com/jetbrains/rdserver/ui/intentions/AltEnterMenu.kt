/*
 * Turns an editor's cached intentions into a remote popup-menu model for one client session, then
 * answers that client's execute, preview and submenu requests. createModel converts each supported
 * action into a numbered item and records the number in itemsById and actionsById. It then wires
 * the model's handlers back to executeItem, previewItem and a submenu builder. Those handlers
 * resolve ids through the maps, re-check that lifetime, project and editor are still usable, and
 * run or preview the action against committed PSI. Log texts come from a string table in the
 * companion that is decoded on first use.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * Builds the Alt+Enter popup menu model for a client session and serves its execute, preview and submenu requests.
 */
class AltEnterMenu(
  private val session: ClientProjectSession,
  private val editor: Editor,
) {
  /**
   * Holds only top-level entries converted from CachedIntentions, keyed by menu id. Submenu
   * expansion and the preview fix offset read it. Option actions converted through the List
   * overload never land here, only in actionsById.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = mutableMapOf()
  /**
   * Gets an entry for every converted item: top-level, nested child or submenu child. Execute and
   * preview resolve ids through it and end early on an unknown id. Nothing is ever removed, so
   * entries stay until this object is dropped.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = mutableMapOf()

  /**
   * Items are converted before any handler is attached, so both maps already hold every id the
   * client can send. The model is flagged prepared only after all handlers are set.
   */
  fun createModel(
    lifetime: Lifetime,
    cachedIntentions: CachedIntentions,
  ): RdPopupMenuModel {
    // Children of each item are converted recursively inside doConvertItem, so nested option ids
    // are registered by this same call.
    val items: MutableList<RdPopupMenuModelItem> = convertItems(cachedIntentions, session)

    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )
    val itemsSet = RdPopupMenuModelItems(items, 0, 0)
    model.items.set(itemsSet)
    // Both handlers run as suspend calls that keep the client id and receive the request's own
    // lifetime, which the target methods check before doing work.
    model.executeItem.setSuspendPreserveClientId { lt, id ->
      executeItem(lt, id)
    }
    model.previewItem.setSuspendPreserveClientId { lt, id ->
      previewItem(lt, id)
    }
    // Fires only for non-null expand requests while the given lifetime is alive. An id missing
    // from itemsById is logged and request.submenu stays unset. A known id gets a submenu built
    // from that item's optionActions, which are converted with kind Other and fresh ids.
    model.expandSubmenu.viewNotNull(lifetime) { _, request ->
      val item = itemsById[request.expandedItem]
      if (item == null) {
        LOG.debug(decodeString(2025555780 - 6970, 2025555780 - 31665, 31969711026328L.toInt()) + request.expandedItem)
      }
      else {
        LOG.debug(decodeString(2025555780 - 6960, 2025555780 - 31075, 31969711026328L.toInt()) + request.expandedItem)
        val submenu = RdPopupSubmenuModel(null, true, true)
        submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))
        // Submenu items resolve through actionsById exactly like top-level items, because the List
        // overload registers them there.
        submenu.executeItem.setSuspendPreserveClientId { lt, id ->
          executeItem(lt, id)
        }
        // The submenu is flagged prepared before it is published through request.submenu, so the
        // client receives it in its finished state.
        submenu.isPrepared.set(true)
        request.submenu.set(submenu)
      }
    }
    model.isPrepared.set(true)

    return model
  }
  /**
   * Returns true when the request is dropped: the id is unknown, or the lifetime, project or
   * editor is gone. Returns false when the action is unusable in dumb mode or no PSI file is
   * found. Otherwise it returns whatever executeWithUiInteractionMarker yields. Hints are hidden
   * before any of these checks.
   */
  suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id] ?: return true
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return true

    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return false
    // Waits until the editor's document is committed, so the PSI file the action receives matches
    // the current text.
    val psiFile = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false
    // The token created from the action marks this invocation as a UI interaction. Inside it,
    // chooseActionAndInvoke runs in a non-cancelable section, so a started action is not
    // interrupted partway through.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(
          psiFile,
          editor,
          action,
          action.text
        )
      }
    }
  }
  /**
   * Uses the same guards as executeItem, but every failure yields null instead of a Boolean. The
   * preview itself is computed inside one committed-documents read action.
   */
  suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null

    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return null

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val psiFile = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Only top-level entries carry a fix offset. A submenu or nested child id, which exists only
      // in actionsById, falls back to -1.
      val fixOffset = itemsById[id]?.fixOffset ?: -1
      val info = IntentionPreviewComputable(
        session.project,
          action,
        psiFile,
        editor,
        fixOffset
      ).call()

      // toRd may return null for a preview kind it does not map. In that case a trace line records
      // the info's class name and value, and null is returned to the client.
      val rdInfo = info.toRd()
      if (rdInfo == null) {
        LOG.trace {
          decodeString(-948422520 + -(-137).toChar().code, 948553590 - (-9671).toChar().code, 42607024055681L.toInt()) +
          info.javaClass.simpleName +
          decodeString(-948422520 + -(-136).toChar().code, -948422520 + -(-16187).toChar().code, 42607024055681L.toInt()) +
          info
        }
      }
      rdInfo
    }
  }

  /**
   * Walks allActions in its own order, drops unsupported actions and tags each kept one with its
   * category. The resulting list therefore preserves the source order.
   */
  private fun convertItems(
    cachedIntentions: CachedIntentions,
    session: ClientProjectSession,
  ): MutableList<RdPopupMenuModelItem> {
    val items: MutableList<RdPopupMenuModelItem> = mutableListOf()

    for (intention in cachedIntentions.allActions) {
      val action = intention.action
      // additionally filter RunInspectionIntention
      if (isSupported(action, session)) {
        val icon = cachedIntentions.getIcon(intention)
        val converted = convertItem(intention, icon, getKind(cachedIntentions, intention), session)
        items += converted
      }
    }
    return items
  }

  /**
   * Categories are tested in a fixed order and the first match wins. An item present in both
   * errorFixes and intentions becomes ErrorFix, and one found in no list becomes Other.
   */
  private fun getKind(
    cachedIntentions: CachedIntentions,
    itemx: IntentionActionWithTextCaching
  ) = if (cachedIntentions.errorFixes.contains(itemx)) {
    RdPopupMenuItemKind.ErrorFix
  } else if (cachedIntentions.inspectionFixes.contains(itemx)) {
    RdPopupMenuItemKind.InspectionFix
  } else if (cachedIntentions.intentions.contains(itemx)) {
    RdPopupMenuItemKind.Intention
  } else if (cachedIntentions.gutters.contains(itemx)) {
    RdPopupMenuItemKind.Gutter
  } else if (cachedIntentions.notifications.contains(itemx)) {
    RdPopupMenuItemKind.Notification
  } else RdPopupMenuItemKind.Other

  /**
   * Unwraps delegates so a wrapped PriorityAction still reports its priority. Any other action
   * yields null rather than NORMAL.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(intention)
    return when (action) {
      is PriorityAction -> when (action.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
      else -> null
    }
  }

  /**
   * Registers the item in both maps under one new id, so execution, preview and submenu expansion
   * all resolve it.
   */
  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,

    ): RdPopupMenuModelItem {
    // The parent id is taken before its children are converted in doConvertItem. Parent ids are
    // therefore smaller than their children's: a parent given 5 with two options gets 6 and 7 for
    // them.
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    val action = item.action
    actionsById[id] = action

    val children = item.optionActions
    val item: RdPopupMenuModelItem = doConvertItem(action, id, icon, children, kind, session)
    return item
  }

  /**
   * Only AnAction implementations can have an ActionManager id; any other intention yields null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) {
      ActionManager.getInstance().getId(intention)
    } else {
      null
    }
  }

  /**
   * The controller session sees every action. Any other session has RunInspectionIntention entries
   * filtered out, both at top level and among children.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    return when {
      projectSession.isController -> true
      else -> action !is RunInspectionIntention
    }
  }

  /**
   * Filters, then converts each action with an empty child list. Nesting therefore stops one level
   * below the top-level item.
   */
  private fun convertItems(
    intentions: List<IntentionAction>,
    session: ClientProjectSession,
  ): MutableList<RdPopupMenuModelItem> {
    return intentions
      .filter { isSupported(it, session) }
      .map { action ->
        convertItem(action, emptyList(), session)
      }
      .toMutableList()
  }

  private fun convertItem(
    intention: IntentionAction,
    children: List<IntentionAction>,
    session: ClientProjectSession,

    ): RdPopupMenuModelItem {
    // The icon comes only from Iconable, requested with flags 0; anything else has no icon. The id
    // goes into actionsById alone.
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * Assembles the wire item shared by both conversion paths. It is also where children recurse,
   * through the List overload.
   */
  private fun doConvertItem(
    intention: IntentionAction,
    id: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    // Display properties are sent only for CustomizableIntentionAction; for all other actions the
    // field is null.
    val properties = if (intention !is CustomizableIntentionAction) null else {
      RdCustomizableIntentionActionProperties(
        intention.isShowIcon,
        intention.isSelectable,
        intention.isShowSubmenu,
        intention.tooltipText
      )
    }

    val iconModel = icon?.toModel()
    val text = intention.text.toRichAttributedText()

    // Only the first shortcut presentation is kept. The value is null when the action has no
    // shortcut set or its presentation list is empty.
    val shortcut = IntentionActionWithTextCaching.getShortcutSet(intention)?.stringPresentation?.firstOrNull()?.toRichAttributedText()

    val tryGetActionId = tryGetActionId(intention)
    // An item is flagged detailed whenever it has option actions. The same children are also sent
    // below as its nested items.
    val isDetailed = children.isNotEmpty()

    return RdPopupMenuModelItem(
        id,
        iconModel,
        null,
        text,
        shortcut,
        tryGetActionId,
        null,
        null,
        false,
        true,
        isDetailed,
        false,
        convertItems(children, session),
        kind,
        getPriority(intention),
        properties
    )
  }

  /**
   * Keeps a fixed table of 20 encoded entries plus a parallel cache that decodeString fills one
   * slot at a time.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Reads the blob in segments and XORs every character of a segment with xorKey combined with a
     * position mask. The length of the next segment is taken from the character right after the
     * current one. When the first blob runs out, the same loop continues over a second blob with
     * its own starting length and key, then stops.
     */
    init {
      // Unpacks the length-prefixed segments of both encoded blobs into the string table.
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var segmentLength = 7
      var xorKey = 16
      var offset = -1
      var secondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + segmentLength).toCharArray()
        var j = 0
        do {
          // The mask repeats every seven characters, so positions 0, 7 and 14 share one mask
          // value.
          val mask = when (j % 7) {
            0 -> 124
            1 -> 35
            2 -> 62
            3 -> 107
            4 -> 71
            5 -> 42
            else -> 45
          }
          chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += segmentLength
        // The character following a segment is a length, not text. That is why offset is advanced
        // once more at the top of the loop before the next substring.
        if (offset < blobLength) {
          segmentLength = blob[offset].code
        }
        else if (!secondBlob) {
          blob = ""
          blobLength = "".length
          segmentLength = 31
          offset = -1
          xorKey = 110
          secondBlob = true
        }
        else {
          break
        }
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(20)
    }

    // Lazily decodes and caches one entry of the encoded string table.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined index select the slot, and that slot must fall within
      // the 20-entry table.
      val slot = (index xor key xor 0xffff9c82.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a shift from a fixed 256-entry
        // permutation table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 183
          1 -> 65
          2 -> 206
          3 -> 19
          4 -> 104
          5 -> 150
          6 -> 253
          7 -> 250
          8 -> 159
          9 -> 168
          10 -> 254
          11 -> 112
          12 -> 239
          13 -> 149
          14 -> 108
          15 -> 244
          16 -> 185
          17 -> 227
          18 -> 156
          19 -> 212
          20 -> 153
          21 -> 74
          22 -> 81
          23 -> 71
          24 -> 78
          25 -> 24
          26 -> 92
          27 -> 23
          28 -> 20
          29 -> 211
          30 -> 155
          31 -> 223
          32 -> 186
          33 -> 30
          34 -> 188
          35 -> 132
          36 -> 5
          37 -> 47
          38 -> 14
          39 -> 170
          40 -> 75
          41 -> 226
          42 -> 15
          43 -> 93
          44 -> 230
          45 -> 145
          46 -> 54
          47 -> 158
          48 -> 255
          49 -> 236
          50 -> 62
          51 -> 157
          52 -> 164
          53 -> 117
          54 -> 53
          55 -> 167
          56 -> 63
          57 -> 39
          58 -> 231
          59 -> 174
          60 -> 237
          61 -> 233
          62 -> 216
          63 -> 91
          64 -> 201
          65 -> 1
          66 -> 209
          67 -> 89
          68 -> 194
          69 -> 4
          70 -> 26
          71 -> 172
          72 -> 199
          73 -> 36
          74 -> 120
          75 -> 83
          76 -> 0
          77 -> 77
          78 -> 251
          79 -> 207
          80 -> 66
          81 -> 148
          82 -> 55
          83 -> 187
          84 -> 151
          85 -> 203
          86 -> 97
          87 -> 210
          88 -> 25
          89 -> 2
          90 -> 118
          91 -> 197
          92 -> 9
          93 -> 162
          94 -> 88
          95 -> 70
          96 -> 218
          97 -> 129
          98 -> 163
          99 -> 84
          100 -> 220
          101 -> 59
          102 -> 18
          103 -> 68
          104 -> 177
          105 -> 234
          106 -> 171
          107 -> 16
          108 -> 131
          109 -> 29
          110 -> 21
          111 -> 182
          112 -> 123
          113 -> 242
          114 -> 184
          115 -> 50
          116 -> 32
          117 -> 178
          118 -> 232
          119 -> 144
          120 -> 146
          121 -> 152
          122 -> 136
          123 -> 138
          124 -> 119
          125 -> 191
          126 -> 34
          127 -> 58
          128 -> 243
          129 -> 219
          130 -> 7
          131 -> 192
          132 -> 193
          133 -> 110
          134 -> 105
          135 -> 41
          136 -> 166
          137 -> 142
          138 -> 205
          139 -> 17
          140 -> 200
          141 -> 247
          142 -> 180
          143 -> 6
          144 -> 33
          145 -> 106
          146 -> 198
          147 -> 52
          148 -> 99
          149 -> 100
          150 -> 140
          151 -> 179
          152 -> 114
          153 -> 85
          154 -> 116
          155 -> 225
          156 -> 90
          157 -> 60
          158 -> 67
          159 -> 173
          160 -> 43
          161 -> 111
          162 -> 147
          163 -> 96
          164 -> 98
          165 -> 124
          166 -> 235
          167 -> 137
          168 -> 241
          169 -> 246
          170 -> 181
          171 -> 115
          172 -> 128
          173 -> 94
          174 -> 87
          175 -> 238
          176 -> 214
          177 -> 51
          178 -> 248
          179 -> 249
          180 -> 73
          181 -> 135
          182 -> 121
          183 -> 109
          184 -> 240
          185 -> 48
          186 -> 160
          187 -> 217
          188 -> 72
          189 -> 31
          190 -> 133
          191 -> 11
          192 -> 101
          193 -> 127
          194 -> 103
          195 -> 13
          196 -> 80
          197 -> 176
          198 -> 76
          199 -> 161
          200 -> 122
          201 -> 56
          202 -> 154
          203 -> 82
          204 -> 221
          205 -> 57
          206 -> 44
          207 -> 3
          208 -> 139
          209 -> 190
          210 -> 224
          211 -> 49
          212 -> 27
          213 -> 222
          214 -> 202
          215 -> 126
          216 -> 46
          217 -> 12
          218 -> 195
          219 -> 86
          220 -> 64
          221 -> 215
          222 -> 10
          223 -> 8
          224 -> 22
          225 -> 169
          226 -> 113
          227 -> 28
          228 -> 165
          229 -> 213
          230 -> 130
          231 -> 229
          232 -> 79
          233 -> 134
          234 -> 37
          235 -> 102
          236 -> 141
          237 -> 204
          238 -> 189
          239 -> 61
          240 -> 107
          241 -> 208
          242 -> 196
          243 -> 175
          244 -> 69
          245 -> 252
          246 -> 125
          247 -> 95
          248 -> 245
          249 -> 42
          250 -> 45
          251 -> 40
          252 -> 35
          253 -> 38
          254 -> 228
          else -> 143
        }
        // Both bytes of seed xor key are reduced by the shift and wrapped into 0..255. For
        // example, a low byte of 10 with a shift of 20 gives -10, then 246.
        val mixed = seed xor key
        var low = (mixed and 0xff) - shift
        if (low < 0) {
          low += 256
        }
        var high = ((mixed and 0xffff) ushr 8) - shift
        if (high < 0) {
          high += 256
        }
        // Even positions use the low key and odd positions the high key. After each character, its
        // key is rotated and mixed with the character just produced, so entries must be decoded
        // front to back.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor low).toChar()
            // Shifting right by 3 and left by 5, masked to 8 bits, rotates the byte right by 3,
            // turning 1 into 32, before it is XORed with the decoded character.
            low = (((low ushr 3) or (low shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
