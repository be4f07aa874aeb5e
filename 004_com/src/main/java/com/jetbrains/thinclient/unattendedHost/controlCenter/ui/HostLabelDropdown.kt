/*
 * Shows a clickable toolbar entry built from an icon, a status indicator and a host label, and
 * runs the wrapped AnAction when it is clicked. The constructor copies the initial text, icon and
 * status from the Presentation, then listens for its property changes to keep the labels current.
 * Mouse events set rollover and press flags. getPopState turns those flags into a button state,
 * which picks the background colour and, in the new UI, a rounded hover fill. A release while the
 * pointer is still over the panel performs the action through ActionManagerEx. String keys used in
 * comparisons come from a companion table and are cached after first use.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation
) : JPanel(), ActionButtonComponent {

  internal val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
  /**
   * Each child label passes its mouse events to fixHoveringOnMainToolbar, so hover and press can
   * be tracked for the whole panel even while the pointer is over a child.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
    }
  }

  /**
   * Records whether hostLabel is currently a child; getBackgroundColor returns null while this is
   * false, so no hover fill is painted.
   */
  private var _shouldShow = true

  private var text : String
    get() = hostLabel.text
    set(@Nls  text) {
      hostLabel.text = text
    }

  /**
   * Setting goes through updateToolTipText, which installs the tip on the panel itself rather than
   * on hostLabel.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(text) {
      updateToolTipText(text)
    }

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // When focused, the panel reports SELECTED from getPopState.
    isFocusable = ScreenReader.isActive()
    // Enabling the mask makes processMouseEvent receive mouse events even though no listener is
    // attached.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon
    (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (status, color) ->
      statusLabel.updateStatus(status, color)
    }
    // Changes are dispatched by property name. The text and icon branches ignore a value of the
    // wrong type because as? yields null, while the tooltip branch passes null through and so
    // clears the tip.
    presentation.addPropertyChangeListener { e ->
      when (e.propertyName) {
        decryptString(1446750660 + 26870, -1446750660 - 53695, 140263595151939L.toInt()) -> {
          (e.newValue as? String)?.let { text = it }
        }

        decryptString(1446750660 + 26871, -1446750660 - 45151, 140263595151939L.toInt()) -> {
          tooltipText = e.newValue as? String
        }

        decryptString(1446750660 + 26868, -1446750660 - 41428, 140263595151939L.toInt()) -> {
          (e.newValue as? Icon)?.let { iconLabel.icon = it }
        }

        // The status key is compared through toString because the event's property name is a
        // String.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          (e.newValue as? StatusLabelUpdate)?.let { (status, color) ->
            statusLabel.updateStatus(status, color)
          }
        }
      }
    }
    // At this point both mouse flags are false, so the state is SELECTED or NORMAL and the
    // named-colour branch supplies the background.
    background = getBackgroundColor()
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Events from the child labels reach the panel's own handler only when place equals one
   * looked-up string; in other places, hovering a child leaves the panel's state unchanged.
   */
  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place == decryptString(1278194640 + 17172, 1278194640 - 7382, 8945138693655L.toInt())) {
      processMouseEvent(e)
    }
  }



  /**
   * hostLabel is added or removed only when the state flips, so repeated calls with the same value
   * never add it twice.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }
    else if (_shouldShow) {
      remove(hostLabel)
    }
    _shouldShow = shouldShow
  }

  /**
   * The classic UI delegates to ActionButtonLook, while the new UI paints its own rounded fill.
   */
  override fun paintComponent(g: Graphics) {
    if (!ExperimentalUI.isNewUI()) {
      look.paintBackground(g, this)
      return
    }
    paintBackgroundNewUi(g)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // Nothing is painted in the NORMAL state; SELECTED still continues and uses the named colour
    // from getBackgroundColor.
    if (getPopState() == ActionButtonComponent.NORMAL) return
    val r = Rectangle(size)

    val color = getBackgroundColor() ?: return
    // Drawing uses a copy so the rendering hints and colour do not leak into the caller's
    // Graphics; the finally block always disposes it.
    val copy = g.create() as Graphics2D

    try {
      copy.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      copy.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

      // The same arc is used for both corner radii.
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().getFloat()
      copy.color = color
      copy.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
    }
    finally {
      copy.dispose()
    }
  }

  /**
   * JPanel's constructor calls updateUI before Kotlin initialises look, so look is still null on
   * that first call and the safe call is needed. In the classic UI, super.updateUI is skipped.
   */
  override fun updateUI() {
    if (!ExperimentalUI.isNewUI()) {
      look?.updateUI()
      return
    }
    super.updateUI()
  }

  /**
   * When IDE help tooltips are off, a plain Swing tooltip is set. Otherwise any previous
   * HelpTooltip is disposed first so updates never stack, and a new one is installed only for
   * non-empty text.
   */
  private fun updateToolTipText(@Nls description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
      return
    }

    HelpTooltip.dispose(this)

    if (!description.isNullOrEmpty()) {
      HelpTooltip()
        .setDescription(description)
        .installOn(this)
    }
  }

  /**
   * A right-click, for example, has button BUTTON3 and returns true, so it neither presses nor
   * triggers the action.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) {
      return true
    }
    if (e.button != MouseEvent.BUTTON1) {
      return true
    }
    return false
  }

  /**
   * The action runs only when the panel is enabled. After a performed run, the click is recorded
   * and the enclosing toolbar, if there is one, refreshes its actions asynchronously.
   */
  private fun performAction(e: MouseEvent) {
    val dataContext = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(dataContext, this.presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled) {
      return
    }

    // The action manager wraps actionPerformed in its before and after callbacks, and the returned
    // result reports whether the action actually ran.
    val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) { actionPerformed(event) }
    if (!result.isPerformed) {
      return
    }

    val isInContextMenu = event.inputEvent is MouseEvent
    if (isInContextMenu) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }
    ActionToolbar.findToolbarBy(this)
      ?.updateActionsAsync()
  }

  /**
   * The help tooltip is hidden first so it does not stay over whatever the action opens.
   */
  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  private val look = ActionButtonLook.SYSTEM_LOOK

  /**
   * myRollover and myMouseDown are set only by processMouseEvent and read by getPopState.
   */
  private var myRollover = false

  private var myMouseDown = false

  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)

    // Events already consumed by a listener leave the rollover and press state untouched.
    if (e.isConsumed) {
      return
    }

    val skipPress = checkSkipPressForEvent(e)

    when (e.id) {
      // A left press on an enabled panel sets myMouseDown; with rollover also set, getPopState
      // then reports PUSHED.
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return

        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return

        if (!isEnabled) return

        // If the pointer left before release, the EXITED event has already cleared myRollover, so
        // a press dragged off the panel ends without running the action.
        myMouseDown = false
        // release
        if (myRollover) {
          performAction(e)
        }

        repaint()
      }

      // Enter and exit events are not filtered by button or enabled state; only the presses and
      // releases are.
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    val dimension = super.getPreferredSize()
    // The width comes from the layout, and the height is fixed to the toolbar's default minimum
    // button height.
    return Dimension(dimension.width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * Checks run in priority order. Rollover, pressed and enabled gives PUSHED; rollover and enabled
   * gives POPPED; otherwise a focused panel is SELECTED and any other is NORMAL. A disabled panel
   * under the pointer therefore falls through to the focus check.
   */
  override fun getPopState(): Int {
    if (myRollover && myMouseDown && isEnabled) {
      return ActionButtonComponent.PUSHED
    }
    if ((myRollover && isEnabled)) {
      return ActionButtonComponent.POPPED
    }
    return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
  }

  /**
   * PUSHED and POPPED use the header colour for that state, or null while the label is hidden.
   * Every other state uses a theme colour, falling back to the foreground colour.
   */
  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED -> {
        if(!_shouldShow) return null
       getHeaderBackgroundColor(this, getPopState())
      }

      else -> JBColor.namedColor(decryptString(1099546230 + 8698, -1099546230 - 7997, 23634105491598L.toInt()), JBColor.foreground())
    }
  }

  companion object {
    private val keyTable = intArrayOf(
      220, 169, 181, 103, 64, 127, 3, 227,
      168, 188, 153, 207, 36, 146, 209, 26,
      17, 141, 218, 219, 21, 76, 222, 123,
      250,
      38, 102, 165, 191, 251, 189, 81, 231,
      72, 238, 108, 223, 236, 252, 117, 70,
      203, 31, 13, 11, 193, 79, 45, 15,
      85,
      106, 66, 230, 87, 51, 177, 148, 235,
      225, 232, 59, 247, 82, 89, 182, 206,
      104, 131, 33, 128, 65, 25, 53, 192,
      253, 121, 254, 110, 196, 49, 97, 23,
      78, 6, 204, 243, 244, 50, 68, 143,
      71,
      142, 2, 35, 112, 174, 129, 100, 54,
      56, 198, 22, 69, 9, 160, 167, 183,
      190, 217, 229, 125, 172, 201, 113, 136,
      43,
      237, 159, 101, 195, 157, 62, 161, 7,
      228, 155, 178, 199, 194, 5, 4, 149,
      246, 107, 119, 249, 16, 239, 88, 200,
      180,
      44, 197, 40, 75, 170, 224, 28, 52,
      63, 134, 27, 30, 130, 18, 37, 98,
      176, 73, 57, 34, 226, 8, 133, 240,
      94,
      221, 99, 77, 41, 234, 156, 144, 32,
      147, 115, 10, 83, 213, 12, 118, 184,
      166, 24, 248, 187, 242, 175, 42, 48,
      116,
      216, 93, 152, 90, 96, 140, 47, 212,
      245, 124, 205, 214, 126, 163, 61, 150,
      210, 55, 233, 154, 29, 67, 132, 0,
      211,
      105, 186, 179, 92, 151, 208, 241, 137,
      202, 20, 164, 58, 39, 158, 111, 19,
      86,
      95, 173, 185, 46, 138, 91, 255, 74,
      1, 139, 14, 60, 215, 109, 120, 114,
      80, 145, 84, 171, 162, 122, 135)

    /**
     * Slots are filled by unpackStrings. decodedStrings caches decryptString's result at the same
     * index.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(15)

    private val decodedStrings = arrayOfNulls<String>(15)

    init {
      val count = unpackStrings("", 6, 0x64, 0)
      unpackStrings("", 11, 0x7a, count)
    }

    // Splits a pool into chunks (each chunk after the first is prefixed by its length) and unmasks them.
    private fun unpackStrings(stringPool: String, firstChunkSize: Int, decodeKey: Int, firstSlot: Int): Int {
      var slot = firstSlot
      var chunkSize = firstChunkSize
      var start = 0
      while (true) {
        val chunk = stringPool.substring(start, start + chunkSize).toCharArray()
        chunk.forEachIndexed { index, char ->
          val maskByte = when (index % 7) {
            0 -> 0x33
            1 -> 0x69
            2 -> 0x0d
            3 -> 0x21
            4 -> 0x7a
            5 -> 0x64
            else -> 0x23
          }
          chunk[index] = (char.code xor (decodeKey xor maskByte)).toChar()
        }
        encryptedStrings[slot++] = String(chunk).intern()
        start += chunkSize
        // The next free slot is returned so a second call can continue filling from that slot.
        if (start >= stringPool.length) {
          return slot
        }
        // Every chunk after the first is preceded by one character whose code is that chunk's
        // length.
        chunkSize = stringPool[start].code
        start += 1
      }
    }

    // Decodes a pooled string on first use and caches the result.
    private fun decryptString(baseIndex: Int, decodeKey1: Int, decodeKey2: Int): String {
      // Only the low 16 bits of the combined value are used as the slot index.
      val idx = (baseIndex xor decodeKey2 xor 0xffff80f5.toInt()) and 0xffff
      if (decodedStrings[idx] == null) {
        val encodedChars = encryptedStrings[idx]!!.toCharArray()
        val seed = keyTable[encodedChars[0].code and 255]
        // The value wraps into 0 to 255; for instance, 10 - 200 = -190 becomes 66.
        var lowState = ((decodeKey1 xor decodeKey2) and 255) - seed
        if (lowState < 0) {
          lowState += 0x100
        }
        var highState = (((decodeKey1 xor decodeKey2) and 0xffff) ushr 8) - seed
        if (highState < 0) {
          highState += 0x100
        }
        // Even and odd positions use separate states. After each character is decoded, its state
        // is rotated left by five bits within a byte and combined with that character, so every
        // character depends on the ones before it in the same parity.
        for (i in encodedChars.indices) {
          if (i % 2 == 0) {
            encodedChars[i] = (encodedChars[i].code xor lowState).toChar()
            lowState = (lowState shl 5 or (lowState ushr 3) xor encodedChars[i].code) and 255
          } else {
            encodedChars[i] = (encodedChars[i].code xor highState).toChar()
            highState = (highState shl 5 or (highState ushr 3) xor encodedChars[i].code) and 255
          }
        }
        // The decoded string is cached, so later calls with the same index return the same
        // interned instance without decoding again.
        decodedStrings[idx] = String(encodedChars).intern()
      }
      return decodedStrings[idx]!!
    }
  }
}
