// Stand-in for the IDE's ModalityState: which modal dialogs an UI event may run under.
package com.intellij.openapi.application

class ModalityState private constructor(private val name: String) {
    override fun toString(): String = name

    /** Whether code asking for [requested] may run now: the host shows no modal dialogs, so all but a modal state may. */
    fun accepts(requested: ModalityState): Boolean = this === NON_MODAL || requested === ANY || requested === this

    companion object {
        private val ANY = ModalityState("ANY")
        private val NON_MODAL = ModalityState("NON_MODAL")

        @JvmStatic fun any(): ModalityState = ANY
        @JvmStatic fun nonModal(): ModalityState = NON_MODAL
        @JvmStatic fun current(): ModalityState = NON_MODAL
        @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
        @JvmField val NON_MODAL_STATE: ModalityState = NON_MODAL
    }
}
