// Stand-in for the IDE's FocusManagerImpl: only its focus request log.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger

class FocusManagerImpl {
    companion object {
        @JvmField
        val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("#${FocusManagerImpl::class.java.name}.requests")
    }
}
