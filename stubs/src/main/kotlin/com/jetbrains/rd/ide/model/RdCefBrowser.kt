// Stand-in for the rd model of a browser whose resources the backend serves.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class RdCefBrowser {
  val resourceRequest = RdCall<RdCefResourceRequest, RdCefResponse>()
}
