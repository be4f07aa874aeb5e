/*
 * Binds a Swing LuxFrontendPanel to its remote LxPanel model in both directions. Model properties
 * (minimum, maximum and preferred size, cursor, local components, graphics configuration) are
 * advised in the constructor and applied to the panel. Panel-side changes (visibility, screen
 * position, size, graphics configuration, repaint requests) are written back to the model. Size
 * writes go through a MergingUpdateQueue whose merge span follows a registry value, and are then
 * run on the EDT through a coroutine in the lifetime's scope. Every change received from or sent
 * to the model is also reported to the signal listeners.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.s.q.H
import com.intellij.platform.split.connection.s.s.s.I
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Rectangle
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * The constructor does all the wiring: it subscribes to the model, attaches Swing listeners,
 * assigns itself to panel.adapter and creates the LuxRenderer over the model's graphics.
 */
class LuxFrontendPanelAdapter(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val model: LxPanel) {
  // Merges queued resize requests: a newer ResizeUpdate replaces a pending one
  private inner class ResizeUpdate : Update(Any()) {
    /**
     * This does not write the size itself but schedules doUpdateSizeForModel on the EDT, so the
     * size sent is the panel size when that job runs, not when the update was queued.
     */
    override fun run() {
      launchOnEDT { doUpdateSizeForModel() }
    }

    /**
     * Each instance gets a fresh Any() identity, so two updates are never equal; canEat is what
     * lets a later ResizeUpdate absorb an earlier pending one.
     */
    override fun canEat(update: Update): Boolean = update is ResizeUpdate
  }

