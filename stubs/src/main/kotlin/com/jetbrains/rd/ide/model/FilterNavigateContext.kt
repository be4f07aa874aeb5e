// Stand-in for the rd model of a click on a console hyperlink.
package com.jetbrains.rd.ide.model

data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)
