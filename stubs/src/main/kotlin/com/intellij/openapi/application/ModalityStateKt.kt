// Stand-in for the IDE's modality context element: carries a modality state in a coroutine context.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityStateElement(val modalityState: ModalityState) : AbstractCoroutineContextElement(ModalityStateElement) {
    companion object Key : CoroutineContext.Key<ModalityStateElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)
