// Stand-in for the IDE's IPropertyViewWithFlow: a property view that can also be read as a flow of its values.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<T> : IPropertyView<T> {
    fun asFlow(): Flow<T>
}
