// Stand-in for rd's bedsl dsl: builders of UI models (labels, grids, combo boxes) and wrappers (border, margin, sizes).
@file:JvmName("BeDslKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.Lifetime

fun label(text: String): BeLabel = BeLabel().apply { this.text.set(text) }

class BeGridBuilder {
    internal val items = ArrayList<BeControl>()
    fun row(content: () -> BeControl) { items += content() }
}

fun verticalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(BeGrid.Orientation.Vertical, BeGridBuilder().apply(init).items)

fun horizontalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(BeGrid.Orientation.Horizontal, BeGridBuilder().apply(init).items)

/** A combo box of [items] showing [selected]; a selection made on the client is passed to [onSelected] while [this] lifetime lasts. */
fun Lifetime.combobox(
    items: List<BeControl>,
    selected: BeControl,
    id: String,
    onSelected: (BeControl) -> Unit,
    presentation: (BeControl) -> BeControl,
): BeComboBox {
    val box = BeComboBox(items.map(presentation), presentation(selected))
    if (id.isNotEmpty()) box.controlId.set(id)
    box.selected.change.advise(this) { shown -> onSelected(items[box.items.value.indexOf(shown).coerceAtLeast(0)]) }
    return box
}

fun BeControl.withBorder(border: BeBorder): BeControl = BeBorderedControl(this, border = border)

fun BeControl.withMargin(margin: BeMargin): BeControl = BeBorderedControl(this, margin = margin)

fun BeControl.withPreferredSize(width: Int, height: Int): BeControl = BeBorderedControl(this, preferredSize = BeControlSizeCustom(width, height))

fun BeControl.withMinSize(width: Int, height: Int): BeControl = BeBorderedControl(this, minSize = BeControlSizeCustom(width, height))

fun BeControl.withMaxSize(width: Int, height: Int): BeControl = BeBorderedControl(this, maxSize = BeControlSizeCustom(width, height))

/** The text a text control shows; empty for other controls. */
fun BeControl.getText(): String = when (this) {
    is BeLabel -> text.value
    is BeRichText -> text.value.text
    is BeTextBox -> text.value
    is BeBorderedControl -> content.getText()
    else -> ""
}