  private val logger: Logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * When trace is enabled on this logger, the update methods log a Throwable so that the call
   * stack of each model write is recorded.
   */
  private val paranoidLogger: Logger = Logger.getInstance(decode(1578869220 + 9376, -1578869220 - 5108, 26114980038519L.toInt()) + LuxFrontendPanelAdapter::class.java.name)
  /**
   * This gives the merge span for resizingQueue; a value of 0 makes updateSizeForModel send sizes
   * directly instead of queueing them.
   */
  private val resizingTimespan: RegistryValue = Registry[decode(1578869220 + 9378, -1578869220 + 1458, 26114980038519L.toInt())]
  /**
   * The queue is created active with the span current at construction time; the registry listener
   * in init keeps it in step with later changes.
   */
  private val resizingQueue: MergingUpdateQueue = MergingUpdateQueue(decode(1578869220 + 9379, -1578869220 - 5176, 26114980038519L.toInt()), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
  /**
   * paintComponent draws through this renderer, and updateRenderer refreshes it.
   */
  private val renderer: LuxRenderer = LuxRenderer(lifetime, panel, model.graphics)
  /**
   * These are notified synchronously and in list order, once for each signal, whether it was
   * received from the model or sent to it.
   */
  private val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()
  /**
   * This stays null until enableStatisticsGathering succeeds.
   */
  var statisticsData: I? = null
    private set

  init {
    val key = 26114980038519L.toInt()
    // rd property advise also fires for a value that is already set, so the panel picks up
    // existing sizes and the cursor at once.
    model.minimumSize.advise(lifetime) { onMinimumSize(it) }
    model.maximumSize.advise(lifetime) { onMaximumSize(it) }
    model.preferredSize.advise(lifetime) { onPreferredSize(it) }
    model.cursor.advise(lifetime) { onCursor(it) }
    panel.adapter = this
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // Keeps the queue's merge span equal to the registry value; the listener is removed when the
    // nested disposable created from lifetime is disposed.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // view calls onLocalComponent for each existing and later-added entry, passing a lifetime that
    // ends when the entry is removed; the binding's cleanup hangs on that lifetime.
    model.localComponents.view(lifetime) { lf, id, sub -> onLocalComponent(lf, id, sub) }

    // Only SHOWING_CHANGED events are handled, and only the transition to showing refreshes the
    // renderer; becoming hidden does nothing here.
    panel.addHierarchyListener { e ->
      if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() == 0L) {
        return@addHierarchyListener
      }

      if (panel.isShowing) {
        updateRenderer()
      }
    }

    // When the watched property changes to a GraphicsConfiguration, it is converted and pushed to
    // the model. Any other value, including null, is ignored.
    panel.addPropertyChangeListener(decode(1578869220 + 9380, -1578869220 - 10659, key)) { evt ->
      val traceKey = 53264900646469L.toInt()
      val newConf = (evt.getNewValue() as? GraphicsConfiguration) ?: return@addPropertyChangeListener
      val newModel = newConf.toModel()
      logger.trace { decode(-1283699580 - 58604, 1283830650 - 48019, traceKey) + model + decode(-1283699580 - 58603, -1283830650 + 59525, traceKey) + newModel }
      // Setting the model triggers the graphicsConfiguration advise registered at the end of init,
      // which refreshes the renderer.
      model.graphicsConfiguration.set(newModel)
    }

    // On a display change, the panel's current configuration is re-read on the EDT. While the
    // panel has no configuration, nothing is sent.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val traceKey = 124745628951598L.toInt()
        val conf = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val newModel = conf.toModel()
        logger.trace { decode(-1696176870 + 16603, -1696176870 + 35412, traceKey) + model + decode(-1696176870 + 16602, -1696176870 + 32789, traceKey) + newModel }
        model.graphicsConfiguration.set(newModel)
      }
    }

    // This is registered after both writers above, so a configuration update from either side ends
    // in updateRenderer.
    model.graphicsConfiguration.advise(lifetime) { v -> onGraphicsConfiguration(v) }
  }

  /**
   * The service is looked up on every access rather than cached in a field.
   */
  private val clientService get() = LuxClientService.getInstance()

  /**
   * Returns the live list behind a read-only type, so it reflects later changes to the listeners.
   */
  fun getSignalListeners(): List<LuxFrontendPanel.LuxComponentSignalListener> {
    return signalListeners
  }

  private fun notifyListenersReceived(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalReceived(name, value)
    }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalSent(name, value)
    }
  }

  /**
   * The listener is tied to the given lifetime, which may be shorter than the adapter's own.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Listeners hear about every local component model, including ones no binder accepts. The first
   * extension whose accept returns true creates the Swing component; without one, the method
   * returns before anything is added to the panel.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 113325837694538L.toInt()
    logger.trace { decode(-1169406540 + 29186, 1169406540 - 40179, key) + lcModel::class.simpleName + decode(-1169406540 + 29181, -1169406540 + 31652, key) + model.location }
    notifyListenersReceived(decode(-1169406540 + 29180, -1169406540 + 31007, key), lcModel)

    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return

    // create and advise
    val component = binder.bind(lifetime, lcModel, panel)

    // Bounds and visibility are advised before the component is added, so it already carries its
    // current bounds and visibility when inserted.
    lcModel.bounds.advise(lifetime) { onBounds(lcModel, component, it) }
    lcModel.visible.advise(lifetime) { onVisible(lcModel, component, it) }

    // The component is added only if lifetime is still alive, and it is removed from the panel
    // when that lifetime ends, which happens together with its model entry.
    lifetime.bracketIfAlive({ panel.add(component) }, { panel.remove(component) })
  }

  /**
   * Showing refreshes the renderer before the model learns the panel is visible; hiding only
   * writes the flag.
   */
  fun setVisible(v: Boolean) {
    val key = 138869542921236L.toInt()
    logger.trace { decode(365292090 + 48051, -365292090 - 57086, key) + model.visible.valueOrNull + decode(365292090 + 48050, 365292090 + 53032, key) + v + decode(365292090 + 48057, 365292090 + 54864, key) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    notifyListenersSent(decode(365292090 + 48056, 365292090 + 57716, key), v)

    if (v) {
      updateRenderer()
    }

    model.visible.set(v)
  }

  /**
   * An unset model value counts as hidden.
   */
  val isVisible: Boolean get() = model.visible.valueOrDefault(false)

  /**
   * Precondition: wireStats must exist and its s() must return H.PerEntity, otherwise require
   * throws IllegalArgumentException. After that, the result of s for this model's rdid is stored.
   */
  fun enableStatisticsGathering() {
    val key = 110326684511114L.toInt()
    require(clientService.wireStats?.s() == H.PerEntity) { decode(1859621160 - 42681, 1859490090 + 61850, key) }
    val stats = clientService.wireStats!!

    statisticsData = stats.s(model.rdid)
  }

  /**
   * getLocationOnScreen throws IllegalComponentStateException unless the panel is showing, so this
   * must only run while the panel is on screen.
   */
  fun updatePositionForModel() {
    val key = 86301715347001L.toInt()
    val point = panel.getLocationOnScreen()

    notifyListenersSent(decode(-1357491990 - 6413, 1357491990 - 10615, key), point.toLx())
    logger.trace { decode(-1357491990 - 6416, 1357491990 - 3538, key) + model.position.valueOrNull + decode(-1357491990 - 6415, 1357491990 - 7577, key) + point.toLx() + decode(-1357491990 - 6412, -1357491990 + 445, key) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // Unlike size, the position is written on every call without comparing it to the model's
    // current value.
    model.position.set(point.toLx())
  }

  /**
   * Example: a panel of 800x600 with no model size yet is sent at once. A later change to 810x600,
   * with a span of 300, is queued, and further changes within that span collapse into one
   * ResizeUpdate carrying the size current when it runs.
   */
  fun updateSizeForModel() {
    val dimension = panel.size
    val value = dimension.toLx()
    // A size equal to the model's returns early, so nothing is queued or made visible for it.
    if (value == model.size.valueOrNull) return

    val firstTime = model.size.valueOrNull == null
    // In frontend layout mode, a size change also marks the panel visible in the model before the
    // size goes out.
    var resizeUpdateNow = model.layoutSource == LuxLayoutSource.Frontend

    if (resizeUpdateNow) {
      if (!isVisible) {
        setVisible(true)
      }
    }

    // the first size and a disabled merge time span are sent at once, the rest goes through the queue
    if (firstTime || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    } else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * This is called either directly from updateSizeForModel or later by ResizeUpdate on the EDT.
   * Example: a width of 1 or a height of 0 returns without writing, and 2x2 is the smallest size
   * sent.
   */
  private fun doUpdateSizeForModel() {
    val key = 134071034329471L.toInt()
    val size = panel.size
    val minValue = 1
    // sizes of one pixel or less are not sent
    if (size.width <= minValue) return
    if (size.height <= minValue) return

    val name = decode(-664787040 + 4351, 664787040 - 20584, key)
    notifyListenersSent(name, size.toLx())
    logger.trace { decode(-664787040 + 4336, 664787040 - 14639, key) + model.size.valueOrNull + decode(-664787040 + 4349, 664787040 - 14885, key) + size.toLx() + decode(-664787040 + 4344, -664787040 + 13889, key) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    model.size.set(size.toLx())
  }

  /**
   * After lifetime ends, this does nothing, so late Swing events cannot reach the renderer.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  /**
   * The Graphics must be a Graphics2D; any other type fails the cast with ClassCastException.
   */
  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  /**
   * The coroutine runs on the EDT under any modality state, so an open modal dialog does not hold
   * it back. yield lets other pending work run before the runnable. The job is cancelled along
   * with lifetime's coroutine scope.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      yield()
      runnable()
    }
  }

  /**
   * Asks the host to repaint this panel; [repaintFinishCb] is called once the host reports success.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 139267835076708L.toInt()
    notifyListenersSent(decode(-774492630 + 29534, -774492630 + 40869, key), null)
    logger.trace { decode(-774492630 + 29541, 774492630 - 39607, key) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // On success, onRepaintFinished runs the callback, either directly or via invokeLater,
    // depending on a registry flag.
    model.requestRepaint.startAndAdviseSuccess(Unit) { onRepaintFinished(repaintFinishCb, it) }
  }

  internal fun getBitmapSizeInBytes(): Long = renderer.bitmapSizeInBytes

  /**
   * Joins the class name, a string from the decode table and the panel's luxId.
   */
  override fun toString(): String = "${this::class.simpleName}${decode(742773690 - 37808, -742773690 + 36852, 86771967017440L.toInt())}${panel.luxId}"

  //--------------------- region Swing setters of properties

  private fun onMinimumSize(it: LxSize) {
    val key = 35506928308117L.toInt()
    logger.trace { decode(433710630 - 38825, 433710630 - 53835, key) + it + decode(433710630 - 38836, 433710630 - 47899, key) + model.location }
    notifyListenersReceived(decode(433710630 - 38884, 433710630 - 51131, key), it)
    // revalidate makes the enclosing layout re-read the new constraint; the maximum and preferred
    // handlers below follow the same pattern.
    panel.setMinimumSize(it.fromLx())
    panel.revalidate()
  }

  private fun onMaximumSize(it: LxSize) {
    val key = 139958158313747L.toInt()
    logger.trace { decode(-1941015630 + 54548, -1941015630 + 60666, key) + it + decode(-1941015630 + 54594, -1941015630 + 47579, key) + model.location }
    notifyListenersReceived(decode(-1941015630 + 54549, 1940884560 + 64392, key), it)
    panel.setMaximumSize(it.fromLx())
    panel.revalidate()
  }

  private fun onPreferredSize(it: LxSize) {
    val key = 89233054482620L.toInt()
    logger.trace { decode(813944700 - 3597, -813944700 - 8125, key) + it + decode(813944700 - 3617, 813944700 - 11098, key) + model.location }
    notifyListenersReceived(decode(813944700 - 3598, -813944700 - 999, key), it)
    panel.setPreferredSize(it.fromLx())
    panel.revalidate()
    panel.repaint()

    if (model is LxWindow) {
      // a top-level panel resizes its window and keeps it on screen
      val window = SwingUtilities.windowForComponent(panel)
      if (window != null) {
        window.pack()
        val bounds: Rectangle = window.bounds
        // fitToScreen adjusts the packed bounds so the window lies within the screen, and writing
        // the rectangle back applies the adjustment.
        ScreenUtil.fitToScreen(bounds)
        window.bounds = bounds
      }
    }
  }

  private fun onCursor(it: LxCursor) {
    val key = 127005469261732L.toInt()
    notifyListenersReceived(decode(-1008583650 - 64937, 1008714720 - 54782, key), it)
    UIUtil.setCursor(panel, it.fromLx())
  }

  //endregion

  //region LxPanel
  private fun onLocalComponent(lf: Lifetime, id: LxLocalComponentId, model: LxLocalComponent) {
    // Only the entry's lifetime and model are passed on; lf alone limits how long the binding
    // lasts.
    bindLocalComponent(lf, model)
  }

  //endregion

  //region LxWindow

  private fun onGraphicsConfiguration(it: RemoteGraphicsConfigurationModel) {
    // Any configuration change simply triggers a renderer refresh, which is skipped once lifetime
    // has ended.
    updateRenderer()
  }

  //region LxLocalComponent

  private fun onBounds(lcModel: LxLocalComponent, localComponent: Component, bounds: LxRect) {
    val key = 2521956851303L.toInt()
    logger.trace { decode(811061160 - 12265, -811061160 + 15379, key) + bounds + decode(811061160 - 12328, 811061160 + 11089, key) + lcModel.location }
    notifyListenersReceived(decode(811061160 - 12296, -811061160 + 4034, key) + lcModel.location + decode(811061160 - 12295, 811061160 - 1434, key), bounds)
    // The component is placed directly by the model's bounds rather than by the panel's layout;
    // revalidate then lays out its own children.
    localComponent.setBounds(bounds.fromLx())
    localComponent.revalidate()
  }

  private fun onVisible(lcModel: LxLocalComponent, localComponent: Component, v: Boolean) {
    val key = 34503682399614L.toInt()
    logger.trace { decode(-2084799420 - 57225, 2084799420 + 53651, key) + v + decode(-2084799420 - 57259, -2084799420 - 33380, key) + lcModel.location }
    notifyListenersReceived(decode(-2084799420 - 57226, 2084799420 + 60408, key) + lcModel.location + decode(-2084799420 - 57223, -2084799420 - 59287, key), v)
    localComponent.isVisible = v
  }

  //endregion

  private fun onRepaintFinished(repaintFinishCb: (() -> Unit)?, it: Unit) {
    val key = 122067279774385L.toInt()
    logger.trace { decode(14286630 - 31667, -14286630 + 13828, key) + model.location }
    // The trace above is logged even when there is no callback. With a callback, a registry flag
    // decides whether it runs later on the EDT or immediately on the thread that delivered the
    // success.
    if (repaintFinishCb == null) return

    if (Registry.`is`(decode(14286630 - 31670, -14286630 + 29160, key))) SwingUtilities.invokeLater { repaintFinishCb() }
    else repaintFinishCb()
  }

  /**
   * Holds the string table that decode draws from for logger names, registry keys, signal names
   * and trace text.
   */
  companion object {
    /**
     * These seven masks are cycled by character position in unmask.
     */
    private val TABLE_MASKS = intArrayOf(84, 104, 12, 70, 91, 13, 46)

    /**
     * decode indexes this table with the low byte of an entry's first character. It has 256
     * entries, so every byte value maps to an offset.
     */
    private val KEY_OFFSETS = intArrayOf(
      76, 45, 66, 252, 74, 115, 226, 93, 131, 194,
      149, 96, 94, 18, 155, 245, 103, 101, 109, 57,
      176, 220, 53, 239, 216, 181, 227, 232, 111, 91,
      134, 81, 142, 237, 5, 114, 9, 170, 8, 61,
      130, 197, 127, 89, 208, 84, 132, 98, 157, 10,
      83, 82, 70, 217, 59, 240, 71, 68, 161, 210,
      213, 166, 244, 200, 164, 147, 140, 195, 150, 51,
      80, 126, 26, 247, 224, 144, 177, 92, 46, 228,
      183, 33, 133, 52, 138, 169, 196, 105, 72, 32,
      175, 222, 20, 28, 27, 63, 30, 223, 16, 23,
      124, 191, 44, 235, 173, 75, 50, 171, 139, 185,
      158, 203, 54, 214, 218, 249, 255, 201, 234, 1,
      154, 113, 41, 229, 243, 188, 145, 35, 29, 129,
      77, 106, 104, 112, 121, 225, 179, 13, 156, 159,
      253, 36, 21, 60, 120, 187, 178, 186, 4, 250,
      78, 189, 55, 135, 193, 65, 192, 219, 182, 108,
      254, 198, 73, 251, 248, 233, 56, 207, 165, 116,
      128, 69, 117, 146, 180, 110, 34, 100, 107, 39,
      87, 88, 153, 40, 2, 212, 172, 141, 49, 137,
      204, 209, 90, 95, 221, 37, 184, 118, 22, 211,
      38, 236, 3, 119, 62, 42, 64, 242, 167, 12,
      6, 231, 31, 25, 152, 168, 230, 143, 7, 122,
      162, 67, 246, 174, 202, 136, 0, 205, 163, 160,
      206, 43, 148, 125, 24, 11, 241, 48, 199, 151,
      238, 123, 99, 14, 19, 47, 215, 102, 79, 97,
      190, 17, 86, 15, 58, 85
    )

    /**
     * encodedStrings is filled by the companion init, while decodedStrings is a cache filled
     * lazily by decode; both are indexed by the same slot.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(55)
    private val decodedStrings: Array<String?> = arrayOfNulls(55)

    init {
      // each blob holds length-prefixed entries, every entry masked with the blob's own value
      var index = 0
      for ((blob, firstLength, mask) in listOf(Triple("", 8, 126), Triple("", 0x1d, 74))) {
        var pos = 0
        var length = firstLength
        while (true) {
          encodedStrings[index++] = unmask(blob.substring(pos, pos + length).toCharArray(), mask)
          pos += length
          if (pos >= blob.length) break
          // After the first entry, each entry's length is the code of the single character that
          // precedes it.
          length = blob[pos].code
          pos++
        }
      }
    }

    /**
     * Char i is XORed with mask xor TABLE_MASKS[i % 7]; the array is changed in place and the
     * result is interned.
     */
    private fun unmask(chars: CharArray, mask: Int): String {
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (mask xor TABLE_MASKS[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    // Decodes an entry of the string table once and caches the result
    private fun decode(id: Int, seed: Int, key: Int): String {
      // The slot is id xor key xor 0x1f7, kept to 16 bits. A cached result returns at once, so
      // each entry is worked out only once.
      val slot = (id xor key xor 0x1f7) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // Both starting keys derive from seed xor key: the even key from its low byte and the odd
      // key from the next byte, each minus the offset and wrapped into 0..255. Example: a low byte
      // of 10 with an offset of 20 gives 10 - 20 + 256 = 246.
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character is XORed, its key rotates
      // right by 3 within 8 bits and is XORed with the new character, so each output depends on
      // all earlier characters of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning lets equal results share one instance, and caching means later calls return this
      // same string.
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
