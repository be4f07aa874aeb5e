/*
 * Turns the caches of a suspending action update session into the models that describe actions for
 * a client. dumpUpdateSessionCaches visits every cached entry and resolves an id for each action.
 * It then fills three lists: presentations, group children, and inline actions. It also computes
 * presentations for groups that have cached children but no cached presentation. After that it can
 * check the result for one target group through checkResultForTargetGroup. Private helpers unpack
 * a string table and build log texts and key names from it on demand.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Strings are kept encrypted: the table is unpacked from length-prefixed XOR-encoded chunks,
// and each entry is decrypted on first use
private val encryptedStrings: Array<String?> = arrayOfNulls<String>(17).also { table ->
  val next = unpackStrings("", 'W'.code, 112, table, 0)
  unpackStrings("", '\u001a'.code, 37, table, next)
}

/**
 * Holds results by the same index as encryptedStrings, so later lookups of a slot skip the XOR
 * pass.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

private val LOG = logger<BackendAsyncActionHost>()

private val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(
  decryptString(-1674681390 - 35099, -1674681390 - 54322, 1534978060978L.toInt()))


/**
 * Reports problems through LOG.error and returns nothing. It flags a target group when nothing was
 * produced at all, or when its groups have no children entry.
 */
private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  if (presentations.isEmpty() && children.isEmpty()) {
    // A composite wrapper is named by its own id. Any other group asks BackendActionIdProvider,
    // and a null id is printed as "null" by string concatenation.
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    val name = targetGroup.javaClass.name
    LOG.error(decryptString(735958050 + 34573, 735958050 + 31181, 103503680893734L.toInt()) + name +
              decryptString(735958050 + 34566, -735958050 - 12514, 103503680893734L.toInt()) + id)
  }
  else {
    // A composite wrapper stands for several actions, so each wrapped action is checked. A plain
    // group checks only itself, and the filter below drops actions that are not groups.
    val actionsWithNullIds = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
    val unfinished = actionsWithNullIds.asSequence()
      .filterIsInstance<ActionGroup>()
      .mapNotNull { group ->
        val id = BackendActionIdProvider.getId(group, session)
        // A group whose id is null maps to null here, so mapNotNull drops it and it is never
        // reported.
        if (childrenMap[id] == null) id else null
      }
      .joinToString(decryptString(735958050 + 34568, -735958050 - 21191, 103503680893734L.toInt()))
    if (unfinished.isNotEmpty()) {
      LOG.error(decryptString(735958050 + 34569, -735958050 - 29765, 103503680893734L.toInt()) + unfinished)
    }
  }
}

/**
 * Must run in a coroutine because it suspends for the service lookup and for computing
 * presentations. It returns Triple(presentations, children, inline actions), and each list keeps
 * the order in which the session cache visited the entries.
 */
internal suspend fun dumpUpdateSessionCaches(updateSession: SuspendingUpdateSession,
                                             session: ClientAppSession,
                                             converter: BackendActionConverter,
                                             options: BackendActionConverter.Options,
                                             targetGroup: ActionGroup?): Triple<
  List<ActionIdAndPresentationModel>,
  List<GroupIdAndChildrenModel>,
  List<GroupIdAndChildrenModel>> {
  // Supplies ids for actions that have neither a provider id nor a merge id.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  // Ids that already have a presentation model, so the fill-in step below skips them.
  val presentationSet = HashSet<String>()
  // Maps a group id to the action whose children were recorded; later lookups by id in this
  // function and in checkResultForTargetGroup rely on it.
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()
  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) {
      // These actions carry nothing to export, so their cache entries are skipped before any id is
      // created for them.
      return@visitCaches
    }

    val behavior = (action as? ActionRemoteBehaviorSpecification)?.behavior
    // Frontend-only actions are left out of every list.
    if (behavior == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }

    // Ids are resolved in this order: provider id, then mergeId, then a dynamic id. For example,
    // an unregistered action with no merge id gets a dynamic id from the holder.
    var actionId = BackendActionIdProvider.getId(action, session)
    if (actionId == null) {
      actionId = (action as? ActionWithMergeId)?.mergeId ?: dynamicIdsHolder.getOrCreateId(action)
    }

    // The cache key decides the value type: this key marks a Presentation, and the key tested in
    // the else branch marks a child list.
    if (key == decryptString(-1536795750 - 11595, 1536795750 + 940, 123735249618510L.toInt())) {
      val presentation = value as Presentation
      val model = presentation.toModel(action)
      presentationResult.add(ActionIdAndPresentationModel(actionId, model))
      presentationSet.add(actionId)

      // A presentation without the INLINE_ACTIONS property stops the lambda here, after it has
      // already been recorded.
      val inlineActionsGroup = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches
      // Inline actions that the converter cannot model (createModel returns null) are dropped.
      val inlineActionModels = inlineActionsGroup.mapNotNull { converter.createModel(it, options) }
      inlineActions.add(GroupIdAndChildrenModel(actionId, inlineActionModels))
    }
    else if (key == decryptString(-1536795750 - 11602, -1536795750 - 10460, 123735249618510L.toInt())) {
      @Suppress("UNCHECKED_CAST")
      val list = value as List<AnAction>
      // If a group has three children and one of them is frontend-only, at most two models remain,
      // and fewer if createModel returns null.
      val actionsList = list.mapNotNull {
        if ((it as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) null
        else converter.createModel(it, options)
      }
      childrenResult.add(GroupIdAndChildrenModel(actionId, actionsList))
      // Records the group so a presentation can be computed for it later when the cache held none.
      childrenMap[actionId] = action
    }
  }

  // coroutineScope waits for every async job before returning. awaitAll keeps the order of
  // childrenResult when the models are appended to presentationResult.
  coroutineScope {
    childrenResult
      .filterNot { group -> group.id in presentationSet }
      .map { group ->
        async {
          // This is non-null because each childrenResult entry was stored in childrenMap under the
          // same id. If an id repeats, the later action is used.
          val originalAction = childrenMap[group.id]!!
          val presentation = updateSession.presentationEx(originalAction)
          ActionIdAndPresentationModel(group.id, presentation.toModel(originalAction))
        }
      }
      .awaitAll()
      .toCollection(presentationResult)
  }
  // Runs after the fill-in step, so the check sees the computed presentations too.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }
  return Triple(presentationResult, childrenResult, inlineActions)
}

