// Stand-in for the IDE's FilterMixin: a filter that also runs over the whole document in the background.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import java.util.function.Consumer

interface FilterMixin {
    fun shouldRunHeavy(): Boolean
    fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: Consumer<in AdditionalHighlight>)

    open class AdditionalHighlight(val resultItems: List<Filter.ResultItem>)
}
