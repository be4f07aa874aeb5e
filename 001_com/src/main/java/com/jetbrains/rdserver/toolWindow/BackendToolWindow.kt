/*
 * Implements the platform tool-window interface on the backend for one client project session,
 * mirroring a BeToolWindow model instead of laying out real Swing windows. Visibility, anchor,
 * split mode, stripe title and close-ability are read from the model, and most setters for layout,
 * type and titles do nothing. Show, hide, activate, remove and the active check go to the
 * project's BackendServerToolWindowManager under the session's client id. An optional
 * ToolWindowFactory is driven in two steps: init sets availability, runs the factory's init and
 * launches its manage coroutine, and content is built lazily the first time the content manager is
 * asked for.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.launch

class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  private val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime,
) : ToolWindowEx {
  /**
   * Parent disposable for the content manager; isDisposed reports on it, and disposing it cancels
   * the factory's manage coroutine.
   */
  private val _disposable = Disposer.newDisposable()

  private val _contentManager = BackendContentManager(this)
  /**
   * The header decorator wraps the content manager's component, added in the init block below.
   */
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  /**
   * Starts true; setAvailable changes it and hides the window when it turns false.
   */
  private var _available = true

  private var _icon: Icon? = null
  /**
   * Cached model form of _icon, cleared whenever a different icon is set and rebuilt on demand by
   * iconModel.
   */
  private var _iconModel: IconModel? = null

  /**
   * Flags that make init and createContentIfNeeded run their body at most once.
   */
  private var _initialized = false

  private var _contentCreated = false

  private var additionalGearActions: ActionGroup? = null
  internal var titleActions: List<AnAction>? = null

  init {
    Disposer.register(_disposable, _contentManager)
    // component reads _contentManager.component, so this block depends on _contentManager being
    // declared above it.
    _decorator.add(component)
  }

  /**
   * The cast assumes the project's manager is the backend implementation; any other manager throws
   * ClassCastException.
   */
  internal val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  internal fun init() {
    if (_initialized) return
    // The flag is set before the factory check, so a window without a factory still counts as
    // initialized.
    _initialized = true
    val factory = toolWindowFactory ?: return

    // Initialize the factory in the context of the session's client.
    @Suppress("IncorrectParentDisposable")
    ClientId.withClientId(session.clientId) {
      // Availability is decided before factory init, so init already sees the factory's choice.
      setAvailable(factory.shouldBeAvailable(project))

      factory.init(this@BackendToolWindow)

      // Runs in the lifetime's scope with the client id as context, and is cancelled when either
      // the lifetime ends or _disposable is disposed.
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        factory.manage(this@BackendToolWindow, toolWindowManager)
      }.cancelOnDispose(disposable)
    }
  }

  /**
   * Creates the tool window content once, on first request.
   */
  internal fun createContentIfNeeded() {
    if (_contentCreated) return
    // Setting the flag before calling the factory means getContentManager calls made from inside
    // createToolWindowContent return the manager without recursing.
    _contentCreated = true

    val factory = toolWindowFactory ?: return

    @Suppress("IncorrectParentDisposable")
    ClientId.withClientId(session.clientId) {
      factory.createToolWindowContent(project, this)
    }
  }

  // region implementation of ToolWindow
  override fun getId(): String = _id

  override fun getProject(): Project = session.project

  override fun getDisposable(): Disposable = _disposable

  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  override fun getComponent(): JComponent = _contentManager.component

  override fun getContentManager(): ContentManager {
    // Any access through the contentManager property triggers lazy content creation.
    createContentIfNeeded()
    return _contentManager
  }

  override fun getContentManagerIfCreated(): ContentManager? {
    // Returns null until createContentIfNeeded has run, even with no factory.
    return if (!_contentCreated) null else _contentManager
  }

  override fun getDecorator(): InternalDecorator = _decorator

  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration {
    return ToolWindowEx.ToolWindowDecoration(icon, additionalGearActions)
  }

  override fun getEmptyText(): StatusText? {
    // Goes through contentManager, so it builds content first; the cast expects the component to
    // implement ComponentWithEmptyText.
    return (contentManager.component as ComponentWithEmptyText).emptyText
  }

  override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
    // Anchor changes are ignored.
  }

  override fun canCloseContents(): Boolean {
    return _model.canCloseContents
  }

  override fun isSplitMode(): Boolean {
    return _model.sideTool
  }

  override fun setSplitMode(split: Boolean, runnable: Runnable?) {
    // Split mode changes are ignored.
  }

  override fun getReady(requestor: Any): ActionCallback {
    return ActionCallback.DONE
  }

  override fun isVisible(): Boolean {
    // A missing state value counts as Hidden; every other state counts as visible.
    return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
  }

  override fun isActive(): Boolean {
    // A hidden window is never active, so the manager is not queried.
    if (!isVisible) return false
    return ClientId.withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(id)
    } as Boolean
  }

  /**
   * The forced flag is not used; activation is delegated to ToolWindowManagerImpl under the
   * session's client id.
   */
  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    @Suppress("IncorrectParentDisposable")
    ClientId.withClientId(session.clientId) {
      (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(id, runnable, autoFocusContents)
    }

  }

  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }
    // The callback is queued on the application event queue after the manager call, not run
    // inline.
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }
    callLater(runnable)
  }

  override fun remove() {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean = false

  override fun setAutoHide(value: Boolean) {
    // AutoHide mode changes are ignored.
  }

  override fun getType(): ToolWindowType = ToolWindowType.DOCKED

  override fun setType(type: ToolWindowType, runnable: Runnable?) {
    // Type changes are ignored.
  }

  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

  override fun getIcon(): Icon? = _icon

  override fun setIcon(icon: Icon) {
    // Setting the same icon again keeps the cached model; a different icon drops it so the next
    // iconModel read converts the new one.
    val wasChanged = icon != _icon
    if (!wasChanged) return
    _icon = icon
    _iconModel = null
  }

  /**
   * Converts lazily: after setIcon(a) the first read converts a and caches it, and later reads
   * return the cache until setIcon(b); with no icon it returns null.
   */
  val iconModel: IconModel?
    get() {
      if (_iconModel != null) return _iconModel

      val icon = _icon ?: return _iconModel
      _iconModel = icon.toModel()
      return _iconModel
    }

  override fun getTitle(): String? {
    // Returns the display name of the selected content.
    return contentManager.selectedContent?.displayName
  }

  override fun setTitle(title: String?) {
    // Title changes are ignored.
  }

  /**
   * Read from the model on every call; the provider's supplier also reads it lazily rather than
   * capturing a value.
   */
  override fun getStripeTitle(): String = _model.title.text.value

  override fun getStripeTitleProvider(): Supplier<String> = Supplier { stripeTitle }

  override fun setStripeTitle(title: String) {
    // Stripe title changes are ignored.
  }

  override fun setStripeTitleProvider(title: Supplier<String>) {
    // Stripe title changes are ignored.
  }

  override fun isAvailable(): Boolean = _available

  override fun setAvailable(value: Boolean) {
    setAvailable(value, null)
  }

  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    // Only a change hides the window, and only a change from true to false; the callback is queued
    // even when nothing changed.
    if (_available != value) {
      _available = value
      if (!value) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }
    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {
    // Always uses the tabbed mode.
  }

  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {
    // Always uses the tabbed mode.
  }

  override fun getContentUiType(): ToolWindowContentUiType = ToolWindowContentUiType.TABBED

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
    // Default state changes are ignored.
  }

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {
  }

  override fun isShowStripeButton(): Boolean {
    // Falls back to true when the host has no tool window with this id.
    return toolWindowManager.getHostToolWindow(id)?.isShowStripeButton ?: true
  }

  override fun setShowStripeButton(value: Boolean) {
  }
  // endregion

  override fun showContentPopup(inputEvent: InputEvent) {}

  override fun setTitleActions(actions: List<AnAction>) {
    // Replaces any previous list as given.
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {
  }

  override fun stretchHeight(value: Int) {}

  /**
   * Holds the actions passed to setTabActions.
   */
  internal val westActionGroup = DefaultActionGroup()

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  override fun setTabActions(vararg actions: AnAction) {
    // The group is cleared before the new actions are added, so calling it with no actions empties
    // it.
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: MutableList<AnAction>) {
  }

  /**
   * Schedules the callback with invokeLater so it runs after the current event; a null callback is
   * skipped.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable != null) {
      ApplicationManager.getApplication().invokeLater(runnable)
    }
  }

}