/**
 * Reads data as consecutive chunks. The first chunk is firstLength long, and each later chunk is
 * preceded by one char whose code gives its length. Decoded chunks go into consecutive slots from
 * start, and the next free slot is returned so a second call can continue the table.
 */
private fun unpackStrings(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
  var index = start
  var offset = -1
  var length = firstLength
  while (true) {
    // Offset starts at -1, so the first chunk begins at 0 and later ones skip their length char.
    // With firstLength 3, the first chunk covers 0..2, the length char sits at 3, and the next
    // chunk starts at 4.
    offset++
    table[index++] = xorChunk(data.substring(offset, offset + length), key)
    offset += length
    // Stops once a chunk ends at or past the end of data.
    if (offset >= data.length) {
      return index
    }
    length = data[offset].code
  }
}

/**
 * XORs each char with the key combined with a position mask that repeats every 7 chars, then
 * interns the result.
 */
private fun xorChunk(chunk: String, key: Int): String {
  val chars = chunk.toCharArray()
  for (i in chars.indices) {
    val mask = when (i % 7) {
      0 -> 109
      1 -> 2
      2 -> 124
      3 -> 52
      4 -> 121
      5 -> 23
      else -> 103
    }
    chars[i] = (chars[i].code xor (key xor mask)).toChar()
  }
  return String(chars).intern()
}

/**
 * Finds the slot from slot and salt and returns the cached string if present. Otherwise it decodes
 * with two running keys, one for even positions and one for odd positions.
 */
private fun decryptString(slot: Int, key: Int, salt: Int): String {
  // Only the low 16 bits form the index, which must fall inside the 17 slots or the array access
  // throws.
  val index = (slot xor salt xor 0xffffa80a.toInt()) and 0xffff
  decryptedStrings[index]?.let { return it }
  val chars = encryptedStrings[index]!!.toCharArray()
  // The starting shift depends on the low byte of the stored first char.
  val shift = keyShift(chars[0].code and 0xff)
  val mixed = key xor salt
  // The even key comes from the low byte of key xor salt and the odd key from the next byte. A
  // negative result after subtracting the shift is wrapped into 0..255 by adding 256.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // chars[i] already holds the decoded char here. Each key is rotated right by 3 within a byte
      // and mixed with that char, so every output depends on all earlier chars of the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val decrypted = String(chars).intern()
  // Later calls return this same interned instance.
  decryptedStrings[index] = decrypted
  return decrypted
}

/**
 * Maps a byte value to the shift used by decryptString. Any value not listed, including 255, takes
 * the else branch.
 */
