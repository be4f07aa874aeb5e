// Stand-in for the IDE's InfoAndProgressPanel: the client property that marks a balloon that is never shown.
package com.intellij.openapi.wm.impl.status

import com.intellij.openapi.util.Key

object InfoAndProgressPanel {
    @JvmField val FAKE_BALLOON: Key<Boolean> = Key.create("fakeBalloon")
}
