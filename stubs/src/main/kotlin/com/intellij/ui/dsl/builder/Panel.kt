// Stand-in for the IDE's Kotlin UI DSL (panel/row/cell builders): lays rows out top to bottom in a DialogPanel and records
// each binding so the panel's apply() writes the components' values to their properties.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
enum class RightGap { SMALL, COLUMNS }
enum class TopGap { SMALL, MEDIUM }

/** A value the DSL reads when the panel resets and writes when it applies. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> kotlin.reflect.KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : Any> kotlin.reflect.KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value) }
}

open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

class ValidationInfoBuilder(val component: JComponent)

class Cell<out T : JComponent>(val component: T, internal val panel: DialogPanel) {
  /**
   * gap and align do nothing in this stub, while in the IDE's DSL they set the cell's right gap
   * and horizontal alignment.
   */
  fun gap(gap: RightGap): Cell<T> = this
  fun align(align: AlignX): Cell<T> = this
  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    when (val c = component) {
      is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is AbstractButton -> c.addActionListener { listener(component) }
      is ComboBox<*> -> c.addActionListener { listener(component) }
    }
  }

  fun validationOnApply(validation: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = apply {
    panel.validators += { ValidationInfoBuilder(component).validation(component) }
  }
}

fun <T : TextFieldWithBrowseButton> Cell<T>.bindText(property: kotlin.reflect.KMutableProperty0<String>): Cell<T> = apply {
  component.text = property.get()
  panel.appliers += { property.set(component.text) }
}

fun <T, C : ComboBox<T>> Cell<C>.bindItem(property: MutableProperty<T?>): Cell<C> = apply {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  panel.appliers += { property.set(component.selectedItem as T?) }
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = apply { component.isSelected = value }

open class Row(internal val panel: DialogPanel, label: String?) {
  internal val content = JPanel(FlowLayout(FlowLayout.LEFT, 4, 0)).apply { isOpaque = false }
  internal var buttons: ButtonsGroup? = null

  init {
    if (label != null) content.add(JLabel(label))
  }

  private fun <C : JComponent> add(component: C): Cell<C> = Cell(component, panel).also { content.add(component) }

  fun label(text: String): Cell<JLabel> = add(JLabel(text))
  /**
   * This is a plain label, whereas the IDE draws a comment in the smaller grey comment style.
   */
  fun comment(text: String): Cell<JLabel> = add(JLabel(text))
  fun icon(icon: Icon): Cell<JLabel> = add(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    add(JRadioButton(text)).also { cell -> buttons?.add(cell.component, value) }

  /**
   * The title is ignored and no file chooser is attached, unlike the IDE's DSL, whose browse
   * button opens one.
   */
  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = add(TextFieldWithBrowseButton())

  fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> = add(ComboBox(items.toTypedArray<Any?>()).let {
    @Suppress("UNCHECKED_CAST")
    it as ComboBox<T>
  })

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = add(ActionLink(text) { action(it) })

  /**
   * This returns the row unchanged, whereas the IDE's DSL adds space above the row.
   */
  fun topGap(gap: TopGap): Row = this
}

/** Radio buttons of which one is selected; bound to a property holding the selected button's value. */
class ButtonsGroup internal constructor(internal val panel: DialogPanel) {
  private val group = ButtonGroup()
  private val values = LinkedHashMap<JRadioButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    values[button] = value
  }

  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup = apply {
    val current = property.get()
    values.entries.firstOrNull { it.value == current }?.key?.isSelected = true
    panel.appliers += { values.entries.firstOrNull { it.key.isSelected }?.let { property.set(type.cast(it.value)) } }
  }
}

open class Panel internal constructor(internal val dialogPanel: DialogPanel, internal val container: JPanel) {
  internal var buttons: ButtonsGroup? = null

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(dialogPanel, label)
    row.buttons = buttons
    row.init()
    container.add(row.content)
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val nested = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS); isOpaque = false }
    container.add(nested)
    return Panel(dialogPanel, nested).also { it.buttons = buttons; it.init() }
  }

  /**
   * The configuration is ignored here, while the IDE's DSL applies it to the rows built inside.
   */
  fun customizeSpacingConfiguration(configuration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) = init()

  /**
   * The title is dropped here, while the IDE's DSL shows it above the buttons.
   */
  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val group = ButtonsGroup(dialogPanel)
    val saved = buttons
    buttons = group
    try { init() } finally { buttons = saved }
    return group
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val result = DialogPanel()
  result.layout = BoxLayout(result, BoxLayout.Y_AXIS)
  Panel(result, result).init()
  return result
}
