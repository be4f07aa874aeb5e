@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.RootPaneContainer
import sun.awt.AWTAccessor

/**
 * Construction registers the adapter with LuxHostService and subscribes to the model at once, so
 * the window and model must be usable when a subclass calls this constructor.
 */
abstract class LuxComponentAdapter protected constructor(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window,
) {
  protected val logger: Logger = logger<LuxComponentAdapter>()
  /**
   * Second logger whose category is a decoded prefix plus the class name; when its trace level is
   * on, several methods log a new Throwable so the calling stack is recorded.
   */
  protected val paranoidLogger: Logger = Logger.getInstance(
    decodeString(-1215281040 - 39156, 1215281040 + 20093, 13699730343081L.toInt()) + LuxComponentAdapter::class.java.name)

  /**
   * Set by notifyLayoutStarts and cleared by notifyLayoutFinish; repaint returns early while it is
   * true.
   */
  private var isInLayout: Boolean = false
  /**
   * Filled by runOrQueueAfterLayout during layout, run in insertion order and cleared by
   * notifyLayoutFinish.
   */
  private val afterLayoutActions: MutableList<() -> Unit> = mutableListOf()

  // guards against re-entrant updates between the window and the model
  private var reenterLock: Boolean = false

  /**
   * Nested in outerLifetime, so ending the outer lifetime ends this adapter, its model
   * subscriptions and any binding.
   */
  val lifetime: LifetimeDefinition = outerLifetime.createNested()
  /**
   * Assigned by bindTo and reset to null by that binding's termination callback; unbind terminates
   * it.
   */
  private var bindingLifetime: LifetimeDefinition? = null

  /**
   * Disposable that ends with lifetime, for APIs that want a Disposable parent.
   */
  val disposable: Disposable = lifetime.createNestedDisposable()
  /**
   * Registration lasts for the adapter's lifetime; the id is shown in toString.
   */
  val luxId: Int = LuxHostService.getInstance().register(lifetime, this)
  /**
   * Non-null only while bound; isBound, session, painting and the font and colour helpers all read
   * it.
   */
  private var graphicsAdapter: LuxGraphicsAdapter? = null
  /**
   * Kept from the last dispatch that produced MOUSE_PRESSED and passed with later Dragged events;
   * it is only replaced by the next press.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * Falls back to the window itself when it is not a RootPaneContainer; size checks and
   * preferred-size updates use this pane.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * Property initializers above run first, so lifetime and luxId exist before any listener is
   * registered; every advise is scoped to lifetime and stops when it ends.
   */
  init {
    logger.trace { decodeString(-1215281040 - 39154, -1215281040 - 40556, 13699730343081L.toInt()) + this }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    // Ending the lifetime from outside still reaches dispose, so focus is restored however the
    // adapter ends.
    lifetime.onTermination {
      dispose()
    }
    model.position.advise(lifetime) { position ->
      logger.trace {
        decodeString(991020270 + 41955, 991020270 + 17306, 35258377585452L.toInt()) + position +
        decodeString(991020270 + 41983, 991020270 + 24605, 35258377585452L.toInt()) + model.location
      }
      // Position arrives in Lx form and is converted to an AWT Point before receivePosition
      // compares and applies it.
      receivePosition(position.fromLxInt())
    }
    model.size.advise(lifetime) { size ->
      logger.trace {
        decodeString(1032831600 - 61602, -1032831600 + 64331, 66882263513649L.toInt()) + size +
        decodeString(1032831600 - 61568, 1032700530 + 55716, 66882263513649L.toInt()) + model.location
      }
      receiveSize(size.width, size.height)
    }
    model.events.advise(lifetime) { event ->
      logger.trace {
        decodeString(1679793120 - 20855, -1679793120 + 10472, 5662446674327L.toInt()) + event +
        decodeString(1679793120 - 20874, 1679793120 - 37936, 5662446674327L.toInt()) + model.location
      }
      receiveEvent(event)
    }
    model.visible.advise(lifetime) { v ->
      logger.trace {
        decodeString(875547600 + 42381, -875547600 - 16624, 119010124389052L.toInt()) + v +
        decodeString(875547600 + 42413, 875547600 + 28875, 119010124389052L.toInt()) + model.location
      }
      receiveVisibilityChange(v)
    }
    // setGraphicsConfiguration ignores the value unless bound and it is a LuxGraphicsConfiguration
    // that differs from the window's current one.
    model.graphicsConfiguration.advise(lifetime) { gc -> setGraphicsConfiguration(gc.fromModel()) }
    // Remote repaint requests go through repaint, which does nothing while unbound or in layout.
    model.requestRepaint.set { _ ->
      logger.trace { decodeString(781832550 + 51464, 781832550 + 57053, 73857039511950L.toInt()) }
      repaint()
    }
    // Registers a focus-owner listener for the adapter's lifetime and removes it when that
    // lifetime ends.
    trackInputLocation()
  }

  /**
   * Null while unbound, or when the connection has no session.
   */
  val session: ClientAppSession?
    get() = graphicsAdapter?.connection?.session

  val isBound: Boolean
    get() = graphicsAdapter != null

  /**
   * Skipped under reenterLock, so a visibility value that setVisible is writing to the model is
   * not applied to the window a second time.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v
      // Repaints only when bound, because painting needs the graphics adapter.
      if (v && isBound) {
        window.repaint()
      }
    } finally {
      reenterLock = false
    }
  }

  /**
   * Runs the action and returns false, so receiveEvent stops after dispatch; subclasses can return
   * true to have key events forwarded as unprocessed.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  private fun receiveEvent(event: LxEvent) {
    // With no session, meaning unbound or a connection without one, the event is logged as an
    // error and dropped.
    val session = session ?: run {
      logger.error(decodeString(1365880470 - 21204, -1365880470 + 31855, 94378977226779L.toInt()) + event +
                   decodeString(1365880470 - 21203, -1365880470 + 18099, 94378977226779L.toInt()) + this)
      return
    }
    val handled = runWithKeyEventCatching {
      // A drag is converted with the press that started it; other events get null.
      val isDrag = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
      // Conversion and dispatch run under the session's client id, so code reached from the
      // dispatched AWT event sees that client.
      val awtEvent: AWTEvent? = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(
          session, event, window, if (isDrag) lastMousePressedEvent else null)
      }
      // Only MOUSE_PRESSED results are remembered; any other result leaves the stored press
      // unchanged.
      val pressed = awtEvent != null && awtEvent.id == MouseEvent.MOUSE_PRESSED
      if (pressed) {
        lastMousePressedEvent = awtEvent as MouseEvent
      }
    }
    if (!handled) {
      return
    }
    // Only key events are fired back on model.unprocessedKeyEvents; other event types end here.
    when (event) {
      is LxKeyEvent -> {
        model.unprocessedKeyEvents.fire(event)
      }
    }
  }

  private fun receivePosition(p: java.awt.Point) {
    // Skipped when the window is already showing at p, which avoids a redundant move event; a
    // hidden window gets its location stored but no move event or repaint.
    if (window.isShowing && window.location == p) return
    if (reenterLock) return
    reenterLock = true
    try {
      window.location = p
      if (!window.isShowing) return
      // The location is set directly, so a COMPONENT_MOVED event is dispatched through
      // IdeEventQueue to inform listeners on the window.
      val moveEvent = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
      IdeEventQueue.getInstance().dispatchEvent(moveEvent)
      window.repaint()
    } finally {
      reenterLock = false
    }
  }

  /**
   * Sizes with a zero or negative side are ignored: 0x300 from the model leaves the window
   * unchanged. Equality is tested against the content pane, not the window, and subclasses may
   * override.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    val newSize = Dimension(width, height)
    if (width <= 0 || height <= 0) return
    if (contentPane.size == newSize) return
    if (reenterLock) return
    reenterLock = true
    try {
      // Both preferred sizes and the window size are set, then validate lays out the children
      // before repaint draws them at the new size.
      contentPane.preferredSize = newSize
      window.preferredSize = newSize
      window.size = newSize

      window.validate()
      window.repaint()
    } finally {
      reenterLock = false
    }
  }

  /**
   * Skipped under reenterLock so a position being applied from the model is not echoed back; the
   * return for a hidden window still runs finally and clears the lock.
   */
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      if (!window.isShowing) return
      val newPosition = window.location.toLx()
      logger.trace {
        decodeString(-1033093740 - 6501, 1033093740 + 6145, 24089438457845L.toInt()) + model.position.valueOrNull +
        decodeString(-1033093740 - 6508, -1033093740 - 3892, 24089438457845L.toInt()) + newPosition +
        decodeString(-1033093740 - 6507, -1033093740 - 14318, 24089438457845L.toInt()) + model.location
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.position.set(newPosition)
    } finally {
      reenterLock = false
    }
  }

  /**
   * initialSize, when given, replaces the content pane size. The value is compared with model.size
   * but written to model.preferredSize. Example: model.size 800x600 and content 800x580 differ in
   * height, so preferredSize becomes 800x580.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true
    try {
      val oldSize = model.size.valueOrNull
      val newSize = initialSize ?: contentPane.size
      if (oldSize == null || oldSize.width != newSize.width || oldSize.height != newSize.height) {
        // Revalidation is limited to a showing window.
        if (window.isShowing) {
          window.revalidate()
        }
        logger.trace {
          decodeString(-1370598990 + 47134, -1370598990 + 58130, 38734939496975L.toInt()) + model.preferredSize.valueOrNull +
          decodeString(-1370598990 + 47135, -1370598990 + 52571, 38734939496975L.toInt()) + newSize.toLx() +
          decodeString(-1370598990 + 47132, -1370598990 + 62070, 38734939496975L.toInt()) + model.location
        }
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
        model.preferredSize.set(newSize.toLx())
      }
    } finally {
      reenterLock = false
    }
  }

  fun bindTo(connection: LuxHostConnection) {
    logger.trace {
      decodeString(-1551344520 - 10049, 1551344520 + 23522, 46087742693108L.toInt()) + this +
      decodeString(-1551344520 - 10050, 1551344520 + 20352, 46087742693108L.toInt()) + connection
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    // A second bind while already bound is logged and ignored.
    if (isBound) {
      logger.warn(decodeString(-1551344520 - 10055, 1551344520 + 20846, 46087742693108L.toInt()))
      return
    }
    // The current location and size are pushed before the adapter is attached, so the model has
    // geometry before the first paint.
    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }
    // The intersected lifetime ends when either the adapter's lifetime or the connection's
    // lifetime ends.
    val myBindingLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime))
    // bracketIfAlive runs the first block only while the binding lifetime is alive and the second
    // when it terminates; that second block disposes the graphics adapter and clears both fields,
    // so isBound becomes false.
    myBindingLifetime.bracketIfAlive(
      {
        graphicsAdapter = connection.bindAdapter(myBindingLifetime, this, model)
        LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(myBindingLifetime, this)
      },
      {
        graphicsAdapter?.dispose()
        graphicsAdapter = null
        bindingLifetime = null
      }
    )
    bindingLifetime = myBindingLifetime
    // Must follow the bracket: setGraphicsConfiguration returns early until graphicsAdapter is
    // set.
    guessInitialGraphicsConfiguration()

    repaint()
  }

  /**
   * Terminating bindingLifetime runs the cleanup block from bindTo; calling this while unbound
   * only logs a warning.
   */
  fun unbind() {
    logger.trace { decodeString(-1547281350 - 43138, 1547281350 + 47636, 92310184761468L.toInt()) + this }
    if (!isBound) {
      logger.warn(decodeString(-1547281350 - 43135, -1547281350 - 53355, 92310184761468L.toInt()))
      return
    }
    bindingLifetime?.terminate()
  }

  /**
   * While unbound, each read returns a new 1x1 RGB image built by createMockBuffer.
   */
  val imageProxy: Image
    get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  val graphicsConfiguration
    get() = window.graphicsConfiguration

  val colorModel: ColorModel
    get() = window.graphicsConfiguration.colorModel

  /**
   * While unbound, each read returns graphics on a new 1x1 image, so nothing drawn reaches a
   * client.
   */
  val graphics: Graphics2D
    get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  /**
   * Null while unbound.
   */
  fun getFontMetrics(font: Font): FontMetrics? = graphicsAdapter?.getFontMetrics(font)

  /**
   * This and the two setters below forward to the graphics adapter; while unbound the value is
   * neither applied nor stored.
   */
  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c)
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f)
  }

  /**
   * Terminating lifetime also ends the binding through the intersected lifetime, and the
   * onTermination hook reaches this method as well; focus is then moved if it was inside this
   * window.
   */
  fun dispose() {
    logger.trace { decodeString(-833474130 - 41755, 833474130 + 16003, 39298117248344L.toInt()) + this }
    lifetime.terminate()
    restoreFocus()
  }

  private fun restoreFocus() {
    val fm = IdeFocusManager.getGlobalInstance()
    // When the window does not own focus itself, the focus owner's ancestor path decides: with no
    // owner, or an owner outside the window, focus stays where it is.
    if (!window.isFocusOwner) {
      // only move the focus away if it is currently inside this window
      val focusOwner = fm.focusOwner
      if (focusOwner == null || pathToRoot(focusOwner).none { it == window }) return
    }
    fm.requestDefaultFocus(false)
  }

  private fun guessInitialGraphicsConfiguration() {
    // The bounds' location is replaced with this adapter's locationOnScreen, which returns
    // window.location.
    val bounds = window.bounds.apply { location = locationOnScreen }
    val graphicsEnvironment = IdeGraphicsEnvironment.getInstance()
    val gc = graphicsEnvironment.findGraphicsConfigurationFor(bounds)
    setGraphicsConfiguration(gc)
  }

  /**
   * Returns false on every path. Needs a bound adapter and a LuxGraphicsConfiguration different
   * from the window's; it sets it on the AWT window through AWTAccessor, tells the graphics
   * adapter, then repaints.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val graphicsAdapter = graphicsAdapter ?: return false
    gc ?: return false
    if (gc !is LuxGraphicsConfiguration) return false
    if (gc == window.graphicsConfiguration) return false
    logger.trace {
      decodeString(-949864290 - 55581, -949995360 + 60939, 89342959776844L.toInt()) + this +
      decodeString(-949864290 - 55582, -949864290 - 52702, 89342959776844L.toInt()) + gc
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    graphicsAdapter.setGraphicsConfiguration(gc)
    val visible = window.isVisible
    if (visible) window.repaint()
    repaint()
    return false
  }

  fun setVisible(v: Boolean) {
    when {
      // Showing an unbound adapter first asks LuxHostService to bind it, so the repaint at the end
      // can reach a client.
      !isBound && v -> LuxHostService.getInstance().bindIfPossible(this)
    }
    // Nothing happens when the window and the model, read as false when unset, already hold v.
    if (window.isVisible == v && model.visible.valueOrDefault(false) == v) return

    logger.trace {
      decodeString(1190246670 - 13366, 1190246670 + 3975, 67002680061719L.toInt()) + model.visible.valueOrNull +
      decodeString(1190246670 - 13381, 1190246670 - 9977, 67002680061719L.toInt()) + v +
      decodeString(1190246670 - 13368, 1190246670 + 4130, 67002680061719L.toInt()) + model.location
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // The window is set directly; the model write runs under reenterLock so
    // receiveVisibilityChange ignores the echoed value, and is skipped when the lock is already
    // held.
    window.isVisible = v
    if (!reenterLock) {
      reenterLock = true
      try {
        model.visible.set(v)
      } finally {
        reenterLock = false
      }
    }

    if (v) {
      repaint()
    }
  }

  fun requestFocus(
    lightweightChild: Component, temporary: Boolean,
    focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause,
  ): Boolean {
    val currentOwner: Component? = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()
    // Returns true without delivering when the child already owns focus; otherwise the peer moves
    // focus with this window as the heavyweight parent.
    if (currentOwner == lightweightChild) return true
    return IdeKeyboardFocusManagerPeer.deliverFocus(
      currentOwner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause
    )
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  /**
   * Skipped during layout, where notifyLayoutFinish repaints the window instead; otherwise the
   * whole window is painted into adapter graphics and flushed.
   */
  fun repaint() {
    if (isInLayout) return
    if (!isBound) return

    paint(graphicsAdapter?.createGraphics())
    graphicsAdapter?.flush()
  }

  fun updateCursor() {
    // Sends the cursor of the component under the mouse, or the default cursor when there is none.
    val component = IdeMouseInfoPeer.getComponentUnderCursor()
    val cursor = component?.cursor ?: Cursor.getDefaultCursor()
    model.cursor.set(cursor.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  /**
   * Returns window.location, the same value guessInitialGraphicsConfiguration uses.
   */
  val locationOnScreen
    get() = window.location

  /**
   * Returns the current window size.
   */
  val minimumSize
    get() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  fun notifyLayoutFinish() {
    // Cleared before the queued actions run, so an action that calls runOrQueueAfterLayout runs
    // its runnable at once instead of adding to the list being iterated.
    isInLayout = false
    for (action in afterLayoutActions) {
      action()
    }
    afterLayoutActions.clear()
    if (window.isVisible) {
      window.repaint()
    }
  }

  /**
   * Outside layout the runnable runs synchronously on the calling thread.
   */
  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (!isInLayout) {
      runnable()
      return
    }
    afterLayoutActions.add(runnable)
  }

  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    // The counter sits in the companion and is shared by every adapter, so ids do not repeat
    // across adapters until the Int wraps.
    val id = LxLocalComponentId(localComponentCounter)
    localComponentCounter += 1
    // The entry is keyed by the new id and tied to the given lifetime.
    model.localComponents.addUnique(lifetime, id, localComponentModel)
    logger.trace {
      decodeString(-461759610 + 11480, -461759610 + 7, 109327930778539L.toInt()) + localComponentModel.javaClass.name +
      decodeString(-461759610 + 11481, -461759610 + 2633, 109327930778539L.toInt()) + id +
      decodeString(-461759610 + 11489, -461759610 + 24993, 109327930778539L.toInt()) + this
    }
    return id
  }

  private fun trackInputLocation() {
    trackFocusedComponentInWindow(window, lifetime) {}
  }

  /**
   * The listener gets the new focus owner when the window is on its ancestor path, and null
   * otherwise; when the lifetime ends the listener is removed and null is reported once more.
   */
  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val focusOwnerListener = PropertyChangeListener { event ->
      if (event.propertyName != "focusOwner") return@PropertyChangeListener
      val focusedInWindow = (event.newValue as? Component)?.takeIf { window in pathToRoot(it) }
      listener.accept(focusedInWindow)
    }

    val keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    lifetime.bracketIfAlive(
      {
        keyboardFocusManager.addPropertyChangeListener(focusOwnerListener)
      },
      {
        keyboardFocusManager.removePropertyChangeListener(focusOwnerListener)
        listener.accept(null)
      }
    )
  }

  /**
   * 0 while unbound.
   */
  fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected() ?: 0

  /**
   * Null while unbound; otherwise the result of clearing the adapter's operations.
   */
  fun clearDrawOperations(): Unit? = graphicsAdapter?.clear()

  /**
   * A 1x1 RGB image built from the window's current graphics configuration.
   */
  private fun createMockBuffer(): BufferedImage {
    return ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)
  }

  override fun toString(): String {
    // The binding marker depends on isBound; luxId and the window's class name follow it.
    val binding = if (isBound) decodeString(1097318040 + 24335, 1097318040 + 42380, 24353561917009L.toInt())
    else decodeString(1097318040 + 24336, -1097318040 - 35725, 24353561917009L.toInt())
    return "${javaClass.simpleName}$binding" +
           decodeString(1097318040 + 24337, 1097318040 + 36761, 24353561917009L.toInt()) + luxId +
           decodeString(1097318040 + 24338, 1097318040 + 45006, 24353561917009L.toInt()) + window.javaClass.simpleName
  }

  companion object {
    /**
     * Read and incremented only by addLocalComponent.
     */
    private var localComponentCounter: Int = 0

    /**
     * Set to true by the companion initializer; exposed through setActive, isActive and
     * isInactive.
     */
    private var active: Boolean = false
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Fills the encoded string table from the packed data
    init {
      // Both string tables have 51 slots; decodeString indexes them by computed slot.
      val strings = arrayOfNulls<String>(51)
      var count = 0
      setActive(true)
      var data = ""
      var dataLength = data.length
      var chunkLength = 13
      var offset = -1
      var salt = 88
      var secondPart = false
      // Each pass cuts a chunk, transforms it, stores it, and reads the next chunk's length from
      // the character right after it; when the text runs out, a second block with its own chunk
      // length and salt is processed once.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // The mask cycles every seven characters and is XORed with salt before each character is
          // XORed.
          val mask = when (position % 7) {
            0 -> 76
            1 -> 67
            2 -> 87
            3 -> 25
            4 -> 96
            5 -> 4
            else -> 117
          }
          chars[position] = (chars[position].code xor (salt xor mask)).toChar()
          position++
        } while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 15
        offset = -1
        salt = 56
        secondPart = true
      }
      encodedStrings = strings
      // The decoded table starts empty and is filled lazily, one slot per decodeString call.
      decodedStrings = arrayOfNulls(51)
    }

    @JvmStatic
    fun setActive(value: Boolean) {
      active = value
    }

    @JvmStatic
    fun isActive(): Boolean = active

    @JvmStatic
    fun isInactive(): Boolean = !active

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot comes from XORing index, key and a constant and keeping the low 16 bits; seed is
      // used only for the masks below.
      val slot = (index xor key xor 0x2bd1) and 0xffff
      // Each slot is decoded on first use and cached, so later calls return the same interned
      // String.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects a shift from a 256-entry table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 155; 1 -> 72; 2 -> 84; 3 -> 167; 4 -> 223; 5 -> 216; 6 -> 116; 7 -> 171
          8 -> 128; 9 -> 8; 10 -> 249; 11 -> 206; 12 -> 154; 13 -> 240; 14 -> 47; 15 -> 81
          16 -> 10; 17 -> 76; 18 -> 188; 19 -> 65; 20 -> 210; 21 -> 136; 22 -> 103; 23 -> 115
          24 -> 145; 25 -> 168; 26 -> 177; 27 -> 208; 28 -> 33; 29 -> 114; 30 -> 233; 31 -> 87
          32 -> 89; 33 -> 48; 34 -> 39; 35 -> 106; 36 -> 151; 37 -> 23; 38 -> 5; 39 -> 157
          40 -> 51; 41 -> 77; 42 -> 82; 43 -> 40; 44 -> 49; 45 -> 60; 46 -> 239; 47 -> 175
          48 -> 1; 49 -> 42; 50 -> 41; 51 -> 229; 52 -> 203; 53 -> 129; 54 -> 174; 55 -> 58
          56 -> 242; 57 -> 133; 58 -> 246; 59 -> 245; 60 -> 165; 61 -> 20; 62 -> 6; 63 -> 255
          64 -> 68; 65 -> 162; 66 -> 252; 67 -> 18; 68 -> 200; 69 -> 217; 70 -> 160; 71 -> 62
          72 -> 197; 73 -> 93; 74 -> 46; 75 -> 70; 76 -> 131; 77 -> 4; 78 -> 150; 79 -> 113
          80 -> 214; 81 -> 66; 82 -> 121; 83 -> 107; 84 -> 88; 85 -> 74; 86 -> 22; 87 -> 170
          88 -> 176; 89 -> 194; 90 -> 19; 91 -> 69; 92 -> 201; 93 -> 244; 94 -> 95; 95 -> 29
          96 -> 172; 97 -> 179; 98 -> 3; 99 -> 61; 100 -> 112; 101 -> 137; 102 -> 30; 103 -> 152
          104 -> 108; 105 -> 199; 106 -> 186; 107 -> 92; 108 -> 100; 109 -> 147; 110 -> 99; 111 -> 64
          112 -> 135; 113 -> 44; 114 -> 191; 115 -> 73; 116 -> 241; 117 -> 91; 118 -> 120; 119 -> 161
          120 -> 189; 121 -> 125; 122 -> 101; 123 -> 224; 124 -> 141; 125 -> 71; 126 -> 14; 127 -> 134
          128 -> 164; 129 -> 193; 130 -> 140; 131 -> 234; 132 -> 178; 133 -> 247; 134 -> 55; 135 -> 173
          136 -> 181; 137 -> 50; 138 -> 232; 139 -> 231; 140 -> 16; 141 -> 204; 142 -> 90; 143 -> 148
          144 -> 156; 145 -> 166; 146 -> 130; 147 -> 192; 148 -> 187; 149 -> 57; 150 -> 251; 151 -> 63
          152 -> 56; 153 -> 218; 154 -> 83; 155 -> 209; 156 -> 28; 157 -> 138; 158 -> 227; 159 -> 132
          160 -> 228; 161 -> 215; 162 -> 185; 163 -> 219; 164 -> 196; 165 -> 98; 166 -> 80; 167 -> 37
          168 -> 34; 169 -> 27; 170 -> 159; 171 -> 59; 172 -> 9; 173 -> 126; 174 -> 243; 175 -> 0
          176 -> 31; 177 -> 25; 178 -> 169; 179 -> 226; 180 -> 78; 181 -> 97; 182 -> 190; 183 -> 238
          184 -> 183; 185 -> 211; 186 -> 109; 187 -> 24; 188 -> 43; 189 -> 222; 190 -> 26; 191 -> 213
          192 -> 124; 193 -> 221; 194 -> 104; 195 -> 21; 196 -> 96; 197 -> 207; 198 -> 118; 199 -> 146
          200 -> 122; 201 -> 123; 202 -> 142; 203 -> 139; 204 -> 158; 205 -> 45; 206 -> 202; 207 -> 36
          208 -> 32; 209 -> 54; 210 -> 105; 211 -> 237; 212 -> 111; 213 -> 7; 214 -> 180; 215 -> 235
          216 -> 94; 217 -> 127; 218 -> 117; 219 -> 205; 220 -> 35; 221 -> 13; 222 -> 12; 223 -> 195
          224 -> 86; 225 -> 75; 226 -> 110; 227 -> 143; 228 -> 85; 229 -> 11; 230 -> 212; 231 -> 119
          232 -> 153; 233 -> 2; 234 -> 102; 235 -> 15; 236 -> 198; 237 -> 163; 238 -> 149; 239 -> 144
          240 -> 254; 241 -> 67; 242 -> 225; 243 -> 184; 244 -> 236; 245 -> 220; 246 -> 38; 247 -> 79
          248 -> 250; 249 -> 182; 250 -> 230; 251 -> 52; 252 -> 53; 253 -> 253; 254 -> 17
          else -> 248
        }
        // Two starting masks come from the low byte and second byte of seed XOR key, minus the
        // shift and wrapped into 0..255: a low byte of 16 with shift 40 gives 16-40+256 = 232.
        val mixed = seed xor key
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        // Even and odd positions use separate masks; after each character each mask is rotated
        // right by three bits within a byte and XORed with the decoded character, so each output
        // depends on the ones before it.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenMask).toChar()
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
