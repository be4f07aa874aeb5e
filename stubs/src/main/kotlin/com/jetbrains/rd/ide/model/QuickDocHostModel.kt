// Stand-in for the rd model's QuickDocHostModel: the call that opens a documentation session for an editor offset.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class QuickDocHostModel {
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession?>()
  val calcHoverTooltip = RdCall<SessionRequest, HoverTooltip?>()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension("quickDocHostModel") { QuickDocHostModel() }
