/*
 * Collects the screen regions taken by two kinds of control into two Area shapes in drawComponent
 * coordinates, then fills them with translucent colors through g. The two kinds are Be controls,
 * which carry a certain client property or are BeControlsAccessibleJPanel, and Lux controls, which
 * are LuxFrontendPanel. A caller passes each component with its ancestor chain to handleComponent.
 * For trees, tables and lists, the cell renderers are inspected through handleRenderersIfNeeded
 * and handleRenderer. paint only draws what has built up so far, so it must come after all
 * handleComponent calls. Registry keys are decoded on demand from a cached string table in the
 * companion.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Holds state only while it lives. Each instance collects shapes once and paints them once, and
 * nothing ever clears the shapes.
 */
internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux controls nested in Be controls, drawn opaque over the fills.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    var paintedParent: Component? = null

    // The first element of parents is skipped. The nearest Be or Lux element after it becomes
    // paintedParent, which stays null when there is none, and both kind checks return false for
    // null.
    for (it in parents.skip(1)) {
      if (isLuxControl(it) || isBeControl(it)) {
        paintedParent = it
        break
      }
    }
    val isBeComponent = isBeControl(component)
    val isLuxComponent = isLuxControl(component)
    val isBeControlParent = isBeControl(paintedParent)
    val isLuxControlParent = isLuxControl(paintedParent)

    // A control nested in a control of the same kind is already covered by its parent
    if (isBeComponent && isBeControlParent) return
    if (isLuxComponent && isLuxControlParent) return

    // A Be control inside a Lux control is cut out of the Lux shape, so the two colors never
    // overlap there.
    if (isBeComponent) {
      val visibleBounds = component.visibleBounds
      beControlShape.add(Area(visibleBounds))
      if (isLuxControlParent) {
        luxControlShape.subtract(Area(visibleBounds))
      }
      return
    }
    // A Lux control inside a Be control is cut out of the Be shape and also outlined, so its edge
    // stays visible.
    if (isLuxComponent) {
      val visibleBounds = component.visibleBounds
      luxControlShape.add(Area(visibleBounds))
      if (isBeControlParent) {
        beControlLine.append(visibleBounds, false)
        beControlShape.subtract(Area(visibleBounds))
      }
      return
    }
    // A plain component inside a Lux control punches a hole in both shapes.
    if (isLuxControlParent) {
      val visibleBounds = component.visibleBounds
      luxControlShape.subtract(Area(visibleBounds))
      beControlShape.subtract(Area(visibleBounds))
      return
    }
    // Under a Be parent the area is already covered. Only components with no Be or Lux parent get
    // their renderers checked.
    if (!isBeControlParent) {
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When this flag is off, only the first row is inspected, so one renderer decides the color of
    // the whole component. For a table, that is every column of row 0.
    val preciseHighlighting = Registry.get(decryptString(683398980 + 35758, -683398980 - 31725, 21269361490920L.toInt())).asBoolean()

    when (component) {
      is JTree -> for (i in 0 until component.rowCount) {
        val node = component.getPathForRow(i).lastPathComponent
        val cellRenderer = component.cellRenderer
        val rendererComponent = cellRenderer.getTreeCellRendererComponent(component, node, false, false, true, i, false)
        // The renderer is sized to the real row bounds, so that its child positions found later
        // map onto the component.
        rendererComponent.bounds = component.getRowBounds(i)
        handleRenderer(component, rendererComponent, node, preciseHighlighting)
        if (!preciseHighlighting) {
          break
        }
      }
      is JTable -> {
        for (rowIndex in 0 until component.rowCount) {
          for (columnIndex in 0 until component.columnCount) {
            val node = component.getValueAt(rowIndex, columnIndex)
            val cellRenderer = component.getCellRenderer(rowIndex, columnIndex)
            val rendererComponent = cellRenderer.getTableCellRendererComponent(component, node, false, false, rowIndex, columnIndex)
            rendererComponent.bounds = component.getCellRect(rowIndex, columnIndex, false)
            handleRenderer(component, rendererComponent, node, preciseHighlighting)
          }
          if (!preciseHighlighting) {
            break
          }
        }
      }
      is JList<*> -> {
        for (index in 0 until component.model.size) {
          val node = component.model.getElementAt(index)
          @Suppress("UNCHECKED_CAST")
          val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
          val rendererComponent = cellRenderer.getListCellRendererComponent(component, node, index, false, false)
          rendererComponent.bounds = component.getCellBounds(index, index)
          handleRenderer(component, rendererComponent, node, preciseHighlighting)
          if (!preciseHighlighting) {
            break
          }
        }
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // A lazy, filtered view of the visible Be or Lux components in the renderer, in pre-order,
    // with the renderer itself included.
    val components = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter(Component::isVisible).filter {
      isLuxControl(it) || isBeControl(it)
    }

    // A BeControl node value skips precise mode and falls through to coloring the component's
    // whole visible area as Be.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Renderer components are not laid out by any visible parent, so their children need layout
      // before their bounds mean anything.
      rendererComponent.layoutRecursively()
      val visibleBounds1 = rendererComponent.bounds.intersection(component.visibleRect)
      // Rows scrolled out of the visible rect add nothing.
      if (visibleBounds1.isEmpty) {
        return
      }
      for (child in components) {
        val shape = when {
          isBeControl(child) -> beControlShape
          isLuxControl(child) -> luxControlShape
          else -> continue
        }
        // Each child rectangle is clipped to the renderer, then shifted by the renderer's row
        // position into component coordinates. For example, a child at (4,2) in a renderer placed
        // at y=40 becomes (4,42) before it is converted to drawComponent coordinates.
        val childBounds = SwingUtilities.convertRectangle(child, Rectangle(child.size), rendererComponent)
        val rect = childBounds.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (rect.isEmpty) {
          continue
        }
        rect.x += rendererComponent.x
        rect.y += rendererComponent.y
        val atUiChild = SwingUtilities.convertRectangle(component, rect, drawComponent)
        shape.add(Area(atUiChild))
      }
      return
    }
    // In coarse mode the first matching renderer child, or a BeControl value, picks one color for
    // the component's entire visible area.
    val visibleBounds = component.visibleBounds
    val firstComponent = components.first()
    if (isBeControl(firstComponent) || isBeControlData(nodeValue)) {
      beControlShape.add(Area(visibleBounds))
    }
    else if (isLuxControl(firstComponent)) {
      luxControlShape.add(Area(visibleBounds))
    }
  }

  private fun Component.layoutRecursively() {
    UIUtil.layoutRecursively(this)
  }

  /**
   * The visible part of the component, expressed in drawComponent coordinates.
   */
  private val JComponent.visibleBounds: Rectangle get() = SwingUtilities.convertRectangle(this, visibleRect, drawComponent)

  fun paint() {
    val luxColorValue = getColor(Registry.get(decryptString(-68025330 + 42663, -68025330 + 62665, 807385871266L.toInt())),
                                 Registry.get(decryptString(-68025330 + 42664, -68025330 + 33253, 807385871266L.toInt())))
    val beColorValue = getColor(Registry.get(decryptString(-68025330 + 42665, -68025330 + 51130, 807385871266L.toInt())),
                                Registry.get(decryptString(-68025330 + 42658, -68025330 + 42822, 807385871266L.toInt())))

    // Lux is filled first, so Be fills drawn after it sit on top wherever they meet.
    if (!luxControlShape.isEmpty) {
      g.color = luxColorValue
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = beColorValue
      g.fill(beControlShape)
    }
    // The outline uses the Be color with its alpha forced to 255.
    g.color = UIUtil.toAlpha(beColorValue, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    return (component as? JComponent)?.getClientProperty(decryptString(1722784080 + 24144, -1722784080 - 1813, 84715657752243L.toInt())) != null ||
           component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // asColor returns MAGENTA when the registry value cannot be read as a color.
    val beColorValue = color.asColor(JBColor.MAGENTA)!!

    return UIUtil.toAlpha(beColorValue, alpha.asInteger())
  }

  private companion object {
    /**
     * Cycled by index modulo 7 when chunks are unmasked.
     */
    private val XOR_KEYS = intArrayOf(16, 72, 62, 58, 48, 7, 119)

    // Per-string key seed, selected by the first character of the packed string
    private val KEY_SEEDS = intArrayOf(
      124, 99, 85, 0, 109, 127, 164, 105, 231, 141,
      173, 174, 116, 135, 246, 93, 208, 84, 120, 215,
      190, 123, 45, 21, 96, 89, 130, 176, 10, 131,
      55, 220, 86, 23, 9, 152, 179, 22, 224, 229,
      245, 202, 154, 145, 17, 205, 253, 65, 194, 1,
      63, 243, 233, 248, 119, 168, 241, 207, 199, 46,
      53, 41, 149, 193, 108, 160, 195, 78, 150, 144,
      121, 113, 77, 64, 132, 15, 61, 203, 16, 129,
      72, 196, 44, 88, 147, 237, 54, 185, 157, 219,
      14, 59, 172, 91, 94, 8, 28, 26, 100, 92,
      162, 140, 133, 221, 29, 206, 73, 165, 239, 169,
      35, 238, 43, 226, 175, 71, 31, 177, 213, 198,
      167, 136, 3, 232, 106, 251, 25, 227, 210, 112,
      30, 12, 38, 95, 102, 48, 225, 83, 36, 24,
      114, 209, 249, 33, 197, 98, 5, 250, 156, 159,
      212, 125, 252, 39, 87, 79, 56, 178, 143, 222,
      27, 217, 68, 49, 247, 32, 126, 170, 200, 148,
      47, 97, 230, 80, 183, 142, 122, 255, 137, 161,
      81, 58, 34, 240, 228, 254, 166, 223, 180, 75,
      101, 42, 234, 50, 69, 107, 11, 146, 163, 189,
      40, 155, 186, 117, 19, 6, 4, 76, 74, 62,
      90, 182, 60, 187, 191, 242, 18, 7, 171, 103,
      70, 51, 66, 138, 52, 153, 82, 2, 128, 214,
      115, 181, 216, 20, 134, 37, 111, 13, 184, 104,
      67, 151, 188, 158, 236, 218, 57, 118, 204, 235,
      139, 110, 244, 211, 192, 201
    )

    private val encryptedStrings = arrayOfNulls<String>(15)
    private val decryptedStrings = arrayOfNulls<String>(15)

    init {
      // The second call starts at the slot count returned by the first, so both sequences fill the
      // same 15-slot table.
      val count = unpack("", 13, 62, 0)
      unpack("", 17, 46, count)
    }

    // Splits length-prefixed chunks out of the packed data and unmasks each one
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
      // position starts at -1 and is incremented before each chunk. That skips the length
      // character that precedes every chunk after the first.
      var count = start
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the call's key combined with a cycling entry of XOR_KEYS.
          chars[j] = (chars[j].code xor (key xor XOR_KEYS[j % 7])).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return count
        }
        length = data[position].code
      }
    }

    // Decodes a string from the packed table; results are cached per slot
    private fun decryptString(slotPart: Int, keyPart: Int, sharedPart: Int): String {
      // The slot is the low 16 bits of the combined parts. It must fall within the 15 table slots.
      val slot = (slotPart xor sharedPart xor 0x191e) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val seed = KEY_SEEDS[chars[0].code and 0xff]
      val mixed = keyPart xor sharedPart
      // Both keys are wrapped into 0..255. For example, a low byte of 10 with seed 20 gives -10,
      // which becomes 246.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rolls forward as an 8-bit rotate right by 3, XORed with the decoded character.
          // For example, a key of 5 rotates to 160, and with a decoded code of 65 the next key is
          // 225.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Cached and interned, so repeated calls for the same slot return the same instance without
      // decoding again.
      decryptedStrings[slot] = result
      return result
    }
  }
}
