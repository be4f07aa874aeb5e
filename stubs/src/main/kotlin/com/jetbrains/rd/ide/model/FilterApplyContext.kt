// Stand-in for the rd model of a request to filter console text.
package com.jetbrains.rd.ide.model

data class FilterApplyContext(val text: String, val filterKind: FilterKind)
