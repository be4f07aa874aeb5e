/*
 * Converts Swing component state into properties of the remote BeControl model, covering
 * visibility, enabled, focus and tooltip state, margins taken from insets and borders, size
 * constraints, and label or rich text with mnemonic handling. Border and size conversion depend on
 * the BeConversionContext the caller passes in. Other helpers dispatch a synthetic left click
 * through IdeEventQueue and check whether a component sits in a modal-like window. A few string
 * constants live in an encoded table that is unpacked when the object initializes, then decoded on
 * first use and cached per slot.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MethodResolver
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

internal object ComponentConverterUtil {
  /**
   * Invisible components map to invisibleState, which callers can set to something other than
   * Hidden.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    this.visible.set(component.getControlVisibility(invisibleState))
    this.enabled.set(component.isEnabled)
    this.focusable.set(component.isFocusable)
    this.tooltip.set(component.toolTipText)
  }

  /**
   * Only isVisible is consulted, not whether the component is showing, so a visible child of a
   * hidden parent still yields Visible.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    return when {
      !this.isVisible -> invisibleState
      else -> ControlVisibility.Visible
    }
  }

  /**
   * True only when all four sides are exactly zero; negative insets count as non-empty.
   */
  fun Insets.isEmpty(): Boolean {
    return this.left == 0
           && this.top == 0
           && this.right == 0
           && this.bottom == 0
  }

  /**
   * All-zero insets return the receiver unchanged, so no margin is added at all.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) {
      return this
    }
    else {
      val margin: BeMargin
      if (insets is JBInsets) {
        // Insets are already scaled, so we need to descale them for correct work of conversion
        margin = BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right),
                                         BeUtil.descale(insets.bottom))
      }
      else {
        // Plain java.awt.Insets are taken as given, without descaling.
        margin = BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
      }

      return this.withMargin(margin)
    }
  }

  /**
   * Unlike withMargin, this copies the values as they are, even for JBInsets and even when all
   * four are zero.
   */
  fun Insets.toBeMargin(): BeMargin {
    return BeMarginsBuilder.margin(this.left, this.top, this.right, this.bottom)
  }

  fun String.toBeLabel(): BeLabel {
    return BeLabel(false).apply { text.set(this@toBeLabel) }
  }

  /**
   * Toolbars and editor components never get their border converted. A JTree skips it only inside
   * a scroll pane, and any other component skips it only when it is invisible in a tree grid.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
    if (this is ActionToolbar) return true
    if (this is EditorComponentImpl) return true
    if (this is JTree) return conversionContext == BeConversionContext.SCROLL_PANE

    return !this.isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) {
      return this
    }

    val defBorder = component.border ?: return this

    // A titled border becomes a BeTitledBorder carrying the title, the left inside inset and the
    // outside insets as a margin.
    if (defBorder is IdeaTitledBorder) {
      return this.withBorder(
        BeTitledBorder(defBorder.title, defBorder.insideInsets.left, defBorder.outsideInsets.toBeMargin())
      )
    }

    // Status bar widget borders, recognized by name, are dropped rather than turned into margins.
    if (defBorder is NamedBorder) {
      if (defBorder.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()) {
        return this
      }
      if (defBorder.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
        return this
      }
    }

    // Any other border contributes only its insets. These go through withMargin, so JBInsets are
    // descaled and all-zero insets are skipped.
    val insets = defBorder.getBorderInsets(component)

    return this.withMargin(insets)
  }

  /**
   * Size constraints are carried over only for POPUP and TREE_GRID; every other context leaves
   * sizing to the client.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean {
    return when (this) {
      BeConversionContext.POPUP,
      BeConversionContext.TREE_GRID,
        -> true
      else -> false
    }
  }

  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    // Both dimensions must be positive, so a size of 0 x 20 is ignored.
    fun Dimension.isNotEmpty() = width > 0 && height > 0

    if (!conversionContext.shouldConvertSizeConstraints()) return this

    var controlWithConstraints = this

    // Each constraint is copied only when it was explicitly set on the component, so sizes
    // computed by the layout are not frozen into the model. They are applied in the order
    // preferred, maximum, minimum.
    if (component.isPreferredSizeSet) {
      if (component.preferredSize.isNotEmpty()) {
        controlWithConstraints = controlWithConstraints.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
      }
    }

    if (component.isMaximumSizeSet) {
      if (component.maximumSize.isNotEmpty()) {
        controlWithConstraints = controlWithConstraints.withMaxSize(component.maximumSize.width, component.maximumSize.height)
      }
    }

    if (component.isMinimumSizeSet) {
      if (component.minimumSize.isNotEmpty()) {
        controlWithConstraints = controlWithConstraints.withMinSize(component.minimumSize.width, component.minimumSize.height)
      }
    }

    return controlWithConstraints
  }

  internal fun BeAbstractText.setTextFrom(text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    // processMnemonic also sets shortcutIndex, even for text types that the when below ignores.
    val newText = processMnemonic(text, mnemonicIndex)
    val target = this
    // Rich text gets the foreground only when it is not a UIResource, labels get plain text, and
    // other text types receive no text.
    when (target) {
      is BeRichText -> target.text.set(newText.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> target.text.set(newText)
      else -> {
      }
    }
  }

  private fun BeAbstractText.processMnemonic(text: String?, mnemonicIndex: Int): String {
    // Null text is treated as an empty string.
    val newText = text ?: ""

    // Text starting with this prefix, ignoring case, is returned untouched and leaves
    // shortcutIndex as it was.
    if (newText.startsWith(decryptString(1901208773, -1901217817, 1901213931), ignoreCase = true)) return newText

    val computedIndex = when {
      // negative index means that we should process mnemonic processing ourselves
      mnemonicIndex < 0 -> UIUtil.getDisplayMnemonicIndex(newText)
      // It's propagated as-is
      else -> mnemonicIndex
    }

    // Mnemonic markers are stripped only when the index was computed here; with an index supplied
    // by the caller, the text is kept verbatim.
    val strippedText = if (mnemonicIndex < 0) UIUtil.removeMnemonic(newText) else newText

    this.shortcutIndex.set(computedIndex)

    return strippedText
  }

  /**
   * Colors that are UIResource instances come from the look and feel, so null is returned and no
   * custom foreground is sent; any other color, or null, passes through.
   */
  internal fun Color?.getCustomForeground(): Color? {
    return when (this) {
      is UIResource -> null
      else -> this
    }
  }

  internal fun BeControl.getControlOrDataId(): String {
    // The return inside ifEmpty exits the whole function. An empty controlId falls back to
    // dataId's string form, or to an empty string when dataId has no value.
    return this.controlId.value.ifEmpty {
      return this.dataId.valueOrNull?.toString() ?: ""
    }
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Without bounds, the click lands at (0, 0) of the component.
    val point = bounds?.getCenter() ?: Point()
    // The event time comes from a method resolved reflectively at runtime
    val arguments = MethodResolver.arguments()
    val timeMethod = MethodResolver.resolve(-5198954166296365916L, 126167741740626L)
    // Reflection wraps exceptions thrown by the target in InvocationTargetException; rethrowing
    // targetException lets callers see the original failure.
    val eventTime = try {
      timeMethod.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The event is a left-button click at the computed point, and clickCount lets callers simulate
    // a double click with 2.
    val syntheticClickEvent: ClickListener.SyntheticClickEvent = ClickListener.SyntheticClickEvent(
      this, eventTime,
      InputEvent.BUTTON1_DOWN_MASK, point.x, point.y,
      clickCount,
      false, MouseEvent.BUTTON1
    )

    IdeEventQueue.getInstance().dispatchEvent(syntheticClickEvent)
  }

  /**
   * There are three checks, in order: the window or one of its owners is a modal dialog, the root
   * pane is flagged with SETTINGS_HOST_WINDOW_KEY, or the root pane carries any value under a
   * second client property. A null component or a missing window ancestor yields false.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false

    val window = SwingUtilities.getWindowAncestor(component) ?: return false

    if (isWindowOrItsAncestorModal(window)) return true

    // The settings key must map exactly to Boolean true; any other value does not count.
    if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return true

    return (window as? RootPaneContainer)?.rootPane?.getClientProperty(decryptString(-519703564, -519720777, -519704616)) != null
  }

  /**
   * Walks the owner chain recursively. A modal Dialog anywhere up the chain returns true, and
   * reaching a window with no owner ends the walk with false.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog) {
      if (window.isModal) return true
    }

    return window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
  }

  // Per-character masks applied while unpacking the string table
  private val chunkMasks = intArrayOf(11, 58, 40, 67, 72, 82, 54)

  // Substitution table selecting the initial key offset from the first encoded character
  private val keyShifts = intArrayOf(
    27, 47, 156, 121, 223, 4, 85, 87, 191, 176, 147, 236, 31, 115, 6, 107,
    29, 216, 210, 195, 245, 184, 24, 207, 133, 109, 237, 142, 112, 99, 169, 203,
    165, 182, 196, 226, 241, 124, 82, 56, 65, 69, 61, 148, 197, 2, 122, 28,
    177, 59, 113, 73, 180, 130, 62, 150, 101, 77, 140, 168, 66, 79, 51, 23,
    36, 26, 0, 254, 103, 9, 46, 225, 194, 114, 48, 131, 235, 242, 40, 90,
    215, 93, 16, 17, 32, 199, 190, 70, 229, 135, 72, 96, 228, 204, 155, 252,
    76, 129, 139, 218, 162, 209, 45, 71, 154, 219, 240, 44, 137, 244, 144, 213,
    153, 189, 208, 250, 64, 38, 75, 78, 183, 100, 33, 106, 201, 231, 88, 233,
    141, 108, 161, 14, 145, 95, 128, 149, 15, 163, 136, 22, 247, 111, 5, 89,
    92, 13, 217, 234, 91, 222, 43, 186, 132, 49, 157, 42, 248, 159, 3, 188,
    146, 80, 174, 243, 224, 67, 202, 246, 98, 185, 102, 30, 253, 119, 81, 117,
    220, 110, 58, 160, 206, 232, 230, 221, 50, 57, 151, 170, 41, 173, 35, 166,
    20, 60, 63, 86, 192, 104, 127, 8, 211, 84, 39, 21, 34, 172, 19, 83,
    255, 167, 125, 198, 158, 68, 205, 54, 238, 249, 171, 143, 105, 126, 116, 212,
    164, 251, 25, 181, 214, 11, 193, 7, 1, 97, 52, 239, 227, 55, 118, 175,
    120, 134, 152, 74, 200, 18, 179, 187, 123, 178, 37, 12, 138, 53, 10, 94
  )

  /**
   * Built when the object initializes. chunkMasks is declared above, so it is already set when
   * unpackStrings runs; moving it below this line would leave it null here.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()

  /**
   * Runs parallel to the encoded table with the same 20 slots; a null entry means that slot has
   * not been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(20)

  // Splits the length-prefixed packed data into table entries and unmasks each of them
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(20)
    var count = 0
    // Each segment supplies packed data, the length of its first entry and a key that is xored
    // with the rotating chunkMasks value for each character.
    val segments = arrayOf(Triple("", 6, 16), Triple("", 33, 118))
    for ((data, firstLength, segmentKey) in segments) {
      var length = firstLength
      var start = 0
      while (true) {
        val chars = data.substring(start, start + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (segmentKey xor chunkMasks[i % 7])).toChar()
        }
        // count runs across both segments, so the entries of the second segment continue after
        // those of the first.
        strings[count++] = String(chars).intern()
        start += length
        if (start >= data.length) break
        // After the first entry, each entry is preceded by one character whose code is its length,
        // and that character is skipped before reading.
        length = data[start].code
        start++
      }
    }
    return strings
  }

  // Decodes a table entry with a rolling key; results are cached per slot
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot comes only from index and key; seed takes part only in building the starting keys
    // below.
    val slot = (index xor key xor 0x1c3e) and 0xffff
    // Cached strings are returned directly, so each slot is decoded once.
    decryptedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The low byte of the first encoded character picks a shift from keyShifts, which is
    // subtracted from both starting keys modulo 256.
    val shift = keyShifts[chars[0].code and 0xff]
    val mixed = seed xor key
    // The low byte of seed xor key starts the key for even positions, and the next byte starts the
    // key for odd ones; for example, a byte of 5 with a shift of 10 gives 5 - 10 + 256 = 251.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate rolling keys. After each character, its key is rotated
    // right by three bits within a byte and xored with the decoded character; for example, key
    // 0x01 rotates to 0x20 before the xor.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interning lets equal results share one instance before they are cached.
    val result = String(chars).intern()
    decryptedStrings[slot] = result
    return result
  }
}
