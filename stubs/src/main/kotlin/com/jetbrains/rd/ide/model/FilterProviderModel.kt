// Stand-in for the rd model through which a client asks the backend to filter console text.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

class FilterProviderModel {
    val navigate = Signal<FilterNavigateContext>()
    val applyFilter = RdCall<FilterApplyContext, List<FilterHighlighterModelBase>>()
}
