/*
 * Implements the platform Balloon for a remote client session: instead of opening a Swing window,
 * show converts the content component into a BeBalloon model and publishes it in the session's
 * shared balloon map. show first filters out content that must not be mirrored and balloons
 * already shown. It then registers the content with a ShowingContainer, builds the model, works
 * out a position context and subscribes to client hide requests and map removals, all bound to one
 * nested lifetime. Every close path runs through hideAndDispose, which uses that lifetime as its
 * run-once flag. The companion holds the id counter and the string table behind the trace
 * messages.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.toBePosition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(
  private val session: ClientAppSession,
  private val settings: RdBalloonSettings,
) : Balloon {
  /**
   * Map shared with the client and keyed by balloonRdMapId; putting an entry shows the balloon,
   * and removing it from either side closes this instance.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested under the model host's lifetime; it owns the content model and both subscriptions made
   * in show, and its termination also serves as the disposed flag.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  /**
   * Taken from a counter shared by all instances, so each balloon gets its own key; the first one
   * created gets 1.
   */
  private val balloonRdMapId = idCounter.incrementAndGet()

  /**
   * Stays null until show builds the model, so revalidate does nothing before that.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * A copy-on-write set lets a listener add another listener while events are being fired; adding
   * the same listener twice keeps one copy.
   */
  private val myPopupListeners = CopyOnWriteArraySet<JBPopupListener>()

  private var myOnClickListener: ActionListener? = null


  /**
   * Set to true in show and reset in hideAndDispose; it blocks a second show and is what
   * wasFadedIn returns.
   */
  private var isShown = false
  /**
   * Resolved from the tracked component's project during show; the content is added to it there
   * and removed from it in hideAndDispose.
   */
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // pane must not be null; the balloon is anchored at the pane's top-left corner and placed
    // above it.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val dim = component!!.size
    // Anchors at the component's centre, for example (100, 50) for a 200x100 component.
    show(RelativePoint(component, Point(dim.width / 2, dim.height / 2)), Balloon.Position.above)
  }


  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    // The Long literal is cut to its low 32 bits by toInt; decrypt combines it with an index and a
    // seed to choose and decode a trace message.
    val stringKey = 26600921849522L.toInt()
    logger.trace(decrypt(2105639550 - 60076, 2105639550 - 62981, stringKey))

    // Each of the four guards below returns before any listener fires or any state changes, so a
    // rejected call leaves the balloon unshown.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decrypt(2105639550 - 60075, 2105639550 - 50296, stringKey))
      return
    }

    val ideaBalloon = settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG)
    if (ideaBalloon != null) {
      logger.trace(decrypt(2105639550 - 60074, -2105639550 + 35242, stringKey))
      return
    }

    if (isShown) {
      logger.trace(decrypt(2105639550 - 60073, 2105639550 - 47777, stringKey))
      return
    }

    // check visibility
    tracker?.component?.apply {
      if (!isVisible) {
        logger.trace(decrypt(2105639550 - 60072, 2105639550 - 48971, stringKey))
        return
      }
    }


    // Listeners hear beforeShown before isShown flips and before any model exists.
    fireBeforeShown()

    // Set before the model is built, so a nested show call made during construction hits the
    // isShown guard.
    isShown = true

    // resolve the project from the tracked component
    val dataContext = tracker?.component?.let { DataManager.getInstance().getDataContext(it) }
    val project = dataContext?.getProject()
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    // Converted with the popup conversion context and bound to lifetime, so the content model is
    // torn down together with the balloon.
    val content = settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
    val init = BeBalloon(BeBehaviorControl(content), settings.toBeModel())
    // Runs before the model goes into beBalloons, so the position context is already set when the
    // entry appears.
    enrichContext(init, tracker, preferredPosition)
    balloonBeModel = init

    // A hide requested from the client carries the OK flag, and that flag is passed on to the
    // close listeners.
    init.hideWithResult.advise(lifetime) {
      val lambdaKey = 20471642208445L.toInt()
      // The trace level is checked before decoding and concatenating here; the unguarded trace
      // calls elsewhere decode their message every time.
      if (logger.isTraceEnabled) {
        logger.trace(decrypt(-1828033290 - 31534, 1828033290 + 36111, lambdaKey) + it)
      }
      hideAndDispose(it)
    }
    // Watches the whole map, but only a Remove of this balloon's own key closes it (with isOk
    // false); events for other entries are only traced. Subscribing before the insert below
    // ensures no removal of this key is missed.
    beBalloons.adviseAddRemove(lifetime) { eventType: AddRemove, rdMapId: Int, beBalloon: BeBalloon ->
      val lambdaKey = 114819925514569L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decrypt(1730124000 + 46929, -1730124000 - 57666, lambdaKey) + eventType +
                     decrypt(1730124000 + 46928, -1730124000 - 43842, lambdaKey) + rdMapId)
      }
      if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
        if (logger.isTraceEnabled) {
          logger.trace(decrypt(1730124000 + 46935, 1730124000 + 39581, lambdaKey) + rdMapId)
        }
        hideAndDispose(false)
      }
      else {
        logger.trace(decrypt(1730124000 + 46934, -1730124000 - 52655, lambdaKey))
      }
    }
    if (logger.isTraceEnabled) {
      logger.trace(decrypt(2105639550 - 60070, -2105639550 + 49307, stringKey) + balloonRdMapId +
                   decrypt(2105639550 - 60069, -2105639550 + 65150, stringKey))
    }

    // The entry is inserted before updateLayout fires, so the layout request refers to a model
    // that is already published.
    beBalloons[balloonRdMapId] = init
    init.updateLayout.fire(Unit)

    // Published on the application message bus once the model is in the map.
    balloonListener.balloonShown(this)
  }

  /**
   * Each access asks the bus for a sync publisher of BalloonListener.TOPIC.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Picks one position context, in this order: an editor component uses the provider's editor
   * context, then its anchor or editor context; an editor gutter uses its line context; anything
   * else uses the generic point context. A null tracker, a null location or a missing text-control
   * id leaves the context unset.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val tracker = tracker ?: return
    val point = tracker.recalculateLocation(this) ?: return
    val type = preferredPosition.toBePosition()
    // A static tracker is resolved through the component its RelativePoint refers to; other
    // trackers supply their own component.
    val component = if (tracker is PositionTracker.Static<Balloon>) {
      point.originalComponent
    }
    else {
      tracker.component
    }

    val editorComp = (component as? EditorComponentImpl)?.editor
    if (editorComp != null) {
      val context = BeBackendContextProvider.getPointContext(session, point, null)
      // The provider's editor context wins whenever it returns one; only otherwise is an editor
      // context built here.
      if (context is BePopupPositionEditorContext) {
        beBalloon.context.set(context)
        return
      }
      val id = BackendEditorHost.textControlIdForSession(editorComp, session) ?: return
      val anchor = editorComp.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      // The anchor is read from the editor's user data as a visual position and sent as a logical
      // line, column and lean direction.
      beBalloon.context.set(if (anchor == null) {
        BePopupPositionEditorContext(id, type)
      }
      else {
        val logical = editorComp.visualToLogicalPosition(anchor)
        BePopupPositionEditorAnchorContext(BeEditorAnchor(logical.line, logical.column, logical.leansForward), id, type)
      })
      return
    }

    val gutter = (component as? EditorGutterComponentEx)
    if (gutter != null) {
      val editor = gutter.editor as? EditorImpl ?: return
      val id = BackendEditorHost.textControlIdForSession(editor, session) ?: return
      // The point's y coordinate is mapped to a logical line, so the gutter context carries only a
      // line.
      beBalloon.context.set(BePopupPositionEditorGutterContext(editor.xyToLogicalPosition(point.originalPoint).line, id = id, positionType = type))
      return
    }

    // Fallback for any other component; a null result leaves the context unset.
    BeBackendContextProvider.getPointContext(session, point, null, type)?.apply {
      beBalloon.context.set(this)
    }
  }

  override fun getPreferredSize(): Dimension {
    // No local window is sized, so callers always get 0x0.
    return Dimension(0, 0)
  }

  /**
   * Bounds are ignored; no local window exists to move.
   */
  override fun setBounds(bounds: Rectangle?) {}

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (eachListener in myPopupListeners) {
      // Each listener gets a new event object for this balloon.
      eachListener.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (eachListener in myPopupListeners) {
      eachListener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    // Same path as hide(false).
    logger.trace(decrypt(968607300 - 5190, -968607300 + 16183, 7897476266129L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val stringKey = 66353884959293L.toInt()
    logger.trace(decrypt(-935184450 - 23661, 935184450 + 35945, stringKey) + ok +
                 decrypt(-935184450 - 23662, -935184450 - 22286, stringKey))
    hideAndDispose(ok)
  }

  /**
   * Order matters: the lifetime check makes repeat calls return at once; terminating the lifetime
   * before removing the map entry drops the Remove subscription, so this balloon's own removal
   * does not call back in. Disposer.dispose(this) calls dispose(), which calls back here and
   * returns at the lifetime check.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val stringKey = 42765883632951L.toInt()
    logger.trace(decrypt(-894290610 + 28407, 894290610 - 33709, stringKey) + isOk)
    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decrypt(-894290610 + 28406, 894290610 - 48989, stringKey))
      return
    }
    logger.trace(decrypt(-894290610 + 28409, -894290610 + 36980, stringKey))
    // Reset before onClosed fires, so listeners already see wasFadedIn as false.
    isShown = false
    showingContainer?.apply {
      remove(settings.content)
    }
    logger.trace(decrypt(-894290610 + 28408, 894290610 - 36475, stringKey))

    lifetimeDefinition.terminate()

    fireOnClosed(isOk)

    logger.trace(decrypt(-894290610 + 28403, -894290610 + 26244, stringKey) + balloonRdMapId +
                 decrypt(-894290610 + 28402, -894290610 + 42403, stringKey))
    beBalloons.remove(balloonRdMapId)
    // Runs last, after listeners and the map removal, because dispose re-enters this method and
    // stops at the lifetime guard.
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}

  override fun wasFadedIn(): Boolean {
    // True only between a successful show and the close.
    return isShown
  }

  override fun wasFadedOut(): Boolean {
    // Driven by the lifetime alone, like isDisposed, so a balloon that was never shown or closed
    // reports neither.
    return !lifetime.isAlive
  }

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  override fun setTitle(title: String?) {
    // Delegated to the settings object.
    settings.setTitle(title)
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    // Both revalidate overloads only fire updateLayout on the model; the tracker argument is
    // ignored, and nothing happens before show.
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  companion object {
    /**
     * Built once when the class loads; decodedStrings caches each slot after its first decode.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(31)
    private val logger = Logger.getInstance(RdBalloon::class.java)
    /**
     * Shared by every instance, which keeps balloonRdMapId distinct within the process.
     */
    private val idCounter = AtomicInteger()

    // Splits the packed string blobs into chunks; each chunk is followed by the length of the next one
    private fun unpackStrings(): Array<String?> {
      // Within each chunk, every char is XORed with xorBase xor chunkKey(position), and the
      // position restarts at 0 for each chunk; the char after a chunk holds the next chunk's
      // length as its code, and reading stops once start reaches the end of the blob.
      val result = arrayOfNulls<String>(31)
      var count = 0
      for ((blob, firstLength, xorBase) in listOf(Triple("", 7, 85), Triple("", 28, 120))) {
        var chunkLength = firstLength
        var start = 0
        while (true) {
          val chars = blob.substring(start, start + chunkLength).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (xorBase xor chunkKey(index))).toChar()
          }
          result[count++] = String(chars).intern()
          start += chunkLength
          if (start >= blob.length) break
          chunkLength = blob[start].code
          start++
        }
      }
      return result
    }

    /**
     * The key depends only on the position modulo 7, so it repeats every seven chars.
     */
    private fun chunkKey(index: Int): Int = when (index % 7) {
      0 -> 86
      1 -> 68
      2 -> 57
      3 -> 59
      4 -> 125
      5 -> 111
      else -> 6
    }

    // Decodes an entry of the packed string table and caches the result
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits pick the slot, and a cached slot returns without decoding again.
      val slot = (index xor key xor 0xffffc962.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first char's low byte selects a shift through permutation, and that shift lowers both
      // starting keys.
      val shift = permutation(chars[0].code and 0xff)
      val mixed = seed xor key
      // Subtracting the shift can go negative and is wrapped into 0..255; for example, a low byte
      // of 10 with a shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by three bits within a byte (1 becomes 32) and XORed with the decoded char, so chars
      // have to be decoded in order.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      return String(chars).intern().also { decodedStrings[slot] = it }
    }

    /**
     * The argument is already masked to 0..255, so only 255 reaches the else branch.
     */
    private fun permutation(value: Int): Int = when (value) {
      0 -> 159; 1 -> 193; 2 -> 228; 3 -> 180; 4 -> 33; 5 -> 163; 6 -> 110; 7 -> 135; 8 -> 182; 9 -> 8
      10 -> 174; 11 -> 69; 12 -> 81; 13 -> 198; 14 -> 179; 15 -> 123; 16 -> 171; 17 -> 192; 18 -> 147; 19 -> 41
      20 -> 125; 21 -> 145; 22 -> 117; 23 -> 7; 24 -> 34; 25 -> 49; 26 -> 165; 27 -> 248; 28 -> 101; 29 -> 85
      30 -> 251; 31 -> 237; 32 -> 247; 33 -> 150; 34 -> 213; 35 -> 148; 36 -> 37; 37 -> 191; 38 -> 130; 39 -> 30
      40 -> 245; 41 -> 166; 42 -> 9; 43 -> 212; 44 -> 103; 45 -> 218; 46 -> 60; 47 -> 188; 48 -> 141; 49 -> 173
      50 -> 161; 51 -> 1; 52 -> 104; 53 -> 185; 54 -> 0; 55 -> 99; 56 -> 105; 57 -> 146; 58 -> 54; 59 -> 88
      60 -> 175; 61 -> 39; 62 -> 91; 63 -> 73; 64 -> 75; 65 -> 94; 66 -> 216; 67 -> 210; 68 -> 151; 69 -> 114
      70 -> 206; 71 -> 136; 72 -> 204; 73 -> 226; 74 -> 26; 75 -> 157; 76 -> 115; 77 -> 183; 78 -> 217; 79 -> 106
      80 -> 227; 81 -> 55; 82 -> 249; 83 -> 109; 84 -> 18; 85 -> 71; 86 -> 242; 87 -> 195; 88 -> 168; 89 -> 77
      90 -> 211; 91 -> 53; 92 -> 97; 93 -> 137; 94 -> 156; 95 -> 5; 96 -> 113; 97 -> 134; 98 -> 149; 99 -> 46
      100 -> 51; 101 -> 181; 102 -> 72; 103 -> 254; 104 -> 121; 105 -> 116; 106 -> 131; 107 -> 19; 108 -> 84; 109 -> 96
      110 -> 222; 111 -> 253; 112 -> 126; 113 -> 95; 114 -> 221; 115 -> 4; 116 -> 240; 117 -> 45; 118 -> 129; 119 -> 232
      120 -> 186; 121 -> 144; 122 -> 169; 123 -> 31; 124 -> 233; 125 -> 3; 126 -> 199; 127 -> 44; 128 -> 187; 129 -> 158
      130 -> 111; 131 -> 236; 132 -> 90; 133 -> 219; 134 -> 177; 135 -> 223; 136 -> 83; 137 -> 164; 138 -> 246; 139 -> 201
      140 -> 238; 141 -> 64; 142 -> 205; 143 -> 10; 144 -> 190; 145 -> 100; 146 -> 200; 147 -> 143; 148 -> 68; 149 -> 108
      150 -> 189; 151 -> 139; 152 -> 160; 153 -> 35; 154 -> 57; 155 -> 167; 156 -> 127; 157 -> 197; 158 -> 215; 159 -> 40
      160 -> 220; 161 -> 224; 162 -> 214; 163 -> 107; 164 -> 47; 165 -> 120; 166 -> 142; 167 -> 208; 168 -> 202; 169 -> 229
      170 -> 48; 171 -> 61; 172 -> 42; 173 -> 176; 174 -> 154; 175 -> 32; 176 -> 52; 177 -> 63; 178 -> 132; 179 -> 89
      180 -> 56; 181 -> 170; 182 -> 82; 183 -> 102; 184 -> 118; 185 -> 153; 186 -> 155; 187 -> 207; 188 -> 255; 189 -> 203
      190 -> 122; 191 -> 239; 192 -> 25; 193 -> 17; 194 -> 16; 195 -> 79; 196 -> 86; 197 -> 124; 198 -> 128; 199 -> 172
      200 -> 231; 201 -> 27; 202 -> 59; 203 -> 178; 204 -> 243; 205 -> 58; 206 -> 92; 207 -> 235; 208 -> 66; 209 -> 21
      210 -> 250; 211 -> 119; 212 -> 74; 213 -> 225; 214 -> 244; 215 -> 2; 216 -> 62; 217 -> 196; 218 -> 22; 219 -> 234
      220 -> 28; 221 -> 65; 222 -> 162; 223 -> 11; 224 -> 93; 225 -> 87; 226 -> 76; 227 -> 29; 228 -> 112; 229 -> 80
      230 -> 24; 231 -> 13; 232 -> 133; 233 -> 78; 234 -> 12; 235 -> 20; 236 -> 230; 237 -> 138; 238 -> 241; 239 -> 194
      240 -> 38; 241 -> 15; 242 -> 14; 243 -> 140; 244 -> 152; 245 -> 209; 246 -> 252; 247 -> 67; 248 -> 98; 249 -> 6
      250 -> 50; 251 -> 23; 252 -> 43; 253 -> 70; 254 -> 184
      else -> 36
    }
  }
}