private fun keyShift(value: Int): Int = when (value) {
  0 -> 174
  1 -> 162
  2 -> 7
  3 -> 56
  4 -> 194
  5 -> 201
  6 -> 97
  7 -> 157
  8 -> 197
  9 -> 1
  10 -> 39
  11 -> 64
  12 -> 242
  13 -> 31
  14 -> 43
  15 -> 111
  16 -> 48
  17 -> 180
  18 -> 248
  19 -> 160
  20 -> 86
  21 -> 169
  22 -> 105
  23 -> 33
  24 -> 198
  25 -> 16
  26 -> 238
  27 -> 185
  28 -> 152
  29 -> 179
  30 -> 18
  31 -> 237
  32 -> 93
  33 -> 67
  34 -> 115
  35 -> 12
  36 -> 134
  37 -> 54
  38 -> 230
  39 -> 71
  40 -> 177
  41 -> 165
  42 -> 72
  43 -> 129
  44 -> 62
  45 -> 186
  46 -> 225
  47 -> 130
  48 -> 96
  49 -> 98
  50 -> 234
  51 -> 59
  52 -> 235
  53 -> 164
  54 -> 140
  55 -> 214
  56 -> 8
  57 -> 207
  58 -> 40
  59 -> 107
  60 -> 128
  61 -> 78
  62 -> 239
  63 -> 17
  64 -> 231
  65 -> 209
  66 -> 139
  67 -> 240
  68 -> 58
  69 -> 183
  70 -> 206
  71 -> 217
  72 -> 87
  73 -> 73
  74 -> 203
  75 -> 99
  76 -> 181
  77 -> 131
  78 -> 254
  79 -> 166
  80 -> 35
  81 -> 112
  82 -> 95
  83 -> 141
  84 -> 226
  85 -> 74
  86 -> 100
  87 -> 65
  88 -> 88
  89 -> 223
  90 -> 182
  91 -> 60
  92 -> 116
  93 -> 42
  94 -> 106
  95 -> 34
  96 -> 155
  97 -> 213
  98 -> 229
  99 -> 91
  100 -> 192
  101 -> 79
  102 -> 108
  103 -> 103
  104 -> 4
  105 -> 173
  106 -> 233
  107 -> 49
  108 -> 14
  109 -> 46
  110 -> 133
  111 -> 176
  112 -> 23
  113 -> 114
  114 -> 211
  115 -> 158
  116 -> 135
  117 -> 61
  118 -> 221
  119 -> 252
  120 -> 246
  121 -> 121
  122 -> 102
  123 -> 125
  124 -> 196
  125 -> 202
  126 -> 109
  127 -> 101
  128 -> 205
  129 -> 19
  130 -> 200
  131 -> 81
  132 -> 149
  133 -> 89
  134 -> 168
  135 -> 29
  136 -> 236
  137 -> 24
  138 -> 11
  139 -> 138
  140 -> 55
  141 -> 110
  142 -> 20
  143 -> 199
  144 -> 144
  145 -> 195
  146 -> 163
  147 -> 69
  148 -> 25
  149 -> 90
  150 -> 156
  151 -> 218
  152 -> 227
  153 -> 3
  154 -> 143
  155 -> 187
  156 -> 22
  157 -> 142
  158 -> 80
  159 -> 83
  160 -> 159
  161 -> 13
  162 -> 47
  163 -> 28
  164 -> 232
  165 -> 15
  166 -> 249
  167 -> 5
  168 -> 147
  169 -> 50
  170 -> 10
  171 -> 244
  172 -> 119
  173 -> 193
  174 -> 251
  175 -> 210
  176 -> 9
  177 -> 122
  178 -> 32
  179 -> 255
  180 -> 76
  181 -> 92
  182 -> 178
  183 -> 84
  184 -> 70
  185 -> 82
  186 -> 167
  187 -> 154
  188 -> 243
  189 -> 85
  190 -> 104
  191 -> 123
  192 -> 171
  193 -> 66
  194 -> 63
  195 -> 241
  196 -> 153
  197 -> 175
  198 -> 6
  199 -> 170
  200 -> 68
  201 -> 148
  202 -> 215
  203 -> 188
  204 -> 172
  205 -> 146
  206 -> 36
  207 -> 220
  208 -> 77
  209 -> 190
  210 -> 44
  211 -> 27
  212 -> 222
  213 -> 132
  214 -> 75
  215 -> 30
  216 -> 253
  217 -> 118
  218 -> 250
  219 -> 184
  220 -> 57
  221 -> 150
  222 -> 124
  223 -> 189
  224 -> 21
  225 -> 216
  226 -> 191
  227 -> 45
  228 -> 126
  229 -> 0
  230 -> 38
  231 -> 224
  232 -> 137
  233 -> 247
  234 -> 51
  235 -> 120
  236 -> 113
  237 -> 245
  238 -> 219
  239 -> 127
  240 -> 212
  241 -> 2
  242 -> 37
  243 -> 208
  244 -> 145
  245 -> 41
  246 -> 136
  247 -> 151
  248 -> 52
  249 -> 204
  250 -> 161
  251 -> 53
  252 -> 94
  253 -> 228
  254 -> 117
  else -> 26
}
