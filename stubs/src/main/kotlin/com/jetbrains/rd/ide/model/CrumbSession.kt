// Stand-in for the rd model's CrumbSession: a request for the crumbs at an offset, answered by the backend in [crumbs].
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.OptProperty

class CrumbSession(val offset: Int, val version: Int) {
  val crumbs = OptProperty<List<CrumbModel>>()
}
