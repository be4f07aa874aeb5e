// Stand-in for the rd model of a range that a console filter highlights.
package com.jetbrains.rd.ide.model

abstract class FilterHighlighterModelBase(
    val key: TextAttributesKeyModel,
    val id: Long,
    val properties: HighlighterProperties,
    val start: Int,
    val end: Int,
)
