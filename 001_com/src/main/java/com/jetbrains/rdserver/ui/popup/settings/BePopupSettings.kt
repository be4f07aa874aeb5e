/*
 * Holds one client's settings for a backend popup, starting from defaults that keep focus and
 * close on a click outside. Most values can only be changed through the set functions below, so
 * callers such as a content provider's modifySettings adjust the popup by calling them. getBeModel
 * then builds the client model from three things only: the content provider's converted model, the
 * title text read back from its label, and the position context.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import javax.swing.Icon
import javax.swing.JComponent

/** What a backend popup is like for the client that shows it: title, size, how it closes, where it goes. */
class BePopupSettings(val session: ClientAppSession) {
  /** The caption icon for an active and an inactive window. */
  class TitleIcon(val regular: Icon?, val inactive: Icon?)

  /**
   * Written only by setTitle, which wraps the string in a label control; a null string clears the
   * title, and getBeModel then sends a null title.
   */
  private var titleControl: BeControl? = null
  /**
   * The popup is not modal and does not close on another window opening unless a setter changes
   * these; by default it takes focus and closes on a click outside.
   */
  private var modal = false
  private var requestFocus = true
  private var closeOnClickOutside = true
  private var closeOnOtherWindowOpen = false

  val title: BeControl? get() = titleControl
  val titleIcon = TitleIcon(null, null)
  val isModal: Boolean get() = modal
  val focusable: Boolean get() = requestFocus
  val cancelOnClickOutside: Boolean get() = closeOnClickOutside
  val cancelOnOtherWindowOpen: Boolean get() = closeOnOtherWindowOpen
  /**
   * A plain mutable list that callers add listeners to directly; it may hold nulls, as its element
   * type allows.
   */
  val popupListeners: MutableList<JBPopupListener?> = ArrayList()

  /**
   * Unlike the properties below, these can be assigned from anywhere; context is the one
   * getBeModel passes on as the popup's position.
   */
  var ok: Boolean = false
  var owner: Component? = null
  var context: BePopupPositionContext? = null
  var size: Dimension? = null
  var adText: String? = null

  /**
   * Each property from here on has a private setter, so other code changes it only through the
   * matching set function below.
   */
  var footer: JComponent? = null
    private set
  var pinCallback: Processor<in JBPopup>? = null
    private set
  var resizable: Boolean = false
    private set
  var movable: Boolean = true
    private set
  var dimensionServiceKey: String? = null
    private set
  var useKeyForXYLocation: Boolean = false
    private set
  var rightToolbarComponent: ActiveComponent? = null
    private set
  var leftToolbarComponent: Component? = null
    private set
  var minimumSize: Dimension? = null
    private set
  var cancelKeyEnabled: Boolean = true
    private set
  var cancelCallback: Computable<Boolean>? = null
    private set
  var cancelOnWindowDeactivation: Boolean = true
    private set
  var speedSearchAlwaysShown: Boolean = false
    private set
  var speedSearchEmptyText: String? = null
    private set

  /**
   * The title is kept as a control rather than a string; getBeModel turns it back into text with
   * getText.
   */
  fun setTitle(title: String?) { titleControl = title?.let { label(it) } }
  fun setFooter(footer: JComponent) { this.footer = footer }
  fun setPinCallback(callback: Processor<in JBPopup>?) { pinCallback = callback }
  fun setRequestFocus(requestFocus: Boolean) { this.requestFocus = requestFocus }
  fun setResizable(resizable: Boolean) { this.resizable = resizable }
  fun setMovable(movable: Boolean) { this.movable = movable }
  fun setDimensionServiceKey(key: String?) { dimensionServiceKey = key }
  fun setUseKeyForXYLocation(use: Boolean) { useKeyForXYLocation = use }
  fun setRightToolbarComponent(component: ActiveComponent) { rightToolbarComponent = component }
  fun setLeftToolbarComponent(component: Component?) { leftToolbarComponent = component }
  fun setModal(modal: Boolean) { this.modal = modal }
  fun setMinimumSize(size: Dimension?) { minimumSize = size }
  fun setCancelKeyEnabled(enabled: Boolean) { cancelKeyEnabled = enabled }
  fun setCancelCallback(callback: Computable<Boolean>?) { cancelCallback = callback }
  fun setCancelOnClickOutside(cancel: Boolean) { closeOnClickOutside = cancel }
  fun setCancelOnWindowDeactivation(cancel: Boolean) { cancelOnWindowDeactivation = cancel }
  fun setCancelOnOtherWindowOpen(cancel: Boolean) { closeOnOtherWindowOpen = cancel }
  fun setSpeedSearchAlwaysShown(shown: Boolean) { speedSearchAlwaysShown = shown }
  fun setSpeedSearchEmptyText(text: String?) { speedSearchEmptyText = text }

  /**
   * The public property adText already gives JVM callers a setter named setAdText, so this
   * function takes another JVM name to avoid a clash; Kotlin callers still call it setAdText.
   */
  @JvmName("changeAdText")
  fun setAdText(text: String?) { adText = text }

  /** The model the client shows for [popup]: its content converted, with the title and the place to show it. */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, contentProvider: BePopupContentProvider): BeAbstractPopup =
    BeAbstractPopup(contentProvider.createContentModel(lifetime, session), title?.getText(), context)
}
