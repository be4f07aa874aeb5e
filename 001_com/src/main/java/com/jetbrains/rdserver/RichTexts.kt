package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdAttributedTextPart
import com.jetbrains.rd.ide.model.RdRichAttributedText
import com.intellij.ui.SimpleTextAttributes
import java.awt.Color

/** The text as a client's rich text, in one part with the given foreground (null: the client's default). */
fun String.toRichText(foreground: Color? = null): RdRichAttributedText =
  RdRichAttributedText(listOf(RdAttributedTextPart(this, foreground?.rgb)))

fun String.toRichAttributedText(): RdRichAttributedText = toRichText()

/** The text as a client's rich text, in the foreground of [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes): RdRichAttributedText = toRichText(attributes.fgColor)
