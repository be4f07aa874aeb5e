// Stand-in for the rd client's rich text helpers: rich text parts as HTML, coloured parts in a span.
package com.jetbrains.rdclient.ui

import com.jetbrains.rd.ide.model.RdRichAttributedText

object RichTextHtmlUtils {
  fun highlightAttributedParts(text: RdRichAttributedText): String? {
    if (text.parts.isEmpty()) return null
    return text.parts.joinToString("") { part ->
      val escaped = part.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      val color = part.foreground ?: return@joinToString escaped
      "<span style=\"color:#%06x\">%s</span>".format(color and 0xffffff, escaped)
    }
  }
}
