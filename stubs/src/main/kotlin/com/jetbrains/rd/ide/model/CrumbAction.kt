// Stand-in for the rd model's CrumbAction: a named context action of a crumb that the backend executes.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class CrumbAction(val name: String) {
  val actionExecute = RdCall<CrumbActionEvent, Unit>()
}
