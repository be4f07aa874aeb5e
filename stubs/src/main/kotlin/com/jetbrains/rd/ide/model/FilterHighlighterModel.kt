// Stand-in for the rd model of a highlighted console range without a link.
package com.jetbrains.rd.ide.model

class FilterHighlighterModel(key: TextAttributesKeyModel, id: Long, properties: HighlighterProperties, start: Int, end: Int) :
    FilterHighlighterModelBase(key, id, properties, start, end) {
    override fun equals(other: Any?): Boolean = other is FilterHighlighterModel && key == other.key && id == other.id && properties == other.properties && start == other.start && end == other.end
    override fun hashCode(): Int = java.util.Objects.hash(key, id, start, end)
    override fun toString(): String = "FilterHighlighterModel(${key.externalName}, id=$id, $start..$end)"
}
