// Stand-in for the IDE's ModalityState: which modal dialogs an UI event may run under.
package com.intellij.openapi.application

class ModalityState private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        private val ANY = ModalityState("ANY")
        private val NON_MODAL = ModalityState("NON_MODAL")

        @JvmStatic fun any(): ModalityState = ANY
        @JvmStatic fun nonModal(): ModalityState = NON_MODAL
        @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
        @JvmField val NON_MODAL_STATE: ModalityState = NON_MODAL
    }
}
