// Stand-in for rd's HoverTooltip: the tooltip shown when the mouse rests over code.
package com.jetbrains.rd.ide.model

data class HoverTooltip(val html: RdRichAttributedText)
