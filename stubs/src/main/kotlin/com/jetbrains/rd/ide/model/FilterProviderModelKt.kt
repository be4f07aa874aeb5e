// Stand-in for rd's generated accessor of the filter provider extension model.
package com.jetbrains.rd.ide.model

val Solution.filterProviderModel: FilterProviderModel
    get() = getOrCreateExtension("filterProviderModel") { FilterProviderModel() }
