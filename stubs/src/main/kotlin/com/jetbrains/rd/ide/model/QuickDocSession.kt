// Stand-in for the rd model's QuickDocSession: the documentation shown for an offset, and a call that follows a link in it.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo?>()
}
