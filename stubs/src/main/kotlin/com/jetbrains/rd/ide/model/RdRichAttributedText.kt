// Stand-in for rd's rich text model: text parts, each with an optional foreground colour (RGB).
package com.jetbrains.rd.ide.model

data class RdRichAttributedText(val parts: List<RdAttributedTextPart>) {
    val text: String get() = parts.joinToString("") { it.text }
}

data class RdAttributedTextPart(val text: String, val foreground: Int? = null)
