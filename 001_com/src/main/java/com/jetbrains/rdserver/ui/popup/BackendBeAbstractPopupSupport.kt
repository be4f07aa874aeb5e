package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.popup.AnchorPoint
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IViewableMap

// The parts of BackendBeAbstractPopup's companion and helpers that its file does not hold.

private val lookupTags = ThreadLocal<Any?>()

/** The lookup the popups built on this thread belong to; without one a builder's own popup is used as it is. */
fun BackendBeAbstractPopup.Companion.lookupTag(): Any? = lookupTags.get()

internal fun AnchorPoint.toBeComponentAnchor(): BeComponentAnchor = BeComponentAnchor.valueOf(name)

/** Runs [handler] once when [key] is removed from the map, while [lifetime] lasts. */
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, handler: () -> Unit) {
  val nested = lifetime.createNested()
  adviseAddRemove(nested) { kind, k, _ ->
    if (kind == AddRemove.Remove && k == key) {
      nested.terminate()
      handler()
    }
  }
}
