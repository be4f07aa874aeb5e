// Stand-in for the IDE's console Filter: finds highlighted ranges and hyperlinks in a console line.
package com.intellij.execution.filters

import com.intellij.openapi.editor.markup.TextAttributes

fun interface Filter {
    /** [entireLength] is the document offset just past [line]. */
    fun applyFilter(line: String, entireLength: Int): Result?

    open class ResultItem @JvmOverloads constructor(
        val highlightStartOffset: Int,
        val highlightEndOffset: Int,
        val hyperlinkInfo: HyperlinkInfo?,
        val highlightAttributes: TextAttributes? = null,
        val followedHyperlinkAttributes: TextAttributes? = null,
    )

    open class Result(val resultItems: List<ResultItem>) {
        constructor(highlightStartOffset: Int, highlightEndOffset: Int, hyperlinkInfo: HyperlinkInfo?, highlightAttributes: TextAttributes? = null) :
            this(listOf(ResultItem(highlightStartOffset, highlightEndOffset, hyperlinkInfo, highlightAttributes)))
    }
}
