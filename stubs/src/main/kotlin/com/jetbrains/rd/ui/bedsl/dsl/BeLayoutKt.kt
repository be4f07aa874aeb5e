// Stand-in for rd's bedsl layout helpers: span grids, scrollable panels, check boxes, combo boxes of a property, bound labels,
// margins and size limits in pixels, text styles.
@file:JvmName("BeLayoutKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

/** A grid named [id] built with [init]. */
fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): BeGrid =
    SpanGridBuilder().apply(init).build().apply { controlId.set(id) }

fun scrollablePanel(id: String?, policy: BeScrollbarPolicy, content: () -> BeControl): BeControl =
    BeScrollablePanel(content(), policy).apply { if (id != null) controlId.set(id) }

/** A check box showing [property]; the client's changes are written back while [lifetime] lasts. */
fun checkbox(text: String, property: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox = BeCheckbox(text).apply {
    property.advise(lifetime) { checked.set(it) }
    checked.change.advise(lifetime) { property.set(it) }
}

/** A combo box of [values] showing [property]; a selection made on the client is written to it while [lifetime] lasts. */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, values: List<T>, presentation: (T) -> BeControl): BeComboBox {
    val items = values.map(presentation)
    val box = BeComboBox(items, items[values.indexOf(property.value).coerceAtLeast(0)])
    box.selected.change.advise(lifetime) { shown -> items.indexOf(shown).takeIf { it >= 0 }?.let { property.set(values[it]) } }
    return box
}

/** A label showing [property] while [lifetime] lasts. */
fun label(property: IPropertyView<String>, lifetime: Lifetime): BeLabel = BeLabel().apply {
    property.advise(lifetime) { text.set(it) }
}

fun BeControl.withMargin(left: Int, top: Int = 0, right: Int = 0, bottom: Int = 0): BeControl =
    BeBorderedControl(this, margin = BeMargin(left, top, right, bottom))

fun BeControl.withMinSize(width: Int): BeControl = BeBorderedControl(this, minSize = BeControlSizeCustom(width, -1))

fun BeControl.withMaxSize(width: Int): BeControl = BeBorderedControl(this, maxSize = BeControlSizeCustom(width, -1))

fun <T : BeAbstractText> T.withCustomTextStyle(style: BeFontStyle): T = apply { fontStyle.set(style) }
