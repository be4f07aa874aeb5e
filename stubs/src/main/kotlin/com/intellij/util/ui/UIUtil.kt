// Stand-in for the IDE's UIUtil: Swing helpers (component traversal, layout, alpha colours, EDT, cursors).
package com.intellij.util.ui

import com.intellij.util.containers.JBTreeTraverser
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import javax.swing.SwingUtilities

object UIUtil {
  /** Whether the look and feel is a dark one. */
  @JvmStatic
  fun isUnderDarcula(): Boolean = javax.swing.UIManager.getLookAndFeel()?.name?.contains("Darcula") == true

  /**
   * A null root becomes an empty Container, which the traversal yields; the IDE's traverser yields
   * nothing for null.
   */
  @JvmStatic
  fun uiTraverser(root: Component?): JBTreeTraverser<Component> =
    JBTreeTraverser(root ?: Container()) { (it as? Container)?.components?.toList() ?: emptyList() }

  @JvmStatic
  fun layoutRecursively(component: Component) {
    if (component !is Container) return
    component.doLayout()
    component.components.forEach { layoutRecursively(it) }
  }

  /**
   * An alpha outside 0 to 255 is clamped here; the IDE's version throws, as the Color constructor
   * does.
   */
  @JvmStatic
  fun toAlpha(color: Color?, alpha: Int): Color {
    val base = color ?: Color.BLACK
    return Color(base.red, base.green, base.blue, alpha.coerceIn(0, 255))
  }

  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }

  @JvmStatic
  fun setCursor(component: Component, cursor: Cursor?) {
    if (component.cursor != cursor) component.cursor = cursor
  }

  private const val SHOWING_KEY = "UIUtil.markAsShowing"
  private const val FOSTER_PARENT_KEY = "UIUtil.fosterParent"

  /** The index, in the text without the mnemonic mark, of the mnemonic character; -1 when there is none. */
  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int {
    val index = text.indexOfFirst { it == '&' || it == '\u001B' || it == '_' }
    return if (index >= 0 && index < text.length - 1) index else -1
  }

  @JvmStatic
  fun removeMnemonic(text: String): String {
    val index = getDisplayMnemonicIndex(text)
    return if (index < 0) text else text.removeRange(index, index + 1)
  }

  @JvmStatic
  fun markAsShowing(component: javax.swing.JComponent, value: Boolean) = component.putClientProperty(SHOWING_KEY, if (value) true else null)

  @JvmStatic
  fun setFosterParent(component: javax.swing.JComponent, parent: Component?) = component.putClientProperty(FOSTER_PARENT_KEY, parent)
}
