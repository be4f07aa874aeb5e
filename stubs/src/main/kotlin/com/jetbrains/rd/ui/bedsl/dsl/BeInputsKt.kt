// Stand-in for rd's bedsl builders of text boxes, icons and rich text, and their validation and grid helpers.
@file:JvmName("BeInputsKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ide.model.RdRichAttributedText
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon

/** A text box showing [property]; what the client types is written back to it while [lifetime] lasts. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox().apply {
    property.advise(lifetime) { text.set(it) }
    text.advise(lifetime) { property.set(it) }
}

/** An icon showing [icon] while [lifetime] lasts. */
fun icon(lifetime: Lifetime, icon: IPropertyView<Icon?>): BeIcon = BeIcon().apply {
    icon.advise(lifetime) { this.icon.set(it) }
}

fun richText(text: RdRichAttributedText): BeRichText = BeRichText().apply { this.text.set(text) }

/** Validates the box's text with [rule] on each change while [lifetime] lasts. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
    text.advise(lifetime) { value ->
        val check = rule(value)
        validationResult.set(ValidationResult(check.states, check.message))
    }
}

/** Puts [control] in the grid in place of what it showed. */
fun BeGrid.setElement(control: BeControl) {
    element.set(control)
}
